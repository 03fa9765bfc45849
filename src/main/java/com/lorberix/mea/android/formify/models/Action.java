/*
 * Pairs a FieldContent value, a Condition and an ActionType, as given under the "value",
 * "condition" and "type" JSON keys. The two nested objects are parcelled first and the type last
 * as a string. The Parcel constructor restores them in that order.
 */
package com.lorberix.mea.android.formify.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorberix.mea.android.formify.enums.ActionType;

public class Action implements Parcelable {

    @SerializedName(value = "value")
    private FieldContent value;

    @SerializedName(value = "condition")
    private Condition condition;

    @SerializedName(value = "type")
    private ActionType type;

    public final FieldContent getValue() {
        return value;
    }

    public final Condition getCondition() {
        return condition;
    }

    public final ActionType getType() {
        return type;
    }

    public static final Creator<Action> CREATOR = new ActionCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.value, flags);
        dest.writeParcelable(this.condition, flags);
        // A null type is written as a null string and read back as null. Any other value must
        // match an ActionType constant name for valueOf to succeed.
        dest.writeString(this.type == null ? null : this.type.getValue());
    }

    protected Action(Parcel in) {
        this.value = in.readParcelable(FieldContent.class.getClassLoader());
        this.condition = in.readParcelable(Condition.class.getClassLoader());
        String typeValue = in.readString();
        this.type = typeValue == null ? null : ActionType.valueOf(typeValue);
    }
}
