/*
 * Builds in code a title above a row of three equal-width tappable fields for departure, date and
 * arrival. Each tap is passed to the listener together with this view, so one listener can serve
 * several instances. showFlight fills all three fields, and setDate can later replace only the
 * date.
 */
package com.renribex.mobile.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorberix.mea.android.utils.MTSCalendarUtil;
import com.renribex.mobile.models.THYPort;

import java.util.Date;

/**
 * One flight to change: a title over its departure port, date and arrival port. Tapping any of the
 * three asks the listener to change it.
 */
public class ChangeFlightSelectionView extends LinearLayout {

    public interface ChangeFlightSelectionListener {
        void onDepartureClick(ChangeFlightSelectionView view);

        void onArrivalClick(ChangeFlightSelectionView view);

        void onDateClick(ChangeFlightSelectionView view);
    }

    private TextView titleView;
    private TextView departureView;
    private TextView dateView;
    private TextView arrivalView;

    private ChangeFlightSelectionListener listener;

    public ChangeFlightSelectionView(Context context) {
        this(context, null);
    }

    public ChangeFlightSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        titleView = new TextView(context);
        addView(titleView);

        LinearLayout selectionLayout = new LinearLayout(context);
        departureView = new TextView(context);
        dateView = new TextView(context);
        arrivalView = new TextView(context);
        // Zero width with weight 1 splits the row into equal thirds.
        for (TextView view : new TextView[]{departureView, dateView, arrivalView}) {
            view.setGravity(Gravity.CENTER);
            selectionLayout.addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(selectionLayout);

        departureView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is set are ignored.
                if (listener != null) {
                    listener.onDepartureClick(ChangeFlightSelectionView.this);
                }
            }
        });
        dateView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDateClick(ChangeFlightSelectionView.this);
                }
            }
        });
        arrivalView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onArrivalClick(ChangeFlightSelectionView.this);
                }
            }
        });
    }

    public void setListener(ChangeFlightSelectionListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void showFlight(THYPort origin, Date date, THYPort target) {
        // Each port shows its code above its city on two lines; origin and target must not be
        // null.
        departureView.setText(origin.getCode() + "\n" + origin.getCity());
        // The date goes through setDate, so it has the same format as a later date-only update.
        setDate(date);
        arrivalView.setText(target.getCode() + "\n" + target.getCity());
    }

    /**
     * Shown as e.g. "05 Mar, Sat" in the default locale.
     */
    public void setDate(Date date) {
        dateView.setText(MTSCalendarUtil.format(date, "dd MMM, EEE"));
    }
}
