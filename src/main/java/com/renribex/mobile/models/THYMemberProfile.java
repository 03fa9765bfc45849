/*
 * Holds a member's identity, contact details, preferences, notification choices and security
 * question and answer, and carries them in a Parcel. Names, identity number, birth date,
 * nationality, address preference and the security fields have only getters. Title, email, mobile
 * phone, address, city, country, language, meal, seat and the SMS and e-mail flags also have
 * setters. writeToParcel and the protected constructor handle the nineteen fields in the same
 * order.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Profile of the logged-in frequent flyer member; the member edits the contact details and
 * preferences that have setters.
 */
public class THYMemberProfile implements Parcelable {

    private String firstName;
    private String lastName;
    private String title;
    private String identityCardNo;
    private String birthDate;
    private String email;
    private String mobilePhone;
    private String nationality;
    private String addressPreference;
    private String address;
    private String city;
    private String country;
    private String languagePreference;
    /**
     * Meal and seat preferences are codes held as strings; nothing here checks them against a
     * list.
     */
    private String mealCode;
    private String seatCode;
    /**
     * The two flags travel as bytes between seatCode and securityQuestion; reading them as strings
     * or moving them would shift every field after them.
     */
    private boolean wantSms;
    private boolean wantEmail;
    private String securityQuestion;
    private String securityAnswer;

    private THYMemberProfile() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: names, title, identity, birth date,
     * contacts, nationality, address data, preferences, flags, then the security fields.
     */
    protected THYMemberProfile(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        title = in.readString();
        identityCardNo = in.readString();
        birthDate = in.readString();
        email = in.readString();
        mobilePhone = in.readString();
        nationality = in.readString();
        addressPreference = in.readString();
        address = in.readString();
        city = in.readString();
        country = in.readString();
        languagePreference = in.readString();
        mealCode = in.readString();
        seatCode = in.readString();
        // Any nonzero byte becomes true; writeToParcel only ever writes 1 or 0.
        wantSms = in.readByte() != 0;
        wantEmail = in.readByte() != 0;
        securityQuestion = in.readString();
        securityAnswer = in.readString();
    }

    /**
     * Android finds this public static field by name when unparcelling, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<THYMemberProfile> CREATOR = new Creator<THYMemberProfile>() {
        @Override
        public THYMemberProfile createFromParcel(Parcel in) {
            return new THYMemberProfile(in);
        }

        @Override
        public THYMemberProfile[] newArray(int size) {
            return new THYMemberProfile[size];
        }
    };

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Setters store what they are given without checks, so a null or empty string replaces the old
     * value and is parcelled as such.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getIdentityCardNo() {
        return identityCardNo;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getNationality() {
        return nationality;
    }

    public String getAddressPreference() {
        return addressPreference;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLanguagePreference() {
        return languagePreference;
    }

    public void setLanguagePreference(String languagePreference) {
        this.languagePreference = languagePreference;
    }

    public String getMealCode() {
        return mealCode;
    }

    public void setMealCode(String mealCode) {
        this.mealCode = mealCode;
    }

    public String getSeatCode() {
        return seatCode;
    }

    public void setSeatCode(String seatCode) {
        this.seatCode = seatCode;
    }

    public boolean isWantSms() {
        return wantSms;
    }

    public void setWantSms(boolean wantSms) {
        this.wantSms = wantSms;
    }

    public boolean isWantEmail() {
        return wantEmail;
    }

    public void setWantEmail(boolean wantEmail) {
        this.wantEmail = wantEmail;
    }

    public String getSecurityQuestion() {
        return securityQuestion;
    }

    public String getSecurityAnswer() {
        return securityAnswer;
    }

    /**
     * 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(title);
        dest.writeString(identityCardNo);
        dest.writeString(birthDate);
        dest.writeString(email);
        dest.writeString(mobilePhone);
        dest.writeString(nationality);
        dest.writeString(addressPreference);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(country);
        dest.writeString(languagePreference);
        dest.writeString(mealCode);
        dest.writeString(seatCode);
        dest.writeByte(wantSms ? (byte) 1 : (byte) 0);
        dest.writeByte(wantEmail ? (byte) 1 : (byte) 0);
        // Security question and answer are written last, after the flags; their order has to stay
        // the same as in the constructor.
        dest.writeString(securityQuestion);
        dest.writeString(securityAnswer);
    }
}
