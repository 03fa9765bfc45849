/*
 * Groups a list of Expression objects with a ConditionOperatorType, matching the "expressions" and
 * "operator" JSON keys. The list is parcelled as a typed list and rebuilt with Expression.CREATOR.
 * The operator follows as a nullable string that valueOf turns back into a constant.
 */
package com.lorberix.mea.android.formify.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorberix.mea.android.formify.enums.ConditionOperatorType;

import java.util.ArrayList;

public class Condition implements Parcelable {

    @SerializedName(value = "expressions")
    private ArrayList<Expression> expressions;

    @SerializedName(value = "operator")
    private ConditionOperatorType operator;

    public final ArrayList<Expression> getExpressions() {
        return expressions;
    }

    public final ConditionOperatorType getOperator() {
        return operator;
    }

    public static final Creator<Condition> CREATOR = new ConditionCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.expressions);
        dest.writeString(this.operator != null ? this.operator.getValue() : null);
    }

    protected Condition(Parcel in) {
        // This read depends on Expression.CREATOR consuming exactly what Expression.writeToParcel
        // wrote for each element, since the operator string is read right after the list.
        this.expressions = in.createTypedArrayList(Expression.CREATOR);
        String tmpOperator = in.readString();
        this.operator = tmpOperator != null ? ConditionOperatorType.valueOf(tmpOperator) : null;
    }
}
