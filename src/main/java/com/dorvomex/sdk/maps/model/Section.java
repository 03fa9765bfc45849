/*
 * Models one section of a venue: its id, name, venue id and section id, plus optional floor and
 * building ids. The nested TypeAdapter builds a Section member by member from a single JSON
 * object. It only reads: writing through it always throws.
 */
package com.dorvomex.sdk.maps.model;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Class that defines a section entity.
 */
public class Section {

    private String id;
    private String name;
    private /* @nullable */ String floorId;
    private String /* @nullable */ buildingId;
    private String venueId;
    private String sectionId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public /* @nullable */ String getFloorId() {
        return floorId;
    }

    public String /* @nullable */ getBuildingId() {
        return buildingId;
    }

    public String getVenueId() {
        return venueId;
    }

    public String getSectionId() {
        return sectionId;
    }

    /**
     * Gson adapter for one Section JSON object. Keys are matched exactly and case-sensitively, and
     * keys it does not know are skipped. The order of keys in the input does not matter.
     */
    static public class SectionDeserializer extends TypeAdapter<Section> {

        @Override
        public Section read(JsonReader jlr) throws IOException {
            Section section = new Section();
            jlr.beginObject();
            while (jlr.hasNext()) {
                String name = jlr.nextName();
                // name, id, venueId and sectionId are read with nextString. It also accepts a JSON
                // number and returns its text, so 42 becomes "42". It throws on a JSON null, so
                // these keys need a non-null value.
                if (name.equals("name")) {
                    //noinspection ConstantConditions
                    section.name = jlr.nextString();
                } else if (name.equals("id")) {
                    //noinspection ConstantConditions
                    section.id = jlr.nextString();
                } else if (name.equals("floorId")) {
                    //noinspection ConstantConditions
                    if (jlr.peek() == JsonToken.NULL) {
                        // A JSON null has to be consumed with nextNull to move the reader on;
                        // floorId then keeps its default of null.
                        jlr.nextNull();
                    } else {
                        section.floorId = jlr.nextString();
                    }
                } else if (name.equals("buildingId")) {
                    // buildingId is handled like floorId: a JSON null is consumed and leaves the
                    // field null.
                    if (jlr.peek() == JsonToken.NULL) {
                        jlr.nextNull();
                    } else {
                        section.buildingId = jlr.nextString();
                    }
                } else if (name.equals("venueId")) {
                    section.venueId = jlr.nextString();
                } else if (name.equals("sectionId")) {
                    section.sectionId = jlr.nextString();
                } else {
                    // skipValue consumes a whole value, including a nested object or array, so the
                    // loop stays on the next member name.
                    jlr.skipValue();
                }
            }
            // endObject succeeds only after every member is consumed, which the loop above ensures
            // by reading or skipping each one.
            jlr.endObject();
            return section;
        }

        @Override
        public void write(JsonWriter out, Section value) throws IOException {
            // Serialization is not supported: any toJson of a Section that goes through this
            // adapter fails with this exception.
            throw new IOException("Shouldn't get here");
        }
    }
}
