/*
 * Holds one priced line: a description, a status and an amount kept as text, plus the transaction
 * and hasLine flags. Gson fills it from the annotated keys, and it is parcelled field by field in
 * declaration order.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class THYPriceItem implements Parcelable {

    @SerializedName("transaction")
    private boolean transaction;
    @SerializedName("description")
    private String description;
    @SerializedName("status")
    private String status;
    @SerializedName("amount")
    private String amount;
    @SerializedName("hasLine")
    private boolean hasLine;

    /**
     * Only Gson and the Parcel constructor create instances, so no setters exist and the values
     * stay as parsed.
     */
    private THYPriceItem() { /* Empty Body */ }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is stored as a single byte, 1 or 0, and read back as true for any non-zero
        // byte.
        dest.writeByte(this.transaction ? (byte) 1 : (byte) 0);
        dest.writeString(this.description);
        dest.writeString(this.status);
        // The amount stays a String, and nothing here parses or formats it as a number.
        dest.writeString(this.amount);
        dest.writeByte(this.hasLine ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in the same order writeToParcel wrote, so both sides must change together.
     */
    protected THYPriceItem(Parcel in) {
        this.transaction = in.readByte() != 0;
        this.description = in.readString();
        this.status = in.readString();
        this.amount = in.readString();
        this.hasLine = in.readByte() != 0;
    }

    public static final Parcelable.Creator<THYPriceItem> CREATOR = new Parcelable.Creator<THYPriceItem>() {
        @Override
        public THYPriceItem createFromParcel(Parcel source) {
            return new THYPriceItem(source);
        }

        @Override
        public THYPriceItem[] newArray(int size) {
            return new THYPriceItem[size];
        }
    };

    public boolean isTransaction() {
        return transaction;
    }

    public String getDescription() {
        return description;
    }

    public String getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }

    public boolean hasLine() {
        return hasLine;
    }
}
