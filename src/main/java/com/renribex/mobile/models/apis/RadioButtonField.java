/*
 * Form field model for picking one of a list of key/value options. Gson fills it from JSON through
 * the serialized names, and it travels between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor add the option list and then the reference string after the parent's
 * parcel data. Both must keep that same order after the super call.
 */
package com.renribex.mobile.models.apis;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.renribex.mobile.models.THYStringKeyStringValuePair;

import java.util.ArrayList;

public class RadioButtonField extends EditableField
{

    @SerializedName(value = "values")
    private ArrayList<THYStringKeyStringValuePair> values;

    public ArrayList<THYStringKeyStringValuePair> getValues()
    {
        return values;
    }

    @SerializedName(value = "valuesRef")
    private String valuesRef;

    public String getValuesRef()
    {
        return valuesRef;
    }


    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.values);
        dest.writeString(this.valuesRef);
    }

    protected RadioButtonField(Parcel in)
    {
        super(in);
        // Reads in the same order writeToParcel wrote, list first and then valuesRef; swapping the
        // two would misread the parcel.
        this.values = in.createTypedArrayList(THYStringKeyStringValuePair.CREATOR);
        this.valuesRef = in.readString();
    }

    public static final Parcelable.Creator<RadioButtonField> CREATOR = new Parcelable.Creator<RadioButtonField>()
    {
        @Override
        public RadioButtonField createFromParcel(Parcel source)
        {
            return new RadioButtonField(source);
        }

        @Override
        public RadioButtonField[] newArray(int size)
        {
            return new RadioButtonField[size];
        }
    };
}
