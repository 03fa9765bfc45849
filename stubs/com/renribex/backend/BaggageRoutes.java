/*
 * Part of the backend stand-in (see BackendStandIn): lost baggage files.
 */
package com.renribex.backend;

class BaggageRoutes {

    static void register(final BackendStandIn backend) {
    }
}
