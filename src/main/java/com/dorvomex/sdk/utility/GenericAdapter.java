package com.dorvomex.sdk.utility;

import android.graphics.Color;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GenericAdapter {

    /**
     * Generates Map representation of json
     * @param jsonObject: Json object representing theme-configuration
     * @throws JSONException
     */
    public static Map<String, Object> jsonToMap(JSONObject jsonObject) throws JSONException {
        Map<String, Object> map = new HashMap<>();

        // JSONObject.NULL stands for JSON null; in that case an empty map is returned.
        if(jsonObject != JSONObject.NULL) {
            //First generate generic map from json.
            Map<String, Object> rawData = toMap(jsonObject);
            //Then do postProcess of data for type conversation to android specific, for example "color", "font" etc.
            Map<String, Object> typesProcessed = processTypes(rawData);
            //Lastly process all symbol, for example "@colors.label", "@fonts.label" etc.
            map = processSymbols(typesProcessed, typesProcessed);
        }

        return map;
    }


    /**
     * Generates raw map from json.
     * @param object: Json representing the theme-configuration. This could be full configuration or portion of it.
     * @throws JSONException
     */
    private static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();

        Iterator keysItr = object.keys();
        while(keysItr.hasNext()) {
            String key = (String) keysItr.next();
            Object value = object.get(key);

            if(value instanceof JSONArray) {
                value = toList((JSONArray) value);
            }

            else if(value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }

    /**
     * Processes types for the Map generated using toMap(JSONObject object) method.
     * - For color properties, it converts the map to Integer (android.graphics.Color).
     * - For font properties, it converts the map to Typeface.
     * @param map: Map generated for theme-configuration.
     * @throws JSONException
     */
    private static Map<String, Object> processTypes(Map<String, Object> map) throws JSONException {
        Map<String, Object> processedMap = new HashMap<>();
        Iterator itr = map.keySet().iterator();
        while(itr.hasNext()) {
            String key = (String) itr.next();
            Object value = map.get(key);

            if(value instanceof Map) {
                Map valueAsMap = (Map)value;
                // A map is treated as a color only when all four channel keys are present; it is
                // replaced by an int.
                if(valueAsMap.containsKey("red") && valueAsMap.containsKey("green")
                        && valueAsMap.containsKey("blue") && valueAsMap.containsKey("alpha")) {
                    value = toColor(valueAsMap);
                } else if(valueAsMap.containsKey("name") && (valueAsMap.get("name") instanceof String)) {
                    // Font maps are changed in place: only "name" becomes a Typeface, and other
                    // keys are kept unprocessed.
                    valueAsMap.put("name", toTypeface((String)(valueAsMap.get("name"))));
                } else {
                    value = processTypes(valueAsMap);
                }
            }
            // Lists are copied as is, so colors or fonts inside arrays are not converted.
            processedMap.put(key, value);
        }

        return processedMap;
    }


    /**
     * Processes symbols for the Map generated using toMap(JSONObject object) method.
     * For color symbols (e.g. "@colors.label") it replaces them with the value found in the "colors" section of rootMap.
     * For font symbols (e.g. "@fonts.label") it replaces them with the value found in the "fonts" section of rootMap.
     * @param map: Map generated for theme-configuration where some properties stores color/font symbols.
     * @param rootMap: Root map containing the "colors" and "fonts" sections.
     * @throws JSONException
     */
    private static Map<String, Object> processSymbols(Map<String, Object> map, Map<String, Object> rootMap) throws JSONException {
        Map<String, Object> processedMap = new HashMap<>();
        Iterator itr = map.keySet().iterator();
        while(itr.hasNext()) {
            String key = (String) itr.next();
            Object value = map.get(key);

            // Any string containing "@colors" or "@fonts" anywhere is treated as a symbol, not
            // just one starting with it.
            if(value instanceof java.lang.String) {
                if(((String)value).contains("@colors")) {
                    value = convertColorSymbol(value, rootMap);
                } else if (((String)value).contains("@fonts")) {
                    value = convertFontSymbol(value, rootMap);
                }
            } else if(value instanceof Map) {
                // Lists are not searched, so symbols inside arrays stay as strings.
                value = processSymbols((Map)value, rootMap);
            }

            processedMap.put(key, value);
        }

        return processedMap;
    }

    private static List<Object> toList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<>();
        for(int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if(value instanceof JSONArray) {
                value = toList((JSONArray) value);
            }

            else if(value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }

    /**
     * Converts font name to a Typeface with normal style.
     */
    private static Typeface toTypeface(String typeface) throws JSONException {
        Typeface typeFaceTmp = Typeface.create(typeface, Typeface.NORMAL);
        return typeFaceTmp;
    }

    private static int toColor(Map colorMap) throws JSONException {
        // Channels are read as any JSON number; an integer JSON value such as 1 is accepted.
        // Values are 0..1, e.g. 0.5 gives round(127.5) = 128.
        double alpha = ((Number) colorMap.get("alpha")).doubleValue();
        double red = ((Number) colorMap.get("red")).doubleValue();
        double blue = ((Number) colorMap.get("blue")).doubleValue();
        double green = ((Number) colorMap.get("green")).doubleValue();
        return Color.argb(Math.round(255*((float)alpha)), Math.round(255*((float)red)), Math.round(255*((float)green)),
                Math.round(255*((float)blue)));
    }

    /**
     * Converts color symbol to actual value by looking in the "colors" section of rootMap.
     */
    private static Object convertColorSymbol(Object colorSymbol, Map<String, Object> rootMap) throws JSONException {
        List<String> colorSymbolPropertyList = StringUtilities.splitDotNotation((String) colorSymbol);
        Map<String, Object> colorsSection = (Map)rootMap.get("colors");
        // Only the part after the first dot is used, so "@colors.label" looks up "label"; a
        // missing "colors" section throws, and an unknown name gives null.
        return colorsSection.get(colorSymbolPropertyList.get(1));
    }

    /**
     * Converts font symbol to actual value by looking in the "fonts" section of rootMap.
     */
    private static Object convertFontSymbol(Object fontSymbol, Map<String, Object> rootMap) throws JSONException {
        // Same lookup against "fonts"; a missing section throws NullPointerException.
        List<String> colorSymbolPropertyList = StringUtilities.splitDotNotation((String) fontSymbol);
        Map<String, Object> fontsSection = (Map<String, Object>)rootMap.get("fonts");
        return fontsSection.get(colorSymbolPropertyList.get(1));
    }
}
