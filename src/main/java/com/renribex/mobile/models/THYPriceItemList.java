/*
 * A list of price items that can travel in a Parcel as one value. writeToParcel writes the
 * elements as a typed list, and the Parcel constructor reads them back into this same list through
 * THYPriceItem.CREATOR, so the element type on both sides must stay the same.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One block of price rows; read from JSON as an array of price items.
 */
public class THYPriceItemList extends ArrayList<THYPriceItem> implements Parcelable {

    public THYPriceItemList() {
    }

    protected THYPriceItemList(Parcel in) {
        // The new list is empty at this point, so after this call it holds just the parcelled
        // items, in the order they were written.
        in.readTypedList(this, THYPriceItem.CREATOR);
    }

    public static final Creator<THYPriceItemList> CREATOR = new Creator<THYPriceItemList>() {
        @Override
        public THYPriceItemList createFromParcel(Parcel in) {
            return new THYPriceItemList(in);
        }

        @Override
        public THYPriceItemList[] newArray(int size) {
            return new THYPriceItemList[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this);
    }
}
