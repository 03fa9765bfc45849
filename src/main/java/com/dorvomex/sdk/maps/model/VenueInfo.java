/*
 * Summary of a venue: its name, venue id and airport code. A Gson TypeAdapter reads and writes it
 * as a flat JSON object under those three keys. toString returns only the name.
 */
package com.dorvomex.sdk.maps.model;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class VenueInfo {
    private String name;
    private String venueId;
    private String airportCode;

    public String getAirportCode() { return airportCode; }
    public String getName() { return name; }
    public String getVenueId() { return venueId; }

    @Override
    public String toString() {
        // Returns null when the JSON had no name key.
        return name;
    }

    static public class VenueInfoDeserializer extends TypeAdapter<VenueInfo> {

        @Override
        public VenueInfo read(JsonReader jlr) throws IOException {
            VenueInfo venueInfo = new VenueInfo();
            jlr.beginObject();
            while (jlr.hasNext()) {
                String name = jlr.nextName();
                // Unknown keys are skipped. For the three known keys, nextString turns a number
                // into its text but throws on a JSON null.
                if (name.equals("venueId")) {
                    //noinspection ConstantConditions
                    venueInfo.venueId = jlr.nextString();
                } else if (name.equals("name")) {
                    //noinspection ConstantConditions
                    venueInfo.name = jlr.nextString();
                } else if (name.equals("airportCode")) {
                    //noinspection ConstantConditions
                    venueInfo.airportCode = jlr.nextString();
                } else {
                    jlr.skipValue();
                }
            }
            jlr.endObject();
            return venueInfo;
        }

        @Override
        public void write(JsonWriter out, VenueInfo value) throws IOException {
            // Writes under the same keys that read accepts, so the output reads back into the same
            // three field values.
            out.beginObject();
            out.name("venueId").value(value.venueId);
            out.name("name").value(value.name);
            out.name("airportCode").value(value.airportCode);
            out.endObject();
        }
    }
}
