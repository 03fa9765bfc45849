/*
 * Request model built from a THYMemberProfile by copying fifteen profile values one by one, among
 * them the title, contact details, address, language, meal and seat codes and the SMS and email
 * opt-in flags. Every field is private, and this class has no getters or setters, so the values
 * are fixed once construction ends.
 */
package com.renribex.mobile.network.request.model;

import com.lorberix.android.network.models.MTSBaseRequestModel;
import com.renribex.mobile.models.THYMemberProfile;

public class THYRequestModelUpdateMemberProfile extends MTSBaseRequestModel {
    private String identityCardNo;
    private String title;
    private String birthDate;
    private String email;
    private String mobilePhone;
    private String nationality;
    private String addressPreference;
    private String address;
    private String languagePreference;
    private String city;
    private String country;
    private String mealCode;
    private String seatCode;
    private boolean wantSms;
    private boolean wantEmail;

    /**
     * Adding a profile value to the request needs both a new field and a copy line here; a null
     * memberProfile throws a NullPointerException at the first getter.
     */
    public THYRequestModelUpdateMemberProfile(THYMemberProfile memberProfile) {
        this.identityCardNo = memberProfile.getIdentityCardNo();
        this.title = memberProfile.getTitle();
        this.birthDate = memberProfile.getBirthDate();
        this.email = memberProfile.getEmail();
        this.mobilePhone = memberProfile.getMobilePhone();
        this.nationality = memberProfile.getNationality();
        this.addressPreference = memberProfile.getAddressPreference();
        this.address = memberProfile.getAddress();
        this.languagePreference = memberProfile.getLanguagePreference();
        this.city = memberProfile.getCity();
        this.country = memberProfile.getCountry();
        this.mealCode = memberProfile.getMealCode();
        this.seatCode = memberProfile.getSeatCode();
        this.wantSms = memberProfile.isWantSms();
        this.wantEmail = memberProfile.isWantEmail();
    }
}
