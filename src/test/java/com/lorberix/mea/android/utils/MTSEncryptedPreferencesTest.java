/*
 * Round-trips a value through MTSEncryptedPreferences under Robolectric. The stored
 * SharedPreferences entry must differ from the plain text, reading it back must give the original,
 * and after remove it must read as null.
 */
package com.lorberix.mea.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Security;

@RunWith(RobolectricTestRunner.class)
public class MTSEncryptedPreferencesTest {

    /**
     * Runs once before all tests in the class, because the security provider registry is shared
     * across the whole JVM.
     */
    @BeforeClass
    public static void registerAndroidsKeyStoreProvider() {
        // Android ships BouncyCastle as the provider of the BKS key store type
        Security.addProvider(new BouncyCastleProvider());
    }

    @Test
    public void storesEncryptedAndReadsBack() {
        Context context = RuntimeEnvironment.getApplication();

        MTSEncryptedPreferences.putEncrypted(context, "secure", "member", "TK123456");

        // Reads the raw entry straight from the "secure" preferences file to show that the key
        // does not hold the plain text.
        assertNotEquals("TK123456", context.getSharedPreferences("secure", Context.MODE_PRIVATE).getString("member", null));
        assertEquals("TK123456", MTSEncryptedPreferences.getDecrypted(context, "secure", "member"));
        MTSEncryptedPreferences.remove(context, "secure", "member");
        assertNull(MTSEncryptedPreferences.getDecrypted(context, "secure", "member"));
    }
}
