/*
 * Holds the settings of a date field as Gson reads them from JSON: the earliest date, the latest
 * date and the format as strings, plus a picker type, on top of the editable-field data it
 * inherits. It can travel in a Parcel, where the write method and the read constructor keep one
 * fixed order, with the parent's data first.
 */
package com.lorberix.mea.android.formify.fields;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.lorberix.mea.android.formify.enums.DatePickerType;

public class DatePickerField extends EditableField {
    @SerializedName(value = "minDate")
    private String minDate;
    @SerializedName(value = "maxDate")
    private String maxDate;
    @SerializedName(value = "dateFormat")
    private String dateFormat;
    @SerializedName(value = "pickerType")
    private DatePickerType pickerType;

    public String getMinDate() {
        return minDate;
    }

    public void setMinDate(String minDate) {
        this.minDate = minDate;
    }

    public String getMaxDate() {
        return maxDate;
    }

    public void setMaxDate(String maxDate) {
        this.maxDate = maxDate;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public DatePickerType getDatePickerType() {
        return pickerType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the parent's data first, then minDate, maxDate, dateFormat and the picker type. The
     * Parcel constructor must read in exactly this order, or every later value lands in the wrong
     * field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.minDate);
        dest.writeString(this.maxDate);
        dest.writeString(this.dateFormat);
        // pickerType must be non-null here. The constructor turns its getValue() string back with
        // valueOf, so that string has to equal a DatePickerType constant name.
        dest.writeString(this.pickerType.getValue());
    }

    protected DatePickerField(Parcel in) {
        super(in);
        this.minDate = in.readString();
        this.maxDate = in.readString();
        this.dateFormat = in.readString();
        this.pickerType = DatePickerType.valueOf(in.readString());
    }

    public static final Creator<DatePickerField> CREATOR = new Creator<DatePickerField>() {
        @Override
        public DatePickerField createFromParcel(Parcel source) {
            return new DatePickerField(source);
        }

        @Override
        public DatePickerField[] newArray(int size) {
            return new DatePickerField[size];
        }
    };
}
