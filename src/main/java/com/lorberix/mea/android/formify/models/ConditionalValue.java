/*
 * Pairs a FieldContent value with a Condition, as given by the "value" and "condition" JSON keys.
 * Both are parcelled as nested Parcelables, value first. The constructor reads them in the same
 * order, using each class's own class loader.
 */
package com.lorberix.mea.android.formify.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ConditionalValue implements Parcelable {

    @SerializedName(value = "value")
    private FieldContent value;

    @SerializedName(value = "condition")
    private Condition condition;

    public final FieldContent getValue() {
        return value;
    }

    public final Condition getCondition() {
        return condition;
    }

    public static final Creator<ConditionalValue> CREATOR = new ConditionalValueCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.value, flags);
        dest.writeParcelable(this.condition, flags);
    }

    protected ConditionalValue(Parcel in) {
        this.value = in.readParcelable(FieldContent.class.getClassLoader());
        this.condition = in.readParcelable(Condition.class.getClassLoader());
    }
}
