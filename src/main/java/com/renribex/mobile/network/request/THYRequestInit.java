/*
 * Sends a POST request to /init.json. It extends MTSBaseRequest directly, so it repeats the base
 * URL and Accept-Language header logic of THYBaseRequest but has neither the session-expired
 * handling nor the error tracking. The init model is stored in the inherited requestModel field,
 * and the reply is parsed into THYResponseInit.
 */
package com.renribex.mobile.network.request;

import com.android.volley.AuthFailureError;
import com.lorberix.android.network.core.MTSNetworkStack;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.renribex.mobile.core.THYApplication;
import com.renribex.mobile.network.request.model.THYRequestModelInit;
import com.renribex.mobile.network.response.THYResponseInit;

import java.util.Map;

public class THYRequestInit extends MTSBaseRequest<THYResponseInit> {

    /**
     * Holds the map built by the most recent getHeaders call; each call replaces it.
     */
    private Map<String, String> headers2;

    public THYRequestInit(THYRequestModelInit requestModel) {
        this.requestModel = requestModel;
    }

    @Override
    public final Class<THYResponseInit> getResponseClass() {
        return THYResponseInit.class;
    }

    @Override
    protected final String getBaseUrl() {
        return MTSNetworkStack.getInstance().getUrl("url");
    }

    @Override
    public final int getMethod() {
        return Method.POST;
    }

    @Override
    public final String getPath() {
        return "/init.json";
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        // The superclass headers are kept and only Accept-Language is added, so these headers
        // match what THYBaseRequest subclasses send.
        headers2 = super.getHeaders();
        headers2.put("Accept-Language", THYApplication.getInstance().getLanguage());
        return headers2;
    }

}
