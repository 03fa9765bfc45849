/*
 * Extends the typed dispatch by dismissing a given dialog before any handler runs, whether the
 * response then goes to onEvent or to onSuccess.
 */
package com.renribex.mobile.network;

import android.content.DialogInterface;

import com.renribex.mobile.network.response.THYBaseResponseModel;

public abstract class THYDismissSuccessResponseListener<T extends THYBaseResponseModel> extends THYBaseSuccessResponseListener<T> {

    private final DialogInterface dialog;

    @SuppressWarnings("unchecked")
    @Override
    final public void onResponse(Object response) {
        dispatchResponse((T) response);
    }

    public THYDismissSuccessResponseListener(DialogInterface dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void dispatchResponse(T response) {
        // A null dialog is allowed; dispatch then goes on without dismissing anything.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.dispatchResponse(response);
    }

    @Override
    public void onEvent(THYBaseResponseModel response) {
        super.onEvent(response);
    }
}
