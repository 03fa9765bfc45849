/*
 * Represents one form page: a title, a subtitle and an ordered list of fields that may be any
 * BaseField subclass. writeToParcel writes the field count, then each field's class name followed
 * by the field itself, then the two strings. The Parcel constructor reads the count, loops that
 * many times to rebuild the fields, and finally reads the title and subtitle.
 */
package com.lorberix.mea.android.formify.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorberix.mea.android.formify.fields.BaseField;

import java.util.ArrayList;

public class FormifyPage implements Parcelable {

    @SerializedName(value = "fields")
    private ArrayList<BaseField> fields;

    @SerializedName(value = "title")
    private String title;

    @SerializedName(value = "subtitle")
    private String subtitle;

    public final ArrayList<BaseField> getFields() {
        return fields;
    }

    public final String getTitle() {
        return title;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public static final Creator<FormifyPage> CREATOR = new FormifyPageCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // fields must not be null here, since size() is called on it before anything else is
        // written.
        dest.writeInt(this.fields.size());
        // Each field is preceded by its class name so the concrete subclass can be restored
        for (BaseField field : this.fields) {
            dest.writeString(field.getClass().getName());
            dest.writeParcelable(field, flags);
        }
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
    }

    protected FormifyPage(Parcel in) {
        int fieldsSize = in.readInt();
        this.fields = new ArrayList<BaseField>(fieldsSize);
        for (int i = 0; i < fieldsSize; i++) {
            String instanceClassName = in.readString();
            try {
                // Class.forName resolves the stored name only to supply a class loader.
                // readParcelable then uses the CREATOR of the type recorded by writeParcelable, so
                // a text box comes back through TextBoxField.CREATOR.
                BaseField field = in.readParcelable(Class.forName(instanceClassName).getClassLoader());
                this.fields.add(field);
            } catch (ClassNotFoundException e) {
                FormifyPage.class.getSimpleName();
            }
        }
        this.title = in.readString();
        this.subtitle = in.readString();
    }
}
