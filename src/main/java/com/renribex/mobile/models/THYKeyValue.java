package com.renribex.mobile.models;

/**
 * A key/value pair, e.g. an e-mail domain.
 */
public class THYKeyValue {

    /**
     * There are no setters or constructor, so a new instance returns null for both.
     */
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
