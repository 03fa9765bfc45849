package com.renribex.mobile.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renribex.mobile.core.THYApplication;
import com.renribex.mobile.models.THYPort;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Save (instance specific) ports to the preferences. Saved ports start with the method savePorts() is called
 */
public final class SavedPorts {
    /**
     * Lazily created singleton; getInstance is not synchronized, so concurrent first calls may
     * build two instances.
     */
    private static SavedPorts instance;

    private SharedPreferences preferences = THYApplication.getInstance().getSharedPreferences("com.lorberix.thy.ports", Context.MODE_PRIVATE);
    private Gson gson = THYApplication.getInstance().getGson();

    public static SavedPorts getInstance() {
        if (instance == null) {
            instance = new SavedPorts();
        }
        return instance;
    }

    private SavedPorts() {
    }

    /**
     * Return the ports from the preferences instance specific, sorted by city
     *
     * @param key instance specific key
     * @return instance specific Ports from the preferences
     */
    public final ArrayList<THYPort> getPorts(String key) {
        ArrayList<THYPort> ports;
        Type type = new TypeToken<ArrayList<THYPort>>() {
        }.getType();
        // Key is prefixed, e.g. "home" becomes "com.lorberix.thy.ports.home"; savePorts must use
        // the same prefix.
        ports = gson.fromJson(preferences.getString("com.lorberix.thy.ports." + key, null), type);

        if (ports != null) {
            // Sorting happens on every read, so saved order is not preserved; a port with a null
            // city throws here.
            Collections.sort(ports, new Comparator<Object>() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    THYPort p0 = (THYPort) lhs;
                    THYPort p1 = (THYPort) rhs;
                    return p0.getCity().compareTo(p1.getCity());
                }
            });
        }

        // Returns an empty list instead of null when nothing is stored.
        return ports == null ? new ArrayList<>() : ports;
    }

    /**
     * Saves method arguments to the preferences instance specific
     *
     * @param ports ports selected. These ports will be retrieved using <code>getPorts</code> method
     * @param key   instance specific key
     */
    public final void savePorts(ArrayList<THYPort> ports, String key) {
        SharedPreferences.Editor editor = preferences.edit();
        Type type = new TypeToken<ArrayList<THYPort>>() {
        }.getType();
        String json = gson.toJson(ports, type);
        editor.putString("com.lorberix.thy.ports." + key, json);
        // Synchronous commit, so the next getPorts call sees the data immediately.
        editor.commit();
    }
}
