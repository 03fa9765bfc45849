package com.lorberix.android.network.core;

import com.android.volley.DefaultRetryPolicy;

/**
 * Simply extends {@link DefaultRetryPolicy}. So far there is nothing different
 */
public class MTSNetworkRetryPolicy extends DefaultRetryPolicy {

    public MTSNetworkRetryPolicy() {
       // Defaults are a 2500 ms first timeout, one retry and a backoff multiplier of 1.0.
       this(2500, 1, 1.0F);
    }

    public MTSNetworkRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
    }
}
