/*
 * Request model holding a page index and whether this is the first request.
 */
package com.renribex.mobile.network.request.model;

import com.lorberix.android.network.models.MTSBaseRequestModel;

public class THYRequestModelActivities extends MTSBaseRequestModel {

    public int pageIndex;
    public boolean isFirstRequest;
}
