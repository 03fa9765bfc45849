/*
 * Pairs a member id with its PIN code, both left null until the caller sets them.
 */
package com.renribex.mobile.network.request.model.milesandsmiles;

import com.lorberix.android.network.models.MTSBaseRequestModel;

public class THYRequestModelLogin extends MTSBaseRequestModel {

    public String memberId;

    public String pinCode;
}
