/*
 * Holds the server's check for adding an infant: the largest number of infants allowed and a list
 * of rule messages to show. Gson fills it from JSON, and the Parcelable methods copy the base
 * fields first and then these two in a fixed order.
 */
package com.renribex.mobile.network.response.addinfant;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.renribex.mobile.network.response.THYBaseResponseModel;

import java.util.ArrayList;

public final class THYResponseAddInfantValidate extends THYBaseResponseModel {

    @SerializedName("maxInfantNumber")
    private int maxInfantCount;

    @SerializedName("messages")
    private ArrayList<String> addInfantRules;

    public int getMaxInfantCount() {
        return maxInfantCount;
    }

    public ArrayList<String> getAddInfantRules() {
        return addInfantRules;
    }

    /*
    * Parcelable
     */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.maxInfantCount);
        dest.writeStringList(this.addInfantRules);
    }

    private THYResponseAddInfantValidate() {
    }

    protected THYResponseAddInfantValidate(Parcel in) {
        super(in);
        this.maxInfantCount = in.readInt();
        // This read matches writeStringList; a list written as null comes back as null rather than
        // empty.
        this.addInfantRules = in.createStringArrayList();
    }

    public static final Parcelable.Creator<THYResponseAddInfantValidate> CREATOR = new Parcelable.Creator<THYResponseAddInfantValidate>() {
        @Override
        public THYResponseAddInfantValidate createFromParcel(Parcel source) {
            return new THYResponseAddInfantValidate(source);
        }

        @Override
        public THYResponseAddInfantValidate[] newArray(int size) {
            return new THYResponseAddInfantValidate[size];
        }
    };
}
