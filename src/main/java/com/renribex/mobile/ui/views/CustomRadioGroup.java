/*
 * Shows five selectable day buttons, from two days before today to two days after, each labelled
 * with its day of month, abbreviated month and a weekday text, and keeps exactly one of them
 * checked. Clicks and checked-state changes from the buttons both go to updateSelection. That
 * method unchecks the other four buttons, checks the chosen one and copies its labels into the
 * selection fields. getSelectedDate rebuilds a Calendar for the selected offset from the current
 * time, and getSelectedDatePretty joins the stored labels into one string.
 */
package com.renribex.mobile.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.renribex.mobile.R;

import java.util.Calendar;

public class CustomRadioGroup extends RelativeLayout implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Offsets from today in ascending order, from minus two days to plus two days; each button
     * carries one of these as its tag.
     */
    public enum DAYS {
        TWO_DAYS_BEFORE, YESTERDAY, TODAY, TOMORROW, TWO_DAYS_AFTER
    }

    private CustomRadioButton todayButton;
    private CustomRadioButton yesterdayButton;
    private CustomRadioButton tomorrowButton;
    private CustomRadioButton twoDaysAfterButton;
    private CustomRadioButton twoDaysBeforeButton;

    /**
     * Null until the first selection is made through a click, a checked change or setSelectedDate.
     */
    private DAYS selectedDay;

    /**
     * Copied from the chosen button's labels in updateSelection; all three stay null until then.
     */
    private String selectedDayOfMonth;

    private String selectedDayOfWeek;

    private String selectedMonth;

    public CustomRadioGroup(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // The styled attributes are read before inflating because the layout to inflate comes from
        // them.
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomRadioGroup);
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The first attribute of the styleable may name a different layout; otherwise the default
        // radio-group layout is inflated and attached to this view.
        inflater.inflate(array.getResourceId(0, R.layout.layout_radio_group), this, true);
        // Each button gets its DAYS tag, so updateSelection can also match a button by tag and not
        // only by id.
        todayButton = (CustomRadioButton) findViewById(R.id.crb_today);
        todayButton.setButtonTag(DAYS.TODAY);
        yesterdayButton = (CustomRadioButton) findViewById(R.id.crb_yesterday);
        yesterdayButton.setButtonTag(DAYS.YESTERDAY);
        tomorrowButton = (CustomRadioButton) findViewById(R.id.crb_tomorrow);
        tomorrowButton.setButtonTag(DAYS.TOMORROW);
        twoDaysAfterButton = (CustomRadioButton) findViewById(R.id.crb_daysafter);
        twoDaysAfterButton.setButtonTag(DAYS.TWO_DAYS_AFTER);
        twoDaysBeforeButton = (CustomRadioButton) findViewById(R.id.crb_daysbefore);
        twoDaysBeforeButton.setButtonTag(DAYS.TWO_DAYS_BEFORE);
        // The group listens to both checked changes and clicks on every button, so either path
        // ends in updateSelection.
        todayButton.setOnRadionButtonCheckedListener(this);
        todayButton.setOnViewClickedListener(this);
        yesterdayButton.setOnRadionButtonCheckedListener(this);
        yesterdayButton.setOnViewClickedListener(this);
        tomorrowButton.setOnRadionButtonCheckedListener(this);
        tomorrowButton.setOnViewClickedListener(this);
        twoDaysAfterButton.setOnRadionButtonCheckedListener(this);
        twoDaysAfterButton.setOnViewClickedListener(this);
        twoDaysBeforeButton.setOnRadionButtonCheckedListener(this);
        twoDaysBeforeButton.setOnViewClickedListener(this);

        // Today, yesterday and tomorrow show a fixed string resource as their weekday text.
        final Calendar calendarToday = getDateForDay(DAYS.TODAY);
        bindButton(todayButton, calendarToday, getContext().getString(R.string.fsd_today));

        final Calendar calendarYesterday = getDateForDay(DAYS.YESTERDAY);
        bindButton(yesterdayButton, calendarYesterday, getContext().getString(R.string.fsd_yesterday));

        final Calendar calendarTomorrow = getDateForDay(DAYS.TOMORROW);
        bindButton(tomorrowButton, calendarTomorrow, getContext().getString(R.string.fsd_tomorrow));

        final Calendar calendarTwoDaysAfter = getDateForDay(DAYS.TWO_DAYS_AFTER);
        // The two outer buttons show the abbreviated weekday name ("%ta") of their own date,
        // formatted in the configuration's locale.
        bindButton(twoDaysAfterButton, calendarTwoDaysAfter,
                String.format(getResources().getConfiguration().locale, "%ta", calendarTwoDaysAfter));

        final Calendar calendarTwoDaysBefore = getDateForDay(DAYS.TWO_DAYS_BEFORE);
        bindButton(twoDaysBeforeButton, calendarTwoDaysBefore,
                String.format(getResources().getConfiguration().locale, "%ta", calendarTwoDaysBefore));
        // Recycled only after the last styled value has been read.
        array.recycle();
    }

    /**
     * Sets the day-of-month number, the given weekday text and the abbreviated month name ("%tb")
     * in the configuration locale.
     */
    private void bindButton(final CustomRadioButton radioButton, final Calendar calendar, final String dayOfWeek) {
        radioButton.setDayOfMonth(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        radioButton.setDayOfWeek(dayOfWeek);
        radioButton.setMonth(
                String.format(getResources().getConfiguration().locale, "%tb", calendar));
        radioButton.setOnRadionButtonCheckedListener(this);
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {

        // Only a change to checked triggers a selection; any unchecked events are ignored.
        if (isChecked) {
            updateSelection(buttonView);
        }

    }

    /**
     * Finds the matching button by view id, then by DAYS tag, testing the days in a fixed order:
     * today, yesterday, tomorrow, two days before, two days after. A view that matches none of
     * them leaves the selection unchanged. For example, a click on the tomorrow button matches the
     * tomorrow button's id. That clears today, yesterday and both two-day buttons, checks
     * tomorrow, and sets selectedDay to TOMORROW with tomorrow's labels.
     */
    private void updateSelection(final View view) {
        if (view.getId() == todayButton.getId() || (view instanceof CustomRadioGroup
                && DAYS.TODAY == ((CustomRadioButton) view).getButtonTag()
                || (view instanceof RadioButton && view.getTag() == DAYS.TODAY))) {
            yesterdayButton.setChecked(false);
            tomorrowButton.setChecked(false);
            twoDaysBeforeButton.setChecked(false);
            twoDaysAfterButton.setChecked(false);
            todayButton.setChecked(true);
            selectedDay = DAYS.TODAY;
            selectedDayOfMonth = todayButton.getDayOfMonth();
            selectedDayOfWeek = todayButton.getDayOfWeek();
            selectedMonth = todayButton.getMonth();
        } else if (view.getId() == yesterdayButton.getId() || (view instanceof CustomRadioGroup
                && DAYS.YESTERDAY == ((CustomRadioButton) view).getButtonTag()
                || (view instanceof RadioButton && view.getTag() == DAYS.YESTERDAY))) {
            todayButton.setChecked(false);
            tomorrowButton.setChecked(false);
            twoDaysBeforeButton.setChecked(false);
            twoDaysAfterButton.setChecked(false);
            yesterdayButton.setChecked(true);
            selectedDay = DAYS.YESTERDAY;
            selectedDayOfMonth = yesterdayButton.getDayOfMonth();
            selectedDayOfWeek = yesterdayButton.getDayOfWeek();
            selectedMonth = yesterdayButton.getMonth();
        } else if (view.getId() == tomorrowButton.getId() || (view instanceof CustomRadioGroup
                && DAYS.TOMORROW == ((CustomRadioButton) view).getButtonTag()
                || (view instanceof RadioButton && view.getTag() == DAYS.TOMORROW))) {
            yesterdayButton.setChecked(false);
            todayButton.setChecked(false);
            twoDaysBeforeButton.setChecked(false);
            twoDaysAfterButton.setChecked(false);
            tomorrowButton.setChecked(true);
            selectedDay = DAYS.TOMORROW;
            selectedDayOfMonth = tomorrowButton.getDayOfMonth();
            selectedDayOfWeek = tomorrowButton.getDayOfWeek();
            selectedMonth = tomorrowButton.getMonth();
        } else if (view.getId() == twoDaysBeforeButton.getId() || (view instanceof CustomRadioGroup
                && DAYS.TWO_DAYS_BEFORE == ((CustomRadioButton) view).getButtonTag()
                || (view instanceof RadioButton && view.getTag() == DAYS.TWO_DAYS_BEFORE))) {
            yesterdayButton.setChecked(false);
            tomorrowButton.setChecked(false);
            todayButton.setChecked(false);
            twoDaysAfterButton.setChecked(false);
            twoDaysBeforeButton.setChecked(true);
            selectedDay = DAYS.TWO_DAYS_BEFORE;
            selectedDayOfMonth = twoDaysBeforeButton.getDayOfMonth();
            selectedDayOfWeek = twoDaysBeforeButton.getDayOfWeek();
            selectedMonth = twoDaysBeforeButton.getMonth();
        } else if (view.getId() == twoDaysAfterButton.getId() || (view instanceof CustomRadioGroup
                && DAYS.TWO_DAYS_AFTER == ((CustomRadioButton) view).getButtonTag()
                || (view instanceof RadioButton && view.getTag() == DAYS.TWO_DAYS_AFTER))) {
            yesterdayButton.setChecked(false);
            tomorrowButton.setChecked(false);
            twoDaysBeforeButton.setChecked(false);
            todayButton.setChecked(false);
            twoDaysAfterButton.setChecked(true);
            selectedDay = DAYS.TWO_DAYS_AFTER;
            selectedDayOfMonth = twoDaysAfterButton.getDayOfMonth();
            selectedDayOfWeek = twoDaysAfterButton.getDayOfWeek();
            selectedMonth = twoDaysAfterButton.getMonth();
        }
    }

    /**
     * Each case starts from Calendar.getInstance(), which is the current time in the default time
     * zone, and adds the day offset. Calendar.add carries into the month and year, so two days
     * before the first of a month falls in the previous month.
     */
    private static Calendar getDateForDay(DAYS day) {
        Calendar calendar = Calendar.getInstance();
        switch (day) {
            case TWO_DAYS_AFTER:
                calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_MONTH, 2);
                break;
            case TWO_DAYS_BEFORE:
                calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_MONTH, -2);
                break;
            case TODAY:
                calendar = Calendar.getInstance();
                break;
            case TOMORROW:
                calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                break;
            case YESTERDAY:
                calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                break;
            default:
                break;
        }
        return calendar;
    }

    @Override
    public void onClick(final View v) {
        updateSelection(v);
    }

    /**
     * Recomputes the date from the current time instead of storing it. A null selectedDay makes
     * the enum switch in getDateForDay throw a NullPointerException, so a selection must exist
     * first.
     */
    public Calendar getSelectedDate() {
        return getDateForDay(selectedDay);
    }

    /**
     * A null argument makes the switch throw a NullPointerException. Otherwise the matching button
     * is passed to updateSelection, which updates the checked state and the label fields.
     */
    public void setSelectedDate(final DAYS days) {
        selectedDay = days;
        switch (days) {
            case TODAY:
                updateSelection(todayButton);
                break;
            case TOMORROW:
                updateSelection(tomorrowButton);
                break;
            case TWO_DAYS_AFTER:
                updateSelection(twoDaysAfterButton);
                break;
            case TWO_DAYS_BEFORE:
                updateSelection(twoDaysBeforeButton);
                break;
            case YESTERDAY:
                updateSelection(yesterdayButton);
                break;
            default:
                break;

        }
    }

    /**
     * Produces "<day> <month> (<weekday>)" from the stored labels; before any selection each part
     * prints as "null".
     */
    public String getSelectedDatePretty() {
        return selectedDayOfMonth + " " + selectedMonth + " (" + selectedDayOfWeek + ")";
    }

}
