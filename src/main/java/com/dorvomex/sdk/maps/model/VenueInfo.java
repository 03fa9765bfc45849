package com.dorvomex.sdk.maps.model;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Summary of one venue as listed for selection.
 */
public class VenueInfo {
    private String name;
    private String venueId;
    private String airportCode;

    public String getAirportCode() { return airportCode; }
    public String getName() { return name; }
    public String getVenueId() { return venueId; }

    @Override
    public String toString() {
        // Prints only the name, so a list of these shows readable labels.
        return name;
    }

    /**
     * Reads and writes VenueInfo as a flat JSON object of three string fields.
     */
    static public class VenueInfoDeserializer extends TypeAdapter<VenueInfo> {

        @Override
        public VenueInfo read(JsonReader jlr) throws IOException {
            VenueInfo venueInfo = new VenueInfo();
            jlr.c();
            // Unknown keys are skipped and missing ones stay null; a repeated key keeps its last
            // value.
            while (jlr.e()) {
                String name = jlr.g();
                if (name.equals("venueId")) {
                    //noinspection ConstantConditions
                    venueInfo.venueId = jlr.h();
                } else if (name.equals("name")) {
                    //noinspection ConstantConditions
                    venueInfo.name = jlr.h();
                } else if (name.equals("airportCode")) {
                    //noinspection ConstantConditions
                    venueInfo.airportCode = jlr.h();
                } else {
                    jlr.n();
                }
            }
            jlr.d();
            return venueInfo;
        }

        /**
         * Always writes all three keys in a fixed order, passing null fields on to the writer as
         * they are.
         */
        @Override
        public void write(JsonWriter out, VenueInfo value) throws IOException {
            out.d();
            out.a("venueId").b(value.venueId);
            out.a("name").b(value.name);
            out.a("airportCode").b(value.airportCode);
            out.e();
        }
    }
}
