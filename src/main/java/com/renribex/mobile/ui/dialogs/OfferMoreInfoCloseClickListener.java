/*
 * Dismisses the DialogOfferMoreInfo given at construction when its close image is tapped, ignoring
 * the tapped view.
 */
package com.renribex.mobile.ui.dialogs;

import android.view.View;

class OfferMoreInfoCloseClickListener implements View.OnClickListener {

    private DialogOfferMoreInfo info;

    OfferMoreInfoCloseClickListener(DialogOfferMoreInfo info) {
        super();
        this.info = info;

    }

    @Override
    public void onClick(View v) {
        this.info.dismiss();

    }
}
