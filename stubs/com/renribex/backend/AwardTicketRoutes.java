/*
 * Part of the backend stand-in (see BackendStandIn): award tickets: validation, award flight search and award fares.
 */
package com.renribex.backend;

class AwardTicketRoutes {

    static void register(final BackendStandIn backend) {
    }
}
