/*
 * Request model with a single completed flag, false unless set.
 */
package com.renribex.mobile.network.request.model;

import com.lorberix.android.network.models.MTSBaseRequestModel;

public class THYRequestModelFareNotes extends MTSBaseRequestModel {
    public boolean completed;
}
