/*
 * Represents a location within a venue, building, floor and section, with coordinates, error
 * radius, heading and an optional POI id. Instances come from the public constructor, from
 * Builder, or from PositionDeserializer. Only the deserializer can set poiId and isAfterSecurity.
 * Builder can copy an existing Position, change selected fields and build a new one. The class has
 * no setters. CurrentPosition is one shared instance that carries only a name.
 */
package com.dorvomex.sdk.maps.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Representation of a position.
 */
public class Position {
    private String name;
    private String venueId;
    private String buildingId;
    private String floorId;
    private String sectionId;
    private Integer floorOrdinal;
    private boolean isAfterSecurity;
    /**
     * This annotation affects only Gson's reflective binding. PositionDeserializer never reads
     * this key, so Positions it builds report false here.
     */
    @SerializedName(value = "nearAirport")
    private boolean isNearAirport;
    private LatLng latLng;
    private Double errorRadius;
    private Double heading;
    private String poiId;

    /**
     * Only the name is set. Every other reference field is null, and both flags are false.
     */
    static public final Position CurrentPosition = new Position("Current Location", null, null, null, null, null, null, null, null);

    /**
     * Position Builder.
     */
    public static class Builder {
        private String name;
        private String venueId;
        private String buildingId;
        private String floorId;
        private String sectionId;
        private Integer floorOrdinal;
        private LatLng latLng;
        private Double errorRadius;
        private Double heading;

        public Builder() {

        }

        /**
         * Copies nine fields; poiId, isAfterSecurity and isNearAirport are not carried over, so a
         * Position rebuilt this way has null and false for them. The LatLng reference is shared,
         * not copied.
         */
        public Builder(final Position other) {
            this.name = other.name;
            this.venueId = other.venueId;
            this.buildingId = other.buildingId;
            this.floorId = other.floorId;
            this.sectionId = other.sectionId;
            this.floorOrdinal = other.floorOrdinal;
            this.latLng = other.latLng;
            this.errorRadius = other.errorRadius;
            this.heading = other.heading;
        }

        /**
         * Each call returns a new Position from the builder's current values, so one builder can
         * produce several positions.
         */
        public Position createPosition() {
            return new Position(name, venueId, buildingId, floorId, sectionId, floorOrdinal, latLng, errorRadius, heading);
        }

        public Builder buildingId(final String buildingId) {
            this.buildingId = buildingId;
            return this;
        }

        public Builder floorId(final String floorId) {
            this.floorId = floorId;
            return this;
        }

        public Builder floorOrdinal(final Integer floorOrdinal) {
            this.floorOrdinal = floorOrdinal;
            return this;
        }

        public Builder latLng(final LatLng latLng) {
            this.latLng = latLng;
            return this;
        }

        public Builder name(final String name) {
            this.name = name;
            return this;
        }

        public Builder sectionId(final String sectionId) {
            this.sectionId = sectionId;
            return this;
        }

        public Builder venueId(final String venueId) {
            this.venueId = venueId;
            return this;
        }

        public Builder errorRadius(final Double errorRadius) {
            this.errorRadius = errorRadius;
            return this;
        }

        public Builder heading(final Double heading) {
            this.heading = heading;
            return this;
        }
    }

    /**
     * Creates a new empty Position.
     */
    public Position() {

    }

    /**
     * Creates a new Position with supplied properties.
     *
     * @param name The position name.
     * @param venueId Venue ID.
     * @param buildingId Building ID.
     * @param floorId Floor ID.
     * @param sectionId Section ID.
     * @param floorOrdinal Floor ordinal.
     * @param latLng LatLng.
     * @param errorRadius Error radius.
     * @param heading Heading.
     */
    public Position(final String name, final String venueId, final String buildingId, final String floorId,
                    final String sectionId, final Integer floorOrdinal, LatLng latLng, Double errorRadius, Double heading) {
        this.name = name;
        this.venueId = venueId;
        this.buildingId = buildingId;
        this.floorId = floorId;
        this.sectionId = sectionId;
        this.floorOrdinal = floorOrdinal;
        this.latLng = latLng;
        this.heading = heading;
        // Neither this constructor nor the empty one sets poiId, isAfterSecurity or isNearAirport.
        // They stay null, false and false.
        this.errorRadius = errorRadius;
    }

    /**
     * to String.
     *
     * @return String.
     */
    public String toString( ) {
        // Prints only venue, building, floor and coordinates; the coordinates use LatLng.toString,
        // for example [1.500000 2.000000].
        return String.format("Position: [Venue: %s, Building: %s, Floor: %s, Lat/Lng: %s]", venueId, buildingId, floorId, latLng);
    }

    /**
     * Gets the buildingId.
     *
     * @return String buildingId.
     */
    public String getBuildingId() {
        return buildingId;
    }

    /**
     * Gets the floorId.
     *
     * @return String floorId.
     */
    public String getFloorId() {
        return floorId;
    }

    /**
     * Gets the sectionId.
     *
     * @return String sectionId.
     */
    public String getSectionId() {
        return sectionId;
    }

    /**
     * Gets the floorOrdinal.
     *
     * @return int floorOrdinal.
     */
    public int getFloorOrdinal() {
        // Unboxes floorOrdinal, so it throws NullPointerException when none was set, as with
        // CurrentPosition or a Builder that never called floorOrdinal.
        return floorOrdinal;
    }

    /**
     * Gets the isAfterSecurity flag.
     *
     * @return boolean isAfterSecurity.
     */
    public boolean isAfterSecurity() {
        return isAfterSecurity;
    }

    /**
     * Gets whether you're near the airport or not.
     *
     * @return true if you're near the airport.
     */
    public boolean isNearAirport() {
        return isNearAirport;
    }

    /**
     * Gets the latLng.
     *
     * @return LatLng latLng.
     */
    public LatLng getLatLng() {
        return latLng;
    }

    /**
     * Gets the name.
     *
     * @return String name.
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the errorRadius.
     *
     * @return Double errorRadius.
     */
    public Double getErrorRadius() {
        return errorRadius;
    }

    /**
     * Gets the heading.
     *
     * @return Double heading.
     */
    public Double getHeading() {
        return heading;
    }

    /**
     * Gets the venueId.
     *
     * @return String venueId.
     */
    public String getVenueId() {
        return venueId;
    }

    /**
     * Gets the poiId.
     *
     * @return String poiId.
     */
    public String getPoiId() {
        return poiId;
    }

    /**
     * PositionDeserializer.
     */
    static public class PositionDeserializer extends TypeAdapter<Position> {

        private LatLng readLatLng(JsonReader reader) {
            Gson gson = new GsonBuilder( )
                    .registerTypeAdapter(LatLng.class, new LatLng.LatLngDeserializer( )).create( );
            // Builds a Gson instance with LatLngDeserializer registered on each call and lets it
            // consume the latLng value from the same reader. The outer loop then continues at the
            // next key.
            LatLng latLng = gson.fromJson(reader, LatLng.class);

            return latLng;
        }

        @Override
        public Position read(JsonReader reader) throws IOException {
            // Starts from the empty constructor, so any key absent from the JSON leaves its field
            // null, or false for the booleans.
            Position position = new Position();

            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                // Example: {"name":"Gate
                // A","floorOrdinal":2,"latLng":{"lat":1.5,"lng":2},"extra":true} yields name "Gate
                // A", floorOrdinal 2 and latLng [1.500000 2.000000]. "extra" is skipped.
                if(name.equals("name")) {
                    position.name = reader.nextString();
                } else if(name.equals("venueId")) {
                    position.venueId = reader.nextString();
                } else if(name.equals("buildingId")) {
                    position.buildingId = reader.nextString();
                } else if(name.equals("floorId")) {
                    position.floorId = reader.nextString();
                } else if(name.equals("sectionId")) {
                    position.sectionId = reader.nextString();
                } else if(name.equals("floorOrdinal")) {
                    position.floorOrdinal = reader.nextInt();
                } else if(name.equals("isAfterSecurity")) {
                    position.isAfterSecurity = reader.nextBoolean();
                } else if(name.equals("latLng")) {
                    position.latLng = readLatLng(reader);
                } else if(name.equals("poiId")) {
                    position.poiId = reader.nextString();
                } else if (name.equals("heading")) {
                    position.heading = reader.nextDouble();
                } else if (name.equals("errorRadius")) {
                    position.errorRadius = reader.nextDouble();
                } else {
                    // Skipping unknown keys keeps the reader aligned, so the loop can continue and
                    // endObject can close the object.
                    reader.skipValue();
                }
            }
            reader.endObject();

            return position;
        }

        /**
         * Writing is not supported; this adapter only deserializes.
         *
         * @param writer
         * @param value
         * @throws IOException always.
         */
        @Override
        public void write(JsonWriter writer, Position value) throws IOException {
            throw new IOException("Shouldn't get here");
        }
    }
}
