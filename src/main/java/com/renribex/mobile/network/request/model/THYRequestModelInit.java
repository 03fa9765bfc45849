package com.renribex.mobile.network.request.model;

import com.lorberix.android.network.models.MTSBaseRequestModel;

/**
 * <p>Model for Init Service which contains request key-values of Init Service which can be cast down to JSON Object thanks to GSON.</p>
 *
 */
public class THYRequestModelInit extends MTSBaseRequestModel {
    /**
     * All fields start as null; the caller fills in client, OS, screen and version details before
     * sending.
     */
    public String clientType;
    public String os;
    public String screenType;
    public String version;

}
