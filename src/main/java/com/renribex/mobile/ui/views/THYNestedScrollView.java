/*
 * NestedScrollView subclass with no added behavior; the one- and two-argument constructors chain
 * to the three-argument one with null attributes and a default style of 0.
 */
package com.renribex.mobile.ui.views;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class THYNestedScrollView extends NestedScrollView {

    public THYNestedScrollView(Context context) {
        this(context, null);
    }

    public THYNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public THYNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
