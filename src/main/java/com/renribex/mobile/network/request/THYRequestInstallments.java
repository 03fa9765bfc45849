/*
 * Sends a POST request to /payment/installments.json, with its model stored in the inherited
 * requestModel field. The reply is parsed into THYResponseInstallmentOptions. Unlike the GET
 * requests, nothing from the model is copied into the path.
 */
package com.renribex.mobile.network.request;

import com.renribex.mobile.network.request.model.THYRequestModelInstallments;
import com.renribex.mobile.network.response.THYResponseInstallmentOptions;

public class THYRequestInstallments extends THYBaseRequest<THYResponseInstallmentOptions> {

    public THYRequestInstallments(THYRequestModelInstallments requestModel) {
        this.requestModel = requestModel;
    }

    @Override
    protected final Class<THYResponseInstallmentOptions> getResponseClass() {
        return THYResponseInstallmentOptions.class;
    }

    @Override
    public final int getMethod() {
        return Method.POST;
    }

    @Override
    public final String getPath() {
        return "/payment/installments.json";
    }
}
