/*
 * Bootstraps the SDK. Each initialize overload builds an instance whose constructor loads
 * Configuration.shared, prepares the JavaScript environment pool and the Logger, and then
 * publishes itself as DorvoMex.shared before creating LocationService.shared. Ready listeners
 * registered before initialization are queued, and those registered afterwards are called at once.
 * Calls that go through shared, such as registerOnReadyListener, need an initialize overload to
 * have run first.
 */
package com.dorvomex.sdk.configuration;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.dorvomex.sdk.javascriptintegration.JavaScriptEnvironmentPool;
import com.dorvomex.sdk.maps.service.LocationService;
import com.dorvomex.sdk.utility.InputStreamUtilities;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DorvoMex {

    /**
     * Set only at the end of construction; internalRegisterOnReadyListener uses it to choose
     * between calling a listener now and queuing it.
     */
    public boolean initialized = false;
    public final Context context;
    public interface OnReadyListener {
        public void onReady();
    }

    private final ArrayList<OnReadyListener> onReadyListeners = new ArrayList<OnReadyListener>();

    public static DorvoMex shared = null;

    /**
     * Logger.initialize runs after the configuration is loaded, so on the first initialization the
     * debug messages from initializeConfiguration reach Logger while Logger.shared is still null
     * and are ignored. Every run resets the log level to warn, even when an earlier Logger is
     * kept.
     */
    private DorvoMex(Context context, String accountId) {
        this.context = context;
        initializeConfiguration(accountId);
        JavaScriptEnvironmentPool.initialize(context);
        Logger.initialize();
        Logger.shared.setLogLevel(Logger.LogLevelWarn);
        initialized = true;
        for (OnReadyListener onReadyListener: onReadyListeners) {
            onReadyListener.onReady();
        }
        // shared is published only after initialized is set and the queued listeners have run.
        shared = this;
        LocationService.shared = new LocationService(context);
    }

    /**
     * Throws NullPointerException if called before any initialize overload, because shared is
     * still null.
     */
    public static void registerOnReadyListener(OnReadyListener onReadyListener) {
        shared.internalRegisterOnReadyListener(onReadyListener);
    }

    @SuppressWarnings("UnusedDeclaration")
    public boolean isBluetoothPermitted() {
        // Returns true only when both BLUETOOTH and BLUETOOTH_ADMIN are granted to the calling
        // process or to this app.
        final int bluetoothPermissionGranted = context.checkCallingOrSelfPermission(
                Manifest.permission.BLUETOOTH);
        final int bluetoothAdminPermissionGranted = context.checkCallingOrSelfPermission(
                Manifest.permission.BLUETOOTH_ADMIN);
        return (bluetoothPermissionGranted == PackageManager.PERMISSION_GRANTED &&
                bluetoothAdminPermissionGranted == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Each call builds a new instance, replacing DorvoMex.shared and LocationService.shared.
     */
    @SuppressWarnings("UnusedDeclaration")
    public static void initialize(Context context) {
        new DorvoMex(context, null);
    }

    @SuppressWarnings("UnusedDeclaration")
    public static void initialize(Context context, String accountId) {
        new DorvoMex(context, accountId);
    }

    @SuppressWarnings("UnusedDeclaration")
    public static void initialize(Context context, String accountId, OnReadyListener onReadyListener) {
        new DorvoMex(context, accountId);
        // The listener is registered after construction, when initialized is already true, so it
        // runs immediately.
        shared.internalRegisterOnReadyListener(onReadyListener);
    }

    private List<OnReadyListener> getOnReadyListeners() { return onReadyListeners; }

    private void internalRegisterOnReadyListener(OnReadyListener onReadyListener) {
        if (initialized) {
            onReadyListener.onReady();
        } else {
            onReadyListeners.add(onReadyListener);
        }
    }

    /**
     * config.json in the app assets takes precedence, so when it is read and parsed the accountId
     * argument is not used. If the file cannot be opened or its JSON fails to parse, a default
     * Configuration is built, carrying accountId when it is non-null.
     */
    private void initializeConfiguration(String accountId) {
        String configJson;
        try {
            InputStream inputStream = context.getAssets().open("config.json");
            configJson = InputStreamUtilities.readAll(inputStream);
        } catch (IOException IOException) {
            Logger.debug(Logger.LogLevelDebug, "Unable to open configuration file; using default configuration");
            if (accountId == null) {
                Configuration.shared = new Configuration();
            } else {
                Configuration.shared = new Configuration(accountId);
            }
            return;
        }
        try {
            Configuration.shared = new Gson().fromJson(configJson, Configuration.class);
        } catch (Exception muffedJson) {
            Logger.debug(Logger.LogLevelDebug, String.format("Unable to parse json for configuration; using defaults. " +
                    "Error: %s\nJSON: %s",
                    muffedJson.getLocalizedMessage(), configJson));
            if (accountId == null) {
                Configuration.shared = new Configuration();
            } else {
                Configuration.shared = new Configuration(accountId);
            }
        }
    }

}
