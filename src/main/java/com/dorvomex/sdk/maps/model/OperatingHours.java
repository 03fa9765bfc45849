package com.dorvomex.sdk.maps.model;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * OperatingHours.
 */
public class OperatingHours {
    /**
     * Both fields stay null when the JSON lacks "days" or "hours".
     */
    private String days;
    private String hours;

    /**
     * Gets the days.
     *
     * @return String of days.
     */
    public String getDays( ) {
        return days;
    }

    /**
     * Gets the hours.
     *
     * @return String of hours.
     */
    public String getHours( ) {
        return hours;
    }

    /**
     * OperatingHoursDeserializer.
     */
    static public class OperatingHoursDeserializer extends TypeAdapter<OperatingHours> {
        @Override
        public OperatingHours read(JsonReader reader) throws IOException {
            OperatingHours operatingHours = new OperatingHours();

            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if(name.equals("days")) {
                    operatingHours.days = reader.nextString();
                } else if(name.equals("hours")) {
                    operatingHours.hours = reader.nextString();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();

            return operatingHours;
        }

        /**
         * Writing is not supported; this adapter only deserializes.
         *
         * @param writer JsonWriter to which to send output
         * @param value
         * @throws IOException always.
         */
        @Override
        public void write(JsonWriter writer, OperatingHours value ) throws IOException {
            throw new IOException("Shouldn't get here");
        }
    }
}
