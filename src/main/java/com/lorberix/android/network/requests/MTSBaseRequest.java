/*
 * Base for JSON service requests run on Volley: a subclass supplies the response class, may
 * override path, method and base URL, and fills requestModel before the request is queued. The
 * body is encoded and the response parsed by the converter held in MTSNetworkStack, and the
 * constructor reads retry settings from it, so MTSNetworkStack must be initialized before any
 * request is built. Volley calls parseNetworkResponse on a network thread and then deliverResponse
 * or deliverError; deliverError maps the Volley error's class to an MTSError type and passes it,
 * with any status code, to the error listener.
 */
package com.lorberix.android.network.requests;

import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.lorberix.android.network.converter.MTSConversionException;
import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.core.MTSNetworkRetryPolicy;
import com.lorberix.android.network.core.MTSNetworkStack;
import com.lorberix.android.network.models.MTSBaseRequestModel;
import com.lorberix.android.network.models.MTSBaseResponseModel;
import com.lorberix.android.network.models.MTSErrorResponse;
import com.lorberix.android.network.util.MTSNetworkLogger;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

/**
 * This is the generic base request that all your service requests must extend
 * @param <T> {@link MTSBaseResponseModel} parameter that determines the response
 */
public abstract class MTSBaseRequest<T extends MTSBaseResponseModel> extends Request {

    /**
     * Response callback method
     * @param <T> {@link MTSBaseResponseModel} parameter that determines the response
     */
    public interface MTSResponseListener<T> extends Response.Listener<T> {
        @Override
        void onResponse(T response);
    }

    /**
     * Error callback method
     */
    public interface MTSErrorListener {

        /**
         * Called when an error is returned
         *
         * @param error a complete information about the error
         */
        void onError(MTSError error);
    }

	private Map<String,String> headers = new HashMap<String,String>();

    /**
     * Filled by addQueryParam and appended on every getUrl call; a repeated key keeps its last
     * value.
     */
    private Map<String,String> queryParams = new HashMap<String,String>();

    /**
     * Either listener may be null, and delivery to it is then skipped.
     */
    private MTSResponseListener<T> responseListener;

    private MTSErrorListener errorListener;

    protected MTSBaseRequestModel requestModel;

    /**
     * Built lazily from MTSNetworkStack's settings on first use and reused afterwards.
     */
    private MTSNetworkRetryPolicy retryPolicy;

	public MTSBaseRequest() {
		// Volley's URL and error listener are passed as null because getUrl is overridden and
		// errors go through the overridden deliverError.
		super(1 /* POST */, null, null);

		// Reading the retry settings here throws IllegalStateException if MTSNetworkStack is not
		// yet initialized.
		setRetryPolicy(getDefaultRetryPolicy());
	}

    @Override
    public final RetryPolicy getRetryPolicy() {
        return getDefaultRetryPolicy();
    }

    @Override
    public final String getBodyContentType() {
        // The content type comes from the same converter that encodes getBody, so header and body
        // match.
        return MTSNetworkStack.getInstance().getConverter().getContentType();
    }

    public final void setResponseListener(MTSResponseListener<T> responseListener) {
        this.responseListener = responseListener;
    }

    public void setErrorListener(MTSErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    /**
     * The method is the one getRequestType gives, POST unless a subclass says otherwise.
     * getBody() only builds a body for 1 (POST) and 2 (PUT), so any other method sends no body.
     */
    @Override
	public int getMethod() {
		return getRequestType();
	}

	/**
	 * Subclasses return a Volley Request.Method value here, and getMethod forwards it.
	 */
	public int getRequestType() {
		return 1; // POST
	}

	protected String getBaseUrl() {
		return MTSNetworkStack.getInstance().getBaseUrl();
	}

	protected String getPath() {
		return "";
	}

	@Override
	public String getUrl() {
		// Example: base "B", path "/users" and param id=5 give "B/users?id=5"; a null base URL
		// becomes the text "null" through concatenation.
		return appendQueryParams(getBaseUrl() + getPath());
	}

    private String appendQueryParams(String url) {
        // Uri.Builder encodes each key and value, and parameters come out in HashMap order, not in
        // the order they were added.
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : queryParams.entrySet())
            uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
        return uriBuilder.build().toString();
    }

    public final MTSBaseRequest<T> addQueryParam(String key, String value) {
        // A null or empty key or value is ignored, so passing an empty value cannot remove an
        // existing param.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value))
            queryParams.put(key, value);
        return this;
    }

    private MTSNetworkRetryPolicy getDefaultRetryPolicy() {
        if (retryPolicy == null) {
            retryPolicy = new MTSNetworkRetryPolicy(MTSNetworkStack.getInstance().getTimeoutMs(),
                                                    MTSNetworkStack.getInstance().getMaxRetries(),
                                                    MTSNetworkStack.getInstance().getBackoffMultiplier());
        }

        return retryPolicy;
    }

	@Override
	public final void cancel() {
		// Volley marks the request cancelled and then skips delivery to both listeners.
		super.cancel();

        new StringBuilder().append(getClass().getSimpleName()).append(" cancelled!");
	}

	@Override
	public final byte[] getBody() {

		// Only POST (1) and PUT (2) carry a body; any other method, or a null JSON string, returns
		// null and Volley then sends no body.
		switch (getMethod()) {
		case 1: // POST
		case 2: // PUT
			String json = MTSNetworkStack.getInstance().getConverter().toJson(this.requestModel);
	        if (json != null) {
	            try {
	                return json.getBytes("UTF-8");
	            } catch (UnsupportedEncodingException uee) {
	                VolleyLog.d("Unsupported Encoding while trying to get the bytes of %s using %s", json, "UTF-8");
	                return null;
	            }
	        }			
			break;
		}
	
		return null;
	}

	@Override
	protected final Response<T> parseNetworkResponse(NetworkResponse response) {
		Response<T> parsed;

		try {
			// The body is decoded as UTF-8 whatever charset the Content-Type header names.
			String json = new String(response.data, "UTF-8");

            if (MTSNetworkLogger.loggingEnabled) {
                for (Map.Entry<String, String> entry : response.headers.entrySet())
                    new StringBuilder().append(getClass().getSimpleName()).append(" received header ===> ")
                            .append(entry.getKey()).append(" : ").append(entry.getValue());
                new StringBuilder().append(getClass().getSimpleName()).append(" received response ===> ").append(json);
            }

			// Any exception, including converter failures, becomes a VolleyError that reaches
			// deliverError(VolleyError). Cache entries come from HttpHeaderParser.
			parsed = Response.success((T) MTSNetworkStack.getInstance().getConverter().fromJson(json, getResponseClass()), HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			// Wrapping keeps the original exception as the cause, which deliverError checks in
			// order to report an MTSConversionException as PARSE_ERROR.
			parsed = Response.error(new VolleyError(e));
		}

		return parsed;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return headers;
	}

	@Override
    @SuppressWarnings("unchecked")
	protected final void deliverResponse(Object response) {
    	if (responseListener != null)
    		responseListener.onResponse((T) response);
	}

	@Override
	public void deliverError(VolleyError volleyError) {
        MTSErrorResponse errorResponse = null;
		MTSError.ErrorType errorType;

        String errorMessage;

        // Stays -1 when no HTTP response exists, as with a timeout or a lost connection.
        int code = -1;

		if (volleyError != null) {
			// Order matters because NoConnectionError extends NetworkError in Volley: a
			// NoConnectionError caused by SSLHandshakeException becomes SSL_HANDSHAKE_ERROR, one
			// with any other cause NO_CONNECTION_ERROR, and only other network failures reach
			// NETWORK_ERROR.
			if (volleyError instanceof NoConnectionError && volleyError.getCause() != null
                    && volleyError.getCause() instanceof SSLHandshakeException) {
				errorType = MTSError.ErrorType.SSL_HANDSHAKE_ERROR;
                errorMessage = "SSLHandshakeError";
            }
			else if (volleyError instanceof NoConnectionError) {
				errorType = MTSError.ErrorType.NO_CONNECTION_ERROR;
                errorMessage = "NoConnectionError";
            }
			else if (volleyError instanceof TimeoutError) {
				errorType = MTSError.ErrorType.TIME_OUT_ERROR;
                errorMessage = "TimeoutError";
            }
			else if (volleyError instanceof AuthFailureError) {
				errorType = MTSError.ErrorType.AUTH_FAILURE_ERROR;
                errorMessage = "AuthFailureError";
            }
			else if (volleyError instanceof NetworkError) {
				errorType = MTSError.ErrorType.NETWORK_ERROR;
                errorMessage = "NetworkError";
            }
			else if (volleyError instanceof ParseError || volleyError.getCause() instanceof MTSConversionException) {
				errorType = MTSError.ErrorType.PARSE_ERROR;
                errorMessage = "ParseError";
            }
			else if (volleyError instanceof ServerError) {
				errorType = MTSError.ErrorType.SERVER_ERROR;
                errorMessage = "ServerError";
            }
			else {
				errorType = MTSError.ErrorType.GENERAL;
                errorMessage = "GeneralError";
            }

            // if there is a response inside Volley Error, we invoke Error Handler with it
            if (volleyError.networkResponse != null) {

                // The status code is taken whenever a response exists, e.g. 401 alongside an
                // AuthFailureError.
                code = volleyError.networkResponse.statusCode;

                // If the body cannot be parsed, errorResponse stays null and the error is still
                // delivered.
                if (volleyError.networkResponse.data != null)
                    errorResponse = parseErrorResponse(volleyError.networkResponse.data);
            }
		}
		else {
			errorType = MTSError.ErrorType.GENERAL;
            errorMessage = "GeneralError";
		}

        new StringBuilder().append(getClass().getSimpleName()).append(" ERROR TYPE ===> ").append(errorType);
        new StringBuilder().append(getClass().getSimpleName()).append(" ERROR MESSAGE ===> ").append(errorMessage);

        // With no error listener the classified error goes nowhere.
        if (errorListener != null)
            errorListener.onError(new MTSError(errorType, errorMessage, code, this, errorResponse));
	}

	//=============================================================================================
	// HELPER METHODS
	//=============================================================================================
	
	private MTSErrorResponse parseErrorResponse(byte[] data) {
        // Any decoding or conversion failure yields null, so an error body that is not valid JSON
        // never stops error delivery.
        MTSErrorResponse errorResponse = null;

        try {
            String json = new String(data, "UTF-8");
            if (MTSNetworkLogger.loggingEnabled)
                new StringBuilder().append(getClass().getSimpleName()).append(" received error response ===> ").append(json);
            errorResponse = (MTSErrorResponse) MTSNetworkStack.getInstance().getConverter().fromJson(json, MTSErrorResponse.class);

        } catch (Exception e) { /* do nothing */ }

        return errorResponse;
	}

	/**
	 * Class handed to the converter in parseNetworkResponse; the object it parses is what the
	 * response listener receives.
	 */
	protected abstract Class<T> getResponseClass();

}
