/*
 * Both platform AlertDialog buttons route to this class's own onClick, which calls the matching
 * DialogValidatorListener method and then dismisses.
 */
package com.renribex.mobile.ui.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Confirmation dialog with a positive and a negative button
 * that reports the choice to a listener
 */
public class DialogValidator extends AlertDialog implements DialogInterface.OnClickListener {

    /**
     * Notified when one of the buttons is pressed
     */
    private DialogValidatorListener listener;

    /**
     * Built non-cancelable with no cancel listener, so back presses and outside touches do nothing
     * and only the two buttons close it.
     */
    public DialogValidator(Context context, String message, String confirmText, String cancelText, DialogValidatorListener listener) {
        super(context, false, null);
        this.listener = listener;
        setMessage(message);
        setButton(DialogInterface.BUTTON_POSITIVE, confirmText, this);
        setButton(DialogInterface.BUTTON_NEGATIVE, cancelText, this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The listener runs before dismiss, so it sees the dialog still showing, and a null
        // listener throws here; the neutral button is never set up, so other values are ignored.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                listener.onConfirm();
                dismiss();
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                listener.onCancel();
                dismiss();
                break;

            default:
                break;
        }
    }

    public interface DialogValidatorListener {

        void onConfirm();

        void onCancel();
    }
}
