package com.lorberix.android.network.util;

/**
 * Switch for the network library's request and response logging, set from
 * {@link com.lorberix.android.network.core.MTSNetworkStack.Builder}.
 */
public final class MTSNetworkLogger {

    /**
     * One process-wide flag, so the last Builder to set it applies to every stack.
     */
    public static boolean loggingEnabled = false;

    private MTSNetworkLogger() {
    }
}
