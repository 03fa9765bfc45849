/*
 * Holds a beacon's ids, venue location, signal strength and position, filled only from JSON.
 * BeaconDeserializer is a Gson TypeAdapter that reads each known field by name and hands the
 * nested position to LatLng's own deserializer. It skips fields it does not know, and it cannot
 * write.
 */
package com.dorvomex.sdk.maps.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

public class Beacon {

    private String uuid;
    private String floorId;
    private String buildingId;
    private String venueId;
    private double majorId;
    private double minorId;
    private double rssi;
    private LatLng position;

    public String getUuid() {return uuid;}
    public String getFloorId() {return floorId;}
    public String getBuildingId() {return buildingId;}
    public String getVenueId() {return venueId;}
    public double getMajorId() { return majorId; }
    public double getMinorId() {return minorId;}
    public double getRssi() {return rssi;}
    public LatLng getPosition() {return position;}

    public static class BeaconDeserializer extends TypeAdapter<Beacon> {

        /**
         * Builds a Gson with the LatLng adapter registered on each call and reads from the same
         * reader, so reading continues right after the position value.
         */
        private LatLng readLatLng(JsonReader reader) {
            // Read the nested position with the LatLng deserializer
            Gson gson = new GsonBuilder().registerTypeAdapter(LatLng.class, new LatLng.LatLngDeserializer()).create();
            LatLng latLng = gson.fromJson(reader, LatLng.class);
            return latLng;
        }

        @Override
        public Beacon read(JsonReader reader) throws IOException {
            Beacon beacon = new Beacon();
            Date date = new Date();
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals("uuid")) {
                    // Each of these branches reads exactly one value of the expected type; a value
                    // of another type makes the reader throw.
                    beacon.uuid = reader.nextString();
                } else if (name.equals("floorId")) {
                    beacon.floorId = reader.nextString();
                } else if (name.equals("buildingId")) {
                    beacon.buildingId = reader.nextString();
                } else if (name.equals("venueId")) {
                    beacon.venueId = reader.nextString();
                } else if (name.equals("majorId")) {
                    beacon.majorId = reader.nextDouble();
                } else if (name.equals("minorId")) {
                    beacon.minorId = reader.nextDouble();
                } else if (name.equals("rssi")) {
                    beacon.rssi = reader.nextDouble();
                } else if (name.equals("position")) {
                    beacon.position = readLatLng(reader);
                } else {
                    // skipValue consumes the whole value, including nested objects or arrays, so
                    // the next nextName stays aligned.
                    reader.skipValue();
                }
            }
            reader.endObject();
            return beacon;
        }

        @Override
        public void write(JsonWriter writer, Beacon value) throws IOException {
            // Writing a Beacon through this adapter throws IOException, so only deserialization is
            // supported.
            throw new IOException("Shouldn't get here");
        }
    }
}
