/*
 * Request model pairing the current PIN code with its replacement, both set once through the
 * constructor.
 */
package com.renribex.mobile.network.request.model;

import com.lorberix.android.network.models.MTSBaseRequestModel;

public class THYRequestModelChangePinCode extends MTSBaseRequestModel {

    public String oldPinCode;
    public String newPinCode;

    public THYRequestModelChangePinCode(String oldPinCode, String newPinCode) {
        this.oldPinCode = oldPinCode;
        this.newPinCode = newPinCode;
    }
}
