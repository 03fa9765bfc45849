/*
 * Acts as an error listener for network requests; its callback puts the error's message into a
 * string builder and returns nothing.
 */
package com.renribex.mobile.util;

import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.requests.MTSBaseRequest;

public class PrintLogErrorResponse implements MTSBaseRequest.MTSErrorListener {

    private static final String TAG = PrintLogErrorResponse.class.getSimpleName();

    @Override
    public final void onError(MTSError error) {
        new StringBuilder("onErrorResponse(): ").append(error.message).append("]");
    }
}
