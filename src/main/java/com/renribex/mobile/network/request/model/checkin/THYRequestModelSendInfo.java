/*
 * Request body with an email and a GSM number, both starting as empty strings rather than null.
 */
package com.renribex.mobile.network.request.model.checkin;

import com.lorberix.android.network.models.MTSBaseRequestModel;

public class THYRequestModelSendInfo extends MTSBaseRequestModel {
    public String email = "";
    public String gsmNumber = "";
}
