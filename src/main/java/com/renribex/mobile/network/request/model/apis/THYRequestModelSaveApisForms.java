/*
 * Request body that pairs an index into the passenger APIS info with the completed forms for each
 * flight, sent under the keys passengerApisInfoIndex and flightForms. Both fields are final and
 * are set only by the constructor.
 */
package com.renribex.mobile.network.request.model.apis;

import com.google.gson.annotations.SerializedName;
import com.lorberix.android.network.models.MTSBaseRequestModel;
import com.renribex.mobile.models.apis.CompletedApisForm;

import java.util.ArrayList;

public final class THYRequestModelSaveApisForms extends MTSBaseRequestModel {

    @SerializedName(value = "passengerApisInfoIndex")
    private final int apisInfoIndex;

    @SerializedName(value = "flightForms")
    private final ArrayList<CompletedApisForm> completedApisForms;

    public THYRequestModelSaveApisForms(int apisInfoIndex, ArrayList<CompletedApisForm> completedApisForms) {
        this.apisInfoIndex = apisInfoIndex;
        this.completedApisForms = completedApisForms;
    }
}
