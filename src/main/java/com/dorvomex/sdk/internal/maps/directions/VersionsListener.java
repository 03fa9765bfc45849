/*
 * Callback for the venue version request that the "About:" text starts. It builds a four-line
 * message with the SDK, local, server and format versions and shows it in a long Toast.
 */
package com.dorvomex.sdk.internal.maps.directions;

import android.widget.Toast;

import com.dorvomex.sdk.maps.model.Venue;
import com.dorvomex.sdk.maps.model.Versions;

class VersionsListener implements Venue.OnGetVersionsListener {
    final SearchTextWatcher watcher;

    VersionsListener(SearchTextWatcher watcher) {
        this.watcher = watcher;
    }

    public void onGetVersions(Versions versions) {
        String version = "SDK   Version : " + versions.getSdkVersion() + "\n";
        version = version + "Local Version : " + versions.getLocalVersion() + "\n";
        version = version + "Server Version : " + versions.getServerVersion() + "\n";
        version = version + "Format Version : " + versions.getFormatVersion() + "\n";
        // The overlay container supplies the Context for the Toast.
        Toast.makeText(this.watcher.overlay.container.getContext(), version, Toast.LENGTH_LONG).show();
    }
}
