/*
 * A Parcelable model of a conditional confirmation popup, filled by Gson from the keys named on
 * its fields. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * because a parcel carries values without names. CREATOR rebuilds an instance from that stream,
 * for example when the popup is passed in an Intent or Bundle.
 */
package com.lorberix.mea.android.formify.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A question shown before an event applies, when its Condition holds; its events run on the
 * button the user picks (APPROVAL on the positive one, DENIAL on the negative one).
 */
public class Popup implements Parcelable {

    @SerializedName(value = "condition")
    private Condition condition;

    @SerializedName(value = "message")
    private String message;

    @SerializedName(value = "positiveButtonText")
    private String positiveButtonText;

    @SerializedName(value = "negativeButtonText")
    private String negativeButtonText;

    /**
     * Left null when the JSON has no events key. The getter returns this same list, so a caller
     * that changes it changes the popup.
     */
    @SerializedName(value = "events")
    private ArrayList<UIEvent> events;

    public final Condition getCondition() {
        return condition;
    }

    public final String getMessage() {
        return message;
    }

    public final String getPositiveButtonText() {
        return positiveButtonText;
    }

    public final String getNegativeButtonText() {
        return negativeButtonText;
    }

    public final ArrayList<UIEvent> getEvents() {
        return events;
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.condition, flags);
        dest.writeString(this.message);
        dest.writeString(this.positiveButtonText);
        dest.writeString(this.negativeButtonText);
        // writeTypedList writes a null list as a marker that createTypedArrayList reads back as
        // null, so a missing events list stays null after a round trip.
        dest.writeTypedList(this.events);
    }

    protected Popup(Parcel in) {
        // Condition's class loader is passed so its CREATOR can be found. A null condition written
        // by writeParcelable is read back as null.
        this.condition = in.readParcelable(Condition.class.getClassLoader());
        this.message = in.readString();
        this.positiveButtonText = in.readString();
        this.negativeButtonText = in.readString();
        // UIEvent.CREATOR rebuilds each event. It must match the list element type that
        // writeTypedList wrote.
        this.events = in.createTypedArrayList(UIEvent.CREATOR);
    }

    public static final Creator<Popup> CREATOR = new Creator<Popup>() {
        @Override
        public Popup createFromParcel(Parcel in) {
            return new Popup(in);
        }

        @Override
        public Popup[] newArray(int size) {
            return new Popup[size];
        }
    };
}
