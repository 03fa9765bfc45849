/*
 * Holds one floor read from JSON: its venue and building ids, ordinal, section ids, beacons, and a
 * map of sections keyed by section id, on top of the shared location fields. The nested
 * TypeAdapter reads the object key by key. It hands location keys to DefaultLocation.deserialize,
 * and passes sections and beacons to their own adapters through fresh Gson instances. The getters
 * return the stored lists, while getSections builds a new list from the map.
 */
package com.dorvomex.sdk.maps.implementation;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.dorvomex.sdk.maps.model.Beacon;
import com.dorvomex.sdk.maps.model.Floor;
import com.dorvomex.sdk.maps.model.Section;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Read only
public class DefaultFloor
    extends DefaultLocation
    implements Floor
{
    // Abstract
    public String getVenueId()
    {
        return venueId;
    }

    public String getBuildingId()
    {
        return buildingId;
    }

    public Integer getOrdinal()
    {
        return ordinal;
    }

    public List<String> getSectionIds()
    {
        return sectionIds;
    }

    public List<Beacon> getBeacons()
    {
        // When read from JSON this is a fixed-size list from Arrays.asList, so adding or removing
        // throws UnsupportedOperationException.
        return beacons;
    }

    // Concrete
    String venueId;
    String buildingId;
    Integer ordinal;
    List<String> sectionIds;
    List<Beacon> beacons;

    // Abstract
    public Section getSection(String sectionId)
    {
        // Map lookup by section id that returns null for an unknown id. It needs sections to have
        // been read, since the map stays null when the JSON had no sections key.
        return sections.get(sectionId);
    }

    public List<Section> getSections()
    {
        // Copies the map's values into a new list in HashMap iteration order, so the order is not
        // tied to sectionIds.
        List<Section> sections = new ArrayList<>();
        sections.addAll(this.sections.values());
        return sections;
    }

    // Concrete
    Map<String, Section> sections;

    // Legacy
    @Deprecated
    public int getFloor()
    {
        // Unboxes ordinal, so it throws NullPointerException when the JSON had no ordinal key.
        return ordinal;
    }

    @Override
    public String toString()
    {
        // For id F1 and ordinal 2 this gives Floor: [F1 ordinal: 2].
        return String.format("Floor: [%s ordinal: %s]", id, ordinal);
    }

    // Functions
    public static class DefaultFloorDeserializer
        extends TypeAdapter<DefaultFloor>
    {
        private List<String> readStringList(JsonReader reader)
            throws IOException
        {
            List<String> list = new ArrayList<String>();

            reader.beginArray();
            while (reader.hasNext())
            {
                list.add(reader.nextString());
            }
            reader.endArray();

            return list;
        }

        private Map<String, Section> readSections(JsonReader reader)
            throws IOException
        {
            Map<String, Section> map = new HashMap<String, Section>();
            Gson gson = (new GsonBuilder()).registerTypeAdapter(Section.class, new Section.SectionDeserializer()).create();

            reader.beginObject();
            while (reader.hasNext())
            {
                // Each key of the sections object is the section id, and its value is read as a
                // Section; a repeated id keeps the last one.
                String sectionId = reader.nextName();
                Section section = (Section) gson.fromJson(reader, Section.class);
                map.put(sectionId, section);
            }
            reader.endObject();

            return map;
        }

        private List<Beacon> readBeacons(JsonReader reader)
        {
            new Date();
            Gson gson =
                    (new GsonBuilder())
                            .registerTypeAdapter(Beacon.class, new Beacon.BeaconDeserializer())
                                    .create();
            return Arrays.asList((Beacon[]) gson.fromJson(reader, Beacon[].class));
        }

        public DefaultFloor read(JsonReader reader)
            throws IOException
        {
            DefaultFloor floor = new DefaultFloor();

            reader.beginObject();
            while (reader.hasNext())
            {
                String name = reader.nextName();

                if (DefaultLocation.deserialize(reader, name, floor))
                {
                    continue;
                }
                else if (name.equals("beacons"))
                {
                    floor.beacons = readBeacons(reader);
                }
                else if (name.equals("buildingId"))
                {
                    floor.buildingId = reader.nextString();
                }
                else if (name.equals("ordinal"))
                {
                    // nextInt throws NumberFormatException if the ordinal is not an int value.
                    floor.ordinal = reader.nextInt();
                }
                else if (name.equals("sectionIds"))
                {
                    floor.sectionIds = readStringList(reader);
                }
                else if (name.equals("sections"))
                {
                    floor.sections = readSections(reader);
                }
                else if (name.equals("venueId"))
                {
                    floor.venueId = reader.nextString();
                }
                else
                {
                    // Unknown keys are skipped along with their nested values, so the loop stays
                    // on key boundaries.
                    reader.skipValue();
                }
            }
            reader.endObject();

            return floor;
        }

        public void write(JsonWriter out, DefaultFloor value)
            throws IOException
        {
            // Writing is refused, so floors can only be read.
            throw new IOException("Shouldn't get here");
        }
    }
}
