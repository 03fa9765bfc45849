/*
 * Deprecated alias of Floor that declares no members of its own.
 */
package com.dorvomex.sdk.maps.model;

@Deprecated
public interface FloorInfo extends Floor {
}
