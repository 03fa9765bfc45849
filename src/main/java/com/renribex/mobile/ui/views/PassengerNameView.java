/*
 * Compound row that shows an icon and a comma-joined list of passenger names, optionally followed
 * by an extra note in a separate colour. The constructors inflate the layout into this view and
 * bind both child views before any setter can run, and setPassengers relies on that order. The
 * icon switches between a single-passenger and a multi-passenger drawable depending on the list
 * size.
 */
package com.renribex.mobile.ui.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorberix.mea.android.utils.MTSListUtils;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYMyTripsPassenger;
import com.renribex.mobile.ui.interfaces.ToStringImpl;
import com.renribex.mobile.util.StringUtil;

import java.util.List;

public class PassengerNameView extends LinearLayout {

    @BindView(R.id.view_passengername_icon)
    ImageView imageViewIcon;
    @BindView(R.id.view_passengername_name)
    THYTextView textViewName;

    public PassengerNameView(Context context) {
        this(context, null);
    }

    public PassengerNameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PassengerNameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating must come before bind, since the bound ids exist only once the layout is
        // attached to this view.
        inflate(context, R.layout.layout_view_passengername, this);
        ButterKnife.bind(this);
        // In the layout editor, the view shows two sample names with the multi-passenger icon.
        if (isInEditMode()) {
            setPassengerDrawable(false);
            textViewName.setText(TextUtils.join(", ", new String[]{"John Doe", "John Jr. Doe"}));
        }
    }

    public void setPassengers(List<THYMyTripsPassenger> passengers) {
        // Passing an empty string means only the names are shown, because the coloured part is
        // skipped when additionalInfo is empty.
        setPassengers(passengers, "");
    }

    public void setPassengers(List<THYMyTripsPassenger> passengers, String additionalInfo) {
        // A null or empty list leaves the icon and text exactly as the previous call left them.
        if (!MTSListUtils.isNullOrEmpty(passengers)) {
            setPassengerDrawable(passengers.size() == 1);

            // Each passenger becomes "first last"; for example, two passengers give "Ann Lee, Bo
            // Kim".
            CharSequence names = StringUtil.join(", ", passengers, new ToStringImpl() {
                @Override
                public final CharSequence convert(Object o) {
                    THYMyTripsPassenger passenger = (THYMyTripsPassenger) o;
                    return passenger.getFirstName() + " " + passenger.getLastName();

                }
            });

            // For example, additionalInfo "infant" yields "Ann Lee, Bo Kim, infant". The span
            // covers 0 to its length, so only "infant" is coloured.
            if(!TextUtils.isEmpty(additionalInfo)){
                SpannableString namesColor = new SpannableString(additionalInfo);
                namesColor.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.c_00a8d6)), 0, additionalInfo.length(), 0);
                names = TextUtils.concat(names, ", ", namesColor);
            }

            // The SPANNABLE buffer type keeps the colour span on the shown text.
            textViewName.setText(names, TextView.BufferType.SPANNABLE);
        }
    }

    private void setPassengerDrawable(boolean single) {
        imageViewIcon.setImageResource(single ? R.drawable.ic_passenger_blue : R.drawable.ic_passengers_blue);
    }

}
