/*
 * Immutable request model for a reference number and a last name, both passed through
 * StringUtil.replaceTurkishChars when built and read back only through getters.
 */
package com.renribex.mobile.network.request.model;

import com.lorberix.android.network.models.MTSBaseRequestModel;
import com.renribex.mobile.util.StringUtil;

public class THYRequestModelLostBaggage extends MTSBaseRequestModel {

    private final String referenceNumber;
    private final String lastName;

    public THYRequestModelLostBaggage(String referenceNumber, String lastName) {
        // The getters return these converted values, not the raw input.
        this.referenceNumber = StringUtil.replaceTurkishChars(referenceNumber);
        this.lastName = StringUtil.replaceTurkishChars(lastName);
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public String getLastName() {
        return lastName;
    }
}
