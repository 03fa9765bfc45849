package com.dorvomex.sdk.maps.model;

import com.dorvomex.sdk.maps.implementation.DefaultVenue;

/**
 * Selects how device position is produced; each subclass passes its constant to this constructor.
 */
abstract public class PositioningSensorAlgorithm {
    private static final int PositioningSensorAlgorithmInternal = 0;
    private static final int PositioningSensorAlgorithmHybrid = 1;
    private static final int PositioningSensorAlgorithmExternal = 2;
    private static final int PositioningSensorAlgorithmTrilateration = 3;
    protected Integer positioningSensorAlgorithmConstant;
    protected DefaultVenue venue;

    public PositioningSensorAlgorithm(Venue venue, int positioningSensorAlgorithm) {
        // This cast throws ClassCastException unless the venue is a DefaultVenue.
        this.venue = (DefaultVenue) venue;
        this.positioningSensorAlgorithmConstant = positioningSensorAlgorithm;
    }

    public static class Internal extends PositioningSensorAlgorithm {
        public Internal(Venue venue) {
            super(venue, PositioningSensorAlgorithmInternal);
        }
    }

    /**
     * Base for modes where the app supplies position readings itself.
     */
    public abstract static class PositionSensorRecordingAlgorithm extends PositioningSensorAlgorithm {
        public PositionSensorRecordingAlgorithm(Venue venue, int positioningSensorAlgorithm) {
            super(venue, positioningSensorAlgorithm);
        }

        /**
         * Record a sensor reading from an indoor positioning engine.
         *
         * @param latLng         LatLng
         * @param errorRadius    Error radius in meters
         * @param floorId        FloorId
         * @param heading        Heading
         */
        abstract public void recordPositionSensorReading(LatLng latLng, Double errorRadius, String floorId, Double heading);
    }

    /**
     * Hybrid positioning engine.
     */
    static public class Hybrid extends PositionSensorRecordingAlgorithm {
        public Hybrid(Venue venue) {
            super(venue, PositioningSensorAlgorithmHybrid);
        }

        /**
         * Record a sensor reading from a third-party Indoor Positioning Engine.
         * @param latLng LatLng
         * @param meters Number of meters of error
         * @param floorId Building/Floor or null if unknown
         * @param heading Heading
         */
        @Override
        public void recordPositionSensorReading(final LatLng latLng, final Double meters, final String floorId, final Double heading) {
            // Forwards the reading unchanged; Hybrid and External differ only by the constant they
            // pass.
            venue.recordPositionSensorReading(latLng, meters, floorId, heading);
        }
    }

    /**
     * External positioning algorithm.
     */
    static public class External extends PositionSensorRecordingAlgorithm {
        public External(Venue venue) {
            super(venue, PositioningSensorAlgorithmExternal);
        }

        /**
         * Record a sensor reading from a third-party Indoor Positioning Engine.
         * @param latLng LatLng
         * @param meters Number of meters of error
         * @param floorId Building/Floor or null if unknown
         * @param heading Heading
         */
        @Override
        public void recordPositionSensorReading(final LatLng latLng, final Double meters, final String floorId, final Double heading) {
            venue.recordPositionSensorReading(latLng, meters, floorId, heading);
        }
    }
}
