/*
 * Null-safe emptiness check: a null list counts as empty.
 */
package com.lorberix.mea.android.utils;

import java.util.List;

public final class MTSListUtils {

    public static boolean isNullOrEmpty(final List list) {
        return list == null || list.isEmpty();
    }
}
