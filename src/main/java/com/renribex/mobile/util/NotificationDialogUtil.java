/*
 * Shows modal alert dialogs: a check-in prompt that can reopen the main activity with the
 * notification attached, and a plain title-and-message dialog. Both return quietly for a null
 * context and show nothing when canShowDialog rejects an activity that is finishing.
 */
package com.renribex.mobile.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.renribex.mobile.R;
import com.renribex.mobile.models.THYCheckInNotification;
import com.renribex.mobile.ui.activities.ActTHYMain;

public final class NotificationDialogUtil {

	public static void showCheckInDialog(final Context context,
	        final THYCheckInNotification checkInNotification) {
		if (context == null) {
			return;
		}
		if (canShowDialog(context)) {
			final String pushLyrics = context.getString(R.string.slidingmenu_item_checkin);
			final String cancelLyrics = context.getString(R.string.cancel);
			// Not cancelable, so the dialog closes only through one of its two buttons, and cancel
			// just dismisses it.
			new AlertDialog.Builder(context)
			        .setTitle(checkInNotification.getTitle())
			        .setMessage(checkInNotification.getBody())
			        .setPositiveButton(pushLyrics, new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface dialog, int which) {
					        Intent intent = new Intent(context, ActTHYMain.class);
					        // activities above the main activity are removed from the stack
					        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					        Bundle args = new Bundle();
					        // The notification goes along as a parcelable extra under the key
					        // "checkInNotificationReceived".
					        args.putParcelable("checkInNotificationReceived", checkInNotification);
					        intent.putExtras(args);
					        context.startActivity(intent);
				        }
			        })
			        .setNegativeButton(cancelLyrics, new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface dialog, int which) {
					        // do nothing
				        }
			        }).setCancelable(false).show();
		}
	}

	public static void showDialog(final Context context, final String title, final String description) {
		if (context == null) {
			return;
		}

		if (canShowDialog(context)) {
			// A single button with the platform's yes label, which only dismisses the dialog.
			new AlertDialog.Builder(context)
					.setTitle(title)
					.setMessage(description)
					.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// do nothing
						}
					}).setCancelable(false).show();
		}
	}

	/**
	 * A context that is not an activity always passes; an activity passes only while it is not
	 * finishing, so no dialog is opened for an activity that is closing.
	 */
	private static boolean canShowDialog(Context context) {
		if (context instanceof Activity) {
			Activity activity = (Activity)context;
			return !activity.isFinishing();
		}

		return true;
	}
}
