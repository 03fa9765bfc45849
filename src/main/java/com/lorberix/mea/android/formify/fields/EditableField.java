/*
 * Adds the state of a field the user can fill in: its current content, a placeholder, enabled and
 * mandatory rules, a conditional value, the empty-input message and two integer setting ids. In
 * the parcel these sit between BaseField's prefix and any subclass suffix. writeToParcel calls
 * super first and then writes eight values, and the Parcel constructor reads the same eight in the
 * same order after super(in). Changing the order or count on one side only shifts every later
 * read, including those of ComboBoxField, RadioButtonField, SwitchField and TextBoxField.
 */
package com.lorberix.mea.android.formify.fields;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.lorberix.mea.android.formify.models.ConditionalBoolean;
import com.lorberix.mea.android.formify.models.ConditionalValue;
import com.lorberix.mea.android.formify.models.FieldContent;

public class EditableField extends BaseField {

    @SerializedName(value = "value")
    private FieldContent value;

    @SerializedName(value = "placeHolder")
    private String placeHolder;

    @SerializedName(value = "enabled")
    private ConditionalBoolean enabled;

    @SerializedName(value = "mandatory")
    private ConditionalBoolean mandatory;

    @SerializedName(value = "conditionalValue")
    private ConditionalValue conditionalValue;

    @SerializedName(value = "emptyValidationMsg")
    private String emptyValidationMsg;

    @SerializedName(value = "settingParentId")
    private int settingParentId;

    @SerializedName(value = "settingId")
    private int settingId;

    public final FieldContent getValue() {
        return value;
    }

    /**
     * This is the only setter in the class. It replaces the whole FieldContent object, which
     * writeToParcel then writes as a nested Parcelable.
     */
    public final void setValue(FieldContent value) {
        this.value = value;
    }

    public final ConditionalValue getConditionalValue() {
        return conditionalValue;
    }

    public final String getEmptyValidationMsg() {
        return emptyValidationMsg;
    }

    public final ConditionalBoolean getMandatory() {
        return mandatory;
    }

    public final ConditionalBoolean getEnabled() {
        return enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.value, flags);
        dest.writeString(this.placeHolder);
        dest.writeParcelable(this.enabled, flags);
        dest.writeParcelable(this.mandatory, flags);
        dest.writeParcelable(this.conditionalValue, flags);
        dest.writeString(this.emptyValidationMsg);
        // The two ids travel as plain ints, so unlike the nested objects they cannot be null. They
        // carry whatever value the object holds, which is 0 if nothing assigned them.
        dest.writeInt(this.settingParentId);
        dest.writeInt(this.settingId);
    }

    protected EditableField(Parcel in) {
        super(in);
        this.value = in.readParcelable(FieldContent.class.getClassLoader());
        this.placeHolder = in.readString();
        this.enabled = in.readParcelable(ConditionalBoolean.class.getClassLoader());
        this.mandatory = in.readParcelable(ConditionalBoolean.class.getClassLoader());
        this.conditionalValue = in.readParcelable(ConditionalValue.class.getClassLoader());
        this.emptyValidationMsg = in.readString();
        this.settingParentId = in.readInt();
        this.settingId = in.readInt();
    }
}
