/*
 * Carries a reissue flag and selected flight identifiers, both fixed in the constructor and
 * exposed by no getter. The array is stored by reference, so later edits to the caller's array
 * show through here.
 */
package com.renribex.mobile.network.request.model.mytrips;

import com.lorberix.android.network.models.MTSBaseRequestModel;

public final class THYRequestModelCancelValidate extends MTSBaseRequestModel {

    private final boolean reissue;

    private final String[] selectedFlights;

    public THYRequestModelCancelValidate(boolean reissue, String[] selectedFlights) {
        this.reissue = reissue;
        this.selectedFlights = selectedFlights;
    }
}
