package com.renribex.mobile.ui.dialogs;

import android.view.View;

/**
 * Closes the offer info dialog when its close button is tapped.
 */
class DialogOfferMoreInfo$1 implements View.OnClickListener {

    private DialogOfferMoreInfo info;

    DialogOfferMoreInfo$1(DialogOfferMoreInfo info) {
        super();
        this.info = info;

    }

    @Override
    public void onClick(View v) {
        this.info.dismiss();

    }
}
