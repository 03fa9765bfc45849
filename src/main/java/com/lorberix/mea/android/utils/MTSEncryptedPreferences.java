/*
 * Stores string preferences encrypted and Base64-encoded, using a per-preference-file AES key kept
 * by MTSKeyStoreUtil. An "isInit" flag in the same preference file records that the key store
 * exists. The first put or get creates the store before any value is touched.
 */
package com.lorberix.mea.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.Charset;

public final class MTSEncryptedPreferences {

    /**
     * The flag is written only after createKeyStore returns; if key creation throws, the flag
     * stays false and the next call tries again.
     */
    private static void initStore(final Context context, final String prefName) {
        MTSKeyStoreUtil.createKeyStore(context, prefName);
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putBoolean("isInit", true).commit();
    }

    public static void putEncrypted(final Context context, final String prefName, final String key, final String val) {
        final SharedPreferences preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        if (!preferences.getBoolean("isInit", false)) {
            initStore(context, prefName);
        }
        // A null value or any encryption failure makes encrypt return null, and that null is what
        // gets passed to putString.
        preferences.edit().putString(key, encrypt(context, prefName, val)).commit();
    }

    public static void remove(final Context context, String prefName, final String key) {
        // Mode 0 is MODE_PRIVATE, the same file opened by the other methods.
        context.getSharedPreferences(prefName, 0).edit().remove(key).commit();
    }

    public static String getDecrypted(final Context context, final String prefName, final String key) {
        final SharedPreferences preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        String value = null;
        // On the first access no key exists yet, so a store is created and null is returned
        // without reading the key.
        if (!preferences.getBoolean("isInit", false)) {
            initStore(context, prefName);
        } else {
            value = decrypt(context, prefName, preferences.getString(key, null));
        }
        return value;
    }

    private static String encrypt(final Context context, final String prefName, final String input) {
        byte[] encryptedBytes;
        String output = null;
        try {
            encryptedBytes = MTSKeyStoreUtil.encrypt(context, prefName, input.getBytes(Charset.forName("UTF-8")));
            // Base64.DEFAULT output is decoded with the same flag in decrypt, so both sides must
            // keep matching flags.
            output = new String(Base64.encode(encryptedBytes, Base64.DEFAULT));
        } catch (Exception e) {
            // Either base64 or encrypt fails
        }
        return output;
    }

    private static String decrypt(final Context context, final String prefName, final String input) {
        byte[] decryptedBytes;
        String output = null;
        // A missing key, bad Base64, a wrong key or corrupt data all end as null rather than an
        // exception.
        if (input != null) {
            try {
                byte[] encryptedBytes = Base64.decode(input, Base64.DEFAULT);
                decryptedBytes = MTSKeyStoreUtil.decrypt(context, prefName, encryptedBytes);
                output = new String(decryptedBytes, Charset.forName("UTF-8"));
            } catch (Exception e) {
                // Intended empty block
            }
        }
        return output;
    }
}
