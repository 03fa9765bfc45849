/*
 * Carries a passenger's name, e-ticket numbers and billing fields (address, citizenship number,
 * company name and tax office) across a Parcel. The protected constructor reads back the seven
 * values in the order writeToParcel writes them, with the ticket numbers as a string list between
 * the last name and the address. CREATOR wraps that constructor for Android.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Passenger and billing details printed on an e-ticket.
 */
public class THYEticketPassengerInfo implements Parcelable {

    private String firstName;
    private String lastName;
    /**
     * A list, so more than one ticket number can be kept per passenger; a null list survives the
     * round trip as null, since writeStringList writes a -1 length that createStringArrayList
     * turns back into null.
     */
    private ArrayList<String> eticketNo;
    private String address;
    private String trCitizenshipNo;
    private String companyName;
    private String taxOffice;

    private THYEticketPassengerInfo() {
    }

    protected THYEticketPassengerInfo(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        eticketNo = in.createStringArrayList();
        address = in.readString();
        trCitizenshipNo = in.readString();
        companyName = in.readString();
        taxOffice = in.readString();
    }

    public static final Creator<THYEticketPassengerInfo> CREATOR = new Creator<THYEticketPassengerInfo>() {
        @Override
        public THYEticketPassengerInfo createFromParcel(Parcel in) {
            return new THYEticketPassengerInfo(in);
        }

        @Override
        public THYEticketPassengerInfo[] newArray(int size) {
            return new THYEticketPassengerInfo[size];
        }
    };

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
     * this object.
     */
    public ArrayList<String> getEticketNo() {
        return eticketNo;
    }

    public String getAddress() {
        return address;
    }

    public String getTrCitizenshipNo() {
        return trCitizenshipNo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getTaxOffice() {
        return taxOffice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeStringList(eticketNo);
        dest.writeString(address);
        dest.writeString(trCitizenshipNo);
        dest.writeString(companyName);
        dest.writeString(taxOffice);
    }
}
