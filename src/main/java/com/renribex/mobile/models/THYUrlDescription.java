/*
 * Holds a description, the text to show as a link and the link target, and carries them through a
 * Parcel. The three strings are written and read in the same fixed order: description, urlText,
 * urlLink. They can only be read through the getters.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A description text in which urlText is shown as a link to urlLink.
 */
public class THYUrlDescription implements Parcelable {

    private String description;
    private String urlText;
    private String urlLink;

    /**
     * Only the Parcel constructor fills the fields; an instance built here has all three as null.
     */
    private THYUrlDescription() {
    }

    protected THYUrlDescription(Parcel in) {
        // This must follow the write order exactly; swapping two reads would put the link target
        // where the link text belongs.
        description = in.readString();
        urlText = in.readString();
        urlLink = in.readString();
    }

    public static final Creator<THYUrlDescription> CREATOR = new Creator<THYUrlDescription>() {
        @Override
        public THYUrlDescription createFromParcel(Parcel in) {
            return new THYUrlDescription(in);
        }

        @Override
        public THYUrlDescription[] newArray(int size) {
            return new THYUrlDescription[size];
        }
    };

    public String getDescription() {
        return description;
    }

    public String getUrlText() {
        return urlText;
    }

    public String getUrlLink() {
        return urlLink;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeString(urlText);
        dest.writeString(urlLink);
    }
}
