/*
 * A plain value object for a payment card, set entirely through its constructor. It has no
 * setters, so its values are fixed once built. Unlike the other models in this package it does not
 * implement Parcelable, so it cannot be put in a Bundle as a Parcelable.
 */
package com.renribex.mobile.models;

/**
 * Card entered on the payment screen; sent as the "card" of the fraud check and cancel requests.
 */
public class THYCreditCardInfo {

    private String name;
    private String surname;
    private String cardNumber;
    private String cvc;
    /**
     * Month and year are held as strings. Their format, such as the number of digits, is whatever
     * the caller passed.
     */
    private String expireDateMonth;
    private String expireDateYear;
    private String cardTypeCode;

    /**
     * Stores each argument as given, with no validation, trimming or null checks.
     */
    public THYCreditCardInfo(String name, String surname, String cardNumber, String cvc, String expireDateMonth, String expireDateYear, String cardTypeCode) {
        this.name = name;
        this.surname = surname;
        this.cardNumber = cardNumber;
        this.cvc = cvc;
        this.expireDateMonth = expireDateMonth;
        this.expireDateYear = expireDateYear;
        this.cardTypeCode = cardTypeCode;
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getExpireDateMonth() {
        return expireDateMonth;
    }
}
