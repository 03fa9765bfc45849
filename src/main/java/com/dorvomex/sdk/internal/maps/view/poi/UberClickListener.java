/*
 * Handles taps on the ride button. If the package com.ubercab is installed and enabled, it opens
 * the prebuilt pickup URL with an ACTION_VIEW intent. Otherwise it shows a dialog fragment set up
 * with prompt text, the account id and the activity. Both paths take the current activity from
 * PoiButtonsView's supplier, and only log when it returns null.
 */
package com.dorvomex.sdk.internal.maps.view.poi;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.dorvomex.sdk.configuration.DorvoMex;
import com.dorvomex.sdk.configuration.Logger;
import com.dorvomex.sdk.maps.view.LLDialogFragment;

class UberClickListener implements View.OnClickListener {

    final PoiButtonsView buttonsView;

    final String url;
    final String uberAccountId;

    UberClickListener(PoiButtonsView buttonsView, String url, String uberAccountId) {
        this.buttonsView = buttonsView;
        this.url = url;
        this.uberAccountId = uberAccountId;
    }

    @Override
    public void onClick(View v) {

        // With no supplier received yet, the tap does nothing.
        if (buttonsView.supplyActivityListener != null) {
            try {

                PackageManager pm = DorvoMex.shared.context.getPackageManager();
                // getApplicationInfo throws NameNotFoundException when the package is absent. A
                // disabled package is turned into the same exception, so both cases land in the
                // dialog branch.
                ApplicationInfo appInfo = pm.getApplicationInfo("com.ubercab", 0);

                if (appInfo.enabled) {
                    pm.getPackageInfo("com.ubercab", PackageManager.GET_ACTIVITIES);
                } else {
                    throw new PackageManager.NameNotFoundException("A package was found, but it is disabled. Redirecting to a mobile browser.");
                }

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));

                // The supplier is called once for the null check and again to start the activity.
                if (buttonsView.supplyActivityListener.onSupplyCurrentActivity() != null) {
                    buttonsView.supplyActivityListener.onSupplyCurrentActivity().startActivity(intent);
                } else {
                    Logger.info("A null value was provided when an activity was expected. Ending request to start activity.");
                }

            } catch (PackageManager.NameNotFoundException e) {

                if (buttonsView.supplyActivityListener.onSupplyCurrentActivity() != null) {
                    Activity activity = buttonsView.supplyActivityListener.onSupplyCurrentActivity();
                    // The fragment's strings, account id and activity are passed to static setters
                    // on the fragment class before show is called.
                    DialogFragment newFragment = new LLDialogFragment.StartUberDialogFragment();
                    LLDialogFragment.StartUberDialogFragment.addSomeString("Your first ride is free (up to $20). Tap Download to start riding with Uber.", "New to Uber?", "Download", "Cancel");
                    LLDialogFragment.StartUberDialogFragment.addUberAccountId(uberAccountId);
                    LLDialogFragment.StartUberDialogFragment.addActivity(activity);
                    newFragment.show(activity.getFragmentManager(), "uber");

                } else {
                    Logger.info("A null value was provided when an activity was expected. Ending request to start activity.");
                }
            }

        }
    }

}
