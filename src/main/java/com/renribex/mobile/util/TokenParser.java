/*
 * Splits a query string on '&' and then '=' into a map. A null query yields an empty map, and a
 * later duplicate key overwrites an earlier one.
 */
package com.renribex.mobile.util;

import java.util.HashMap;

public final class TokenParser {

    public static HashMap<String, String> parseQuery(String query) {
        HashMap<String, String> queries = new HashMap<>();
        if (query != null) {
            String[] params = query.split("&");
            for (String param : params) {
                // Pieces after the second are dropped, so "a=b=c" stores a→b, while "a=" and "a"
                // are both skipped.
                if (!param.contains("=") || param.split("=").length <= 1) {
                    continue;
                }

                String[] keyval = param.split("=");
                queries.put(keyval[0], keyval[1]);
            }
        }

        return queries;
    }
}
