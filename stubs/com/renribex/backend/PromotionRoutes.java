/*
 * Part of the backend stand-in (see BackendStandIn): promotions: all offers by country and city, and city promotions.
 */
package com.renribex.backend;

class PromotionRoutes {

    static void register(final BackendStandIn backend) {
    }
}
