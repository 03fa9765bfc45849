/*
 * Holds billing details that are built with the nested Builder or restored from a Parcel, and are
 * serialized by Gson. The Builder collects any subset of eight strings through chained calls, and
 * build copies them into a new instance; any field never set stays null. writeToParcel and the
 * Parcel constructor use one fixed order of the eight strings, and THYBillingInfoCreator calls
 * that constructor. The class exposes no getters.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class THYBillingInfo implements Parcelable {

    /**
     * Gson reads and writes this field under the JSON key identityNo, not under its field name.
     */
    @SerializedName("identityNo")
    private String citizenshipId;

    /**
     * Fields without SerializedName use their own names as JSON keys under Gson's default naming.
     */
    private String address;

    private String city;

    private String country;

    /**
     * This field maps to the JSON key zipCode.
     */
    @SerializedName("zipCode")
    private String postalCode;

    private String company;

    private String taxNumber;

    private String taxOffice;

    /**
     * The constructor is package-private, so outside this package instances come from
     * Builder.build. Values are copied at build time, so later Builder calls don't change an
     * object that was already built.
     */
    THYBillingInfo(Builder builder) {
        this.citizenshipId = builder.citizenshipId;
        this.address = builder.address;
        this.city = builder.city;
        this.country = builder.country;
        this.postalCode = builder.postalCode;
        this.company = builder.company;
        this.taxNumber = builder.taxNumber;
        this.taxOffice = builder.taxOffice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly: identity number, address, city,
        // country, postal code, company, tax number, tax office.
        dest.writeString(this.citizenshipId);
        dest.writeString(this.address);
        dest.writeString(this.city);
        dest.writeString(this.country);
        dest.writeString(this.postalCode);
        dest.writeString(this.company);
        dest.writeString(this.taxNumber);
        dest.writeString(this.taxOffice);
    }

    protected THYBillingInfo(Parcel in) {
        this.citizenshipId = in.readString();
        this.address = in.readString();
        this.city = in.readString();
        this.country = in.readString();
        this.postalCode = in.readString();
        this.company = in.readString();
        this.taxNumber = in.readString();
        this.taxOffice = in.readString();
    }

    public static final Creator<THYBillingInfo> CREATOR = new THYBillingInfoCreator();

    public static final class Builder {
        String citizenshipId;
        String address;
        String city;
        String country;
        String postalCode;
        String company;
        String taxNumber;
        String taxOffice;

        public Builder() {
        }

        public final Builder citizenshipId(String citizenshipId) {
            this.citizenshipId = citizenshipId;
            return this;
        }

        public final Builder address(String address) {
            this.address = address;
            return this;
        }

        public final Builder city(String city) {
            this.city = city;
            return this;
        }

        public final Builder country(String country) {
            this.country = country;
            return this;
        }

        public final Builder postalCode(String postalCode) {
            this.postalCode = postalCode;
            return this;
        }

        public final Builder company(String company) {
            this.company = company;
            return this;
        }

        public final Builder taxNumber(String taxNumber) {
            this.taxNumber = taxNumber;
            return this;
        }

        public final Builder taxOffice(String taxOffice) {
            this.taxOffice = taxOffice;
            return this;
        }

        public final THYBillingInfo build() {
            return new THYBillingInfo(this);
        }
    }
}
