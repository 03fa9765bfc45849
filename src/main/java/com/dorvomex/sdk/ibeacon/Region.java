package com.dorvomex.sdk.ibeacon;

/**
 * A beacon region: a unique id plus the proximity UUID, major and minor that beacons in it carry.
 * A null major or minor matches any value. Two regions are equal when their unique ids are.
 */
public class Region {

    protected Integer major;
    protected Integer minor;
    protected String proximityUuid;
    protected String uniqueId;

    public Region(String uniqueId, String proximityUuid, Integer major, Integer minor) {
        this.uniqueId = uniqueId;
        this.proximityUuid = proximityUuid;
        this.major = major;
        this.minor = minor;
    }

    /**
     * Copies every field; the major and minor are boxed and shared as they are.
     */
    public Region(Region otherRegion) {
        this(otherRegion.uniqueId, otherRegion.proximityUuid, otherRegion.major, otherRegion.minor);
    }

    protected Region() {
    }

    @Override
    public int hashCode() {
        // Throws NullPointerException when uniqueId is null, as after the no-argument constructor.
        return uniqueId.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        // Only the unique id counts: two regions with different UUIDs but the same id are equal.
        return other instanceof Region && ((Region) other).uniqueId.equals(uniqueId);
    }
}
