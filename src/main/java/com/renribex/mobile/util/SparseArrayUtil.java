package com.renribex.mobile.util;

import android.util.SparseArray;

public final class SparseArrayUtil {

    /**
     * Only keys[0] is examined because the loop runs once; an empty keys array throws when the
     * SparseArray is non-empty.
     */
    public static void retainFirstKey(final SparseArray array, int... keys) {
        boolean isEmpty = array == null || array.size() <= 0;
        if (!isEmpty) {
            SparseArray<Object> copy = new SparseArray<>();
            for (int i = 0; i <= 0; i++) {
                int key = keys[i];
                if (array.get(key) != null) {
                    copy.put(key, array.get(key));
                }
            }
            // Clearing empties the array even when keys[0] had no value.
            array.clear();
            putAllEntries(array, copy);
        }
    }

    private static void putAllEntries(final SparseArray array, final SparseArray copy) {
        for (int i = 0, size = copy.size(); i < size; i++) {
            int key = copy.keyAt(i);
            array.put(key, copy.get(key));
        }
    }

    /**
     * Checks given key to see if the sparseArray has any data
     *
     * @param sparseArray SparseArray to check
     * @param key         Key to be checked for null
     * @return True if sparseArray is not null and sparseArray has data on given key
     */
    public static boolean hasValueAt(final SparseArray sparseArray, final int key) {
        // Null values count as absent, so a key mapped to null yields false.
        return sparseArray != null && sparseArray.get(key) != null;
    }
}
