/*
 * Carries a failed request's error category, message and HTTP status code to error listeners, and
 * toString renders them as message (TYPE - code).
 */
package com.lorberix.android.network.core;

import com.lorberix.android.network.models.MTSErrorResponse;
import com.lorberix.android.network.requests.MTSBaseRequest;

public class MTSError {

    /**
     * MTSBaseRequest.deliverError picks the category from the Volley error's class; GENERAL covers
     * a null or unmatched error.
     */
    public enum ErrorType {
        NO_CONNECTION_ERROR,
        SSL_HANDSHAKE_ERROR,
        TIME_OUT_ERROR,
        AUTH_FAILURE_ERROR,
        NETWORK_ERROR,
        PARSE_ERROR,
        SERVER_ERROR,
        GENERAL;
    }

    private ErrorType errorType;

    /**
     * error message
     */
    public final String message;

    /**
     * request status-code
     */
    private int code;

    public MTSError(ErrorType errorType, String message, int code, MTSBaseRequest baseRequest,
                    MTSErrorResponse errorResponse) {
        this.errorType = errorType;
        this.message = message;
        this.code = code;
    }

    @Override
    public String toString() {

        // Example: a timeout with no HTTP response prints "TimeoutError (TIME_OUT_ERROR - -1)",
        // since deliverError leaves the code at -1.
        StringBuilder sb = new StringBuilder();
        sb.append(message);
        sb.append(" (");
        sb.append(errorType);
        sb.append(" - ");
        sb.append(code);
        sb.append(")");

        return sb.toString();
    }

}
