/*
 * Decrypts a Base64 string with AES in CBC mode with PKCS5 padding, using a fixed key and IV built
 * from UTF-8 string constants, and returns the plaintext.
 */
package com.renribex.mobile.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class TokenDecrypter {

    // Returns null when the token cannot be decrypted.
    public static String decrypt(String crypted) {
        String res = null;
        try {
            IvParameterSpec iv = new IvParameterSpec("IV_PLACEHOLDER_0".getBytes("UTF-8"));
            SecretKeySpec skeySpec = new SecretKeySpec("KEY_PLACEHOLDER_KEY_PLACEHOLDER_".getBytes("UTF-8"), "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

            // A malformed Base64 input or a padding mismatch from doFinal throws into the empty
            // catch, so res stays null.
            byte[] original = cipher.doFinal(Base64.decode(crypted, Base64.DEFAULT));
            String originalString = new String(original);
            res = originalString;
        } catch (Exception ex) {

        }
        return res;
    }
}
