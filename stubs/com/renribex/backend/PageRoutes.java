/*
 * Part of the backend stand-in (see BackendStandIn): the web pages the app opens (hotel, terms, privacy, contact and the others).
 */
package com.renribex.backend;

class PageRoutes {

    static void register(final BackendStandIn backend) {
    }
}
