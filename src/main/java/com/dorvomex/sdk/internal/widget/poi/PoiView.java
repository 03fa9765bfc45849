/*
 * Lets LinearLayout handle each touch but always reports it as consumed, so touches reaching this
 * view are not handed on to its parent.
 */
package com.dorvomex.sdk.internal.widget.poi;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public final class PoiView extends LinearLayout {
    public PoiView(Context context) {
        this(context, null);
    }

    public PoiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PoiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PoiView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Returning true whatever super returns keeps the gesture here, so the later events of
        // that gesture are delivered to this view as well.
        return true;
    }
}
