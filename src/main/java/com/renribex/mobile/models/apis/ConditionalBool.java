/*
 * Pairs a starting boolean with an optional Condition, the shape an editable field uses for its
 * enabled and mandatory flags, and carries both through a Parcel.
 */
package com.renribex.mobile.models.apis;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ConditionalBool implements Parcelable {
    @SerializedName(value = "initial")
    private boolean initial;
    @SerializedName(value = "condition")
    private Condition condition;

    public boolean isInitial() {
        return initial;
    }

    public Condition getCondition() {
        return condition;
    }

    public void setCondition(Condition condition) {
        this.condition = condition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is stored as one byte, 1 or 0. The constructor treats any non-zero byte as
        // true.
        dest.writeByte(this.initial ? (byte) 1 : (byte) 0);
        // writeParcelable accepts a null condition and readParcelable then returns null, so a flag
        // without a condition survives the round trip.
        dest.writeParcelable(this.condition, flags);
    }

    protected ConditionalBool(Parcel in) {
        this.initial = in.readByte() != 0;
        this.condition = in.readParcelable(Condition.class.getClassLoader());
    }

    public static final Parcelable.Creator<ConditionalBool> CREATOR = new Parcelable.Creator<ConditionalBool>() {
        @Override
        public ConditionalBool createFromParcel(Parcel source) {
            return new ConditionalBool(source);
        }

        @Override
        public ConditionalBool[] newArray(int size) {
            return new ConditionalBool[size];
        }
    };
}
