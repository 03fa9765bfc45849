/*
 * Two-segment Celsius and Fahrenheit switch. The selected segment gets the highlighted background
 * and white text and loses its click handler, while the other gets the grey style and the shared
 * listener, so only the unselected side responds to taps. Each select method also stores a boolean
 * under the is_temprature_celcius key in shared preferences, and setTemprature sets up both
 * segments at once.
 */
package com.renribex.mobile.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renribex.mobile.R;
import com.renribex.mobile.util.SharedPreferenceUtil;

public class THYTempratureView extends LinearLayout {

    private LayoutInflater layoutInflater;
    private TextView celsiusView, fahrenheitView;

    private View.OnClickListener temperatureClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap always switches both segments together so exactly one stays highlighted; any
            // other view id is ignored.
            switch (v.getId()) {
                case R.id.s_temprature_c:
                    selectCelsius();
                    deselectFahrenheit();
                    break;
                case R.id.s_temprature_f:
                    selectFahrenheit();
                    deselectCelsius();
                    break;
            }
        }
    };


    public THYTempratureView(Context context) {
        this(context, null);
    }

    public THYTempratureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutInflater = LayoutInflater.from(context);
        // No click listeners are attached here; a segment becomes tappable only when a deselect
        // method runs, so setTemprature has to be called before the switch reacts to taps.
        layoutInflater.inflate(R.layout.layout_temprature_selector, this);
        celsiusView = (TextView) findViewById(R.id.s_temprature_c);
        fahrenheitView = (TextView) findViewById(R.id.s_temprature_f);
    }

    final void selectCelsius() {
        celsiusView.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.bg_left_corners_rounded_c_00a8d6));
        celsiusView.setTextColor(getResources().getColor(R.color.c_ffffff));
        celsiusView.setOnClickListener(null);
        SharedPreferenceUtil.getInstance().putBoolean("is_temprature_celcius", false);
    }

    final void deselectCelsius() {
        celsiusView.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.bg_left_corners_rounded_c_e6e6e6));
        celsiusView.setTextColor(getResources().getColor(R.color.c_707070));
        celsiusView.setOnClickListener(temperatureClickListener);
    }

    final void selectFahrenheit() {
        fahrenheitView.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.bg_right_corners_rounded_c_00a8d6));
        fahrenheitView.setTextColor(getResources().getColor(R.color.c_ffffff));
        fahrenheitView.setOnClickListener(null);

        SharedPreferenceUtil.getInstance().putBoolean("is_temprature_celcius", true);
    }

    final void deselectFahrenheit() {
        fahrenheitView.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.bg_right_corners_rounded_c_e6e6e6));
        fahrenheitView.setTextColor(getResources().getColor(R.color.c_707070));
        fahrenheitView.setOnClickListener(temperatureClickListener);
    }

    /**
     * Each branch runs one select and one deselect, so the two segments always end in opposite
     * states and the preference is written again on every call.
     */
    public void setTemprature(boolean celcius) {
        if (celcius) {
            selectFahrenheit();
            deselectCelsius();
        } else {
            selectCelsius();
            deselectFahrenheit();
        }
    }
}
