/*
 * getSocketFactory returns null, so MTSNetworkStack applies no pinning factory.
 */
package com.lorberix.android.network.pinning;

import javax.net.ssl.SSLSocketFactory;

public final class MTSCertPinner {

	public static SSLSocketFactory getSocketFactory() {
        return null;
	}

}
