/*
 * Holds the SDK settings: where the bundled JS SDK page and the account assets live, the account
 * id, the data format version and the supported positioning. DorvoMex fills Configuration.shared
 * from config.json through Gson or, when that fails, from these field defaults.
 */
package com.dorvomex.sdk.configuration;

import java.util.HashMap;

public class Configuration {

    /**
     * Set by DorvoMex during initialization; null until then.
     */
    public static Configuration shared = null;

    /**
     * Android asset URL of the SDK HTML page bundled with the app.
     */
    private String sdkUrl = "file:///android_asset/dorvomex/js-sdk/android-sdk.html";
    private String assetsBase = "https://assets.example/accounts/";
    private String accountId = null;
    private String formatVersion = "v3";
    private Boolean preparingAssets = false;
    private String[] positioningSupported = { "Beacons" };
    @SuppressWarnings("UnusedDeclaration")
    private boolean useMapWidgets = false;
    @SuppressWarnings("UnusedDeclaration")
    private HashMap<String, Object> extra = new HashMap<>(10);

    /**
     * Gson uses this no-argument constructor when parsing config.json, so the field initializers
     * run first and keys absent from the JSON keep their defaults.
     */
    public Configuration() {
    }

    @SuppressWarnings("UnusedDeclaration")
    public Configuration(String accountId) {
        this.accountId = accountId;
    }

    @SuppressWarnings("UnusedDeclaration")
    public void setAssetsBase(String assetsBase) { this.assetsBase = assetsBase; }

    @SuppressWarnings("UnusedDeclaration")
    public void setAccountId(String accountId) { this.accountId = accountId; }

    /**
     * Null unless set by the one-argument constructor, setAccountId or config.json.
     */
    public String getAccountId() {
        return accountId;
    }

    @SuppressWarnings("UnusedDeclaration")
    public String getAssetsBase() { return assetsBase; }

    @SuppressWarnings("UnusedDeclaration")
    public String getFormatVersion() { return formatVersion; }

    public String getSdkUrl() { return sdkUrl; }

    @SuppressWarnings("UnusedDeclaration")
    public Boolean isPreparingAssets() { return preparingAssets; }

    /**
     * Returns the array itself rather than a copy, so changes made by a caller alter the shared
     * configuration; getExtra likewise returns the map itself.
     */
    @SuppressWarnings("UnusedDeclaration")
    public String[] getPositioningSupported() { return positioningSupported; }

    @SuppressWarnings("UnusedDeclaration")
    public HashMap<String, Object> getExtra() { return extra; }

}
