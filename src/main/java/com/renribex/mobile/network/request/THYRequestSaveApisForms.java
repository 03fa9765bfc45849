/*
 * Sends a POST request to /checkin/enterAPISInfo.json, with the APIS forms model stored in the
 * inherited requestModel field. The reply is parsed into THYResponseSaveApisForms.
 */
package com.renribex.mobile.network.request;

import com.renribex.mobile.network.request.model.apis.THYRequestModelSaveApisForms;
import com.renribex.mobile.network.response.THYResponseSaveApisForms;

public class THYRequestSaveApisForms extends THYBaseRequest<THYResponseSaveApisForms> {

    public THYRequestSaveApisForms(THYRequestModelSaveApisForms requestModelSaveApisForms) {
        // Only the model is stored; the path stays fixed whatever the model holds, so every form
        // set goes to the same endpoint.
        this.requestModel = requestModelSaveApisForms;
    }

    @Override
    protected final Class<THYResponseSaveApisForms> getResponseClass() {
        return THYResponseSaveApisForms.class;
    }

    @Override
    public final int getMethod() {
        return Method.POST;
    }

    @Override
    public final String getPath() {
        return "/checkin/enterAPISInfo.json";
    }

}
