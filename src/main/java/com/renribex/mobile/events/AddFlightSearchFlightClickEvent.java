/*
 * Bundles the inputs of one flight search: departure and arrival ports, departure date, passenger
 * selection and cabin type. All five are set once in the constructor and exposed only through
 * final getters, with no setters.
 */
package com.renribex.mobile.events;

import com.renribex.mobile.models.THYPort;
import com.renribex.mobile.ui.dialogs.passenger.PassengerSelection;

import java.util.Date;

public class AddFlightSearchFlightClickEvent {

    private final THYPort departurePort;
    private final THYPort arrivalPort;
    /**
     * The Date reference is stored as passed, so later changes to the caller's Date object show
     * through getDepartureDate.
     */
    private final Date departureDate;
    private final PassengerSelection passengerSelection;
    private final String cabinType;

    public AddFlightSearchFlightClickEvent(THYPort departurePort, THYPort arrivalPort, Date departureDate,
                                           PassengerSelection passengerSelection, String cabinType) {
        this.departurePort = departurePort;
        this.arrivalPort = arrivalPort;
        this.departureDate = departureDate;
        this.passengerSelection = passengerSelection;
        this.cabinType = cabinType;
    }

    public final THYPort getDeparturePort() {
        return departurePort;
    }

    public final THYPort getArrivalPort() {
        return arrivalPort;
    }

    public final Date getDepartureDate() {
        return departureDate;
    }

    public final PassengerSelection getPassengerSelection() {
        return passengerSelection;
    }

    public final String getCabinType() {
        return cabinType;
    }
}
