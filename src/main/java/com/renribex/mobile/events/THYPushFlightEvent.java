/*
 * Builds a flat, string-only snapshot of one flight from one of three flight models, through
 * static newInstance factories, because the constructor is private. Each factory copies the
 * airport codes, the departure date and time, and a flight number normalised by
 * getCleanFlightNumber. Only the THYFlightDetails variant also fills the arrival date and time
 * plus pnr, name and surname. Any field a factory does not set stays null, and public setters
 * allow edits afterwards.
 */
package com.renribex.mobile.events;

import android.text.TextUtils;

import com.renribex.mobile.models.THYFlight;
import com.renribex.mobile.models.THYFlightDetails;
import com.renribex.mobile.models.THYFlightStatus;

@SuppressWarnings("unused")
public final class THYPushFlightEvent {

    private static final String LOG_TAG = THYPushFlightEvent.class.getSimpleName();

    /**
     * Every field is a plain string copied from the source model; date and time formats are
     * whatever the source getters return.
     */
    private String arrivalAirportCode;
    private String departureAirportCode;
    private String flightNumber;

    private String departureDate;
    private String departureTime;
    private String arrivalDate;
    private String arrivalTime;
    private String pnr, name, surname;

    /**
     * Private, so instances come only from the factories below, which then fill fields through the
     * setters.
     */
    private THYPushFlightEvent() {
    }

    public static THYPushFlightEvent newInstance(THYFlight flight) {
        THYPushFlightEvent flightEvent = new THYPushFlightEvent();

        flightEvent.setArrivalAirportCode(flight.getArrivalAirportCode());
        flightEvent.setDepartureAirportCode(flight.getDepartureAirportCode());
        // Null flight numbers are skipped because getCleanFlightNumber calls replaceAll on its
        // argument and would throw; the field then stays null.
        if (flight.getFlightNumber() != null)
            flightEvent.setFlightNumber(getCleanFlightNumber(flight.getFlightNumber()));
        flightEvent.setDepartureDate(flight.getDepartureDate());
        // This variant takes its departure time from getFlightTime and leaves the arrival date,
        // arrival time, pnr, name and surname null.
        flightEvent.setDepartureTime(flight.getFlightTime());

        return flightEvent;
    }

    /**
     * Also fills the arrival side and the three identity strings; THYPushReservedTicket calls this
     * with null for all three.
     */
    public static THYPushFlightEvent newInstance(THYFlightDetails flightDetails, String pnr, String name, String surname) {
        THYPushFlightEvent flightEvent = new THYPushFlightEvent();

        flightEvent.setArrivalAirportCode(flightDetails.getArrivalAirportCode());
        flightEvent.setDepartureAirportCode(flightDetails.getDepartureAirportCode());
        if (flightDetails.getFlightNumber() != null)
            flightEvent.setFlightNumber(getCleanFlightNumber(flightDetails.getFlightNumber()));
        flightEvent.setDepartureDate(flightDetails.getDepartureDate());
        flightEvent.setDepartureTime(flightDetails.getDepartureTime());
        flightEvent.setArrivalTime(flightDetails.getArrivalTime());
        flightEvent.setArrivalDate(flightDetails.getArrivalDate());
        flightEvent.setPnr(pnr);
        flightEvent.setName(name);
        flightEvent.setSurname(surname);

        return flightEvent;
    }

    public static THYPushFlightEvent newInstance(THYFlightStatus flight) {
        THYPushFlightEvent flightEvent = new THYPushFlightEvent();

        // Empty codes are skipped as well as null ones, leaving the field null rather than an
        // empty string.
        if (!TextUtils.isEmpty(flight.getFlightCode()))
            flightEvent.setFlightNumber(getCleanFlightNumber(flight.getFlightCode()));

        flightEvent.setArrivalAirportCode(flight.getArrivalAirportCode());
        flightEvent.setDepartureAirportCode(flight.getDepartureAirportCode());

        flightEvent.setDepartureDate(flight.getDate());
        // The date comes from getDate and the time from the scheduled departure time; the arrival
        // fields stay null.
        flightEvent.setDepartureTime(flight.getScheduledDepartureTime());

        return flightEvent;
    }

    public final String getArrivalAirportCode() {
        return arrivalAirportCode;
    }

    public final void setArrivalAirportCode(String arrivalAirportCode) {
        this.arrivalAirportCode = arrivalAirportCode;
    }

    public final String getFlightNumber() {
        return flightNumber;
    }

    public final void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public final String getDepartureAirportCode() {
        return departureAirportCode;
    }

    public final void setDepartureAirportCode(String departureAirportCode) {
        this.departureAirportCode = departureAirportCode;
    }

    public final String getDepartureDate() {
        return departureDate;
    }

    public final void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public final String getDepartureTime() {
        return departureTime;
    }

    public final void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public final String getArrivalDate() {
        return arrivalDate;
    }

    public final void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public final String getArrivalTime() {
        return arrivalTime;
    }

    public final void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public final String getPnr() {
        return pnr;
    }

    public final void setPnr(String pnr) {
        this.pnr = pnr;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getSurname() {
        return surname;
    }

    public final void setSurname(String surname) {
        this.surname = surname;
    }

    /**
     * Strips all whitespace. When at least 3 characters remain, it treats the first 2 as the
     * airline part and parses the rest as an int to drop leading zeros. For example, "AB 0012"
     * becomes "AB0012", splits into "AB" and "0012", parses to 12 and returns "AB12". If the rest
     * is not an integer, as in "AB12X", or lies beyond int range, the exception is caught and the
     * remainder is kept as is. Shorter strings come back with only whitespace removed.
     */
    private static String getCleanFlightNumber(String flightNumber) {
        String cleanedFlightNumber = flightNumber.replaceAll("\\s", "");
        if (!TextUtils.isEmpty(cleanedFlightNumber) && cleanedFlightNumber.length() >= 3) {
            String airlinePart = cleanedFlightNumber.substring(0, 2);
            String flightNumberPart = cleanedFlightNumber.substring(2, cleanedFlightNumber.length());
            try {
                Integer numberPart = Integer.valueOf(flightNumberPart);
                flightNumberPart = String.valueOf(numberPart.intValue());
            } catch (Exception e) {
                e.toString();
            }
            // Rejoins the airline part with either the re-printed number or, if parsing failed,
            // the raw remainder.
            cleanedFlightNumber = airlinePart + flightNumberPart;
        }
        return cleanedFlightNumber;
    }

}
