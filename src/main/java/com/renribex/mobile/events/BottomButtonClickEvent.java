/*
 * Carries a clicked position and a SparseBooleanArray of checked items, both fixed at
 * construction. The public no-argument constructor chains down to position 0 with a null
 * checked-items array.
 */
package com.renribex.mobile.events;

import android.util.SparseBooleanArray;

public class BottomButtonClickEvent {

    private final int position;
    private final SparseBooleanArray checkedItems;

    public BottomButtonClickEvent() {
        this(0);
    }

    private BottomButtonClickEvent(int position) {
        this(0, null);
    }

    public BottomButtonClickEvent(int position, SparseBooleanArray checkedItems) {
        this.position = position;
        this.checkedItems = checkedItems;
    }

    public final int getPosition() {
        return position;
    }

    public final SparseBooleanArray getCheckedItems() {
        return checkedItems;
    }
}
