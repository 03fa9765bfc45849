/*
 * Holds a latitude/longitude pair with an optional geohash and prints it to six decimal places. It
 * computes great-circle distance in meters by the haversine formula. It also supplies a Gson
 * TypeAdapter that builds instances from JSON objects keyed by lat and lng. The adapter only
 * reads; writing throws.
 */
package com.dorvomex.sdk.maps.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.DecimalFormat;

public class LatLng {
    /**
     * Boxed so a coordinate can be null; toString prints "null" for it, but distance cannot handle
     * it.
     */
    private Double lat;
    private String geohash;
    private Double lng;

    public LatLng(Double latitude, Double longitude) {
        lat = latitude;
        lng = longitude;
    }

    /**
     * Gets the lat for the position.
     *
     * @return Double lat value.
     */
    public Double getLat( ) {
        return lat;
    }

    /**
     * Gets the geohash for the position (if specified).
     *
     * @return String geohash value.
     */
    public String getGeohash( ) {
        return geohash;
    }

    /**
     * Gets the lng for the position.
     *
     * @return Double lng value.
     */
    public Double getLng( ) {
        return lng;
    }

    public String toString( ) {
        // The "#" integer part allows zero integer digits, so 0.5 prints as ".500000" rather than
        // "0.500000". The decimal separator comes from the default locale.
        DecimalFormat f = new DecimalFormat("#.000000");

        return String.format("[%s %s]", getLat( ) == null ? "null" : f.format(getLat( )),
                getLng( ) == null ? "null" : f.format(getLng( )));
    }

    public Double distance(LatLng latlng2 ) {
        // Assigning to double unboxes the value, so a null lat or lng on either point throws
        // NullPointerException.
        double lat1 = this.getLat();
        double lat2 = latlng2.getLat();

        double lng1 = this.getLng();
        double lng2 = latlng2.getLng();

        double radlat1 = Math.toRadians(lat1);
        double radlat2 = Math.toRadians(lat2);
        double radlon1 = Math.toRadians(lng1);
        double radlon2 = Math.toRadians(lng2);

        double latsDiff = radlat2 - radlat1;
        double lonsDiff = radlon2 - radlon1;

        double sinSqA = Math.sin(latsDiff/2) * Math.sin(latsDiff/2);
        double cosCosSinSqB = Math.cos(radlat1) * Math.cos(radlat2) * Math.sin(lonsDiff/2) * Math.sin(lonsDiff/2);
        double a = sinSqA + cosCosSinSqB;
        // Example from (0,0) to (0,1): lonsDiff is 0.0174533 rad, so a = sin²(0.0087266) ≈
        // 7.615e-5. That gives c ≈ 0.0174533 and d ≈ 6371000 × 0.0174533 ≈ 111195 meters.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
        final int EARTH_RADIUS = 6371 * 1000;
        double d = EARTH_RADIUS * c;

        return d;
    }

    static public class LatLngDeserializer extends TypeAdapter<LatLng> {

        private LatLng readLatLng(JsonReader reader) {
            Gson gson = new GsonBuilder( )
                    .registerTypeAdapter(LatLng.class, new LatLng.LatLngDeserializer( )).create( );
            LatLng latLng = gson.fromJson(reader, LatLng.class);

            return latLng;
        }

        @Override
        public LatLng read(JsonReader reader) throws IOException {
            // A key missing from the object leaves its coordinate at 0.0 instead of null, so
            // {"lat":5} yields [5.000000 .000000].
            Double lat = 0.0;
            Double lng = 0.0;

            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals("lat")) {
                    lat = reader.nextDouble();
                } else if (name.equals("lng")) {
                    lng = reader.nextDouble();
                } else {
                    // Every other key is skipped, geohash included, so instances built here carry
                    // no geohash.
                    reader.skipValue();
                }
            }
            reader.endObject();

            LatLng latLng = new LatLng(lat, lng);

            return latLng;
        }

        /**
         * Writing is not supported; this adapter only deserializes.
         *
         * @param writer JsonWriter to which to send output
         * @param value
         * @throws IOException always.
         */
        @Override
        public void write(JsonWriter writer, LatLng value) throws IOException {
            throw new IOException("Shouldn't get here");
        }
    }
}
