package com.dorvomex.sdk.utility;

import java.nio.CharBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class StringUtilities {
    private static final String PROPERTY_ACCESSOR = ".";

    /**
     * Truncates to maxLength characters without adding any marker; a negative maxLength throws.
     */
    public static final String ellipse(String text, int maxLength) {
        String result = text;
        if (text.length() > maxLength) {
            result = text.substring(0, maxLength);
        }
        return result;
    }

    public static final String join(String delimiter, List<String> list) {
        String result = null;
        if (list.size() == 0) {
            result = "";
        } else if (list.size() == 1) {
            result = list.get(0);
        } else {
            // Capacity is exact, so the buffer is full and array() holds only the joined text;
            // e.g. ["a","bc"] with "," needs 1+3=4.
            int length = delimiter.length() * (list.size() - 1);
            for (String value : list) {
                length += value.length();
            }
            CharBuffer buffer = CharBuffer.allocate(length);
            buffer.put(list.get(0));

            for (int i = 1; i < list.size(); ++i) {
                buffer.put(delimiter);
                buffer.put(list.get(i));
            }
            result = String.valueOf(buffer.array());
        }
        return result;
    }

    public static final String concatenate(String... parts) {
        String result = null;
        if (parts.length == 0) {
            result = "";
        } else if (parts.length == 1) {
            result = parts[0];
        } else {
            int length = 0;
            for (String part: parts) {
                length += part.length();
            }

            // Exact total length, so array() contains no unused trailing characters.
            CharBuffer buffer = CharBuffer.allocate(length);
            for (String part: parts) {
                buffer.put(part);
            }
            result = String.valueOf(buffer.array());
        }
        return result;
    }

    /**
     * Splits string defined as a property in "dot notation" to list.
     * @param textWithDotNotation String which is containing dot notation.
     * If it doesn't contain dot notation then resulting list so that the list will contain single element only.
     * @return Given text split to list if it contains dot notation else a single element list containing given text.
     */
    public static final List<String> splitDotNotation(String textWithDotNotation) {
        if(textWithDotNotation.contains(PROPERTY_ACCESSOR)) {
            // Whitespace around each dot is trimmed, e.g. "a . b" gives ["a","b"]; a mutable copy
            // is returned so callers such as findNode can remove from it.
            return new ArrayList<>(Arrays.asList(textWithDotNotation.split("\\s*" + "\\" + PROPERTY_ACCESSOR + "\\s*")));
        } else {
            return new ArrayList<>(Collections.singletonList(textWithDotNotation));
        }
    }

}
