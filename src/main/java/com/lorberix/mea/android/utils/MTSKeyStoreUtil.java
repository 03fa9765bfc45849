/*
 * Keeps one 128-bit AES key per store name in a BKS key store file in app-private storage, and
 * encrypts or decrypts byte arrays with it using AES/CBC/PKCS5Padding. createKeyStore must run
 * before encrypt or decrypt for that name. Loaded keys are cached in a static map, and recreating
 * a store evicts its cached entry. Ciphertext is laid out as a random 16-byte IV followed by the
 * encrypted bytes. Every failure surfaces as a RuntimeException.
 */
package com.lorberix.mea.android.utils;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public final class MTSKeyStoreUtil {

    /**
     * Created on the first key load and keyed by store name; it lives for the whole process.
     */
    private static HashMap<String, SecretKey> keyCache = null;

    public static void createKeyStore(final Context context, final String storeName) {
        try {
            KeyGenerator keyGen = KeyGenerator.getInstance("AES");
            // 128 bits gives a 16-byte key.
            int outputKeyLength = 128;
            keyGen.init(outputKeyLength);
            SecretKey key = keyGen.generateKey();
            KeyStore keyStore = KeyStore.getInstance("BKS");
            // The store password, alias and entry password here must match the ones used in
            // getSecretKey, or loading the key fails.
            String KEY_STORE_PASS = "KEY_STORE_PASSWORD_PLACEHOLDER";
            keyStore.load(null, KEY_STORE_PASS.toCharArray());
            String KEY_ALIAS = "andasjDasddwD";
            String KEY_STORE_ENTRY_PASSWORD = "KEY_ENTRY_PASSWORD_PLACEHOLDER";
            KeyStore.PasswordProtection keystorePP = new KeyStore.PasswordProtection(KEY_STORE_ENTRY_PASSWORD.toCharArray());
            KeyStore.SecretKeyEntry secretKeyEntry = new KeyStore.SecretKeyEntry(key);
            keyStore.setEntry(KEY_ALIAS, secretKeyEntry, keystorePP);
            FileOutputStream keyStoreOutputStream = null;
            try {
                // Mode 0 is MODE_PRIVATE and overwrites any existing file, so a previous key for
                // this name is replaced.
                keyStoreOutputStream = context.openFileOutput(storeName, 0);
                keyStore.store(keyStoreOutputStream, KEY_STORE_PASS.toCharArray());
                // The old cached key is evicted so later calls load the newly stored one.
                if (keyCache != null) {
                    keyCache.remove(storeName);
                }
            } finally {
                if (keyStoreOutputStream != null) {
                    try {
                        keyStoreOutputStream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }

                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static byte[] encrypt(final Context context, final String prefName, final byte[] valueToEncrypt) {
        final SecretKey key = getSecretKey(context, prefName);
        return encryptBytes(key, valueToEncrypt);
    }

    public static byte[] decrypt(final Context context, final String prefName, final byte[] valueToDecrypt) {
        final SecretKey key = getSecretKey(context, prefName);
        return decryptBytes(key, valueToDecrypt);
    }

    private static SecretKey getSecretKey(final Context context, final String storeName) {
        SecretKey secretKey;
        // A cache hit skips file access completely.
        if (keyCache != null && keyCache.containsKey(storeName)) {
            secretKey = keyCache.get(storeName);
        } else {
            try {
                KeyStore keyStore = KeyStore.getInstance("BKS");
                FileInputStream keyStoreInputStream = null;
                try {
                    keyStoreInputStream = context.openFileInput(storeName);
                    String KEY_STORE_PASS = "KEY_STORE_PASSWORD_PLACEHOLDER";
                    keyStore.load(keyStoreInputStream, KEY_STORE_PASS.toCharArray());
                } finally {
                    if (keyStoreInputStream != null) {
                        try {
                            keyStoreInputStream.close();
                        } catch (IOException ex) {
                            ex.getMessage();
                        }
                    }
                }

                String KEY_ALIAS = "andasjDasddwD";
                String KEY_STORE_ENTRY_PASSWORD = "KEY_ENTRY_PASSWORD_PLACEHOLDER";
                KeyStore.PasswordProtection keyPassword = new KeyStore.PasswordProtection(KEY_STORE_ENTRY_PASSWORD.toCharArray());
                // Needs the same alias and entry password used in createKeyStore. A missing file,
                // wrong password or absent entry ends up as a RuntimeException from the outer
                // catch.
                KeyStore.SecretKeyEntry keyEntry = (KeyStore.SecretKeyEntry) keyStore.getEntry(KEY_ALIAS, keyPassword);
                secretKey = keyEntry.getSecretKey();
                if (keyCache == null) {
                    keyCache = new HashMap<String, SecretKey>();
                }
                keyCache.put(storeName, secretKey);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return secretKey;
    }

    private static byte[] decryptBytes(final SecretKey key, final byte[] encryptedBytes) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            // copy the IV from the encrypted bytes
            byte[] ivBytes = new byte[16];
            // The first 16 bytes are the IV written by encryptBytes; input shorter than 16 bytes
            // throws here and is rethrown wrapped.
            System.arraycopy(encryptedBytes, 0, ivBytes, 0, ivBytes.length);

            IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);

            // copy just the encrypted part from the encrypted bytes
            byte[] encryptedContent = new byte[encryptedBytes.length - ivBytes.length];
            // The rest is the ciphertext; with a wrong key or corrupt data, doFinal usually fails
            // on padding and is rethrown wrapped.
            System.arraycopy(encryptedBytes, ivBytes.length, encryptedContent, 0, encryptedContent.length);

            cipher.init(Cipher.DECRYPT_MODE, key, ivParameterSpec);

            return cipher.doFinal(encryptedContent);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static byte[] encryptBytes(final SecretKey key, final byte[] unencryptedBytes) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            // generate random IV and init cipher with IV
            SecureRandom secureRandom = new SecureRandom();
            // A fresh random IV per call means the same input encrypts to different bytes each
            // time.
            byte[] iv = new byte[16];
            secureRandom.nextBytes(iv);
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));

            // generate encrypted
            byte[] unEncrypted = unencryptedBytes;
            byte[] encrypted = cipher.doFinal(unEncrypted);

            // prepend the IV to the encrypted content
            byte[] content = new byte[iv.length + encrypted.length];
            // Example: a 5-byte input pads to one 16-byte block, so the result is 16 IV bytes plus
            // 16 cipher bytes, 32 in total; a 16-byte input gets a full extra padding block,
            // making 48.
            System.arraycopy(iv, 0, content, 0, iv.length);
            System.arraycopy(encrypted, 0, content, iv.length, encrypted.length);

            return content;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
