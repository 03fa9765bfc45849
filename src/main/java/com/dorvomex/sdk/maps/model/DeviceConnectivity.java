/*
 * Reports the device's radio state. A static check reads whether airplane mode is on from system
 * settings. An instance method asks WifiManager whether Wi-Fi is enabled.
 */
package com.dorvomex.sdk.maps.model;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

public class DeviceConnectivity {

    public static boolean isAirplaneModeOn(Context context) {
        // API 17 and up reads the global setting; older releases read it from System settings.
        if (Build.VERSION.SDK_INT >= 17) {
            // If the setting is missing, the default 0 is used, which reads as airplane mode off.
            return Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        } else {
            return Settings.System.getInt(context.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0) != 0;
        }
    }

    public boolean isWifiEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }
}
