/*
 * Stores lists of cities as JSON strings in a private preferences file, one entry per
 * caller-supplied key, through one lazily created instance. saveCities writes with Gson and
 * getCities reads the same prefixed key back.
 */
package com.renribex.mobile.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renribex.mobile.core.THYApplication;
import com.renribex.mobile.models.THYCity;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class SavedCities {
    private static SavedCities instance;

    private SharedPreferences preferences = THYApplication.getInstance().getSharedPreferences("com.lorberix.thy.cities", Context.MODE_PRIVATE);
    private Gson gson = THYApplication.getInstance().getGson();

    public static SavedCities getInstance() {
        // The instance is built on the first call and reused afterwards.
        if (instance == null) {
            instance = new SavedCities();
        }
        return instance;
    }

    private SavedCities() {

    }

    public final ArrayList<THYCity> getCities(String key) {
        ArrayList<THYCity> cities;
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds THYCity
        // objects rather than maps.
        Type type = new TypeToken<ArrayList<THYCity>>() {
        }.getType();
        // Stored keys carry the file-name prefix, e.g. key "recent" reads
        // "com.lorberix.thy.cities.recent".
        cities = gson.fromJson(preferences.getString("com.lorberix.thy.cities." + key, null), type);
        // A missing key yields null JSON, which Gson turns into null, so callers get an empty
        // list.
        return cities == null ? new ArrayList<>() : cities;
    }

    public final void saveCities(ArrayList<THYCity> cities, String key) {
        SharedPreferences.Editor editor = preferences.edit();
        Type type = new TypeToken<ArrayList<THYCity>>() {
        }.getType();
        String json = gson.toJson(cities, type);
        editor.putString("com.lorberix.thy.cities." + key, json);
        // commit writes to storage before returning.
        editor.commit();
    }
}
