/*
 * Holds one passenger's name, check-in state for the departure and return legs, child and infant
 * markers and a frequent card choice, in a form that Gson can map from JSON, Android can pass as a
 * Parcel and Java can serialize. Instances come from three places: the public no-arg constructor
 * followed by setters, the nested Builder whose build() copies its fields through the setters, or
 * CREATOR, which rebuilds a passenger from a Parcel written by writeToParcel. equals and hashCode
 * cover the same thirteen fields, so two passengers built with equal values behave as one key in
 * hash-based collections.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class THYPassenger implements Parcelable, Serializable {

    /**
     * Prime used by hashCode to fold each field into the running result, so fields placed in a
     * different order produce different hashes.
     */
    private static final int DEFAULT_HASHCODE_MULTIPLIER = 31;
    /**
     * Each JSON key matches its field name, so renaming a field leaves the JSON mapping unchanged
     * as long as this annotation stays.
     */
    @SerializedName(value = "firstName")
    private String firstName;
    @SerializedName(value = "lastName")
    private String lastName;
    @SerializedName(value = "preventDepartureCheckIn")
    private boolean preventDepartureCheckIn;
    @SerializedName(value = "preventReturnCheckIn")
    private boolean preventReturnCheckIn;
    @SerializedName(value = "checkedInForDeparture")
    private boolean checkedInForDeparture;
    @SerializedName(value = "checkedInOnlineForDeparture")
    private boolean checkedInOnlineForDeparture;
    @SerializedName(value = "checkedInForReturn")
    private boolean checkedInForReturn;
    @SerializedName(value = "checkedInOnlineForReturn")
    private boolean checkedInOnlineForReturn;
    /**
     * Plain int with no range check anywhere in this class; an unset value reads as 0.
     */
    @SerializedName(value = "frequentCardPrefixIndex")
    private int frequentCardPrefixIndex;
    @SerializedName(value = "checkInFQTVNo")
    private String checkInFQTVNo;
    @SerializedName(value = "hasInfant")
    private boolean hasInfant;
    @SerializedName(value = "child")
    private boolean child;
    @SerializedName(value = "infant")
    private boolean infant;

    /**
     * Package-private, so code outside this package must go through Builder.build(); values pass
     * through the setters rather than straight into the fields.
     */
    THYPassenger(Builder builder) {
        setFirstName(builder.firstName);
        setLastName(builder.lastName);
        setPreventDepartureCheckIn(builder.preventDepartureCheckIn);
        setPreventReturnCheckIn(builder.preventReturnCheckIn);
        setCheckedInForDeparture(builder.checkedInForDeparture);
        setCheckedInOnlineForDeparture(builder.checkedInOnlineForDeparture);
        setCheckedInForReturn(builder.checkedInForReturn);
        setCheckedInOnlineForReturn(builder.checkedInOnlineForReturn);
        setFrequentCardPrefixIndex(builder.frequentCardPrefixIndex);
        setCheckInFQTVNo(builder.checkInFQTVNo);
        setHasInfant(builder.hasInfant);
        setChild(builder.child);
        setInfant(builder.infant);
    }

    /**
     * Leaves the strings null, the booleans false and the index 0; used when fields are filled in
     * later by setters.
     */
    public THYPassenger() {

    }

    public boolean isCheckedInOnlineForReturn() {
        return checkedInOnlineForReturn;
    }

    public void setCheckedInOnlineForReturn(boolean checkedInOnlineForReturn) {
        this.checkedInOnlineForReturn = checkedInOnlineForReturn;
    }

    public boolean isPreventDepartureCheckIn() {
        return preventDepartureCheckIn;
    }

    public void setPreventDepartureCheckIn(boolean preventDepartureCheckIn) {
        this.preventDepartureCheckIn = preventDepartureCheckIn;
    }

    public boolean isPreventReturnCheckIn() {
        return preventReturnCheckIn;
    }

    public void setPreventReturnCheckIn(boolean preventReturnCheckIn) {
        this.preventReturnCheckIn = preventReturnCheckIn;
    }

    public int getFrequentCardPrefixIndex() {
        return frequentCardPrefixIndex;
    }

    public void setFrequentCardPrefixIndex(int frequentCardPrefixIndex) {
        this.frequentCardPrefixIndex = frequentCardPrefixIndex;
    }


    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public boolean isCheckedInForDeparture() {
        return checkedInForDeparture;
    }

    public void setCheckedInForDeparture(boolean checkedInForDeparture) {
        this.checkedInForDeparture = checkedInForDeparture;
    }

    public boolean isCheckedInOnlineForDeparture() {
        return checkedInOnlineForDeparture;
    }

    public void setCheckedInOnlineForDeparture(boolean checkedInOnlineForDeparture) {
        this.checkedInOnlineForDeparture = checkedInOnlineForDeparture;
    }

    public boolean isCheckedInForReturn() {
        return checkedInForReturn;
    }

    public void setCheckedInForReturn(boolean checkedInForReturn) {
        this.checkedInForReturn = checkedInForReturn;
    }

    public String getCheckInFQTVNo() {
        return checkInFQTVNo;
    }

    public void setCheckInFQTVNo(String checkInFQTVNo) {
        this.checkInFQTVNo = checkInFQTVNo;
    }

    public boolean isHasInfant() {
        return hasInfant;
    }

    public void setHasInfant(boolean hasInfant) {
        this.hasInfant = hasInfant;
    }

    public boolean isChild() {
        return child;
    }

    public void setChild(boolean child) {
        this.child = child;
    }

    public boolean isInfant() {
        return infant;
    }

    public void setInfant(boolean infant) {
        this.infant = infant;
    }

    /**
     * Value equality over every field; the getClass test, rather than instanceof, means an
     * instance of a subclass never equals a plain THYPassenger.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        THYPassenger that = (THYPassenger) o;

        // Primitive fields are compared first because they are cheap; any single difference ends
        // the check with false.
        if (checkedInForDeparture != that.checkedInForDeparture) return false;
        if (checkedInForReturn != that.checkedInForReturn) return false;
        if (checkedInOnlineForDeparture != that.checkedInOnlineForDeparture) return false;
        if (checkedInOnlineForReturn != that.checkedInOnlineForReturn) return false;
        if (child != that.child) return false;
        if (frequentCardPrefixIndex != that.frequentCardPrefixIndex) return false;
        if (hasInfant != that.hasInfant) return false;
        if (infant != that.infant) return false;
        if (preventDepartureCheckIn != that.preventDepartureCheckIn) return false;
        if (preventReturnCheckIn != that.preventReturnCheckIn) return false;
        // Null-safe string comparison: two nulls count as equal, while a null and a non-null value
        // do not.
        if (checkInFQTVNo != null ? !checkInFQTVNo.equals(that.checkInFQTVNo) : that.checkInFQTVNo != null)
            return false;
        if (firstName != null ? !firstName.equals(that.firstName) : that.firstName != null)
            return false;
        if (lastName != null ? !lastName.equals(that.lastName) : that.lastName != null)
            return false;

        return true;
    }

    /**
     * Must stay consistent with equals: any field added to one has to be added to the other, or
     * equal objects could hash differently.
     */
    @Override
    public int hashCode() {
        // A null string contributes 0, matching equals, which treats two nulls as equal.
        int result = firstName != null ? firstName.hashCode() : 0;
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (lastName != null ? lastName.hashCode() : 0);
        // Each boolean adds 1 or 0 after the running value is multiplied by 31. Example: with null
        // names, index 0 and only infant true, every step before the last yields 0 and the result
        // is 1; with only child true it is 1 * 31 = 31.
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (preventDepartureCheckIn ? 1 : 0);
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (preventReturnCheckIn ? 1 : 0);
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (checkedInForDeparture ? 1 : 0);
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (checkedInOnlineForDeparture ? 1 : 0);
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (checkedInForReturn ? 1 : 0);
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (checkedInOnlineForReturn ? 1 : 0);
        // The int index is added as is; int overflow simply wraps around, which is acceptable for
        // a hash.
        result = DEFAULT_HASHCODE_MULTIPLIER * result + frequentCardPrefixIndex;
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (checkInFQTVNo != null ? checkInFQTVNo.hashCode() : 0);
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (hasInfant ? 1 : 0);
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (child ? 1 : 0);
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (infant ? 1 : 0);
        return result;
    }

    /**
     * Returns 0 because nothing written to the Parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order defines the Parcel layout: two strings, six flag bytes, the int, the third
     * string, then three more flag bytes. The Parcel constructor must read in exactly this order,
     * or the values shift into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        // Parcel has no plain boolean writer here, so each flag is stored as one byte, 1 for true
        // and 0 for false.
        dest.writeByte(this.preventDepartureCheckIn ? (byte) 1 : (byte) 0);
        dest.writeByte(this.preventReturnCheckIn ? (byte) 1 : (byte) 0);
        dest.writeByte(this.checkedInForDeparture ? (byte) 1 : (byte) 0);
        dest.writeByte(this.checkedInOnlineForDeparture ? (byte) 1 : (byte) 0);
        dest.writeByte(this.checkedInForReturn ? (byte) 1 : (byte) 0);
        dest.writeByte(this.checkedInOnlineForReturn ? (byte) 1 : (byte) 0);
        dest.writeInt(this.frequentCardPrefixIndex);
        dest.writeString(this.checkInFQTVNo);
        dest.writeByte(this.hasInfant ? (byte) 1 : (byte) 0);
        dest.writeByte(this.child ? (byte) 1 : (byte) 0);
        dest.writeByte(this.infant ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them; any non-zero byte is taken as true.
     */
    protected THYPassenger(Parcel in) {
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.preventDepartureCheckIn = in.readByte() != 0;
        this.preventReturnCheckIn = in.readByte() != 0;
        this.checkedInForDeparture = in.readByte() != 0;
        this.checkedInOnlineForDeparture = in.readByte() != 0;
        this.checkedInForReturn = in.readByte() != 0;
        this.checkedInOnlineForReturn = in.readByte() != 0;
        this.frequentCardPrefixIndex = in.readInt();
        this.checkInFQTVNo = in.readString();
        this.hasInfant = in.readByte() != 0;
        this.child = in.readByte() != 0;
        this.infant = in.readByte() != 0;
    }

    /**
     * Parcelable requires this public static CREATOR field; Android looks it up by name to rebuild
     * passengers from a Parcel.
     */
    public static final Parcelable.Creator<THYPassenger> CREATOR = new Parcelable.Creator<THYPassenger>() {
        @Override
        public THYPassenger createFromParcel(Parcel source) {
            return new THYPassenger(source);
        }

        @Override
        public THYPassenger[] newArray(int size) {
            return new THYPassenger[size];
        }
    };

    /**
     * Collects values with chained calls before one constructor call; fields left unset keep Java
     * defaults (null, false, 0).
     */
    public static final class Builder {
        /**
         * Package-private so the THYPassenger constructor can read them directly.
         */
        String firstName;
        String lastName;
        boolean preventDepartureCheckIn;
        boolean preventReturnCheckIn;
        boolean checkedInForDeparture;
        boolean checkedInOnlineForDeparture;
        boolean checkedInForReturn;
        boolean checkedInOnlineForReturn;
        int frequentCardPrefixIndex;
        String checkInFQTVNo;
        boolean hasInfant;
        boolean child;
        boolean infant;

        public Builder() {
        }

        public final Builder firstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public final Builder lastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public final Builder preventDepartureCheckIn(boolean preventDepartureCheckIn) {
            this.preventDepartureCheckIn = preventDepartureCheckIn;
            return this;
        }

        public final Builder preventReturnCheckIn(boolean preventReturnCheckIn) {
            this.preventReturnCheckIn = preventReturnCheckIn;
            return this;
        }

        public final Builder checkedInForDeparture(boolean checkedInForDeparture) {
            this.checkedInForDeparture = checkedInForDeparture;
            return this;
        }

        public final Builder checkedInOnlineForDeparture(boolean checkedInOnlineForDeparture) {
            this.checkedInOnlineForDeparture = checkedInOnlineForDeparture;
            return this;
        }

        public final Builder checkedInForReturn(boolean checkedInForReturn) {
            this.checkedInForReturn = checkedInForReturn;
            return this;
        }

        public final Builder checkedInOnlineForReturn(boolean checkedInOnlineForReturn) {
            this.checkedInOnlineForReturn = checkedInOnlineForReturn;
            return this;
        }

        public final Builder frequentCardPrefixIndex(int frequentCardPrefixIndex) {
            this.frequentCardPrefixIndex = frequentCardPrefixIndex;
            return this;
        }

        public final Builder checkInFQTVNo(String checkInFQTVNo) {
            this.checkInFQTVNo = checkInFQTVNo;
            return this;
        }

        public final Builder hasInfant(boolean hasInfant) {
            this.hasInfant = hasInfant;
            return this;
        }

        public final Builder child(boolean child) {
            this.child = child;
            return this;
        }

        public final Builder infant(boolean infant) {
            this.infant = infant;
            return this;
        }

        /**
         * Each call creates a new passenger from the builder's current values, so one builder can
         * produce several passengers, and changing it later does not touch ones already built.
         */
        public final THYPassenger build() {
            return new THYPassenger(this);
        }
    }
}
