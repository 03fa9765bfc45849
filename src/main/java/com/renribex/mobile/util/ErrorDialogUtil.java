/*
 * Shows message dialogs through AlertDialog.Builder: plain error messages, OK/cancel
 * confirmations, and a prompt that leads to the app's settings. The error entry points all funnel
 * into the three-argument showErrorDialog. Each method that builds a dialog first asks
 * canShowDialog whether the context can host one, and does nothing when it cannot.
 */
package com.renribex.mobile.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.renribex.mobile.R;

public final class ErrorDialogUtil {

    private ErrorDialogUtil() {
    }

    public static void showErrorDialog(Context context, String message) {
        showErrorDialog(context, message, null);
    }

    /**
     * Behaves exactly like showErrorDialog(context, message): there is no listener, so OK only
     * dismisses the dialog.
     */
    public static void showError(Context context, String message) {
        showErrorDialog(context, message, null);
    }

    /**
     * The null check comes first because getString runs on the context before canShowDialog could
     * reject it, so a null context shows nothing.
     */
    public static void showErrorDialogRes(Context context, int messageResId) {
        if (context != null) {
            showErrorDialog(context, context.getString(messageResId), null);
        }
    }

    public static void showErrorDialogWithListener(Context context, String message, DialogInterface.OnClickListener listener) {
        showErrorDialog(context, message, listener);
    }

    /**
     * Non-cancelable message dialog with a single OK button; the listener, when given, is called
     * by that button.
     */
    public static void showErrorDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        // setCancelable(false) makes back presses and outside taps do nothing, so the dialog
        // closes only through OK and a given listener always runs.
        if (canShowDialog(context)) {
            new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(R.string.s_ok, listener)
                    .setCancelable(false).show();
        }
    }

    /**
     * OK button, plus a cancel button when withCancel is set; both buttons report to the same
     * listener, which tells them apart by DialogInterface.BUTTON_POSITIVE / BUTTON_NEGATIVE.
     */
    public static void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener listener, boolean withCancel) {
        if (canShowDialog(context)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(R.string.s_ok, listener)
                    .setCancelable(false);
            if (withCancel) {
                builder.setNegativeButton(R.string.cancel, listener);
            }
            builder.show();
        }
    }

    /**
     * Explains a permission that was denied for good; OK opens the app's settings screen.
     */
    public static void showSettingsDialog(final Context context, String message) {
        // Unlike the other dialogs this one stays cancelable, and its cancel button has no
        // listener, so cancelling only dismisses it.
        if (canShowDialog(context)) {
            new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(R.string.s_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            THYApplicationUtil.openAppSettings(context);
                        }
                    })
                    .setNegativeButton(R.string.cancel, null).show();
        }
    }

    /**
     * A finishing activity gives false, so no dialog is shown for a screen that is closing. Any
     * other context passes the check whenever it is non-null.
     */
    private static boolean canShowDialog(Context context) {
        if (context instanceof Activity) {
            return !((Activity) context).isFinishing();
        }
        return context != null;
    }
}
