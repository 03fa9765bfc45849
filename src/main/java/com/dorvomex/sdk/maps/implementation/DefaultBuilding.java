/*
 * Holds a building read from JSON: its floors, level names, venue id and default floor id, on top
 * of the shared location fields. The nested TypeAdapter fills the fields key by key and delegates
 * the floor array to DefaultFloor's adapter. The getters and the deprecated callback methods then
 * read from the floors array it leaves.
 */
package com.dorvomex.sdk.maps.implementation;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.dorvomex.sdk.maps.model.Building;
import com.dorvomex.sdk.maps.model.Floor;
import com.dorvomex.sdk.maps.model.FloorInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Read only
public class DefaultBuilding
        extends DefaultLocation
        implements Building
{
    // Abstract
    public Floor getFloor(String floorId)
    {
        // Linear scan that returns the first floor whose id equals floorId, or null when none
        // matches. floors must be non-null, since it is set only when the JSON had a floors key.
        Floor selection = null;
        for (DefaultFloor floor : floors)
        {
            if (floor.getId().equals(floorId))
            {
                selection = floor;
                break;
            }
        }
        return selection;
    }

    public List<Floor> getFloors()
    {
        // A fresh list per call, so callers can change it without touching the floors array,
        // though the Floor objects themselves are shared.
        ArrayList<Floor> list = new ArrayList<Floor>();
        Collections.addAll(list, floors);
        return list;
    }

    public String getVenueId()
    {
        return venueId;
    }

    public String getDefaultFloorId()
    {
        return defaultFloorId;
    }

    public List<String> getLevels()
    {
        // Returns the stored list itself, unlike getFloors, so changes by the caller show in the
        // building.
        return levels;
    }

    // Concrete
    protected String venueId;
    protected List<String> levels;
    protected DefaultFloor[] floors;
    protected String defaultFloorId;

    // Legacy
    @Deprecated
    public void loadFloor(String floorId, Building.OnLoadFloorListener listener)
    {
        // Calls the listener at once on the calling thread, passing null when no floor has that
        // id.
        listener.onLoadFloor(getFloor(floorId));
    }

    @Deprecated
    public void listFloors(OnListFloorsListener listener)
    {
        FloorInfo[] floorsInfo = new FloorInfo[floors.length];
        for (int i = 0; i < floors.length; i++)
        {
            // Each floor is wrapped in a DefaultFloorInfo at the same index, keeping the array
            // order.
            floorsInfo[i] = new DefaultFloorInfo(floors[i]);
        }
        listener.onListFloors(floorsInfo);
    }

    // Functions
    public static class DefaultBuildingDeserializer
            extends TypeAdapter<DefaultBuilding>
    {
        private DefaultFloor[] readFloors(JsonReader reader)
        {
            Gson gson = (new GsonBuilder())
                    .registerTypeAdapter(DefaultFloor.class, new DefaultFloor.DefaultFloorDeserializer())
                    .create();
            // Gson reads the whole floors array from the shared reader with the floor adapter and
            // leaves the reader after the closing bracket.
            DefaultFloor[] array = (DefaultFloor[]) gson.fromJson(reader, DefaultFloor[].class);
            return array;
        }

        private List<String> readLevels(JsonReader reader)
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

        public DefaultBuilding read(JsonReader reader)
            throws IOException
        {
            DefaultBuilding building = new DefaultBuilding();

            reader.beginObject();
            while (reader.hasNext())
            {
                String name = reader.nextName();
                // Shared location keys are consumed here first; a key seen twice overwrites the
                // earlier value.
                if (DefaultLocation.deserialize(reader, name, building))
                {
                    continue;
                }
                else if (name.equals("defaultFloorId"))
                {
                    building.defaultFloorId = reader.nextString();
                }
                else if (name.equals("floors"))
                {
                    building.floors = readFloors(reader);
                }
                else if (name.equals("levels"))
                {
                    building.levels = readLevels(reader);
                }
                else if (name.equals("venueId"))
                {
                    building.venueId = reader.nextString();
                }
                else
                {
                    reader.skipValue();
                }
            }
            reader.endObject();

            return building;
        }

        public void write(JsonWriter out, DefaultBuilding value)
            throws IOException
        {
            // Writing is refused, so buildings can only be read.
            throw new IOException("Shouldn't get here");
        }
    }
}
