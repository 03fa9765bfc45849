/*
 * Groups a list of expressions with one operator that joins them, as read from JSON, and makes the
 * pair Parcelable. Write and read keep the same order: the expressions first, then the operator as
 * a string.
 */
package com.renribex.mobile.models.apis;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.renribex.mobile.models.apis.enums.ConditionOperatorType;

import java.util.ArrayList;

public class Condition implements Parcelable {
    @SerializedName(value = "expressions")
    private ArrayList<Expression> expressions;
    @SerializedName(value = "operator")
    private ConditionOperatorType operator;

    public ArrayList<Expression> getExpressions() {
        return expressions;
    }

    public void setExpressions(ArrayList<Expression> expressions) {
        this.expressions = expressions;
    }

    public ConditionOperatorType getOperator() {
        return operator;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.expressions);
        // A null operator is written as a null string and read back as null. A non-null one is
        // rebuilt from its getValue() string with valueOf, so that string must equal the
        // constant's name.
        dest.writeString(this.operator != null ? this.operator.getValue() : null);
    }

    protected Condition(Parcel in) {
        // createTypedArrayList returns null when writeTypedList was given null, so expressions can
        // come back null.
        this.expressions = in.createTypedArrayList(Expression.CREATOR);
        String tmpOperator = in.readString();
        this.operator = tmpOperator == null ? null : ConditionOperatorType.valueOf(tmpOperator);
    }

    public static final Creator<Condition> CREATOR = new Creator<Condition>() {
        @Override
        public Condition createFromParcel(Parcel source) {
            return new Condition(source);
        }

        @Override
        public Condition[] newArray(int size) {
            return new Condition[size];
        }
    };
}
