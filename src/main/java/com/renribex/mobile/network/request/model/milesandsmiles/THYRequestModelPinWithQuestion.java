/*
 * Pairs a member id with a security-question answer for a PIN request.
 */
package com.renribex.mobile.network.request.model.milesandsmiles;

import com.lorberix.android.network.models.MTSBaseRequestModel;

public class THYRequestModelPinWithQuestion extends MTSBaseRequestModel {

    public String memberId;

    public String securityAnswer;
}
