/*
 * Lazily creates one shared instance with no fields. clearInstance drops it, so the next
 * getInstance builds a fresh object. The protected constructor also lets subclasses create their
 * own.
 */
package com.renribex.mobile.util.checkin;

import java.io.Serializable;

public class CheckedPassengerHelper implements Serializable {

    private static CheckedPassengerHelper instance = null;

    protected CheckedPassengerHelper() {
    }

    public static CheckedPassengerHelper getInstance() {
        if (instance == null) {
            instance = new CheckedPassengerHelper();
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }
}
