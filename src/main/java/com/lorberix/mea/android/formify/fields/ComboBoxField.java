/*
 * Extends the editable field with a list of key-value choices and a reference string, read from
 * the "values" and "valuesRef" JSON keys. Both are written after everything EditableField writes,
 * and read after super(in) has consumed those values. The list must therefore come before the
 * reference string on both sides.
 */
package com.lorberix.mea.android.formify.fields;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorberix.mea.android.formify.models.KeyValuePair;

import java.util.ArrayList;

public class ComboBoxField extends EditableField implements Parcelable {

    @SerializedName(value = "values")
    private ArrayList<KeyValuePair> values;

    @SerializedName(value = "valuesRef")
    private String valuesRef;

    public final ArrayList<KeyValuePair> getValues() {
        return values;
    }

    public final String getValuesRef() {
        return valuesRef;
    }

    public static final Creator<ComboBoxField> CREATOR = new ComboBoxFieldCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.values);
        dest.writeString(this.valuesRef);
    }

    protected ComboBoxField(Parcel in) {
        super(in);
        this.values = in.createTypedArrayList(KeyValuePair.CREATOR);
        this.valuesRef = in.readString();
    }
}
