/*
 * Model for a free-text form field: Gson fills the input and keyboard kinds, a regex with its
 * message, and character bounds with a message. The view layer reads these through the getters. As
 * a Parcelable, its layout is the parent's data followed by these seven values. writeToParcel and
 * the Parcel constructor must list them in the same order and with the same types.
 */
package com.renribex.mobile.models.apis;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.renribex.mobile.models.apis.enums.InputType;
import com.renribex.mobile.models.apis.enums.KeyboardType;

public class TextBoxField extends EditableField
{

    @SerializedName(value = "inputType")
    private InputType inputType;

    public InputType getInputType()
    {
        return inputType;
    }

    @SerializedName(value = "keyboardType")
    private KeyboardType keyboardType;

    public KeyboardType getKeyboardType()
    {
        return keyboardType;
    }

    @SerializedName(value = "regex")
    private String regex;

    public String getRegex()
    {
        return regex;
    }

    public void setRegex(String regex)
    {
        this.regex = regex;
    }

    /**
     * The character bounds are plain ints, so a bound missing from the JSON keeps its default of
     * 0.
     */
    @SerializedName(value = "minCharacter")
    private int minCharacter;

    public int getMinCharacter()
    {
        return minCharacter;
    }

    public void setMinCharacter(int minCharacter)
    {
        this.minCharacter = minCharacter;
    }

    @SerializedName(value = "maxCharacter")
    private int maxCharacter;

    public int getMaxCharacter()
    {
        return maxCharacter;
    }

    public void setMaxCharacter(int maxCharacter)
    {
        this.maxCharacter = maxCharacter;
    }

    @SerializedName(value = "regexValidationMsg")
    private String regexValidationMsg;

    public String getRegexValidationMsg()
    {
        return regexValidationMsg;
    }

    public void setRegexValidationMsg(String regexValidationMsg)
    {
        this.regexValidationMsg = regexValidationMsg;
    }

    @SerializedName(value = "minCharValidationMsg")
    private String minCharValidationMsg;

    public String getMinCharValidationMsg()
    {
        return minCharValidationMsg;
    }

    public void setMinCharValidationMsg(String minCharValidationMsg)
    {
        this.minCharValidationMsg = minCharValidationMsg;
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
        // Enums are written as their string value, which equals the constant's name for every
        // InputType and KeyboardType constant; that is what lets the constructor rebuild them with
        // valueOf.
        dest.writeString(this.inputType.getValue());
        dest.writeString(this.keyboardType.getValue());
        dest.writeString(this.regex);
        dest.writeInt(this.minCharacter);
        dest.writeInt(this.maxCharacter);
        dest.writeString(this.regexValidationMsg);
        dest.writeString(this.minCharValidationMsg);
    }

    protected TextBoxField(Parcel in)
    {
        super(in);
        // valueOf looks up the enum name, e.g. the string "NUMERIC" written above gives back
        // InputType.NUMERIC; a string with no matching constant makes valueOf throw
        // IllegalArgumentException.
        this.inputType = InputType.valueOf(in.readString());
        this.keyboardType = KeyboardType.valueOf(in.readString());
        this.regex = in.readString();
        // The two ints sit after regex and before the two messages, matching the write order
        // exactly.
        this.minCharacter = in.readInt();
        this.maxCharacter = in.readInt();
        this.regexValidationMsg = in.readString();
        this.minCharValidationMsg = in.readString();
    }

    public static final Parcelable.Creator<TextBoxField> CREATOR = new Parcelable.Creator<TextBoxField>()
    {
        @Override
        public TextBoxField createFromParcel(Parcel source)
        {
            return new TextBoxField(source);
        }

        @Override
        public TextBoxField[] newArray(int size)
        {
            return new TextBoxField[size];
        }
    };
}
