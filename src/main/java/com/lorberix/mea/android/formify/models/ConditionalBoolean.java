/*
 * Holds a boolean starting value together with an optional Condition, read from the "initial" and
 * "condition" JSON keys.
 */
package com.lorberix.mea.android.formify.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ConditionalBoolean implements Parcelable {

    @SerializedName(value = "initial")
    private boolean initial;

    @SerializedName(value = "condition")
    private Condition condition;

    /**
     * Returns the stored initial flag only; the condition is not evaluated here.
     */
    public final boolean getValue() {
        return initial;
    }

    public final Condition getCondition() {
        return condition;
    }

    public static final Creator<ConditionalBoolean> CREATOR = new ConditionalBooleanCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.initial ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.condition, flags);
    }

    protected ConditionalBoolean(Parcel in) {
        // The flag travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        this.initial = in.readByte() != 0;
        this.condition = in.readParcelable(Condition.class.getClassLoader());
    }
}
