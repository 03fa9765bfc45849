/*
 * Adds to the dismissing listener a short Toast with the response message whenever a response
 * carries an event; responses without an event still go to the subclass's onSuccess.
 */
package com.renribex.mobile.network;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.renribex.mobile.network.response.THYBaseResponseModel;

public abstract class THYToastSuccessResponseListener<T extends THYBaseResponseModel> extends THYDismissSuccessResponseListener<T> {

    private final Context context;

    public THYToastSuccessResponseListener(Context context, DialogInterface dialog) {
        super(dialog);
        this.context = context;
    }

    @Override
    public final void onEvent(THYBaseResponseModel response) {
        // When this is reached through dispatchResponse, the dialog has already been dismissed
        // before the Toast appears.
        super.onEvent(response);
        Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
