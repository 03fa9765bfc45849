/*
 * Reports every request error by showing its message in a short Toast, using the context passed to
 * the constructor; onError is final, so subclasses cannot change this.
 */
package com.renribex.mobile.network;

import android.content.Context;
import android.widget.Toast;

import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.requests.MTSBaseRequest;

public class THYShowToastErrorResponse implements MTSBaseRequest.MTSErrorListener {

    private Context context;

    public THYShowToastErrorResponse(Context context) {
        this.context = context;
    }

    @Override
    final public void onError(MTSError error) {
        Toast.makeText(context, error.message, Toast.LENGTH_SHORT).show();
    }
}
