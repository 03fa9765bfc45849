/*
 * Carries a frequent-flyer membership record: member identity, card type and expiry, a QR payload
 * with its offline duration, and an error message. The JSON keys are named in the SerializedName
 * annotations. It implements Parcelable, and writeToParcel and the Parcel constructor walk the
 * eight fields in one fixed order that must match field for field. There are no setters, so values
 * stay as parsed or unparcelled.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * THYFfpInfo contains information whether a miles&smiles membership is valid or not
 * and its qr data and its duration.
 */
public class THYFfpInfo implements Parcelable {

    @SerializedName(value = "memberId")
    private String memberId;

    @SerializedName(value = "firstName")
    private String firstName;

    @SerializedName(value = "lastName")
    private String lastName;

    @SerializedName(value = "cardType")
    private String cardType;

    /**
     * A primitive int, so it reads 0 when no value has been set, while the string fields stay
     * null.
     */
    @SerializedName(value = "qrOfflineDuration")
    private int qrOfflineDuration;

    @SerializedName(value = "qrData")
    private String qrData;

    @SerializedName(value = "errorMessage")
    private String errorMessage;

    @SerializedName(value = "cardExpireDate")
    private String cardExpireDate;

    /**
     * Gives reflection-based parsers such as Gson a no-argument constructor while keeping other
     * classes from creating an empty instance.
     */
    private THYFfpInfo() {
        // Empty
    }

    public static final Parcelable.Creator<THYFfpInfo> CREATOR = new Parcelable.Creator<THYFfpInfo>() {
        public THYFfpInfo createFromParcel(Parcel in) {
            return new THYFfpInfo(in);
        }

        public THYFfpInfo[] newArray(int size) {
            return new THYFfpInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.memberId);
        out.writeString(this.firstName);
        out.writeString(this.lastName);
        out.writeString(this.cardType);
        // The int sits between strings; readInt in the Parcel constructor must be at the same
        // position, or every later field reads shifted data.
        out.writeInt(this.qrOfflineDuration);
        out.writeString(this.qrData);
        out.writeString(this.errorMessage);
        out.writeString(this.cardExpireDate);
    }

    protected THYFfpInfo(Parcel in) {
        // writeString and readString keep null, so a missing name or message stays null after the
        // round trip.
        this.memberId = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.cardType = in.readString();
        this.qrOfflineDuration = in.readInt();
        this.qrData = in.readString();
        this.errorMessage = in.readString();
        this.cardExpireDate = in.readString();
    }

    public String getMemberId() {
        return memberId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getCardType() {
        return cardType;
    }

    public int getQrOfflineDuration() {
        return qrOfflineDuration;
    }

    public String getQrData() {
        return qrData;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getCardExpireDate() {
        return cardExpireDate;
    }
}
