package com.renribex.mobile.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lorberix.mea.android.utils.MTSEncryptedPreferences;
import com.lorberix.mea.android.utils.MTSListUtils;
import com.renribex.mobile.core.THYApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Helper class for storing simple data on SharedPreferences with encrypted format. This class will check the old format for SharedPreferences file. If the data is on old format,
 * it will return and overwrite the data with the new encrypted format.
 */
public final class SharedPreferenceUtil {
    /**
     * Preferences, editor and Gson are static but set only in the constructor; the static methods
     * fail until getInstance has run once.
     */
    private static SharedPreferenceUtil instance;

    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;
    private static Gson gson;

    public static SharedPreferenceUtil getInstance() {
        if (instance == null) {
            instance = new SharedPreferenceUtil();
        }
        return instance;
    }

    private SharedPreferenceUtil() {
        preferences = THYApplication.getInstance().getSharedPreferences("com.lorberix.thy", Context.MODE_PRIVATE);
        gson = THYApplication.getInstance().getGson();
        editor = preferences.edit();
    }

    /**
     * Stores the encrypted string
     *
     * @param context     This could be an Activity or Application context
     * @param key         String key
     * @param encryptable Value to be encrypted
     */
    public static void putEncryptedString(Context context, String key, String encryptable) {
        // Encrypted values share the "com.lorberix.thy" name with the plain preferences used for
        // the old format.
        MTSEncryptedPreferences.putEncrypted(context, "com.lorberix.thy", key, encryptable);
    }

    public static void removeEncryptedString(Context context, String key) {
        MTSEncryptedPreferences.remove(context, "com.lorberix.thy", key);
    }


    /**
     * Gets the decrypted string from SharedPreferences. This will first check if the data is on new format, if not, it will check old format. If it finds data on old format, it will
     * return the data and overwrite the old data with the new encrypted format.
     *
     * @param context This could be an Activity or Application context
     * @param key     String key
     * @return Decrypted value
     */
    public final String getEncryptedString(Context context, String key) {
        // Falls back to the old plain-text value and re-saves it encrypted; the plain entry is
        // left in place.
        String decrypted = MTSEncryptedPreferences.getDecrypted(context, "com.lorberix.thy", key);
        if (decrypted == null) {
            decrypted = preferences.getString(key, null);
            if (decrypted != null) {
                // found it, let's encrypt it and save the data in latest version
                putEncryptedString(context, key, decrypted);
            }
        }
        return decrypted;
    }

    /**
     * Stores boolean data to preference immediately
     *
     * @param key   String key for boolean value
     * @param value Boolean value to store
     */
    public static void putBoolean(String key, boolean value) {
        // The shared editor is reused across calls; commit writes synchronously.
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Gets boolean value from preference
     *
     * @param key String key for boolean value
     * @return Boolean value stored in preferences
     */
    public static boolean getBoolean(String key) {
        // Absent keys read as false.
        return preferences.getBoolean(key, false);
    }

    public static void putLong(String key, long value) {
        editor.putLong(key, value);
        // apply writes asynchronously, unlike putBoolean's commit.
        editor.apply();
    }

    public static long getLong(String key) {
        // Absent keys read as 0.
        return preferences.getLong(key, 0);
    }

    /**
     * Stores object data to preference by converting it to {@code JSON} string
     *
     * @param context This could be an Activity or Application
     * @param key     String key for object data
     * @param object  Object to store
     */
    public static void putObject(Context context, String key, Object object) {
        MTSEncryptedPreferences.putEncrypted(context, "com.lorberix.thy", key, gson.toJson(object));
    }

    /**
     * Gets stored {@code JSON} value from preference and converts it to object with type defined by clazz parameter
     *
     * @param context This could be an Activity or Application
     * @param key     String key for object data
     * @param clazz   Class type to be used for deserialization
     * @return Object stored in preferences
     */
    public final Object getObject(Context context, String key, Class<?> clazz) {
        // When nothing is stored, null JSON parses to null, which triggers the old-format lookup.
        Object object = gson.fromJson(MTSEncryptedPreferences.getDecrypted(context, "com.lorberix.thy", key), clazz);
        if (object == null) {
            // Check if the object is stored in the old unencrypted format
            object = gson.fromJson(preferences.getString(key, null), clazz);
            if (object != null) {
                // Found in the old format, now store it encrypted
                putObject(context, key, object);
            }
        }
        return object;
    }

    /**
     * Gets stored {@code JSON} value from preference and converts it to {@code java.util.ArrayList} with type defined by type parameter
     *
     * @param context  This could be an Activity or Application
     * @param key      String key fo {@code java.util.ArrayList} data
     * @param typeOfT  Type to be used for deserialization
     * @return {@code java.util.ArrayList} stored in preferences
     */
    public final ArrayList<?> getList(Context context, String key, Type typeOfT) {
        ArrayList<?> list = gson.fromJson(MTSEncryptedPreferences.getDecrypted(context, "com.lorberix.thy", key), typeOfT);
        if (list == null) {
            list = gson.fromJson(preferences.getString(key, null), typeOfT);
            // An empty old-format list is treated as absent and returns null, so it is never
            // migrated.
            if (MTSListUtils.isNullOrEmpty(list)) {
                list = null;
            } else {
                // Found in the old format, now store it encrypted
                putObject(context, key, list);
            }
        }
        return list;
    }
}
