/*
 * Reads a whole character stream into one String using the platform default charset.
 */
package com.dorvomex.sdk.utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class InputStreamUtilities {

    /**
     * Reads all data from given inputStream; returns null if reading fails.
     */
    public static String readAll(InputStream inputStream) {
        String string = null;
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        StringBuilder stringBuilder = new StringBuilder();
        String currentString = null;
        try {
            // readLine drops each line terminator and one '\n' is added back, so "a\r\nb" becomes
            // "a\nb\n" and an empty stream gives "".
            while ((currentString = bufferedReader.readLine()) != null) {
                stringBuilder.append(currentString);
                stringBuilder.append('\n');
            }
            string = stringBuilder.toString();
        } catch (IOException e) {
        }
        // The stream is not closed here, so the caller keeps it.
        return string;
    }
}
