/*
 * Holds an airport venue read from JSON, together with the Gson TypeAdapter that reads it. read
 * walks the object's keys once. Shared location keys go to DefaultLocation.deserialize, and
 * airport and venue keys fill fields directly. Nested search and POI-database objects become
 * proxies built from their uuid. Arrays of buildings, beacons and beacon regions are handed to
 * fresh Gson instances that carry their own adapters. The JavaScriptEnvironment given to the
 * adapter is passed to each proxy it creates, and writing is not supported.
 */
package com.dorvomex.sdk.maps.implementation;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.dorvomex.sdk.javascriptintegration.JavaScriptEnvironment;
import com.dorvomex.sdk.javascriptintegration.JavaScriptProxyObject;
import com.dorvomex.sdk.maps.model.Airport;
import com.dorvomex.sdk.maps.model.Beacon;
import com.dorvomex.sdk.maps.model.Position;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

// Read only
public class DefaultAirport
        extends DefaultVenue
        implements Airport
{
    public String toString()
    {
        // For an airportCode of ABC this gives Airport: [ABC]; before a code is read it shows
        // null.
        return String.format("Airport: [%s]", airportCode);
    }

    // Concrete
    private String airportCode;

    // Functions
    public static class DefaultAirportDeserializer
            extends TypeAdapter<DefaultAirport>
    {
        /**
         * Environment handed to the search, POI-database and airport proxies this adapter creates.
         */
        private JavaScriptEnvironment javaScriptEnvironment;

        public DefaultAirportDeserializer(JavaScriptEnvironment javaScriptEnvironment)
        {
            this.javaScriptEnvironment = javaScriptEnvironment;
        }

        private DefaultSearch readSearch(JsonReader reader)
            throws IOException
        {
            // Stays null if the object has no uuid key; if uuid appears twice, the later value
            // wins and the first proxy is dropped.
            DefaultSearch search = null;

            reader.beginObject();
            while (reader.hasNext())
            {
                String name = reader.nextName();

                if (name.equals("uuid"))
                {
                    search = new DefaultSearch(javaScriptEnvironment, reader.nextString());
                }
                else
                {
                    // Other keys are skipped so that each pass ends just after a value and
                    // endObject finds the closing brace.
                    reader.skipValue();
                }
            }
            reader.endObject();

            return search;
        }

        private DefaultPOIDatabase readPoiDatabase(JsonReader reader)
                throws IOException
        {
            DefaultPOIDatabase poiDatabase = null;

            reader.beginObject();
            while (reader.hasNext())
            {
                String name = reader.nextName();

                if (name.equals("uuid"))
                {
                    poiDatabase = new DefaultPOIDatabase(javaScriptEnvironment, reader.nextString());
                }
                else
                {
                    reader.skipValue();
                }
            }
            reader.endObject();

            return poiDatabase;
        }

        private DefaultBuilding[] readBuildings(JsonReader reader)
        {
            Gson gs = (new GsonBuilder()).registerTypeAdapter(DefaultBuilding.class, new DefaultBuilding.DefaultBuildingDeserializer()).create();
            // A new Gson per call reads the whole array from the shared reader, leaving it after
            // the closing bracket for the outer loop to continue.
            return (DefaultBuilding[]) gs.fromJson(reader, DefaultBuilding[].class);
        }

        private DefaultBeaconRegion[] readBeaconRegions(JsonReader reader)
        {
            Gson gs = (new GsonBuilder()).registerTypeAdapter(DefaultBeaconRegion.class, new DefaultBeaconRegion.DefaultBeaconRegionDeserializer()).create();
            return (DefaultBeaconRegion[]) gs.fromJson(reader, DefaultBeaconRegion[].class);
        }

        private List<Beacon> readBeacons(JsonReader reader)
        {
            Gson gs = (new GsonBuilder()).registerTypeAdapter(Beacon.class, new Beacon.BeaconDeserializer()).create();
            // Arrays.asList gives a fixed-size list backed by the parsed array, so add or remove
            // on the result throws UnsupportedOperationException.
            return Arrays.asList((Beacon[]) gs.fromJson(reader, Beacon[].class));
        }

        private Position readPosition(JsonReader reader)
        {
            Gson gs = (new GsonBuilder())
                    .registerTypeAdapter(Position.class, new Position.PositionDeserializer()).create();
            Position pos = (Position) gs.fromJson(reader, Position.class);
            return pos;
        }

        public DefaultAirport read(JsonReader reader)
            throws IOException
        {
            DefaultAirport airport = new DefaultAirport();

            reader.beginObject();
            while (reader.hasNext())
            {
                String name = reader.nextName();
                // Shared location keys are tried first. When this returns true the value was
                // already consumed, so the loop moves to the next name without touching the
                // reader.
                if (DefaultLocation.deserialize(reader, name, airport))
                {
                    continue;
                }
                else if (name.equals("airportCode"))
                {
                    airport.airportCode = reader.nextString();
                }
                else if (name.equals("defaultBuildingId"))
                {
                    // This and the other venue fields below are not declared in this class; they
                    // are set on state the airport inherits.
                    airport.defaultBuildingId = reader.nextString();
                }
                else if (name.equals("venueCenter"))
                {
                    airport.venueCenter = readPosition(reader);
                }
                else if (name.equals("venueRadius"))
                {
                    airport.venueRadius = reader.nextDouble();
                }
                else if (name.equals("uber"))
                {
                    airport.uberAccountId = reader.nextString();
                }
                else if (name.equals("search"))
                {
                    airport.search = readSearch(reader);
                }
                else if (name.equals("poiDatabase"))
                {
                    airport.poiDatabase = readPoiDatabase(reader);
                }
                else if (name.equals("uuid"))
                {
                    // The uuid links the airport to a script-side object through a proxy that also
                    // keeps a reference to the airport itself.
                    airport.javaScriptProxyObject = new JavaScriptProxyObject(javaScriptEnvironment, airport, 0, reader.nextString());
                }
                else if (name.equals("buildings"))
                {
                    airport.buildings = readBuildings(reader);
                }
                else if (name.equals("beacons"))
                {
                    airport.beacons = readBeacons(reader);
                }
                else if (name.equals("beaconRegions"))
                {
                    airport.beaconRegions = readBeaconRegions(reader);
                }
                else
                {
                    // Unknown keys are skipped whole, nested values included, which keeps the
                    // reader aligned for the next nextName.
                    reader.skipValue();
                }
            }
            reader.endObject();

            return airport;
        }

        public void write(JsonWriter out, DefaultAirport value)
            throws IOException
        {
            // Serialization is refused with an IOException, so this adapter can only be used for
            // reading.
            throw new IOException("Shouldn't get here");
        }
    }
}
