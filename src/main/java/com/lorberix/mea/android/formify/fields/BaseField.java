/*
 * Holds the attributes shared by every form field: name, type, title, a visibility rule and a list
 * of UI events. These are filled from JSON using Gson key names and carried between Android
 * components as a Parcelable. writeToParcel emits the five values in a fixed order, and the Parcel
 * constructor reads them back in that same order. Subclasses append their own values after calling
 * these, so this prefix opens every field's parcel.
 */
package com.lorberix.mea.android.formify.fields;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorberix.mea.android.formify.enums.FieldType;
import com.lorberix.mea.android.formify.models.ConditionalBoolean;
import com.lorberix.mea.android.formify.models.UIEvent;

import java.util.ArrayList;

public class BaseField implements Parcelable {

    @SerializedName(value = "name")
    private String name;

    @SerializedName(value = "type")
    private FieldType type;

    @SerializedName(value = "title")
    private String title;

    @SerializedName(value = "visible")
    private ConditionalBoolean visible;

    @SerializedName(value = "uiEvents")
    private ArrayList<UIEvent> uiEvents;

    public final String getName() {
        return name;
    }

    public final String getTitle() {
        return title;
    }

    public final ConditionalBoolean getVisible() {
        return visible;
    }

    public final FieldType getType() {
        return type;
    }

    public final ArrayList<UIEvent> getUiEvents() {
        return uiEvents;
    }

    public static final Creator<BaseField> CREATOR = new BaseFieldCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // getValue is called on type without a null check, so type must be set before parcelling.
        // The constructor passes this string to FieldType.valueOf, which throws
        // IllegalArgumentException unless it equals a constant's name.
        dest.writeString(this.type.getValue());
        dest.writeString(this.title);
        dest.writeParcelable(this.visible, flags);
        dest.writeTypedList(this.uiEvents);
    }

    protected BaseField(Parcel in) {
        this.name = in.readString();
        this.type = FieldType.valueOf(in.readString());
        this.title = in.readString();
        this.visible = in.readParcelable(ConditionalBoolean.class.getClassLoader());
        this.uiEvents = in.createTypedArrayList(UIEvent.CREATOR);
    }
}
