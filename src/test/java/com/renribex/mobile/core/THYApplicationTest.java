package com.renribex.mobile.core;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.lorberix.android.network.core.MTSNetworkStack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class THYApplicationTest {

    @Test
    public void startInitialisesTheNetworkStackAndAppliesTheStoredLanguage() {
        THYApplication app = (THYApplication) RuntimeEnvironment.getApplication();
        // The application was already created before the test. This checks what its first onCreate
        // set up.
        assertEquals("http://127.0.0.1:8091", MTSNetworkStack.getInstance().getBaseUrl());

        // commit, not apply: it is written before the onCreate below reads it.
        app.getSharedPreferences("app_lang", Context.MODE_PRIVATE).edit().putString("app_lang", "tr").commit();
        // A second onCreate, so the stored language is applied to the default locale and the
        // resources.
        app.onCreate();

        assertEquals("tr", Locale.getDefault().getLanguage());
        assertEquals("tr", app.getResources().getConfiguration().locale.getLanguage());
        assertEquals(app, THYApplication.getInstance());
    }
}
