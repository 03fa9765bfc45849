/*
 * Describes a text input: input and keyboard types, a regex with its message, minimum and maximum
 * character counts and a minimum-length message, all taken from JSON by Gson key names.
 * writeToParcel appends seven values after EditableField's. The Parcel constructor reads them in
 * exactly that order after super(in), so the two sides must change together.
 */
package com.lorberix.mea.android.formify.fields;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorberix.mea.android.formify.enums.InputType;
import com.lorberix.mea.android.formify.enums.KeyboardType;

public class TextBoxField extends EditableField {

    @SerializedName(value = "inputType")
    private InputType inputType;

    @SerializedName(value = "keyboardType")
    private KeyboardType keyboardType;

    @SerializedName(value = "regex")
    private String regex;

    @SerializedName(value = "minCharacter")
    private int minCharacter;

    @SerializedName(value = "maxCharacter")
    private int maxCharacter;

    @SerializedName(value = "regexValidationMsg")
    private String regexValidationMsg;

    @SerializedName(value = "minCharValidationMsg")
    private String minCharValidationMsg;

    public final InputType getInputType() {
        return inputType;
    }

    public final KeyboardType getKeyboardType() {
        return keyboardType;
    }

    public final String getRegex() {
        return regex;
    }

    public final int getMinCharacter() {
        return minCharacter;
    }

    public final int getMaxCharacter() {
        return maxCharacter;
    }

    public final String getRegexValidationMsg() {
        return regexValidationMsg;
    }

    public final String getMinCharValidationMsg() {
        return minCharValidationMsg;
    }

    public static final Parcelable.Creator<TextBoxField> CREATOR = new TextBoxFieldCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Both enums are written as ordinals, with -1 for null. For example, a null inputType
        // writes -1 and a keyboardType at index 2 writes 2. On reading, -1 maps back to null and
        // any other number n to values()[n].
        dest.writeInt(this.inputType == null ? -1 : this.inputType.ordinal());
        dest.writeInt(this.keyboardType == null ? -1 : this.keyboardType.ordinal());
        dest.writeString(this.regex);
        // The two limits are written as plain ints, and no relation between them is checked here.
        dest.writeInt(this.minCharacter);
        dest.writeInt(this.maxCharacter);
        dest.writeString(this.regexValidationMsg);
        dest.writeString(this.minCharValidationMsg);
    }

    protected TextBoxField(Parcel in) {
        super(in);
        int tmpInputType = in.readInt();
        this.inputType = tmpInputType == -1 ? null : InputType.values()[tmpInputType];
        int tmpKeyboardType = in.readInt();
        this.keyboardType = tmpKeyboardType == -1 ? null : KeyboardType.values()[tmpKeyboardType];
        this.regex = in.readString();
        this.minCharacter = in.readInt();
        this.maxCharacter = in.readInt();
        this.regexValidationMsg = in.readString();
        this.minCharValidationMsg = in.readString();
    }
}
