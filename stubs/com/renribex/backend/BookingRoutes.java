/*
 * Part of the backend stand-in (see BackendStandIn): flight search and booking: airports and cities, availability, fares, and the payment chain (ticket options, fare notes, installments, fraud check, buy, reserve) for booking, award ticket and pay-and-fly.
 */
package com.renribex.backend;

class BookingRoutes {

    static void register(final BackendStandIn backend) {
    }
}
