/*
 * Holds a price breakdown: a description, a list of THYPriceItemList groups and a net amount as a
 * THYPriceItem. Gson fills it, and it is parcelled as description, then list, then net amount.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class THYPriceInfo implements Parcelable {

    @SerializedName("description")
    private String description;
    @SerializedName("priceItemLists")
    private ArrayList<THYPriceItemList> priceItemLists;
    @SerializedName("netAmount")
    private THYPriceItem netAmount;

    /**
     * Only Gson and the Parcel constructor create instances.
     */
    private THYPriceInfo() { /* Empty Body */ }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.description);
        // writeTypedList stores the list elements without class names, so the read side must
        // supply THYPriceItemList.CREATOR.
        dest.writeTypedList(priceItemLists);
        // writeParcelable records the class name, so the read side needs a class loader that can
        // find THYPriceItem.
        dest.writeParcelable(this.netAmount, flags);
    }

    protected THYPriceInfo(Parcel in) {
        description = in.readString();
        priceItemLists = in.createTypedArrayList(THYPriceItemList.CREATOR);
        netAmount = in.readParcelable(THYPriceItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<THYPriceInfo> CREATOR = new Parcelable.Creator<THYPriceInfo>() {
        @Override
        public THYPriceInfo createFromParcel(Parcel source) {
            return new THYPriceInfo(source);
        }

        @Override
        public THYPriceInfo[] newArray(int size) {
            return new THYPriceInfo[size];
        }
    };

    public String getDescription() {
        return description;
    }

    public ArrayList<THYPriceItemList> getPriceItemsList() {
        return priceItemLists;
    }

    public THYPriceItem getNetAmount() {
        return netAmount;
    }
}
