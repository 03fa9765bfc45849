/*
 * Shows a flight's stop count as colored text: zero reads as the Direct string in green, and any
 * other count uses the flight_count plural in red with the count filled in.
 */
package com.renribex.mobile.ui.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.renribex.mobile.R;

public class StopTextView extends THYTextView {

    /**
     * Holds the last value passed to setStopCount; text and color are set only there.
     */
    private int stopCount;

    public StopTextView(Context context) {
        super(context);
    }

    public StopTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StopTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStopCount(int stopCount) {
        this.stopCount = stopCount;
        setTextColor(ContextCompat.getColor(getContext(), this.stopCount == 0 ? R.color.c_00d96d : R.color.c_ff4d4d));
        setText(this.stopCount == 0 ? getResources().getString(R.string.Direct) : getResources().getQuantityString(R.plurals.flight_count, this.stopCount, this.stopCount));
    }
}
