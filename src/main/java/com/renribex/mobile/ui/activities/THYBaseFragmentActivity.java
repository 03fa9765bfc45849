/*
 * Shows a dialog for a push broadcast whenever the activity is started. The receiver is built in
 * onCreate, registered in onStart and unregistered in onStop, so it only fires between those
 * calls. The check-in dialog is shown when the broadcast's JSON data yields a notification;
 * otherwise a plain dialog with the title and body is shown. onCreate also tracks the screen under
 * the runtime class name.
 */
package com.renribex.mobile.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.renribex.mobile.R;
import com.renribex.mobile.models.THYCheckInNotification;
import com.renribex.mobile.util.GAScreenTracker;
import com.renribex.mobile.util.NotificationDialogUtil;
import com.renribex.mobile.util.THYCheckInNotificationUtil;

public class THYBaseFragmentActivity extends FragmentActivity
{

	/**
	 * Created once in onCreate and kept for the activity's lifetime, so each onStart/onStop pair
	 * registers and unregisters the same instance.
	 */
	private BroadcastReceiver	broadcastReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		broadcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent)
			{
				String pushTitle = intent.getStringExtra(getString(R.string.tk_push_notification_title_key));
				String pushBody = intent.getStringExtra(getString(R.string.tk_push_notification_body_key));
				// Parsing runs before the title/body check, and the result may be null.
				THYCheckInNotification notification = THYCheckInNotificationUtil.fromJson(intent.getStringExtra(getString(R.string.tk_push_data_json_key)), pushTitle,
						pushBody);
				// Both title and body must be present; otherwise the broadcast is ignored, even
				// when the JSON parsed.
				if (pushTitle != null && pushBody != null)
				{
					if (notification != null)
						NotificationDialogUtil.showCheckInDialog(THYBaseFragmentActivity.this, notification);
					else
						NotificationDialogUtil.showDialog(THYBaseFragmentActivity.this, pushTitle, pushBody);
				}
			}
		};
		// getClass() is the runtime subclass, so each subclass is tracked under its own simple
		// name.
		GAScreenTracker.trackScreen(this.getClass().getSimpleName());
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
		intentFilter.addAction(getString(R.string.tk_push_intent_action_name));
		// From API 33 the flag overload is used; RECEIVER_NOT_EXPORTED keeps broadcasts from other
		// apps out.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(broadcastReceiver, intentFilter);
	}

	@Override
	protected void onStop()
	{
		if (broadcastReceiver != null)
		{
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered; catching it lets onStop still reach super.onStop.
			try
			{
				// the receiver is kept so that it can be registered again in onStart
				unregisterReceiver(broadcastReceiver);
			}
			catch (IllegalArgumentException iae)
			{
				THYBaseFragmentActivity.class.getSimpleName();
				iae.getMessage();
			}
		}
		super.onStop();
	}
}
