/*
 * Four sort options in a segmented row, departure, duration, arrival and price, with one
 * highlighted at a time. selectSortType, reached from taps or called directly, first resets all
 * four to the plain style with click handling restored, then highlights the chosen one, removes
 * its click handler, reports it to the listener and records it as selectedId. Departure is
 * highlighted in the constructor, before any listener can be set, so that first choice is not
 * reported.
 */
package com.renribex.mobile.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.ui.interfaces.OnSortTypeListener;

public class THYSortTypeSelectorView extends LinearLayout implements View.OnClickListener {

    private LayoutInflater layoutInflater;

    private MTSTextView departureView, durationView, arrivalView,
            priceView;

    private OnSortTypeListener sortTypeListener;
    private int selectedId;

    public THYSortTypeSelectorView(Context context) {
        this(context, null);
    }

    public THYSortTypeSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.layout_sort_type_selector, this);

        departureView = (MTSTextView) findViewById(R.id.rb_fl_Departure);
        departureView.setOnClickListener(this);
        // applyEnabledStyle touches only the view it is given, so this can run before the other
        // options are looked up; selectedId starts as the departure id.
        applyEnabledStyle(departureView, ENABLED.LEFT);

        durationView = (MTSTextView) findViewById(R.id.rb_fl_Duration);
        durationView.setOnClickListener(this);

        arrivalView = (MTSTextView) findViewById(R.id.rb_fl_Arrival);
        arrivalView.setOnClickListener(this);

        priceView = (MTSTextView) findViewById(R.id.rb_fl_Price);
        priceView.setOnClickListener(this);
    }

    /**
     * After the price option is hidden, choosing arrival draws it with right-rounded corners as
     * the last visible segment.
     */
    public void setPriceDisabled() {
        findViewById(R.id.rb_fl_Price).setVisibility(View.GONE);
    }

    public void onClick(View v) {
        selectSortType(v.getId());
    }

    public enum ENABLED {
        LEFT, MIDDLE, RIGHT
    }

    /**
     * The ENABLED value picks only the background shape, rounded on the left edge, square, or
     * rounded on the right edge; text color, listener removal, notification and selectedId are
     * handled the same for all three.
     */
    private void applyEnabledStyle(MTSTextView view, ENABLED sort) {
        switch (sort) {
            case LEFT:
                view.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.bg_left_corners_rounded_c_d3d3d3));
                break;
            case MIDDLE:
                view.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.bg_c_d3d3d3));
                break;
            case RIGHT:
                view.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.bg_right_corners_rounded_c_d3d3d3));
                break;
            default:
                view.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.bg_c_d3d3d3));
                break;
        }
        view.setTextColor(getResources().getColor(R.color.c_ffffff));
        // With its handler removed, tapping the option that is already selected fires nothing;
        // resetStyles puts the handler back.
        view.setOnClickListener(null);

        if (sortTypeListener != null) {
            sortTypeListener.onSortTypeSelected(view.getId());
        }

        selectedId = view.getId();
    }

    /**
     * An id that matches none of the four options leaves styles, listener and selectedId
     * untouched.
     */
    public final void selectSortType(int sortTypeId) {
        switch (sortTypeId) {
            case R.id.rb_fl_Departure:
                resetStyles();
                applyEnabledStyle(departureView, ENABLED.LEFT);
                break;
            case R.id.rb_fl_Duration:
                resetStyles();
                applyEnabledStyle(durationView, ENABLED.MIDDLE);
                break;
            case R.id.rb_fl_Arrival:
                resetStyles();
                // Arrival gets the square middle shape while price is visible, and the
                // right-rounded end shape otherwise.
                if (priceView.getVisibility() == VISIBLE) {
                    applyEnabledStyle(arrivalView, ENABLED.MIDDLE);
                    break;
                }
                applyEnabledStyle(arrivalView, ENABLED.RIGHT);
                break;
            case R.id.rb_fl_Price:
                resetStyles();
                applyEnabledStyle(priceView, ENABLED.RIGHT);
                break;
        }
    }

    private void resetStyles() {
        departureView.setBackgroundDrawable(null);
        departureView.setTextColor(getResources().getColor(R.color.c_4d222222));
        departureView.setOnClickListener(this);

        durationView.setBackgroundDrawable(null);
        durationView.setTextColor(getResources().getColor(R.color.c_4d222222));
        durationView.setOnClickListener(this);

        arrivalView.setBackgroundDrawable(null);
        arrivalView.setTextColor(getResources().getColor(R.color.c_4d222222));
        arrivalView.setOnClickListener(this);

        priceView.setBackgroundDrawable(null);
        priceView.setTextColor(getResources().getColor(R.color.c_4d222222));
        priceView.setOnClickListener(this);
    }

    public void setOnSortTypeListener(OnSortTypeListener listener) {
        sortTypeListener = listener;
    }

    public int getSelectedId() {
        return selectedId;
    }
}
