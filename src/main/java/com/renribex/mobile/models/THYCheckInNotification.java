/*
 * A Parcelable, read-only check-in notification made of a reservation code, passenger name and
 * surname, and a title and body for display. Unlike the other models here it has a public
 * constructor, so notification handling can build one directly and then pass it on through a
 * Parcel. Both parcel methods handle the five strings in the same order.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Check-in push notification: the reservation to check in and the text to show.
 */
public class THYCheckInNotification implements Parcelable {

    private String pnr;
    private String name;
    private String surname;
    private String title;
    private String body;

    /**
     * Values are stored as given, with no checks. Null arguments stay null and are written to a
     * parcel as null strings.
     */
    public THYCheckInNotification(String pnr, String name, String surname, String title, String body) {
        this.pnr = pnr;
        this.name = name;
        this.surname = surname;
        this.title = title;
        this.body = body;
    }

    /**
     * Order is pnr, name, surname, title, body, the same as writeToParcel. Changing one without
     * the other puts text in the wrong fields.
     */
    protected THYCheckInNotification(Parcel in) {
        pnr = in.readString();
        name = in.readString();
        surname = in.readString();
        title = in.readString();
        body = in.readString();
    }

    public static final Creator<THYCheckInNotification> CREATOR = new Creator<THYCheckInNotification>() {
        @Override
        public THYCheckInNotification createFromParcel(Parcel in) {
            return new THYCheckInNotification(in);
        }

        @Override
        public THYCheckInNotification[] newArray(int size) {
            return new THYCheckInNotification[size];
        }
    };

    public String getPnr() {
        return pnr;
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is what the Parcel constructor expects when reading.
        dest.writeString(pnr);
        dest.writeString(name);
        dest.writeString(surname);
        dest.writeString(title);
        dest.writeString(body);
    }
}
