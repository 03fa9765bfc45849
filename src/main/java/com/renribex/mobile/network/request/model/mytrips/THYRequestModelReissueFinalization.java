/*
 * Carries the chosen payment option index for finishing a reissue. Gson writes it under the key
 * ticketOptionIndex, not the field name, so the JSON key stays the same if the field is renamed.
 */
package com.renribex.mobile.network.request.model.mytrips;

import com.google.gson.annotations.SerializedName;
import com.lorberix.android.network.models.MTSBaseRequestModel;

public final class THYRequestModelReissueFinalization extends MTSBaseRequestModel {

    @SerializedName(value = "ticketOptionIndex")
    private final int paymentTypeIndex;

    public THYRequestModelReissueFinalization(int paymentTypeIndex) {
        this.paymentTypeIndex = paymentTypeIndex;
    }
}
