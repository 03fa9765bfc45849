/*
 * Draws a horizontal route diagram of circles joined by lines, with a duration text and a stop
 * label. Each populate method clears the view, re-inflates layout_stop_over and fills its
 * stop_container, so it can be called again for a new flight. setDuration, hideStopOverText and
 * showStopOverText look up views in that layout, so a populate call must come first. The two
 * populate methods differ only in whether lines sit between the middle circles.
 */
package com.renribex.mobile.ui.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.util.DateUtil;

public class StopoverView extends LinearLayout {

    private LayoutInflater inflater;

    public StopoverView(Context context) {
        this(context, null);
    }

    public StopoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * For stopoverCount 3 the label formats n_stop with 2, and the row is circle, line, circle,
     * circle, line, circle, all red. A count of 1 or less gives a green circle, line, circle and
     * leaves the label as inflated.
     */
    public final void populateStopsSpaced(int stopoverCount, int duration) {
        removeAllViews();
        inflater.inflate(R.layout.layout_stop_over, this);
        setDuration(duration);
        final LinearLayout stopContainer = (LinearLayout) findViewById(R.id.stop_container);
        if (stopoverCount > 1) {
            MTSTextView stopOver = (MTSTextView) findViewById(R.id.stop_over_text);
            stopOver.setTextColor(this.getResources().getColor(R.color.c_ff4d4d));
            stopOver.setText(String.format(getContext().getString(R.string.n_stop), stopoverCount - 1));
            stopContainer.addView(createCircleView(R.color.c_ff4d4d));
            stopContainer.addView(createLineView(R.color.c_ff4d4d));
            for (int i = 0; i < stopoverCount - 1; ++i) {
                stopContainer.addView(createCircleView(R.color.c_ff4d4d));
            }
            stopContainer.addView(createLineView(R.color.c_ff4d4d));
            stopContainer.addView(createCircleView(R.color.c_ff4d4d));
        } else {
            stopContainer.addView(createCircleView(R.color.c_00d96d));
            stopContainer.addView(createLineView(R.color.c_00d96d));
            stopContainer.addView(createCircleView(R.color.c_00d96d));
        }
    }

    /**
     * For stopoverCount 3 the row is circle, line, then two circle-line pairs, then a final circle
     * (C L C L C L C), so every gap holds a line. A count of 1 or less matches the spaced form.
     */
    public final void populateStopsAlternating(int stopoverCount, int duration) {
        removeAllViews();
        inflater.inflate(R.layout.layout_stop_over, this);
        setDuration(duration);
        final LinearLayout stopContainer = (LinearLayout) findViewById(R.id.stop_container);
        if (stopoverCount > 1) {
            MTSTextView stopOver = (MTSTextView) findViewById(R.id.stop_over_text);
            stopOver.setTextColor(this.getResources().getColor(R.color.c_ff4d4d));
            stopOver.setText(String.format(getContext().getString(R.string.n_stop), stopoverCount - 1));
            stopContainer.addView(createCircleView(R.color.c_ff4d4d));
            stopContainer.addView(createLineView(R.color.c_ff4d4d));
            for (int i = 0; i < stopoverCount - 1; ++i) {
                stopContainer.addView(createCircleView(R.color.c_ff4d4d));
                stopContainer.addView(createLineView(R.color.c_ff4d4d));
            }
            stopContainer.addView(createCircleView(R.color.c_ff4d4d));
        } else {
            stopContainer.addView(createCircleView(R.color.c_00d96d));
            stopContainer.addView(createLineView(R.color.c_00d96d));
            stopContainer.addView(createCircleView(R.color.c_00d96d));
        }
    }

    /**
     * The line is 1dp high, scaled by display density (density 2.0 gives 2px). Weight 1 makes all
     * lines share the container's spare width evenly.
     */
    private View createLineView(int colorId) {
        final View lineView = new View(getContext());
        final float scale = getResources().
                getDisplayMetrics().density;
        final LayoutParams param = new LayoutParams(LayoutParams
                .WRAP_CONTENT, Math.round(1 * scale));
        param.weight = 1.0f;
        lineView.setLayoutParams(param);
        lineView.setBackgroundColor(getResources().getColor(colorId));
        return lineView;
    }

    private LinearLayout createCircleView(int colorId) {
        // Each call inflates a fresh circle layout and sets the color of its circle's
        // GradientDrawable background.
        final LinearLayout circleView = (LinearLayout) inflater.inflate(R.layout.stop_over_circle, null);
        ((GradientDrawable)circleView.findViewById(R.id.circle).getBackground()).setColor(getResources().getColor(colorId));
        return circleView;
    }

    public void setDuration(int duration) {
        ((MTSTextView) findViewById(R.id.fl_item_stopOver_duration)).setText(DateUtil.formatDuration(getContext(), duration));
    }

    /**
     * INVISIBLE, unlike GONE, keeps the label's space in the layout.
     */
    public final void hideStopOverText() {
        MTSTextView view = (MTSTextView) findViewById(R.id.stop_over_text);
        view.setVisibility(INVISIBLE);
    }

    public final void showStopOverText() {
        MTSTextView view = (MTSTextView) findViewById(R.id.stop_over_text);
        view.setVisibility(VISIBLE);
    }
}
