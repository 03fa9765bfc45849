/*
 * Collects one passenger's type, gender, names, birth date, phone numbers, citizen and frequent
 * flyer ids, meal and wheelchair choices, contact-person and SMS flags, and card number, CVV and
 * expiry date. It has a public no-argument constructor and a setter for every field. It is
 * Serializable rather than Parcelable, so Java serialization writes all its fields, none of which
 * is transient.
 */
package com.renribex.mobile.models;

import java.io.Serializable;

/**
 * Details of one passenger as entered on the booking screens and kept in the saved passengers
 * list.
 */
public class THYPassengerDetail implements Serializable {

    /**
     * Every String starts as "" instead of null, so a fresh detail can be read and compared
     * without null checks; this lasts only until a setter is handed null, since no setter replaces
     * null with "".
     */
    private String passengerType = "";
    /**
     * Defaults to false, so an untouched detail reads as not male; contactPerson and receiveSMS
     * also start false.
     */
    private boolean male;
    private String firstName = "";
    private String lastName = "";
    private String birthDate = "";
    private String email = "";
    private String phoneCode = "";
    private String phoneNumber = "";
    private String mobilePhoneCode = "";
    private String mobileNumber = "";
    private String citizenId = "";
    private String frequentFlyerId = "";
    /**
     * Index fields default to 0, which is itself a valid index, so an unset choice cannot be told
     * apart from a choice of the first entry.
     */
    private int mealChoiceIndex;
    private int wheelchairIndex;
    private boolean contactPerson;
    private boolean receiveSMS;
    /**
     * Card data sit in the same object, so they are serialized along with the rest whenever the
     * detail is.
     */
    private String cardNumber = "";
    private String cvv = "";
    private String expiryDate = "";

    /**
     * Public and empty so the object can be built step by step through setters; the field
     * initializers above supply the defaults.
     */
    public THYPassengerDetail() {
    }

    public String getPassengerType() {
        return passengerType;
    }

    public void setPassengerType(String passengerType) {
        this.passengerType = passengerType;
    }

    public boolean isMale() {
        return male;
    }

    public void setMale(boolean male) {
        this.male = male;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getMobilePhoneCode() {
        return mobilePhoneCode;
    }

    public void setMobilePhoneCode(String mobilePhoneCode) {
        this.mobilePhoneCode = mobilePhoneCode;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getCitizenId() {
        return citizenId;
    }

    public void setCitizenId(String citizenId) {
        this.citizenId = citizenId;
    }

    public String getFrequentFlyerId() {
        return frequentFlyerId;
    }

    public void setFrequentFlyerId(String frequentFlyerId) {
        this.frequentFlyerId = frequentFlyerId;
    }

    public int getMealChoiceIndex() {
        return mealChoiceIndex;
    }

    public void setMealChoiceIndex(int mealChoiceIndex) {
        this.mealChoiceIndex = mealChoiceIndex;
    }

    public int getWheelchairIndex() {
        return wheelchairIndex;
    }

    public void setWheelchairIndex(int wheelchairIndex) {
        this.wheelchairIndex = wheelchairIndex;
    }

    public boolean isContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(boolean contactPerson) {
        this.contactPerson = contactPerson;
    }

    public boolean isReceiveSMS() {
        return receiveSMS;
    }

    public void setReceiveSMS(boolean receiveSMS) {
        this.receiveSMS = receiveSMS;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCvv() {
        return cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }
}
