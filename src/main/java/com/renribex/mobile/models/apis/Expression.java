/*
 * Describes one test inside a Condition: the name of a field, a FieldContent to compare with, and
 * an operator. Gson fills it from JSON, and it round-trips through a Parcel in the order name,
 * value, operator.
 */
package com.renribex.mobile.models.apis;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.renribex.mobile.models.apis.enums.OperatorType;

public class Expression implements Parcelable {
    @SerializedName(value = "fieldName")
    private String fieldName;
    @SerializedName(value = "value")
    private FieldContent value;
    @SerializedName(value = "operator")
    private OperatorType operator;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public FieldContent getValue() {
        return value;
    }

    public void setValue(FieldContent value) {
        this.value = value;
    }

    public OperatorType getOperator() {
        return operator;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fieldName);
        dest.writeParcelable(this.value, flags);
        // A null operator travels as a null string and comes back as null. A non-null one is
        // rebuilt with valueOf, so getValue() must give the constant's exact name.
        dest.writeString(this.operator != null ? this.operator.getValue() : null);
    }

    protected Expression(Parcel in) {
        this.fieldName = in.readString();
        // value may be null, because readParcelable returns null when writeParcelable was given
        // null.
        this.value = in.readParcelable(FieldContent.class.getClassLoader());
        String tmpOperator = in.readString();
        this.operator = tmpOperator == null ? null : OperatorType.valueOf(tmpOperator);
    }

    public static final Creator<Expression> CREATOR = new Creator<Expression>() {
        @Override
        public Expression createFromParcel(Parcel source) {
            return new Expression(source);
        }

        @Override
        public Expression[] newArray(int size) {
            return new Expression[size];
        }
    };
}
