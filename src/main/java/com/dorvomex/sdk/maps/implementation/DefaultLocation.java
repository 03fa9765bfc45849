/*
 * Holds the descriptive fields shared by buildings, floors and airports, such as id, name,
 * category, contact details and keywords. The subclass adapters call the static deserialize from
 * their read loops right after nextName. It reads the value for a recognized key and reports
 * whether it did, so the caller handles or skips everything else.
 */
package com.dorvomex.sdk.maps.implementation;

import com.google.gson.stream.JsonReader;
import com.dorvomex.sdk.maps.model.Location;

import java.io.IOException;
import java.util.Map;

public class DefaultLocation
    implements Location
{
    // Abstract
    public String getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getDetails()
    {
        return details;
    }

    public String getWebsite()
    {
        return website;
    }

    public String getHours()
    {
        return hours;
    }

    public String getPhone()
    {
        return phone;
    }

    public String getCategory()
    {
        return category;
    }

    public String getBearing()
    {
        return bearing;
    }

    public String getKeywords()
    {
        return keywords;
    }

    public String getAccess()
    {
        return access;
    }

    public String getAddress()
    {
        return address;
    }

    public Map<String, String> getAttributes()
    {
        // deserialize never sets attributes, so reading JSON alone leaves it null.
        return attributes;
    }

    // Concrete
    protected String id;
    protected String name;
    protected String category;
    protected String details;
    protected String address;
    protected String website;
    protected String phone;
    protected String access;
    protected String hours;
    protected String keywords;
    protected String bearing;
    protected Map<String, String> attributes;

    public String toString()
    {
        // For id L1 and name Gate this gives Location [id: L1 name: Gate].
        return String.format("Location [id: %s name: %s]", id, name);
    }

    // Functions
    public static boolean deserialize(
            JsonReader reader,
            String name,
            DefaultLocation location)
        throws IOException
    {
        // Starts true so that each matched branch needs no flag; only the final else clears it.
        boolean deserialized = true;

        if (name.equals("id"))
        {
            // nextString accepts string or number values and throws IllegalStateException on any
            // other token, including JSON null.
            location.id = reader.nextString();
        }
        else if (name.equals("access"))
        {
            location.access = reader.nextString();
        }
        else if (name.equals("address"))
        {
            location.address = reader.nextString();
        }
        else if (name.equals("bearing"))
        {
            location.bearing = reader.nextString();
        }
        else if (name.equals("category"))
        {
            location.category = reader.nextString();
        }
        else if (name.equals("details"))
        {
            location.details = reader.nextString();
        }
        else if (name.equals("hours"))
        {
            location.hours = reader.nextString();
        }
        else if (name.equals("keywords"))
        {
            location.keywords = reader.nextString();
        }
        else if (name.equals("name"))
        {
            location.name = reader.nextString();
        }
        else if (name.equals("phone"))
        {
            location.phone = reader.nextString();
        }
        else if (name.equals("website"))
        {
            location.website = reader.nextString();
        }
        else
        {
            // Nothing is read for an unmatched key, so the caller must still consume its value or
            // the next nextName call fails.
            deserialized = false;
        }

        return deserialized;
    }
}
