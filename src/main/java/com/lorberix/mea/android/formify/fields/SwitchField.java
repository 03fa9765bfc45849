/*
 * Adds a SwitchType style to an editable field. The style is parcelled as the enum's ordinal after
 * EditableField's values, with -1 standing for a null style.
 */
package com.lorberix.mea.android.formify.fields;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorberix.mea.android.formify.enums.SwitchType;

public class SwitchField extends EditableField implements Parcelable {

    @SerializedName(value = "style")
    private SwitchType style;

    public static final Creator<SwitchField> CREATOR = new SwitchFieldCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // For example, the second SwitchType constant is written as 1 and read back as
        // values()[1]. Because ordinals are used, parcelled data depends on the order in which the
        // enum's constants are declared.
        dest.writeInt(this.style == null ? -1 : this.style.ordinal());
    }

    protected SwitchField(Parcel in) {
        super(in);
        int tmpStyle = in.readInt();
        this.style = tmpStyle == -1 ? null : SwitchType.values()[tmpStyle];
    }
}
