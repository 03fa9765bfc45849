/*
 * Holds a beacon region's uuid and major and minor ids. They are filled only by the nested
 * read-only TypeAdapter, which reads those three keys from a JSON object and skips any others.
 */
package com.dorvomex.sdk.maps.implementation;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.dorvomex.sdk.maps.model.BeaconRegion;

import java.io.IOException;

// Read only
public class DefaultBeaconRegion
        implements BeaconRegion
{
    // Abstract
    public String getUuid()
    {
        return uuid;
    }

    public Integer getMajorId()
    {
        return majorId;
    }

    public Integer getMinorId()
    {
        return minorId;
    }

    // Concrete
    private String uuid;
    /**
     * Boxed so that an id missing from the JSON stays null; for an object with uuid a and majorId
     * 1, getMinorId returns null.
     */
    private Integer majorId;
    private Integer minorId;

    // Functions
    public static class DefaultBeaconRegionDeserializer
            extends TypeAdapter<DefaultBeaconRegion>
    {
        public void write(JsonWriter out, DefaultBeaconRegion value)
            throws IOException
        {
            // Writing is refused, so this adapter only reads.
            throw new IOException("Shouldn't get here");
        }

        public DefaultBeaconRegion read(JsonReader reader)
            throws IOException
        {
            DefaultBeaconRegion region = new DefaultBeaconRegion();

            reader.beginObject();
            while (reader.hasNext())
            {
                String name = reader.nextName();

                if (name.equals("uuid"))
                {
                    region.uuid = reader.nextString();
                }
                else if (name.equals("majorId"))
                {
                    // nextInt throws NumberFormatException when the value cannot be read as an
                    // int, such as 1.5, and that aborts the whole read.
                    region.majorId = reader.nextInt();
                }
                else if (name.equals("minorId"))
                {
                    region.minorId = reader.nextInt();
                }
                else
                {
                    reader.skipValue();
                }
            }
            reader.endObject();

            return region;
        }
    }
}
