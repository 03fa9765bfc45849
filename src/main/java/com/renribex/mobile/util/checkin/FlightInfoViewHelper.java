/*
 * Fetches boarding passes for one passenger on one flight and opens the boarding pass screen with
 * them. A loading dialog is shown before the request and dismissed in both the response and the
 * error callback. A response with a non-null event is shown as an error dialog using its message,
 * and no screen is opened.
 */
package com.renribex.mobile.util.checkin;

import android.app.Activity;
import android.content.Intent;

import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.request.model.checkin.THYRequestModelBoardingPass;
import com.renribex.mobile.network.response.checkin.THYResponseViewBoardingPass;
import com.renribex.mobile.ui.activities.ActTHYBoardingPass;
import com.renribex.mobile.ui.dialogs.DialogLoading;
import com.renribex.mobile.util.ErrorDialogUtil;

public final class FlightInfoViewHelper {

    public static void loadBoardingPass(final Activity activity, int flightIndex, int passengerIndex, boolean isDeparture) {
        THYRequestModelBoardingPass request = new THYRequestModelBoardingPass();
        request.flightIndex = flightIndex;
        request.passengerIndex = passengerIndex;
        request.isDeparture = isDeparture;

        final DialogLoading dialogLoading = new DialogLoading(activity, "Loading");
        dialogLoading.show();

        // Both callbacks run after this method has returned. They use the captured activity both
        // for dialogs and for starting the next screen.
        RequestManager.requestViewBoardingPass(activity, new MTSBaseRequest.MTSResponseListener() {
            @Override
            public void onResponse(Object result) {
                THYResponseViewBoardingPass response = (THYResponseViewBoardingPass) result;
                if(response.event != null) {
                    ErrorDialogUtil.showErrorDialog(activity, response.message);
                } else {
                    Intent intent = new Intent(activity, ActTHYBoardingPass.class);
                    // The passes are passed under the key "boardingPasses", so the receiving
                    // activity must read that same key.
                    intent.putExtra("boardingPasses", response.boardingPasses);
                    activity.startActivity(intent);
                }

                dialogLoading.dismiss();
            }
        }, new MTSBaseRequest.MTSErrorListener() {
            @Override
            public void onError(MTSError mtsError) {
                // On a request failure the dialog is dismissed first, and then a fixed English
                // message is shown whatever the error details.
                dialogLoading.dismiss();
                ErrorDialogUtil.showErrorDialog(activity, "Network Error occurred. Please check your Network Settings");
            }
        }, request);

    }
}
