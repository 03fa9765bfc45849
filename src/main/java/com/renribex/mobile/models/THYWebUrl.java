/*
 * Holds a name with a list of string key/value URL pairs.
 */
package com.renribex.mobile.models;

import java.util.ArrayList;

public class THYWebUrl {
    private String name;
    private ArrayList<THYStringKeyStringValuePair> urls;
}
