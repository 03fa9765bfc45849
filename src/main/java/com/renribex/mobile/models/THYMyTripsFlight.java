/*
 * Describes one booked flight in a trip: its segment details, duration, day difference, check-in
 * window, status flags and origin and target ports. The @SerializedName annotations bind each
 * field to the Gson JSON key of the same name, and Gson can fill the fields through the private
 * no-argument constructor. The other way to get an instance is the Parcel constructor through
 * CREATOR. No setters exist, and writeToParcel and the Parcel constructor share one fixed field
 * order that forms the wire format.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class THYMyTripsFlight implements Parcelable {

    /**
     * The annotation value, not the Java field name, decides which JSON key is read, so renaming
     * the field alone leaves parsing unchanged.
     */
    @SerializedName(value = "flightId")
    private String flightId;

    @SerializedName(value = "segments")
    private ArrayList<THYFlightDetails> segments;

    @SerializedName(value = "totalDuration")
    private String totalDuration;

    @SerializedName(value = "dayDifference")
    private String dayDifference;

    @SerializedName(value = "promotion")
    private boolean promotion;

    @SerializedName(value = "checkinAvailable")
    private boolean checkinAvailable;

    @SerializedName(value = "checkinStartDate")
    private String checkinStartDate;

    @SerializedName(value = "checkinStartTime")
    private String checkinStartTime;

    @SerializedName(value = "departed")
    private boolean departed;

    /**
     * Stored as a separate value. Nothing here derives it from the size of segments or checks it
     * against that size, so the two can disagree.
     */
    @SerializedName(value = "segmentCount")
    private int segmentCount;

    @SerializedName(value = "originAirport")
    private THYPort originAirport;

    @SerializedName(value = "targetAirport")
    private THYPort targetAirport;

    private THYMyTripsFlight() {
    }

    public final ArrayList<THYFlightDetails> getSegments() {
        return segments;
    }

    public final String getTotalDuration() {
        return totalDuration;
    }

    public final String getDayDifference() {
        return dayDifference;
    }

    public final boolean isPromotion() {
        return promotion;
    }

    public final boolean isCheckinAvailable() {
        return checkinAvailable;
    }

    public final String getCheckinStartDate() {
        return checkinStartDate;
    }

    public final String getCheckinStartTime() {
        return checkinStartTime;
    }

    public final boolean isDeparted() {
        return departed;
    }

    public final int getSegmentCount() {
        return segmentCount;
    }

    public final String getFlightId() {
        return flightId;
    }

    public final THYPort getOriginAirport() {
        return originAirport;
    }

    public final THYPort getTargetAirport() {
        return targetAirport;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.flightId);
        // A null segment list is written as a -1 count and read back as null. Each element is
        // written by its own THYFlightDetails writeToParcel.
        dest.writeTypedList(this.segments);
        dest.writeString(this.totalDuration);
        dest.writeString(this.dayDifference);
        // Each flag is stored as one byte, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true. The three flags sit between the strings in exactly this order.
        dest.writeByte(this.promotion ? (byte) 1 : (byte) 0);
        dest.writeByte(this.checkinAvailable ? (byte) 1 : (byte) 0);
        dest.writeString(this.checkinStartDate);
        dest.writeString(this.checkinStartTime);
        dest.writeByte(this.departed ? (byte) 1 : (byte) 0);
        dest.writeInt(this.segmentCount);
        // writeParcelable stores the object's class name before its data and writes a null marker
        // for a null port, so either airport may be absent after the round trip.
        dest.writeParcelable(this.originAirport, flags);
        dest.writeParcelable(this.targetAirport, flags);
    }

    protected THYMyTripsFlight(final Parcel in) {
        this.flightId = in.readString();
        this.segments = in.createTypedArrayList(THYFlightDetails.CREATOR);
        this.totalDuration = in.readString();
        this.dayDifference = in.readString();
        this.promotion = in.readByte() != 0;
        this.checkinAvailable = in.readByte() != 0;
        this.checkinStartDate = in.readString();
        this.checkinStartTime = in.readString();
        this.departed = in.readByte() != 0;
        this.segmentCount = in.readInt();
        // The THYPort class loader resolves the class name written by writeParcelable. Both ports
        // are read last, after segmentCount, to stay aligned with the write order.
        this.originAirport = in.readParcelable(THYPort.class.getClassLoader());
        this.targetAirport = in.readParcelable(THYPort.class.getClassLoader());
    }

    public static final Parcelable.Creator<THYMyTripsFlight> CREATOR = new Parcelable.Creator<THYMyTripsFlight>() {
        @Override
        public final THYMyTripsFlight createFromParcel(final Parcel source) {
            return new THYMyTripsFlight(source);
        }

        @Override
        public final THYMyTripsFlight[] newArray(final int size) {
            return new THYMyTripsFlight[size];
        }
    };
}
