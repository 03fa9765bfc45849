/*
 * Serializable value that identifies one flight by its index and direction, with equality and
 * hashing both based on those two fields.
 */
package com.renribex.mobile.network.request.model;

import java.io.Serializable;

public class THYSeatMapRequestFlightInfo implements Serializable {

    private static final int MULTIPLIER_HASHCODE = 31;

    public int flightIndex;
    public boolean isDeparture;

    @Override
    public boolean equals(Object obj) {
        return obj != null
                && obj instanceof THYSeatMapRequestFlightInfo
                && this.flightIndex == ((THYSeatMapRequestFlightInfo) obj).flightIndex
                && this.isDeparture == ((THYSeatMapRequestFlightInfo) obj).isDeparture;
    }

    @Override
    public int hashCode() {
        // For example, index 2 departing hashes to 2*31+1 = 63, while index 2 returning hashes to
        // 62.
        int result = flightIndex * MULTIPLIER_HASHCODE;
        result += isDeparture ? 1 : 0;
        return result;
    }

}
