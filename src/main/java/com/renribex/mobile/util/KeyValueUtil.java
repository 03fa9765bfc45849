/*
 * Finds a pair by exact key, scanning in list order so the first match wins on duplicates. A null
 * or empty list, a null key, or no match returns the shared EMPTY pair rather than null.
 */
package com.renribex.mobile.util;

import com.lorberix.mea.android.utils.MTSListUtils;
import com.renribex.mobile.models.THYStringKeyStringValuePair;

import java.util.List;

public final class KeyValueUtil {
    public static THYStringKeyStringValuePair findPairByKey(List<THYStringKeyStringValuePair> keyStrings,
                                                            String key) {
        if (MTSListUtils.isNullOrEmpty(keyStrings) || key == null) {
            return THYStringKeyStringValuePair.EMPTY;
        }
        for (THYStringKeyStringValuePair pair : keyStrings) {
            if (key.equals(pair.getKey())) {
                return pair;
            }
        }
        return THYStringKeyStringValuePair.EMPTY;
    }
}
