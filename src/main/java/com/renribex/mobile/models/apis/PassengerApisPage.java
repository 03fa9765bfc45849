/*
 * Represents one page of a passenger form: its title, its subtitle and a list of fields of mixed
 * BaseField subclasses, filled by Gson and carried through a Parcel. Because the list holds
 * several subclasses, each entry is written with its class name so the reader can pick a class
 * loader for it.
 */
package com.renribex.mobile.models.apis;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PassengerApisPage implements Parcelable {

    @SerializedName(value = "fields")
    private ArrayList<BaseField> fields;
    @SerializedName(value = "title")
    private String title;
    @SerializedName(value = "subtitle")
    private String subtitle;

    public ArrayList<BaseField> getFields() {
        return fields;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setFields(ArrayList<BaseField> fields) {
        this.fields = fields;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // fields must be non-null. Layout: the count, then for each field its class name followed
        // by the parcelable, then title and subtitle. The constructor reads in this same order.
        dest.writeInt(fields.size());
        for (BaseField basePageField : fields) {
            dest.writeString(basePageField.getClass().getName());
            dest.writeParcelable(basePageField, flags);
        }
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
    }

    protected PassengerApisPage(Parcel in) {
        int listSize = in.readInt();
        fields = new ArrayList<>(listSize);
        BaseField basePageField;
        String fieldClassName;
        for (int i = 0; i < listSize; i++) {
            fieldClassName = in.readString();
            try {
                // The class name recorded for each entry is resolved with Class.forName to get a
                // loader for readParcelable. For example, a ComboBoxField entry is read with
                // ComboBoxField's loader and rebuilt by its CREATOR.
                basePageField = in.readParcelable(Class.forName(fieldClassName).getClassLoader());
                fields.add(basePageField);
            } catch (ClassNotFoundException exception) {
                PassengerApisPage.class.getSimpleName();
            }
        }
        this.title = in.readString();
        this.subtitle = in.readString();
    }

    public static final Creator<PassengerApisPage> CREATOR = new Creator<PassengerApisPage>() {
        @Override
        public PassengerApisPage createFromParcel(Parcel source) {
            return new PassengerApisPage(source);
        }

        @Override
        public PassengerApisPage[] newArray(int size) {
            return new PassengerApisPage[size];
        }
    };
}
