/*
 * Base for the fullscreen dialogs in this package, applying the fullscreen dialog style and the
 * window animation before any subclass sets its content.
 */
package com.renribex.mobile.ui.dialogs;

import android.app.Dialog;
import android.content.Context;

import com.renribex.mobile.R;

/**
 * Fullscreen animated dialog
 */
public class DialogTHYFullscreenAnimated extends Dialog {

    public DialogTHYFullscreenAnimated(Context context) {
        super(context, R.style.dialog_fullscreen);
        getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
    }
}
