/*
 * Holds four version strings and is built only through the nested Gson TypeAdapter, since the
 * constructor is private. The adapter reads one JSON object, collects the known fields in locals
 * and builds the result at the end; writing is unsupported and throws.
 */
package com.dorvomex.sdk.maps.implementation;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.dorvomex.sdk.maps.model.Versions;

import java.io.IOException;

public class DefaultVersions implements Versions {
    private String sdkVersion;
    private String localVersion;
    private String serverVersion;
    private String formatVersion;

    /**
     * Private so that instances come only from DefaultVersionsDeserializer, which assigns the
     * fields directly.
     */
    private DefaultVersions() {
    }

    @Override
    public String getSdkVersion() {
        return sdkVersion;
    }

    @Override
    public String getLocalVersion() {
        return localVersion;
    }

    @Override
    public String getServerVersion() {
        return serverVersion;
    }

    @Override
    public String getFormatVersion() {
        return formatVersion;
    }

    @Override
    public String toString() {
        // A field that was never set prints as "null".
        return String.format(
                "[sdk: %s, local: %s, server: %s, format: %s]",
                sdkVersion,
                localVersion,
                serverVersion,
                formatVersion);
    }

    /**
     * Provides a {@link TypeAdapter} for reading a {@link Versions} object from JSON
     */
    public static class DefaultVersionsDeserializer extends TypeAdapter<Versions> {
        @Override
        public Versions read(JsonReader jsonReader) throws IOException {
            String sdkVersion = null;
            String localVersion = null;
            String serverVersion = null;
            String formatVersion = null;

            jsonReader.beginObject();
            // Field order in the JSON does not matter; any name other than the four known ones is
            // skipped together with its whole value, nested objects included.
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                if (name.equals("sdkVersion")) {
                    sdkVersion = jsonReader.nextString();
                } else if (name.equals("localVersion")) {
                    localVersion = jsonReader.nextString();
                } else if (name.equals("serverVersion")) {
                    serverVersion = jsonReader.nextString();
                } else if (name.equals("formatVersion")) {
                    formatVersion = jsonReader.nextString();
                } else {
                    jsonReader.skipValue();
                }
            }

            jsonReader.endObject();

            // Fields absent from the JSON stay null; for example {"sdkVersion":"a"} yields a
            // Versions whose other three getters return null.
            DefaultVersions versions = new DefaultVersions();

            versions.sdkVersion = sdkVersion;
            versions.localVersion = localVersion;
            versions.serverVersion = serverVersion;
            versions.formatVersion = formatVersion;

            return versions;
        }

        @Override
        public void write(JsonWriter out, Versions value) throws IOException {
            // This will never be called since we are not sending this back.

            throw new IOException("Shouldn't get here");
        }
    }
}
