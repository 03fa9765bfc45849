/*
 * Same response type and method code as THYRequestInstallmentOptions, but aimed at the payment
 * installments path. It takes no parameters and only supplies the response class, path and method
 * code to THYBaseRequest.
 */
package com.renribex.mobile.network.request.mytrips;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.response.THYResponseInstallmentOptions;

public class THYRequestMyTripsGetInstallments extends THYBaseRequest<THYResponseInstallmentOptions>
{

    @Override
    protected final Class<THYResponseInstallmentOptions> getResponseClass()
    {
        return THYResponseInstallmentOptions.class;
    }

    @Override
    public final String getPath()
    {
        return "/payment/installments.json";
    }

    @Override
    public final int getMethod()
    {
        return 0;
    }
}
