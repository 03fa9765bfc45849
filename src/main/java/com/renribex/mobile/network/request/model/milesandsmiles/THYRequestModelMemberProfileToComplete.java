/*
 * Builds a profile-completion request by copying twelve values from a THYMemberProfileToComplete
 * into public fields, one getter per field. Because the values are String references copied once
 * at construction, later setter calls on the source model do not change this request.
 */
package com.renribex.mobile.network.request.model.milesandsmiles;

import com.lorberix.android.network.models.MTSBaseRequestModel;
import com.renribex.mobile.models.THYMemberProfileToComplete;

public class THYRequestModelMemberProfileToComplete extends MTSBaseRequestModel {

    public String title;

    public String nationality;

    public String identityCardNo;

    public String email;

    public String languagePreference;

    public String addressPreference;

    public String address;

    public String city;

    public String country;

    public String mobilePhone;

    public String securityQuestion;

    public String securityAnswer;

    /**
     * The model must be non-null because every field is read through it; a getter that returns
     * null leaves the matching field null, since nothing here substitutes a default.
     */
    public THYRequestModelMemberProfileToComplete(THYMemberProfileToComplete model) {
        title = model.getTitle();
        nationality = model.getNationality();
        identityCardNo = model.getIdentityCardNo();
        email = model.getEmail();
        languagePreference = model.getLanguagePreference();
        addressPreference = model.getAddressPreference();
        address = model.getAddress();
        city = model.getCity();
        country = model.getCountry();
        mobilePhone = model.getMobilePhone();
        securityQuestion = model.getSecurityQuestion();
        securityAnswer = model.getSecurityAnswer();
    }
}
