/*
 * Holds one passenger's seat and boarding-pass state for a flight. It is filled from JSON through
 * the Gson key names and moved between Android components as a Parcelable or through Java
 * serialization. The copy constructor copies all seven fields. equals and hashCode look at only
 * five of them, leaving out chargeableSeatExist and seatPriceType. writeToParcel and the Parcel
 * constructor must list the fields in the same order, because a Parcel carries no field names.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class THYPassengerFlightInfo implements Parcelable, Serializable {

    /**
     * Multiplier applied between fields in hashCode; products beyond int range wrap around, which
     * does no harm to a hash value.
     */
    private static final int DEFAULT_HASHCODE_MULTIPLIER = 31;

    /**
     * Each SerializedName gives the JSON key Gson reads into the field below, so a field can be
     * renamed only while its annotation keeps the key.
     */
    @SerializedName(value = "passengerIndex")
    private int passengerIndex;
    @SerializedName(value = "seatNumber")
    private String seatNumber;
    @SerializedName(value = "seatChangeBeforeCheckIn")
    private boolean seatChangeBeforeCheckIn;
    @SerializedName(value = "boardingPassPrintable")
    private boolean boardingPassPrintable;
    @SerializedName(value = "boardingPassPrinted")
    private boolean boardingPassPrinted;
    @SerializedName(value = "chargeableSeatExist")
    private boolean chargeableSeatExist;
    @SerializedName(value = "seatPriceType")
    private String seatPriceType;

    /**
     * Copies every field through the setters; the two strings are shared as references, which is
     * harmless because String is immutable. A null info throws NullPointerException on the first
     * getter.
     */
    public THYPassengerFlightInfo(final THYPassengerFlightInfo info) {
        setPassengerIndex(info.getPassengerIndex());
        setSeatNumber(info.getSeatNumber());
        setSeatChangeBeforeCheckIn(info.isSeatChangeBeforeCheckIn());
        setBoardingPassPrintable(info.isBoardingPassPrintable());
        setBoardingPassPrinted(info.isBoardingPassPrinted());
        setChargeableSeatExist(info.isChargeableSeatExist());
        setSeatPriceType(info.getSeatPriceType());
    }

    /**
     * Two objects are equal when both boarding-pass flags, passengerIndex, seatChangeBeforeCheckIn
     * and seatNumber all match. chargeableSeatExist and seatPriceType are not compared, so records
     * that differ only there count as equal.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = true;

        if (this == o) {
            result = true;
        } else if (o == null || getClass() != o.getClass()) {
            result = false;
        } else {

            THYPassengerFlightInfo that = (THYPassengerFlightInfo) o;

            if (this.boardingPassPrintable != that.boardingPassPrintable) {
                result = false;
            } else if (this.boardingPassPrinted != that.boardingPassPrinted) {
                result = false;
            } else if (this.passengerIndex != that.passengerIndex) {
                result = false;
            } else if (this.seatChangeBeforeCheckIn != that.seatChangeBeforeCheckIn) {
                result = false;
            } else return this.seatNumber != null ? this.seatNumber.equals(that.seatNumber) : that.seatNumber == null;
        }
        return result;
    }

    /**
     * Mixes the same five fields that equals compares, so equal objects always share a hash.
     * Example: index 2, null seat, seatChangeBeforeCheckIn true, printable false, printed true
     * gives 62, then 1922, 59613, 1848003, and finally 1848004.
     */
    @Override
    public int hashCode() {
        int result = DEFAULT_HASHCODE_MULTIPLIER * this.passengerIndex;
        result = DEFAULT_HASHCODE_MULTIPLIER * (result + (this.seatNumber != null ? this.seatNumber.hashCode() : 0));
        result = DEFAULT_HASHCODE_MULTIPLIER * (result + (this.seatChangeBeforeCheckIn ? 1 : 0));
        result = DEFAULT_HASHCODE_MULTIPLIER * (result + (this.boardingPassPrintable ? 1 : 0));
        // The last flag is added without a final multiply.
        result = result + (this.boardingPassPrinted ? 1 : 0);

        return result;
    }

    public int getPassengerIndex() {
        return passengerIndex;
    }

    public void setPassengerIndex(int passengerIndex) {
        this.passengerIndex = passengerIndex;
    }

    public String getSeatNumber() {
        return seatNumber;
    }

    public void setSeatNumber(String seatNumber) {
        this.seatNumber = seatNumber;
    }

    public boolean isSeatChangeBeforeCheckIn() {
        return seatChangeBeforeCheckIn;
    }

    public void setSeatChangeBeforeCheckIn(boolean seatChangeBeforeCheckIn) {
        this.seatChangeBeforeCheckIn = seatChangeBeforeCheckIn;
    }

    public boolean isBoardingPassPrintable() {
        return boardingPassPrintable;
    }

    public void setBoardingPassPrintable(boolean boardingPassPrintable) {
        this.boardingPassPrintable = boardingPassPrintable;
    }

    public boolean isBoardingPassPrinted() {
        return boardingPassPrinted;
    }

    public void setBoardingPassPrinted(boolean boardingPassPrinted) {
        this.boardingPassPrinted = boardingPassPrinted;
    }

    public boolean isChargeableSeatExist() {
        return chargeableSeatExist;
    }

    public void setChargeableSeatExist(boolean chargeableSeatExist) {
        this.chargeableSeatExist = chargeableSeatExist;
    }

    public String getSeatPriceType() {
        return seatPriceType;
    }

    public void setSeatPriceType(String seatPriceType) {
        this.seatPriceType = seatPriceType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans travel as one byte each, 1 or 0; the Parcel constructor treats any nonzero byte
        // as true.
        dest.writeInt(this.passengerIndex);
        dest.writeString(this.seatNumber);
        dest.writeByte(this.seatChangeBeforeCheckIn ? (byte) 1 : (byte) 0);
        dest.writeByte(this.boardingPassPrintable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.boardingPassPrinted ? (byte) 1 : (byte) 0);
        dest.writeByte(this.chargeableSeatExist ? (byte) 1 : (byte) 0);
        dest.writeString(this.seatPriceType);
    }

    /**
     * Android's Parcel machinery looks up this public static field named CREATOR to rebuild
     * instances from a Parcel; newArray supplies typed arrays for parcelled arrays.
     */
    public static final Parcelable.Creator<THYPassengerFlightInfo> CREATOR = new Parcelable.Creator<THYPassengerFlightInfo>() {
        @Override
        public THYPassengerFlightInfo createFromParcel(Parcel source) {
            return new THYPassengerFlightInfo(source);
        }

        @Override
        public THYPassengerFlightInfo[] newArray(int size) {
            return new THYPassengerFlightInfo[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; a new field must be added at
     * the same position in both methods, or every later value is misread.
     */
    protected THYPassengerFlightInfo(Parcel in) {
        this.passengerIndex = in.readInt();
        this.seatNumber = in.readString();
        this.seatChangeBeforeCheckIn = in.readByte() != 0;
        this.boardingPassPrintable = in.readByte() != 0;
        this.boardingPassPrinted = in.readByte() != 0;
        this.chargeableSeatExist = in.readByte() != 0;
        this.seatPriceType = in.readString();
    }
}
