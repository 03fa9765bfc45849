package com.renribex.mobile.util;

import android.net.Uri;
import android.text.TextUtils;

import com.renribex.mobile.models.THYCheckInDeepLink;

import java.util.HashMap;

public final class DeepLinkUtil {

    private DeepLinkUtil() {
    }

    /**
     * Reads a check-in link whose "token" query parameter holds the encrypted
     * "name=..&surname=..&pnr=..&eTicket=.." query. Returns null when there is no link, the token
     * cannot be decrypted, or the name, surname or pnr is missing.
     */
    public static THYCheckInDeepLink parseCheckInDeepLink(Uri uri) {
        if (uri == null) {
            return null;
        }
        // Only the first "token" value is read.
        String token = uri.getQueryParameter("token");
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        HashMap<String, String> params = TokenParser.parseQuery(TokenDecrypter.decrypt(token));
        final String name = params.get("name");
        final String surname = params.get("surname");
        final String pnr = params.get("pnr");
        // Only name, surname and pnr are required; eTicket may be absent.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(surname) || TextUtils.isEmpty(pnr)) {
            return null;
        }
        THYCheckInDeepLink deepLink = new THYCheckInDeepLink(name, surname, pnr);
        // Null when the query has no eTicket.
        deepLink.seteTicket(params.get("eTicket"));
        return deepLink;
    }
}
