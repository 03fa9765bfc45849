/*
 * Models a drop-down field whose choices come either inline as key/value pairs or as a reference
 * name into lists supplied elsewhere. FieldMapper uses the inline list when it is non-empty and
 * falls back to the reference otherwise. The class adds these two members to the editable-field
 * data and writes and reads them through a Parcel after the parent's data.
 */
package com.renribex.mobile.models.apis;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.renribex.mobile.models.THYStringKeyStringValuePair;

import java.util.ArrayList;

public class ComboBoxField extends EditableField {

    @SerializedName(value = "values")
    private ArrayList<THYStringKeyStringValuePair> values;

    /**
     * Name that FieldMapper looks up among the shared reference lists when values is empty or
     * absent.
     */
    @SerializedName(value = "valuesRef")
    private String valuesRef;

    public ArrayList<THYStringKeyStringValuePair> getValues() {
        return values;
    }

    public String getValuesRef() {
        return valuesRef;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The typed list must be read back with THYStringKeyStringValuePair.CREATOR, as the
        // constructor does, and in the same position, before valuesRef.
        dest.writeTypedList(this.values);
        dest.writeString(this.valuesRef);
    }

    protected ComboBoxField(Parcel in) {
        super(in);
        this.values = in.createTypedArrayList(THYStringKeyStringValuePair.CREATOR);
        this.valuesRef = in.readString();
    }

    public static final Creator<ComboBoxField> CREATOR = new Creator<ComboBoxField>() {
        @Override
        public ComboBoxField createFromParcel(Parcel source) {
            return new ComboBoxField(source);
        }

        @Override
        public ComboBoxField[] newArray(int size) {
            return new ComboBoxField[size];
        }
    };
}
