package com.dorvomex.sdk.maps.model;

/**
 * Contains detailed information about a building. This interface presently contains the same methods as `com.dorvomex.sdk.maps.model.Building`, however can contain additional non-async-required methods later.
 */
@Deprecated
public interface BuildingInfo extends Building {
}
