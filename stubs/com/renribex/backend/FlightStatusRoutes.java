/*
 * Part of the backend stand-in (see BackendStandIn): flight status by flight number, by route and by airport.
 */
package com.renribex.backend;

class FlightStatusRoutes {

    static void register(final BackendStandIn backend) {
    }
}
