/*
 * Shows an update prompt from the init response when an update is available. A mandatory update
 * shows a non-cancelable dialog whose OK and cancel buttons both finish the calling activity, and
 * OK first opens the update URL. An optional update is offered only while the application is not
 * yet marked initialized, and the flag is set first so the prompt appears once. Its cancel button
 * only dismisses the dialog. The context must be an Activity, because the handlers and the
 * finishing check cast it.
 */
package com.renribex.mobile.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.renribex.mobile.R;
import com.renribex.mobile.core.THYApplication;
import com.renribex.mobile.network.response.THYResponseInit;

public final class THYVersionUtil {

    public static void showUpdateDialog(Context context, THYResponseInit response) {
        if (response.isUpdateAvailable()) {

            if (response.isUpdateMandatory()) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                 final AlertDialog alertDialog = alertDialogBuilder.create();
                 // Not cancelable, so back presses and outside taps cannot dismiss it; the user
                 // must pick one of the buttons.
                 alertDialog.setCancelable(false);
                 alertDialog.setMessage(response.getUpdateMessage());

                 alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, context
                        .getString(R.string.s_ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // OK opens a viewer for the update URL and then finishes this activity.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.getUpdateUrl()));
                        context.startActivity(intent);
                        ((Activity)context).finish();
                    }
                });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity) context).finish();
                    }

                        });
                alertDialog.show();
            } else {
                if (!THYApplication.getInstance().isInitialized()) {
                    // Set before the dialog is built, so later calls skip the optional prompt even
                    // if the user cancels it or it is never shown.
                    THYApplication.getInstance().setInitialized(true);

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                    final AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage(response.getUpdateMessage());

                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, context.getString(R.string.s_ok),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.getUpdateUrl()));
                                    context.startActivity(intent);
                                    ((Activity) context).finish();
                                }
                            });
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancelling an optional update only closes the dialog and
                                    // leaves the activity running.
                                    alertDialog.dismiss();
                                }

                            });
                    // Not shown when the activity is already finishing.
                    if (!((Activity) context).isFinishing())
                        alertDialog.show();
                }
            }

        }
    }
}
