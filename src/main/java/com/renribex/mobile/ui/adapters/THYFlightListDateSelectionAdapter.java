/*
 * Feeds a spinner wheel with one item per consecutive calendar day, from the day of the date
 * before the selected index up to the date after it. Each item shows an uppercased weekday and a
 * day string formatted by DateUtil. The base class's own text is blanked through getItemText, and
 * getItem writes both text views directly. setDates rebuilds the whole day array; the selected
 * date only affects getSelectedPosition.
 */
package com.renribex.mobile.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.ui.model.FlightDatesArray;
import com.renribex.mobile.util.DateUtil;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Adapter of flight-list date selection
 */
public class THYFlightListDateSelectionAdapter extends AbstractWheelTextAdapter {

    private final DateFormat weekDayFormat;
    private final DateFormat monthDayFormat;

    private FlightDatesArray datesArray;
    private Date selectedDate;
    private Date[] dates;

    private int dateIndex;
    private int dayCount;


    public THYFlightListDateSelectionAdapter(Context context, FlightDatesArray dateArray, int selectedIndex) {
        // The base inflates this layout per item; the text resource set next is the view the base
        // fills with getItemText.
        super(context, R.layout.layout_flight_list_date_item, 0);
        setItemTextResource(R.id.fl_dateSelection_monthDay);

        setDates(dateArray, selectedIndex);

        weekDayFormat = DateUtil.getWeekdayFormat();
        monthDayFormat = DateUtil.getDayFormat();
    }

    @Override
    public final View getItem(int index, View cachedView, ViewGroup parent) {

        View currentView = super.getItem(index, cachedView, parent);

        MTSTextView monthDayTextView = (MTSTextView) currentView.findViewById(R.id.fl_dateSelection_weekDay);
        MTSTextView dayTextView = (MTSTextView) currentView.findViewById(R.id.fl_dateSelection_monthDay);
        // The uppercased weekday goes into the weekDay view and the day string into the monthDay
        // view; the local variable names are the other way round.
        monthDayTextView.setText(weekDayFormat.format(dates[index]).toUpperCase());
        dayTextView.setText(monthDayFormat.format(dates[index]));
        // The tag holds the same day string that is shown, so code holding only the view can read
        // which day it is.
        currentView.setTag(monthDayFormat.format(dates[index]));

        return currentView;
    }

    @Override
    public final int getItemsCount() {
        return dayCount;
    }

    @Override
    protected final CharSequence getItemText(int i) {
        // Empty so the base class writes nothing over the day text that getItem sets.
        return "";
    }

    /**
     * Fills the adapter with the days between the dates before and after the given index.
     * @param dateArray dates between which all filling-dates lie
     * @param selectDateIndex index of selected date in dateArray
     */
    public final void setDates(FlightDatesArray dateArray, int selectDateIndex){
        datesArray = dateArray;
        dateIndex = selectDateIndex;
        selectedDate = dateArray.getDate(dateIndex);
        // Assumes at least one day between the two bounding dates, since dates[0] is written
        // unconditionally.
        dayCount = DateUtil.daysBetween(datesArray.getDateBefore(dateIndex), datesArray.getDateAfter(dateIndex));
        dates = new Date[dayCount];

        //fill in flight-list dates
        dates[0] = DateUtil.startOfDay(datesArray.getDateBefore(dateIndex));

        for (int i = 1; i < dayCount; i++) {

            // Each day is counted from the midnight at dates[0] by calendar days rather than fixed
            // milliseconds. With dayCount 4 the entries are that day and the next three days.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dates[0]);
            calendar.add(Calendar.DAY_OF_MONTH, i);

            dates[i] = calendar.getTime();
        }

        notifyDataChangedEvent();
    }

    public final Date getDate(int index) {
        return dates[index];
    }

    /**
     * Returns the position of the selected date's day, or -1 if it is not listed.
     */
    public final int getSelectedPosition() {

        // Selected date is normalized to the start of its day so it can match the start-of-day
        // entries by exact millisecond equality.
        Date dateToFind = DateUtil.startOfDay(new Date(selectedDate.getTime()));
        for (int i = 0; i < dates.length; i++) {
            if (dates[i].getTime() == dateToFind.getTime()) {
                return i;
            }
        }

        return -1;
    }

    public final void setSelectedDate(Date date) {
        // Only the stored date changes; the day list stays as setDates built it.
        selectedDate = date;
        notifyDataChangedEvent();
    }
}
