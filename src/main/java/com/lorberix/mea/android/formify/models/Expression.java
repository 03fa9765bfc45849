/*
 * Links a field name, a FieldContent value and an OperatorType, taken from the "fieldName",
 * "value" and "operator" JSON keys. Name, value and operator are parcelled in that order, with the
 * operator as its getValue string or null. The Parcel constructor restores them in the same
 * sequence.
 */
package com.lorberix.mea.android.formify.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorberix.mea.android.formify.enums.OperatorType;

public class Expression implements Parcelable {

    @SerializedName(value = "fieldName")
    private String fieldName;

    @SerializedName(value = "value")
    private FieldContent value;

    @SerializedName(value = "operator")
    private OperatorType operator;

    public final String getFieldName() {
        return fieldName;
    }

    public final FieldContent getValue() {
        return value;
    }

    public final OperatorType getOperator() {
        return operator;
    }

    public static final Creator<Expression> CREATOR = new ExpressionCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fieldName);
        dest.writeParcelable(this.value, flags);
        dest.writeString(this.operator != null ? this.operator.getValue() : null);
    }

    protected Expression(Parcel in) {
        this.fieldName = in.readString();
        this.value = in.readParcelable(FieldContent.class.getClassLoader());
        String tmpOperator = in.readString();
        // A null string restores a null operator. Otherwise valueOf must find a constant with
        // exactly that name, or it throws IllegalArgumentException.
        this.operator = tmpOperator == null ? null : OperatorType.valueOf(tmpOperator);
    }
}
