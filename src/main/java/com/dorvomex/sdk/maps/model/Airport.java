/*
 * Marks a venue as an airport without adding any members to Venue.
 */
package com.dorvomex.sdk.maps.model;

public interface Airport extends Venue {
}
