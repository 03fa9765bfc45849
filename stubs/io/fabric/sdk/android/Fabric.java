/*
 * Stand-in for the Fabric kit loader, which no registry serves here. It starts no kit and sends
 * nothing anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static Fabric with(Context context, Object... kits) {
        // A new object on each call, unlike Fabric, which keeps and returns one instance.
        return new Fabric();
    }
}
