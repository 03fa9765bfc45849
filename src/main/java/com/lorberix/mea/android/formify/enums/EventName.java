/*
 * Event names whose string values are camel-case, unlike the constant names, and getEventName maps
 * such a string back to its constant.
 */
package com.lorberix.mea.android.formify.enums;

import android.text.TextUtils;

public enum EventName {
    VALUE_CHANGED("valueChanged"),
    APPROVAL("approval"),
    DENIAL("denial");

    private String value;

    EventName(final String aValue) {
        this.value = aValue;
    }

    public final String getValue() {
        return value;
    }

    /**
     * Scans the constants in order; an unknown string, one differing in case, or null returns
     * null, since no stored value is null.
     */
    public static EventName getEventName(final String aValue) {
        final EventName[] lEventNameEnumArray = EventName.values();

        for (final EventName lEventNameEnum : lEventNameEnumArray) {

            if (TextUtils.equals(lEventNameEnum.getValue(), aValue)) {
                return lEventNameEnum;
            }
        }

        return null;
    }
}
