/*
 * Extends BaseField with what an input field needs: its current content, a placeholder, enabled
 * and mandatory flags that may depend on a condition, a conditional value and the message shown
 * for an empty entry. Gson fills these from the JSON names given, and setters can replace them
 * later. Subclasses such as ComboBoxField call this class's writeToParcel and Parcel constructor
 * first, so its data sits right after BaseField's and before the subclass's own.
 */
package com.renribex.mobile.models.apis;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class EditableField extends BaseField {
    public static final char MANDORTY_INDICATOR = '*';
    @SerializedName(value = "value")
    private FieldContent value;
    @SerializedName(value = "placeHolder")
    private String placeHolder;
    /**
     * Both enabled and mandatory are ConditionalBool values: an initial boolean plus an optional
     * Condition.
     */
    @SerializedName(value = "enabled")
    private ConditionalBool enabled;
    @SerializedName(value = "mandatory")
    private ConditionalBool mandatory;
    @SerializedName(value = "conditionalValue")
    private ConditionalValue conditionalValue;
    @SerializedName(value = "emptyValidationMsg")
    private String emptyValidationMsg;

    public FieldContent getValue() {
        return value;
    }

    public void setValue(FieldContent value) {
        this.value = value;
    }

    public String getPlaceHolder() {
        return placeHolder;
    }

    public void setPlaceHolder(String placeHolder) {
        this.placeHolder = placeHolder;
    }

    public ConditionalValue getConditionalValue() {
        return conditionalValue;
    }

    public String getEmptyValidationMsg() {
        return emptyValidationMsg;
    }

    public void setConditionalValue(ConditionalValue conditionalValue) {
        this.conditionalValue = conditionalValue;
    }

    public void setEnabled(ConditionalBool enabled) {
        this.enabled = enabled;
    }

    public void setMandatory(ConditionalBool mandatory) {
        this.mandatory = mandatory;
    }

    public ConditionalBool getMandatory() {
        return mandatory;
    }

    public ConditionalBool getEnabled() {
        return enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: BaseField data, value, placeHolder, enabled, mandatory, conditionalValue,
        // emptyValidationMsg. The constructor reads the same sequence, so any new member must go
        // at the same spot in both.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.value, flags);
        dest.writeString(this.placeHolder);
        dest.writeParcelable(this.enabled, flags);
        dest.writeParcelable(this.mandatory, flags);
        dest.writeParcelable(this.conditionalValue, flags);
        dest.writeString(this.emptyValidationMsg);
    }

    protected EditableField(Parcel in) {
        super(in);
        // Each nested object is read with its own class's loader so readParcelable can find its
        // CREATOR. A null written by writeParcelable comes back as null.
        this.value = in.readParcelable(FieldContent.class.getClassLoader());
        this.placeHolder = in.readString();
        this.enabled = in.readParcelable(ConditionalBool.class.getClassLoader());
        this.mandatory = in.readParcelable(ConditionalBool.class.getClassLoader());
        this.conditionalValue = in.readParcelable(ConditionalValue.class.getClassLoader());
        this.emptyValidationMsg = in.readString();
    }

    /**
     * Builds a plain EditableField. A subclass instance written with writeParcelable is rebuilt
     * through that subclass's own CREATOR instead.
     */
    public static final Creator<EditableField> CREATOR = new Creator<EditableField>() {
        @Override
        public EditableField createFromParcel(Parcel source) {
            return new EditableField(source);
        }

        @Override
        public EditableField[] newArray(int size) {
            return new EditableField[size];
        }
    };
}
