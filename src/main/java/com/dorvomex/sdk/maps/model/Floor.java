package com.dorvomex.sdk.maps.model;

import java.util.List;

/**
 * A floor and the collection of sections in the floor.
 */
public interface Floor extends Location {

    /**
     * Gets the ID of the venue this floor belongs to.
     * @return Venue ID
     */
    String getVenueId();

    /**
     * Gets the ID of the building this floor belongs to.
     * @return Building ID
     */
    String getBuildingId();

    /**
     * Gets the logical level number for the floor such as, for example, "-1" for the first floor below ground, "1" for the first floor above ground, "2" for the second floor above ground, etc.
     * @return Floor level number
     */
    Integer getOrdinal();

    /**
     * Gets the logical level number for the floor such as, for example, -1 for the first floor below ground, 1 for the first floor above ground, 2 for the second floor above ground, etc.
     * @return Floor level number
     * @deprecated Use {@link #getOrdinal()} instead.
     */
    @Deprecated
    int getFloor();

    /**
     * Gets a list of the section IDs that are on this floor by returning an array of those strings, such as `n1`, `n2`, `n3`, etc.
     *
     * @return List of section IDs on this floor
     * @deprecated Use {@link #getSections()} instead.
     */
    @Deprecated
    List<String> getSectionIds();

    /**
     * Get a list of the sections that are on this floor by returning an array of those Sections.
     * @return List of sections on this floor
     */
    List<Section> getSections();

    /**
     * Retrieves a specific section based on the section ID.
     * @param sectionId ID of the section
     * @return Section that matches the specific section ID
     */
    Section getSection(String sectionId);

    /**
     * Gets a list of all the beacons on this floor.
     * @return List of beacons on this floor
     */
    List<Beacon> getBeacons();
}
