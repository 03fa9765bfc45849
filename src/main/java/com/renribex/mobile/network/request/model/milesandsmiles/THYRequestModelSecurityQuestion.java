/*
 * Holds only the member id whose security question is being fetched.
 */
package com.renribex.mobile.network.request.model.milesandsmiles;

import com.lorberix.android.network.models.MTSBaseRequestModel;

public class THYRequestModelSecurityQuestion extends MTSBaseRequestModel {

    public String memberId;
}
