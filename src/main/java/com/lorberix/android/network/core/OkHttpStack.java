/*
 * Volley HTTP stack whose connections come from an OkHttp client through OkUrlFactory, so
 * HurlStack's request handling runs over OkHttp. When MTSNetworkLogger.loggingEnabled is set,
 * executeRequest builds message strings about the Volley request before sending it. After the send
 * it reads the headers OkHttp actually sent, reaching through reflection into the connection that
 * createConnection recorded last.
 */
package com.lorberix.android.network.core;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.HurlStack;
import com.lorberix.android.network.util.MTSNetworkLogger;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;
import com.squareup.okhttp.internal.http.HttpEngine;
import com.squareup.okhttp.internal.huc.HttpsURLConnectionImpl;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;


/**
 * A {@link HurlStack} that opens its connections through OkHttp.
 */
public final class OkHttpStack extends HurlStack {
	/**
	 * Wraps the client given at construction, so every connection shares that client's cookie
	 * handler and socket factory.
	 */
	private final OkUrlFactory urlFactory;

    /**
     * Most recently opened connection, kept only so that logActualHeaders can inspect it after
     * super.executeRequest returns.
     */
    private HttpURLConnection lastConnection;

	/**
	 * Create a OkHttpStack with a default OkHttpClient.
	 */
	public OkHttpStack() {
		this(new OkHttpClient());
	}

	/**
	 * Create a OkHttpStack with the specified OkHttpClient.
	 * 
	 * @param client
	 *          Client to used to create URL connections.
	 */
	public OkHttpStack(OkHttpClient client) {
		// A null client is rejected here instead of failing later inside OkUrlFactory.
		if (client == null) {
			throw new NullPointerException("Client must not be null.");
		}
		this.urlFactory = new OkUrlFactory(client);
	}

	@Override protected final HttpURLConnection createConnection(URL url) throws IOException {
        // HurlStack calls this for each request; recording the connection lets getNetworkRequest
        // find OkHttp's engine for it.
        HttpURLConnection connection = urlFactory.open(url);
        lastConnection = connection;
        return connection;
	}

    @Override
    public final HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {
        if (MTSNetworkLogger.loggingEnabled) {
            new StringBuilder("Sending Request ===> ").append(request.getClass().getSimpleName());

            if (request.getUrl() != null) {
                StringBuilder urlMessage = new StringBuilder("Request url ===> [");
                String methodName;
                // Maps Volley's Request.Method constants to names, e.g. 1 gives POST and 7 gives
                // PATCH; any value outside -1 to 7 gives an empty name.
                switch (request.getMethod()) {
                    case -1:
                        methodName = "DEPRECATED_GET_OR_POST";
                        break;
                    case 0:
                        methodName = "GET";
                        break;
                    case 1:
                        methodName = "POST";
                        break;
                    case 2:
                        methodName = "PUT";
                        break;
                    case 3:
                        methodName = "DELETE";
                        break;
                    case 4:
                        methodName = "HEAD";
                        break;
                    case 5:
                        methodName = "OPTIONS";
                        break;
                    case 6:
                        methodName = "TRACE";
                        break;
                    case 7:
                        methodName = "PATCH";
                        break;
                    default:
                        methodName = "";
                        break;
                }
                urlMessage.append(methodName).append("] ").append(request.getUrl());
            }

            if (request.getTag() != null)
                new StringBuilder("Request Tag ===> ").append(request.getTag().getClass().getSimpleName());

            new StringBuilder("Request Should Cache ===> ").append(request.shouldCache());

            // These are the headers the request supplies itself, while additionalHeaders holds the
            // ones Volley adds, such as cache validators.
            if (request.getHeaders() != null) {
                for (String key : request.getHeaders().keySet()) {
                    new StringBuilder("Request set header ===> ").append(key).append(" : ").append(request.getHeaders().get(key));
                }
            }

            if (additionalHeaders != null) {
                for (String key : additionalHeaders.keySet()) {
                    new StringBuilder("Request additional header ===> ").append(key).append(" : ").append(additionalHeaders.get(key));
                }
            }

            // For MTSBaseRequest, getBody converts the model on every call, so with logging on the
            // model is encoded here and again when HurlStack writes the body.
            if (request.getBody() != null)
                new StringBuilder("Request Body ===> ").append(new String(request.getBody()));
        }

        // The actual send and response read happen in HurlStack, and the sent headers can only be
        // read after it, once OkHttp's engine holds its network request.
        HttpResponse response = super.executeRequest(request, additionalHeaders);

        if (MTSNetworkLogger.loggingEnabled)
            logActualHeaders();

        return response;
    }

    /**
     * Walks OkHttp internals by field name: for HTTPS the wrapper's delegate field holds the
     * underlying connection, whose httpEngine field holds the engine, whose networkRequest is the
     * request including headers OkHttp added. Any missing field, failed cast or null along the way
     * is caught and gives null.
     */
    private com.squareup.okhttp.Request getNetworkRequest() {
        com.squareup.okhttp.Request networkRequest;

        try {
            HttpURLConnection httpURLConnection = lastConnection;

            if (lastConnection instanceof HttpsURLConnectionImpl) {
                Field delegateField = lastConnection.getClass().getDeclaredField("delegate");
                delegateField.setAccessible(true);
                httpURLConnection = (HttpURLConnection) delegateField.get(lastConnection);
            }

            Field httpEngineField = httpURLConnection.getClass().getDeclaredField("httpEngine");
            httpEngineField.setAccessible(true);
            HttpEngine httpEngine = (HttpEngine) httpEngineField.get(httpURLConnection);
            Field networkRequestField = httpEngine.getClass().getDeclaredField("networkRequest");
            networkRequestField.setAccessible(true);
            networkRequest = (com.squareup.okhttp.Request) networkRequestField.get(httpEngine);

            return networkRequest;

        } catch (Exception e) {
            // the actual request is only read for logging
        }

        return null;
    }

    /**
     * Does nothing when the internal request could not be read.
     */
    private void logActualHeaders() {
        com.squareup.okhttp.Request request = getNetworkRequest();

        if (request != null) {
            // names() lists each header name once and get returns its last value, so a header sent
            // twice shows a single value.
            for (String key : request.headers().names()) {
                new StringBuilder("Request actual header ===> ").append(key).append(" : ").append(request.headers().get(key));
            }
        }
    }
}
