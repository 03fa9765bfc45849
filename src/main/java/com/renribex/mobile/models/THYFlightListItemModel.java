/*
 * Holds one selectable flight in a list: its segments and promotion segments, regular and
 * promotion fares as strings, currency, total duration, and booking-state flags. Instances are
 * built either from JSON, where the SerializedName annotations map response keys onto fields, or
 * through the fluent Builder. They are passed between Android components as a Parcelable. The
 * parcel constructor must read fields in exactly the order writeToParcel writes them, so a new
 * field has to be added at the same position in both methods.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class THYFlightListItemModel implements Parcelable {
    private int flightId;
    private int segmentCount;
    private ArrayList<THYFlightDetails> segments;

    /**
     * Filled from the JSON key "promotionSegments"; kept apart from segments so the regular and
     * promotion itineraries can differ.
     */
    @SerializedName("promotionSegments")
    private ArrayList<THYFlightDetails> promoSegments;

    private String fare;

    @SerializedName("promotionFare")
    private String promotionFare;
    private boolean hasPromotion;
    private String currency;

    /**
     * Filled from the JSON key "totalDuration"; kept as text exactly as received, with no parsing.
     */
    @SerializedName("totalDuration")
    private String duration;

    /**
     * Filled from the JSON key "late", so a response with "late": true makes isClosedForBooking()
     * return true.
     */
    @SerializedName("late")
    private boolean closedForBooking;//isClosedForBooking
    private boolean available;
    private int dayDifference;
    /**
     * Starts false, but both constructors overwrite it: the parcel path reads a byte and the
     * builder path calls setDisabled.
     */
    private boolean isDisabled = false;

    /**
     * Reads in write order: int, int, typed list, typed list, string, string, byte, string,
     * string, byte, byte, int, byte. One misplaced read shifts every later field and corrupts the
     * object without any error.
     */
    protected THYFlightListItemModel(Parcel in) {
        flightId = in.readInt();
        segmentCount = in.readInt();
        // A list written as null by writeTypedList comes back as null here, not as an empty list.
        segments = in.createTypedArrayList(THYFlightDetails.CREATOR);
        promoSegments = in.createTypedArrayList(THYFlightDetails.CREATOR);
        fare = in.readString();
        promotionFare = in.readString();
        // Booleans travel as a single byte, and any non-zero byte reads as true.
        hasPromotion = in.readByte() != 0;
        currency = in.readString();
        duration = in.readString();
        closedForBooking = in.readByte() != 0;
        available = in.readByte() != 0;
        dayDifference = in.readInt();
        isDisabled = in.readByte() != 0;
    }

    /**
     * Package-private and reached through Builder.build(); the lists are stored by reference, so
     * the builder and the model share the same ArrayList instances.
     */
    THYFlightListItemModel(Builder builder) {
        setFlightId(builder.flightId);
        setSegmentCount(builder.segmentCount);
        setSegments(builder.segments);
        setPromoSegments(builder.promoSegments);
        setFare(builder.fare);
        setPromotionFare(builder.promotionFare);
        setHasPromotion(builder.hasPromotion);
        setCurrency(builder.currency);
        setDuration(builder.duration);
        setClosedForBooking(builder.closedForBooking);
        setAvailable(builder.available);
        setDayDifference(builder.dayDifference);
        setDisabled(builder.isDisabled);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract the parcel constructor depends on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(flightId);
        dest.writeInt(segmentCount);
        dest.writeTypedList(segments);
        dest.writeTypedList(promoSegments);
        dest.writeString(fare);
        dest.writeString(promotionFare);
        // true becomes 1 and false becomes 0, which matches the != 0 test on read.
        dest.writeByte((byte) (hasPromotion ? 1 : 0));
        dest.writeString(currency);
        dest.writeString(duration);
        dest.writeByte((byte) (closedForBooking ? 1 : 0));
        dest.writeByte((byte) (available ? 1 : 0));
        dest.writeInt(dayDifference);
        dest.writeByte((byte) (isDisabled ? 1 : 0));
    }

    /**
     * Android uses this to rebuild instances and typed arrays; it delegates to the protected
     * parcel constructor.
     */
    public static final Creator<THYFlightListItemModel> CREATOR = new Creator<THYFlightListItemModel>() {
        @Override
        public THYFlightListItemModel createFromParcel(Parcel in) {
            return new THYFlightListItemModel(in);
        }

        @Override
        public THYFlightListItemModel[] newArray(int size) {
            return new THYFlightListItemModel[size];
        }
    };

    public int getSegmentCount() {
        return segmentCount;
    }

    public void setSegmentCount(int segmentCount) {
        this.segmentCount = segmentCount;
    }

    public ArrayList<THYFlightDetails> getSegments() {
        return segments;
    }

    public void setSegments(ArrayList<THYFlightDetails> segments) {
        this.segments = segments;
    }

    public ArrayList<THYFlightDetails> getPromoSegments() {
        return promoSegments;
    }

    public void setPromoSegments(ArrayList<THYFlightDetails> promoSegments) {
        this.promoSegments = promoSegments;
    }

    public String getFare() {
        return fare;
    }

    public void setFare(String fare) {
        this.fare = fare;
    }

    public String getPromotionFare() {
        return promotionFare;
    }

    public void setPromotionFare(String promotionFare) {
        this.promotionFare = promotionFare;
    }

    /**
     * Getter for hasPromotion; note the "isHas" prefix when searching for callers.
     */
    public boolean isHasPromotion() {
        return hasPromotion;
    }

    public void setHasPromotion(boolean hasPromotion) {
        this.hasPromotion = hasPromotion;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public boolean isClosedForBooking() {
        return closedForBooking;
    }

    public void setClosedForBooking(boolean closedForBooking) {
        this.closedForBooking = closedForBooking;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setDayDifference(int dayDifference) {
        this.dayDifference = dayDifference;
    }

    public void setFlightId(int flightId) {
        this.flightId = flightId;
    }

    public int getFlightId() {
        return flightId;
    }

    public int getDayDifference() {
        return dayDifference;
    }

    public boolean isDisabled() {
        return isDisabled;
    }

    public void setDisabled(boolean disabled) {
        isDisabled = disabled;
    }

    /**
     * Each setter stores one value and returns the same Builder, so calls can be chained; any
     * field left unset keeps its Java default of 0, false or null.
     */
    public static final class Builder {
        int flightId;
        int segmentCount;
        ArrayList<THYFlightDetails> segments;

        ArrayList<THYFlightDetails> promoSegments;
        String fare;

        String promotionFare;
        boolean hasPromotion;
        String currency;

        String duration;

        boolean closedForBooking;//isClosedForBooking
        boolean available;
        int dayDifference;
        /**
         * Copied into the model through setDisabled; defaults to false when isDisabled(...) is
         * never called.
         */
        boolean isDisabled;

        public Builder() {
        }

        public final Builder flightId(int val) {
            flightId = val;
            return this;
        }

        public final Builder segmentCount(int val) {
            segmentCount = val;
            return this;
        }

        public final Builder segments(ArrayList<THYFlightDetails> val) {
            segments = val;
            return this;
        }

        public final Builder promoSegments(ArrayList<THYFlightDetails> val) {
            promoSegments = val;
            return this;
        }

        public final Builder fare(String val) {
            fare = val;
            return this;
        }

        public final Builder promotionFare(String val) {
            promotionFare = val;
            return this;
        }

        public final Builder hasPromotion(boolean val) {
            hasPromotion = val;
            return this;
        }

        public final Builder currency(String val) {
            currency = val;
            return this;
        }

        public final Builder duration(String val) {
            duration = val;
            return this;
        }

        public final Builder closedForBooking(boolean val) {
            closedForBooking = val;
            return this;
        }

        public final Builder available(boolean val) {
            available = val;
            return this;
        }

        public final Builder dayDifference(int val) {
            dayDifference = val;
            return this;
        }

        public final Builder isDisabled(boolean val) {
            isDisabled = val;
            return this;
        }

        /**
         * Every call creates a new model from the builder's current values, so one builder can
         * produce several models that share the same list references.
         */
        public final THYFlightListItemModel build() {
            return new THYFlightListItemModel(this);
        }
    }
}
