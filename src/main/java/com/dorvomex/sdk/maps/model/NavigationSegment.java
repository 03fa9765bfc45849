/*
 * Holds one step of a navigation route and deserializes it from JSON. In that JSON the segment's
 * fields sit inside a nested "__mvcobject" object rather than at the top level. The adapter walks
 * that nested object and assigns the private fields directly. It hands the position value to
 * Position's adapter. Writing is not supported.
 */
package com.dorvomex.sdk.maps.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Locale;

/**
 * A single segment of a navigation route.
 */
public class NavigationSegment {
    private String icon;
    private String primaryText;
    private String secondaryText;
    private Position position;
    private String type;
    /**
     * A primitive int, so a segment whose JSON lacks levelDifference reports 0 rather than null.
     */
    private int levelDifference;
    private Double estimatedTime;
    /**
     * Filled in by the deserializer; no getter exposes it.
     */
    private Double distance;

    public String getIcon( ) {
        return icon;
    }

    public String getPrimaryText( ) {
        return primaryText;
    }

    public String getSecondaryText( ) {
        return secondaryText;
    }

    public Position getPosition( ) {
        return position;
    }

    public Double getEstimatedTime( ) {
        return estimatedTime;
    }

    public int getLevelDifference( ) {
        return levelDifference;
    }

    public String getType( ) {
        return type;
    }

    public String toString( ) {
        // Locale.US makes %f always use a period as the decimal separator. A null estimatedTime
        // prints as "null". super.toString() appends Object's class-name-and-hash form.
        return String.format(Locale.US, "NavigationSegment: [type: %s levelDifference: %d estimatedTime: %f %s", type, levelDifference, estimatedTime, super.toString());
    }

    static public class NavigationSegmentDeserializer extends TypeAdapter<NavigationSegment> {

        /**
         * Writing is not supported; this adapter only deserializes.
         *
         * @param writer
         * @param value
         * @throws IOException always.
         */
        @Override
        public void write(JsonWriter writer, NavigationSegment value) throws IOException {
            throw new IOException("Shouldn't get here");
        }

        private LatLng readLatLng(JsonReader reader) {
            Gson gson = new GsonBuilder( )
                    .registerTypeAdapter(LatLng.class, new LatLng.LatLngDeserializer( )).create( );
            LatLng latLng = gson.fromJson(reader, LatLng.class);

            return latLng;
        }

        @Override
        public NavigationSegment read(JsonReader reader) throws IOException {
            NavigationSegment navigationSegment = new NavigationSegment();

            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                // Only keys inside "__mvcobject" are read. For
                // {"__mvcobject":{"type":"x","levelDifference":1},"id":5} the result has type "x"
                // and levelDifference 1, and every other field stays null. "id" is skipped.
                if(name.equals("__mvcobject")) {
                    reader.beginObject();
                    while (reader.hasNext()) {
                        name = reader.nextName();
                        if (name.equals("type")) {
                            // nextString, nextInt and nextDouble throw if the JSON value is null;
                            // among the read keys only position tolerates null.
                            navigationSegment.type = reader.nextString();
                        } else if (name.equals("primaryText")) {
                            navigationSegment.primaryText = reader.nextString();
                        } else if (name.equals("secondaryText")) {
                            navigationSegment.secondaryText = reader.nextString();
                        } else if (name.equals("icon")) {
                            navigationSegment.icon = reader.nextString();
                        } else if (name.equals("levelDifference")) {
                            navigationSegment.levelDifference = reader.nextInt();
                        } else if (name.equals("estimatedTime")) {
                            navigationSegment.estimatedTime = reader.nextDouble();
                        } else if (name.equals("distance")) {
                            navigationSegment.distance = reader.nextDouble();
                        } else if (name.equals("position")) {
                            // nullSafe() makes a JSON null here yield a null position instead of
                            // reaching PositionDeserializer.read, whose beginObject would fail on
                            // a null token.
                            navigationSegment.position = new Position.PositionDeserializer().nullSafe().read(reader);
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();

            return navigationSegment;
        }


    }
}
