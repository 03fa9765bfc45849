package com.lorberix.mea.android.formify.fields;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

/**
 * Read-only text in a form: the title is shown, in the given colour when there is one.
 */
public class DescriptionField extends BaseField {

    /**
     * A colour string that Color.parseColor reads, such as "#FF0000".
     */
    @SerializedName(value = "color")
    private String color;

    /**
     * Null when no colour was given.
     */
    public final String getColor() {
        return color;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base fields; the Parcel constructor reads them back in the same order.
        dest.writeString(this.color);
    }

    protected DescriptionField(Parcel in) {
        super(in);
        // Must follow super(in), which reads the base fields first.
        this.color = in.readString();
    }

    public static final Creator<DescriptionField> CREATOR = new Creator<DescriptionField>() {
        @Override
        public DescriptionField createFromParcel(Parcel source) {
            return new DescriptionField(source);
        }

        @Override
        public DescriptionField[] newArray(int size) {
            return new DescriptionField[size];
        }
    };
}
