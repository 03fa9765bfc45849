/*
 * A mutable holder for twelve member profile values: title, nationality, identity card number,
 * e-mail, language and address preferences, address, city, country, mobile phone, and a security
 * question and answer. It can be built empty and filled through the setters, or seeded from a
 * THYMemberProfile by reading each of that profile's getters once. After seeding, the two objects
 * hold their own field references, so calling a setter here does not change the profile it was
 * built from.
 */
package com.renribex.mobile.models;

/**
 * Profile fields the member completes; starts from the stored profile or empty.
 */
public class THYMemberProfileToComplete {

    private String title;
    private String nationality;
    private String identityCardNo;
    private String email;
    private String languagePreference;
    private String addressPreference;
    private String address;
    private String city;
    private String country;
    private String mobilePhone;
    private String securityQuestion;
    private String securityAnswer;

    /**
     * Leaves every field null, so each getter returns null until its setter has been called.
     */
    public THYMemberProfileToComplete() {
    }

    /**
     * Copies the twelve values one getter at a time. A null memberProfile fails with a
     * NullPointerException on the first getter call, before any field is set.
     */
    public THYMemberProfileToComplete(THYMemberProfile memberProfile) {
        this.title = memberProfile.getTitle();
        this.nationality = memberProfile.getNationality();
        this.identityCardNo = memberProfile.getIdentityCardNo();
        this.email = memberProfile.getEmail();
        this.languagePreference = memberProfile.getLanguagePreference();
        this.addressPreference = memberProfile.getAddressPreference();
        this.address = memberProfile.getAddress();
        this.city = memberProfile.getCity();
        this.country = memberProfile.getCountry();
        this.mobilePhone = memberProfile.getMobilePhone();
        this.securityQuestion = memberProfile.getSecurityQuestion();
        this.securityAnswer = memberProfile.getSecurityAnswer();
    }

    public String getTitle() {
        return title;
    }

    /**
     * Like every setter in this class, it assigns the value as given, with no check, so null or
     * blank values are kept and later returned unchanged.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getIdentityCardNo() {
        return identityCardNo;
    }

    public void setIdentityCardNo(String identityCardNo) {
        this.identityCardNo = identityCardNo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLanguagePreference() {
        return languagePreference;
    }

    public void setLanguagePreference(String languagePreference) {
        this.languagePreference = languagePreference;
    }

    public String getAddressPreference() {
        return addressPreference;
    }

    public void setAddressPreference(String addressPreference) {
        this.addressPreference = addressPreference;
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

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getSecurityQuestion() {
        return securityQuestion;
    }

    public void setSecurityQuestion(String securityQuestion) {
        this.securityQuestion = securityQuestion;
    }

    public String getSecurityAnswer() {
        return securityAnswer;
    }

    public void setSecurityAnswer(String securityAnswer) {
        this.securityAnswer = securityAnswer;
    }
}
