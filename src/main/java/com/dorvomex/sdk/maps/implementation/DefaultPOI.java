/*
 * Holds a point of interest's airport, terminal, gate, descriptive text, tags, images, hours,
 * position and radius, and turns JSON into such an object through a streaming Gson TypeAdapter
 * that reads only. Fields shared with other locations are handed to DefaultLocation.deserialize
 * first. Each other known key is read into its own field, and unknown keys are skipped. The
 * transient fields are derived during that read: image names get a fixed web prefix, and the icon
 * name gets an asset path prefix. Writing is rejected.
 */
package com.dorvomex.sdk.maps.implementation;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.dorvomex.sdk.maps.model.OperatingHours;
import com.dorvomex.sdk.maps.model.POI;
import com.dorvomex.sdk.maps.model.Position;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultPOI extends DefaultLocation implements POI {
    /**
     * The getters return the fields as the deserializer set them; a key missing from the JSON
     * leaves its field null, or radius at 0.0.
     */
    @Override
    public String getAirportCode() {
        return airportCode;
    }

    @Override
    public String getAirport() {
        return airport;
    }

    @Override
    public String getGate() {
        return gate;
    }

    @Override
    public String getIcon() {
        return icon;
    }

    @Override
    public String getIconAssetFileName() {
        return iconAssetFileName;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Map<String, String> getAdditionalAttributes() {
        return additionalAttributes;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getImage() {
        return image;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getTerminal() {
        return terminal;
    }

    @Override
    public List<String> getTags() {
        return tags;
    }

    @Override
    public List<String> getDisplayTags() {
        return displayTags;
    }

    @Override
    public List<String> getAdditionalImages() {
        return additionalImages;
    }

    @Override
    public List<String> getAdditionalImageUrls() {
        return additionalImageUrls;
    }

    @Override
    public List<OperatingHours> getOperatingHours() {
        return operatingHours;
    }

    @Override
    public Position getPosition() {
        return position;
    }

    @Override
    public double getRadius() {
        return radius;
    }

    private String terminal;
    private String airport;
    private String airportCode;
    private String gate;
    private List<OperatingHours> operatingHours;
    private Position position;
    private String icon;

    /**
     * Transient so reflective Gson skips it; it is filled only from the icon name during read.
     */
    private transient String iconAssetFileName;

    private String url;
    private String description;
    private List<String> tags;
    private List<String> displayTags;
    private String image;

    /**
     * Built from image by adding the fixed POI image URL prefix; it is not a JSON key of its own.
     */
    private transient String imageUrl;
    private List<String> additionalImages;

    /**
     * One URL per entry of additionalImages, in the same order.
     */
    private transient List<String> additionalImageUrls;
    private Map<String, String> additionalAttributes;

    private double radius;

    @Override
    public String toString() {
        // Null fields print as "null", and position goes through its own toString.
        return String.format(
                "POI: [Name: %s PoiId: %s Terminal: %s Gate: %s Category: %s %s]",
                getName(),
                id,
                terminal,
                gate,
                getCategory(),
                position
        );
    }

    /**
     * Handles POI JSON for Gson; write always throws, so this adapter is only for reading.
     */
    public static class DefaultPOIDeserializer extends TypeAdapter<POI> {

        /**
         * Expects a JSON array of strings; a JSON null or an object here makes beginArray throw
         * IllegalStateException, and an empty array gives an empty list.
         */
        private List<String> readStringList(JsonReader in) throws IOException {
            List<String> list = new ArrayList<>();
            in.beginArray();
            while (in.hasNext()) {
                list.add(in.nextString());
            }
            in.endArray();

            return list;
        }

        /**
         * Values must be strings or numbers, because nextString turns numbers into text; a
         * repeated key keeps its last value.
         */
        private Map<String, String> readStringMap(JsonReader in) throws IOException {
            Map<String, String> map = new HashMap<String, String>();
            in.beginObject();
            while (in.hasNext()) {
                String name = in.nextName();
                String value = in.nextString();
                map.put(name, value);
            }
            in.endObject();
            return map;
        }

        /**
         * Builds a Gson with the OperatingHours deserializer on each call; Arrays.asList gives a
         * fixed-size list, so adding to or removing from it throws UnsupportedOperationException.
         */
        private List<OperatingHours> readOperatingHours(JsonReader in) {
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(OperatingHours.class, new OperatingHours.OperatingHoursDeserializer())
                    .create();

            // A JSON null here makes fromJson return null, and Arrays.asList of a null array then
            // throws NullPointerException.
            return Arrays.asList((OperatingHours[]) gson.fromJson(in, OperatingHours[].class));
        }

        /**
         * Like readOperatingHours, this creates a Gson for the call and uses the Position
         * deserializer to read one object.
         */
        private Position readPosition(JsonReader in) {
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(Position.class, new Position.PositionDeserializer())
                    .create();
            return gson.fromJson(in, Position.class);
        }

        private static String poiImageUrl(String imageName) {
            return "https://img.dorvomex.com/poi/" + imageName;
        }

        private static String imageAssetFileName(String imageName) {
            return "dorvomex/js-sdk/images/" + imageName;
        }

        @Override
        public POI read(JsonReader in) throws IOException {
            Date then = new Date();

            DefaultPOI poi = new DefaultPOI();
            in.beginObject();
            String nodeName;
            // Each key is offered to the shared location reader first; only keys it declines reach
            // the POI branches below.
            while (in.hasNext()) {
                nodeName = in.nextName();
                if (DefaultLocation.deserialize(in, nodeName, poi)) {
                    continue;
                }
                if (nodeName.equals("airport")) {
                    poi.airport = in.nextString();
                } else if (nodeName.equals("airportCode")) {
                    poi.airportCode = in.nextString();
                } else if (nodeName.equals("description")) {
                    poi.description = in.nextString();
                } else if (nodeName.equals("displayTags")) {
                    poi.displayTags = readStringList(in);
                } else if (nodeName.equals("additionalImages")) {
                    // Example: ["a.jpg", "b.jpg"] gives two URLs, each made of the image prefix
                    // followed by that name, in the same order.
                    poi.additionalImages = readStringList(in);
                    if (poi.additionalImages != null) {
                        poi.additionalImageUrls = new ArrayList<>(poi.additionalImages.size());
                        for (String additionalImage : poi.additionalImages) {
                            poi.additionalImageUrls.add(poiImageUrl(additionalImage));
                        }
                    }
                } else if (nodeName.equals("gate")) {
                    poi.gate = in.nextString();
                } else if (nodeName.equals("icon")) {
                    // The icon name becomes a path under "dorvomex/js-sdk/images/", e.g. "x.svg"
                    // gives "dorvomex/js-sdk/images/x.svg".
                    poi.icon = in.nextString();
                    if (poi.icon != null) {
                        poi.iconAssetFileName = imageAssetFileName(poi.icon);
                    }
                } else if (nodeName.equals("image")) {
                    poi.image = in.nextString();
                    if (poi.image != null) {
                        poi.imageUrl = poiImageUrl(poi.image);
                    }
                } else if (nodeName.equals("operatingHours")) {
                    poi.operatingHours = readOperatingHours(in);
                } else if (nodeName.equals("position")) {
                    poi.position = readPosition(in);
                } else if (nodeName.equals("tags")) {
                    poi.tags = readStringList(in);
                } else if (nodeName.equals("terminal")) {
                    poi.terminal = in.nextString();
                } else if (nodeName.equals("url")) {
                    poi.url = in.nextString();
                } else if (nodeName.equals("additionalAttributes")) {
                    poi.additionalAttributes = readStringMap(in);
                } else if (nodeName.equals("radius")) {
                    // Gson's nextDouble also takes a numeric string such as "25" and gives 25.0.
                    poi.radius = in.nextDouble();
                } else {
                    // Skipping the value keeps the reader lined up on the next key for any unknown
                    // name.
                    in.skipValue();
                }
            }
            in.endObject();

            return poi;
        }

        @Override
        public void write(JsonWriter out, POI value) throws IOException {
            throw new IOException("Shouldn't get here");
        }
    }

    /**
     * Reads just the radius from a bounds object and skips every other key.
     */
    private static final class LatLngBounds {

        private double radius;

        private static LatLngBounds deserialize(JsonReader in) throws IOException {
            LatLngBounds latLngBounds = new LatLngBounds();
            String nodeName;
            in.beginObject();
            while (in.hasNext()) {
                nodeName = in.nextName();
                if (nodeName.equals("radius")) {
                    latLngBounds.radius = in.nextDouble();
                } else {
                    in.skipValue();
                }
            }
            in.endObject();
            return latLngBounds;
        }
    }
}
