/*
 * Collects the list items at the checked positions of a SparseBooleanArray, keeping each item
 * under its position.
 */
package com.renribex.mobile.util;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.util.List;

public final class SparseBooleanArrayUtil {

    /**
     * Picks the items whose position is checked in selectedItems, keyed by that position.
     */
    public static <T> SparseArray<T> getSelectedItems(final SparseBooleanArray selectedItems, final List<T> items) {
        SparseArray<T> selected = new SparseArray<>();
        for (int i = 0, size = selectedItems.size(); i < size; i++) {
            int position = selectedItems.keyAt(i);
            // Positions stored as false are skipped. Every checked position must be a valid index
            // into items.
            if (selectedItems.valueAt(i)) {
                selected.put(position, items.get(position));
            }
        }
        return selected;
    }
}
