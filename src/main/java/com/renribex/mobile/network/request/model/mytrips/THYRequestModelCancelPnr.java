/*
 * Holds card details and an email for a PNR cancellation, readable only through getters once
 * built. The @SerializedName annotations make Gson use the keys card and email, so renaming the
 * Java fields leaves the JSON unchanged.
 */
package com.renribex.mobile.network.request.model.mytrips;

import com.google.gson.annotations.SerializedName;
import com.lorberix.android.network.models.MTSBaseRequestModel;
import com.renribex.mobile.models.THYCreditCardInfo;

public class THYRequestModelCancelPnr extends MTSBaseRequestModel {

    @SerializedName(value = "card")
    private THYCreditCardInfo creditCardInfo;

    @SerializedName(value = "email")
    private String email;

    /**
     * Leaves both the card details and the email null.
     */
    public THYRequestModelCancelPnr() {
    }

    public THYRequestModelCancelPnr(THYCreditCardInfo creditCardInfo, String email) {
        this.creditCardInfo = creditCardInfo;
        this.email = email;
    }

    public THYCreditCardInfo getCreditCardInfo() {
        return creditCardInfo;
    }

    public String getEmail() {
        return email;
    }
}
