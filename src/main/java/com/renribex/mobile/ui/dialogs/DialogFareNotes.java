/*
 * Fullscreen dialog that shows fare notes: a fixed title from resources above the caller's info
 * text, closed through FareNotesCloseClickListener.
 */
package com.renribex.mobile.ui.dialogs;

import android.content.Context;
import android.widget.ImageView;

import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;

public class DialogFareNotes extends DialogTHYFullscreenAnimated {

    public DialogFareNotes(Context context, String info) {
        super(context);
        setContentView(R.layout.layout_dialog_fare_notes);
        MTSTextView infoTitle = (MTSTextView) findViewById(R.id.tv_fn_info_header);
        infoTitle.setText(R.string.bp_fare_notes);
        MTSTextView infoText = (MTSTextView) findViewById(R.id.tv_fn_info_text);
        // info is shown as given, with no formatting or empty check applied.
        infoText.setText(info);
        ImageView closeButton = (ImageView) findViewById(R.id.iv_button_fn_cancel);
        closeButton.setOnClickListener(new FareNotesCloseClickListener(this));
    }
}
