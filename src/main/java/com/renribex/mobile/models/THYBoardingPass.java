/*
 * Holds one passenger's boarding pass data as Gson fills it from the annotated JSON keys, and
 * carries it between components as a Parcelable. The public no-argument constructor leaves every
 * field null and there are no setters, so values come from Gson or from a Parcel. writeToParcel
 * and the protected Parcel constructor handle 24 values in one fixed order, 23 strings plus the
 * nested airline at position 21, and THYBoardingPassCreator calls that constructor.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class THYBoardingPass implements Parcelable{

    /**
     * A key missing from the JSON leaves its field null, and the matching getter then returns
     * null.
     */
    @SerializedName("flightNumber")
    private String flightNumber;

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("cabin")
    private String cabin;

    @SerializedName("departureAirportCode")
    private String departureAirportCode;

    @SerializedName("departureAirportName")
    private String departureAirportName;

    @SerializedName("departureCityName")
    private String departureCityName;

    @SerializedName("departureCountryName")
    private String departureCountryName;

    /**
     * Dates and times are kept as the strings received; nothing here parses them or checks their
     * format.
     */
    @SerializedName("departureDate")
    private String departureDate;

    @SerializedName("departureTime")
    private String departureTime;

    @SerializedName("arrivalAirportCode")
    private String arrivalAirportCode;

    @SerializedName("arrivalAirportName")
    private String arrivalAirportName;

    @SerializedName("arrivalCityName")
    private String arrivalCityName;

    @SerializedName("arrivalCountryName")
    private String arrivalCountryName;

    @SerializedName("seatNumber")
    private String seatNumber;

    @SerializedName("boardingDate")
    private String boardingDate;

    @SerializedName("boardingTime")
    private String boardingTime;

    @SerializedName("gate")
    private String gate;

    @SerializedName("terminal")
    private String terminal;

    /**
     * The barcode data is kept as an opaque string; nothing in this class reads or checks it.
     */
    @SerializedName("barcodeData")
    private String barcodeData;

    /**
     * Gson maps the nested JSON object into THYAirline, whose unannotated fields use their own
     * names as keys; THYAirline also handles its own parcelling.
     */
    @SerializedName("airline")
    private THYAirline airline;

    @SerializedName("boardingPassNote")
    private String boardingPassNote;

    @SerializedName("fqtvNumber")
    private String fqtvNumber;

    @SerializedName("fqtvTierInfo")
    private String fqtvTierInfo;

    /**
     * The getters do no checks or copying and return the stored values as they are.
     */
    public String getFlightNumber() {
        return flightNumber;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getCabin() {
        return cabin;
    }

    public String getDepartureAirportCode() {
        return departureAirportCode;
    }

    public String getDepartureAirportName() {
        return departureAirportName;
    }

    public String getDepartureCityName() {
        return departureCityName;
    }

    public String getDepartureCountryName() {
        return departureCountryName;
    }

    public String getArrivalAirportCode() {
        return arrivalAirportCode;
    }

    public String getArrivalAirportName() {
        return arrivalAirportName;
    }

    public String getArrivalCityName() {
        return arrivalCityName;
    }

    public String getArrivalCountryName() {
        return arrivalCountryName;
    }

    public String getSeatNumber() {
        return seatNumber;
    }

    public String getBoardingDate() {
        return boardingDate;
    }

    public String getBoardingTime() {
        return boardingTime;
    }

    public String getGate() {
        return gate;
    }

    public String getTerminal() {
        return terminal;
    }

    public String getBarcodeData() {
        return barcodeData;
    }

    public THYAirline getAirline() {
        return airline;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public String getBoardingPassNote() {
        return boardingPassNote;
    }

    public String getFqtvNumber() {
        return fqtvNumber;
    }

    public String getFqtvTierInfo() {
        return fqtvTierInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings go in field order. A new field must go in at the same position here and in the
        // Parcel constructor, or every later value is read into the wrong field.
        dest.writeString(this.flightNumber);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.cabin);
        dest.writeString(this.departureAirportCode);
        dest.writeString(this.departureAirportName);
        dest.writeString(this.departureCityName);
        dest.writeString(this.departureCountryName);
        dest.writeString(this.departureDate);
        dest.writeString(this.departureTime);
        dest.writeString(this.arrivalAirportCode);
        dest.writeString(this.arrivalAirportName);
        dest.writeString(this.arrivalCityName);
        dest.writeString(this.arrivalCountryName);
        dest.writeString(this.seatNumber);
        dest.writeString(this.boardingDate);
        dest.writeString(this.boardingTime);
        dest.writeString(this.gate);
        dest.writeString(this.terminal);
        dest.writeString(this.barcodeData);
        // writeParcelable stores the class name before the data, and a null airline is written as
        // a null marker that reads back as null.
        dest.writeParcelable(this.airline,flags);
        dest.writeString(this.boardingPassNote);
        dest.writeString(this.fqtvNumber);
        dest.writeString(this.fqtvTierInfo);
    }

    /**
     * All fields stay null here, and Gson can use this constructor before it sets fields through
     * reflection.
     */
    public THYBoardingPass(){

    }

    /**
     * Reads back the 24 values in write order. The airline is restored with THYAirline's class
     * loader so that its CREATOR can be found.
     */
    protected THYBoardingPass(Parcel in) {
        this.flightNumber = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.cabin = in.readString();
        this.departureAirportCode = in.readString();
        this.departureAirportName = in.readString();
        this.departureCityName = in.readString();
        this.departureCountryName = in.readString();
        this.departureDate = in.readString();
        this.departureTime = in.readString();
        this.arrivalAirportCode = in.readString();
        this.arrivalAirportName = in.readString();
        this.arrivalCityName = in.readString();
        this.arrivalCountryName = in.readString();
        this.seatNumber = in.readString();
        this.boardingDate = in.readString();
        this.boardingTime = in.readString();
        this.gate = in.readString();
        this.terminal = in.readString();
        this.barcodeData = in.readString();
        this.airline = in.readParcelable(THYAirline.class.getClassLoader());
        this.boardingPassNote = in.readString();
        this.fqtvNumber = in.readString();
        this.fqtvTierInfo = in.readString();
    }

    /**
     * Android finds this field by name when unmarshalling, so it must remain public, static and
     * named CREATOR.
     */
    public static final Creator<THYBoardingPass> CREATOR = new THYBoardingPassCreator();

}
