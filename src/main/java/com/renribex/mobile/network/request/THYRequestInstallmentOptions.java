/*
 * Request descriptor for the booking installment options path, sent with method code 0 and no
 * parameters of its own, and parsed into THYResponseInstallmentOptions.
 */
package com.renribex.mobile.network.request;

import com.renribex.mobile.network.response.THYResponseInstallmentOptions;

public class THYRequestInstallmentOptions extends THYBaseRequest<THYResponseInstallmentOptions>
{
    @Override
    protected final Class<THYResponseInstallmentOptions> getResponseClass()
    {
        return THYResponseInstallmentOptions.class;
    }

    @Override
    public final String getPath()
    {
        return "/booking/installmentOptions.json";
    }

    @Override
    public final int getMethod()
    {
        return 0;
    }
}
