/*
 * Reports a chosen sort type as a plain int value.
 */
package com.renribex.mobile.ui.interfaces;

public interface OnSortTypeListener {

    void onSortTypeSelected(int sortType);
}
