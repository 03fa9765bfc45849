package com.dorvomex.sdk.maps.model;

import java.util.Date;

/**
 * A flight shown on the map: its operating flight code, the departure and arrival gates and the
 * scheduled and estimated times at each end. Serialized to JavaScript by setFlights.
 */
public class Flight {

    /**
     * None of the values is checked; any of them may be null.
     */
    private final FlightCode operatingFlightCode;
    private final Gate departureGate;
    private final Gate arrivalGate;
    private final Times departureTimes;
    private final Times arrivalTimes;

    /**
     * The arguments are stored as given, with nothing copied or validated.
     */
    public Flight(FlightCode operatingFlightCode, Gate departureGate, Gate arrivalGate, Times departureTimes, Times arrivalTimes) {
        this.operatingFlightCode = operatingFlightCode;
        this.departureGate = departureGate;
        this.arrivalGate = arrivalGate;
        this.departureTimes = departureTimes;
        this.arrivalTimes = arrivalTimes;
    }

    public FlightCode getOperatingFlightCode() {
        return operatingFlightCode;
    }

    public Gate getDepartureGate() {
        return departureGate;
    }

    public Gate getArrivalGate() {
        return arrivalGate;
    }

    public Times getDepartureTimes() {
        return departureTimes;
    }

    public Times getArrivalTimes() {
        return arrivalTimes;
    }

    /**
     * One end of the flight: airport, gate and baggage claim.
     */
    public static class Gate {

        /**
         * Free-text values kept as given; any of them may be null.
         */
        private final String airportCode;
        private final String airportName;
        private final String gate;
        private final String baggageClaim;

        public Gate(String airportCode, String airportName, String gate, String baggageClaim) {
            this.airportCode = airportCode;
            this.airportName = airportName;
            this.gate = gate;
            this.baggageClaim = baggageClaim;
        }

        public String getAirportCode() {
            return airportCode;
        }

        public String getAirportName() {
            return airportName;
        }

        public String getGate() {
            return gate;
        }

        public String getBaggageClaim() {
            return baggageClaim;
        }
    }

    /**
     * Scheduled and estimated time at one end of the flight; either may be null.
     */
    public static class Times {

        /**
         * Date is mutable, and these are the caller's own objects.
         */
        private final Date scheduled;
        private final Date estimated;

        /**
         * The caller's Date objects are stored without copying.
         */
        public Times(Date scheduled, Date estimated) {
            this.scheduled = scheduled;
            this.estimated = estimated;
        }

        /**
         * Returns the stored Date itself, so changing it changes this flight's time.
         */
        public Date getScheduled() {
            return scheduled;
        }

        public Date getEstimated() {
            return estimated;
        }
    }
}
