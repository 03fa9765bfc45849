/*
 * Collects one reserved ticket's data: name, surname, pnr, time limit date and hour, price,
 * currency, and departure and return flight lists. The flight setters turn each THYFlightDetails
 * into a THYPushFlightEvent through its details factory, so the stored lists hold events rather
 * than the input models. The class has setters but no getters.
 */
package com.renribex.mobile.events;

import com.renribex.mobile.models.THYFlightDetails;

import java.util.ArrayList;

public class THYPushReservedTicket {

    private String name, surname, pnr, timeLimitDate, timeLimitHour;
    private ArrayList<THYPushFlightEvent> departureFlights, returnFlights;
    private String price, currency;


    public THYPushReservedTicket(String name, String surname, String pnr) {
        this.name = name;
        this.surname = surname;
        this.pnr = pnr;
    }

    public void setPnr(String pnr) {
        this.pnr = pnr;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setTimeLimitDate(String timeLimitDate) {
        this.timeLimitDate = timeLimitDate;
    }

    public void setTimeLimitHour(String timeLimitHour) {
        this.timeLimitHour = timeLimitHour;
    }

    /**
     * Null input stores null rather than an empty list. Otherwise a new list is built with one
     * event per element, in input order. The pnr, name and surname on each event stay null because
     * this ticket holds them.
     */
    public void setDepartureFlights(ArrayList<THYFlightDetails> departureFlights) {
        if (departureFlights == null) {
            this.departureFlights = null;
        } else {
            this.departureFlights = new ArrayList<>();
            for (THYFlightDetails flightDetails : departureFlights) {
                THYPushFlightEvent flightEvent = THYPushFlightEvent.newInstance(flightDetails, null, null, null);
                this.departureFlights.add(flightEvent);
            }
        }

    }

    /**
     * Mirrors setDepartureFlights for the return leg, with the same null handling.
     */
    public void setReturnFlights(ArrayList<THYFlightDetails> returnFlights) {
        if (returnFlights == null) {
            this.returnFlights = null;
        } else {
            this.returnFlights = new ArrayList<>();
            for (THYFlightDetails flightDetails : returnFlights) {
                THYPushFlightEvent flightEvent = THYPushFlightEvent.newInstance(flightDetails, null, null, null);
                this.returnFlights.add(flightEvent);
            }
        }

    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
