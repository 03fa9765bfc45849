/*
 * Describes one itinerary option: a list of THYFlightDetails segments with a segment count, a
 * total duration as text, a day difference and a promotion flag, all in public mutable fields. It
 * is Parcelable. writeToParcel writes the five fields in constructor order, and CREATOR reads them
 * back directly as constructor arguments, relying on Java's left-to-right argument evaluation.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class THYFlightBookingItem implements Parcelable {
    /**
     * Stored on its own; nothing here keeps it equal to the size of segments.
     */
    public int segmentCount;
    public ArrayList<THYFlightDetails> segments; // has an array of flight segments.
    public String totalDuration;
    public int dayDifference;
    public boolean isPromotion;

    public THYFlightBookingItem(int segmentCount, ArrayList<THYFlightDetails> segments, String totalDuration, int dayDifference, boolean isPromotion) {
        this.segmentCount = segmentCount;
        this.segments = segments;
        this.totalDuration = totalDuration;
        this.dayDifference = dayDifference;
        this.isPromotion = isPromotion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.segmentCount);
        // writeList tags each segment with its type, which is why CREATOR passes THYFlightDetails'
        // class loader to readArrayList.
        dest.writeList(this.segments);
        dest.writeString(this.totalDuration);
        dest.writeInt(this.dayDifference);
        // The flag is written as the byte 1 or 0, and CREATOR treats any nonzero byte as true.
        dest.writeByte((byte) (this.isPromotion ? 1 : 0));
    }

    public static final Creator<THYFlightBookingItem> CREATOR = new Creator<THYFlightBookingItem>() {
        @Override
        public THYFlightBookingItem createFromParcel(Parcel in) {
            return new THYFlightBookingItem(in.readInt(),
                    in.readArrayList(THYFlightDetails.class.getClassLoader()),
                    in.readString(), in.readInt(), in.readByte() != 0);
        }

        @Override
        public THYFlightBookingItem[] newArray(int size) {
            return new THYFlightBookingItem[size];
        }
    };
}
