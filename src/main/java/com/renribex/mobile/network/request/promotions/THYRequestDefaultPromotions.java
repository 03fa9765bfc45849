/*
 * Requests default promotions for a location. It keeps the caller's mutable model and builds the
 * query string on each getPath call, with values encoded. The reply is parsed as
 * THYResponseDefaultPromotions.
 */
package com.renribex.mobile.network.request.promotions;

import android.net.Uri;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.model.promotions.THYRequestModelDefaultPromotions;
import com.renribex.mobile.network.response.promotions.THYResponseDefaultPromotions;

public class THYRequestDefaultPromotions extends THYBaseRequest<THYResponseDefaultPromotions> {
    /**
     * Its public fields are read each time getPath runs, so assignments made after construction
     * show up in the URL.
     */
    private THYRequestModelDefaultPromotions model;

    public THYRequestDefaultPromotions(THYRequestModelDefaultPromotions model) {
        this.model = model;
    }

    @Override
    protected final Class<THYResponseDefaultPromotions> getResponseClass() {
        return THYResponseDefaultPromotions.class;
    }

    @Override
    protected final String getPath() {
        // Values are URL-encoded, and unset fields are sent empty, for example "countryName=".
        return "/promotions/default.json" + "?countryCode=" + encode(model.countryCode) + "&countryName=" + encode(model.countryName) + "&cityName=" + encode(model.cityName);
    }

    /**
     * Uri.encode uses UTF-8 with percent escapes. For example, the city "São Paulo" becomes
     * "S%C3%A3o%20Paulo".
     */
    private static String encode(String value) {
        return value == null ? "" : Uri.encode(value);
    }

    @Override
    public final int getMethod() {
        return 0;
    }
}
