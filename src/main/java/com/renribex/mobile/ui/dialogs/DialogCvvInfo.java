/*
 * Fullscreen animated dialog that shows the CVV info layout. Its close image dismisses it through
 * CvvInfoCloseClickListener, and no other interaction is wired up.
 */
package com.renribex.mobile.ui.dialogs;

import android.content.Context;
import android.widget.ImageView;

import com.renribex.mobile.R;

public class DialogCvvInfo extends DialogTHYFullscreenAnimated {

    public DialogCvvInfo(Context context) {
        super(context);
        setContentView(R.layout.layout_dialog_cvv_info);
        ImageView closeButton = (ImageView) findViewById(R.id.iv_button_transfer_cancel);
        closeButton.setOnClickListener(new CvvInfoCloseClickListener(this));
    }
}
