package com.lorberix.android.network.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the URL tables that the network stack is built from.
 */
public final class MTSUrlUtil {

    private MTSUrlUtil() {
    }

    /**
     * @param fileName name of a properties file under the assets folder
     * @return its properties
     * @throws IllegalArgumentException when the file can't be read
     */
    public static Properties readProperties(Context context, String fileName) {
        Properties properties = new Properties();
        try {
            // The name is a path relative to the assets folder, such as "urls.properties" or
            // "env/urls.properties".
            InputStream in = context.getAssets().open(fileName);
            try {
                properties.load(in);
            } finally {
                // Closed even when load fails; that IOException still reaches the catch below.
                in.close();
            }
        } catch (IOException e) {
            // A missing or unreadable file fails here instead of giving empty properties.
            throw new IllegalArgumentException("=>Url property file " + fileName + " can't be read from assets", e);
        }
        return properties;
    }
}
