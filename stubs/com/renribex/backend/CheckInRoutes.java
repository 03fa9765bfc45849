/*
 * Part of the backend stand-in (see BackendStandIn): online check-in: group PNR check, reservation, APIS forms, seat map, seat assignment, check-in, boarding passes and sending them.
 */
package com.renribex.backend;

class CheckInRoutes {

    static void register(final BackendStandIn backend) {
    }
}
