/*
 * Blocking loading indicator that shows either a caller text or the default loading string. It
 * ignores both back presses and outside touches, so only a dismiss() call from code closes it.
 */
package com.renribex.mobile.ui.dialogs;

import android.content.Context;

import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;

public class DialogLoading extends DialogTHYFullscreenAnimated {

    public DialogLoading(Context context, String loadingText) {
        super(context);
        setContentView(R.layout.loading_indicator);
        ((MTSTextView) findViewById(R.id.progress_text)).setText(loadingText);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Same setup as the other constructor, with the text taken from the loading string resource.
     */
    public DialogLoading(Context context) {
        super(context);
        setContentView(R.layout.loading_indicator);
        ((MTSTextView) findViewById(R.id.progress_text)).setText(context.getString(R.string.loading));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }


}
