package com.renribex.mobile.ui.activities;

import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.renribex.mobile.util.ErrorDialogUtil;

/**
 * Base of the manage-flight flows (change flight, add flight). It is the response and error
 * listener of their requests: every answer hides the loading dialog, and a response is then
 * handed to onSuccess and handleResponse, where subclasses dispatch on its type.
 */
public class ActTHYBaseManageFlight extends THYSlidingFragmentActivity implements MTSBaseRequest.MTSResponseListener,
        MTSBaseRequest.MTSErrorListener {

    /**
     * Final, so hideLoading always runs before a subclass sees the response.
     */
    @Override
    public final void onResponse(Object response) {
        hideLoading();
        onSuccess(response);
    }

    public void onSuccess(Object response) {
        handleResponse(response);
    }

    /**
     * Does nothing by default, so a response a subclass does not handle is dropped.
     */
    public void handleResponse(Object response) {
    }

    @Override
    public final void onError(MTSError error) {
        hideLoading();
        // The error's message is shown as it is.
        ErrorDialogUtil.showErrorDialog(this, error.message);
    }
}
