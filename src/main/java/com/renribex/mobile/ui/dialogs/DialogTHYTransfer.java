/*
 * Fullscreen dialog that shows a header and text supplied by the caller, closed by its cancel
 * image through TransferCloseClickListener.
 */
package com.renribex.mobile.ui.dialogs;

import android.content.Context;
import android.widget.ImageView;

import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;

public class DialogTHYTransfer extends DialogTHYFullscreenAnimated {

    public DialogTHYTransfer(Context context, String header, String text) {
        super(context);
        setContentView(R.layout.layout_dialog_transfer);
        MTSTextView infoTitle = (MTSTextView) findViewById(R.id.tv_transfer_info_header);
        infoTitle.setText(header);
        MTSTextView infoText = (MTSTextView) findViewById(R.id.tv_transfer_info_text);
        infoText.setText(text);
        // Uses the same close image id as DialogCvvInfo, each looked up in its own layout.
        ImageView closeButton = (ImageView) findViewById(R.id.iv_button_transfer_cancel);
        closeButton.setOnClickListener(new TransferCloseClickListener(this));
    }
}
