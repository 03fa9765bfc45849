/*
 * Part of the backend stand-in (see BackendStandIn): my trips: reservation details, e-ticket, fare, and the operations on a booking (change or add a flight, add an infant, business upgrade, cancel, primary contact) with their payment.
 */
package com.renribex.backend;

class MyTripsRoutes {

    static void register(final BackendStandIn backend) {
    }
}
