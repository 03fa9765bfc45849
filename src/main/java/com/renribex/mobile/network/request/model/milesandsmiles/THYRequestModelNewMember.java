/*
 * Holds the personal details and PIN for a new-member request. Every field starts as an empty
 * string, not null, so any value the caller never sets reads as empty text.
 */
package com.renribex.mobile.network.request.model.milesandsmiles;

import com.lorberix.android.network.models.MTSBaseRequestModel;

public class THYRequestModelNewMember extends MTSBaseRequestModel {

    public String title = "";

    public String firstName = "";

    public String middleName = "";

    public String lastName = "";

    public String gender = "";

    public String nationality = "";

    public String identityCardNo = "";

    public String birthDate = "";

    public String email = "";

    public String pinCode = "";
}
