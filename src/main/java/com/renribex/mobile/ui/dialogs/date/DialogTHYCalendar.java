/*
 * Presents a fullscreen calendar picker limited to a date range and reports the confirmed day to a
 * DialogCalendarListener. Callers construct it, call setup with the bounds and the current
 * selection, and set a listener before continue is tapped. The picker's selection callbacks toggle
 * the continue button. Continue then forwards the picker's selected date and dismisses.
 */
package com.renribex.mobile.ui.dialogs.date;

import android.content.Context;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.timessquare.CalendarPickerView;
import com.renribex.mobile.R;
import com.renribex.mobile.ui.dialogs.DialogTHYFullscreenAnimated;
import com.renribex.mobile.util.DateUtil;

import java.util.Date;

public class DialogTHYCalendar extends DialogTHYFullscreenAnimated implements CalendarPickerView.OnDateSelectedListener, CalendarPickerView.OnInvalidDateSelectedListener {
    @BindView(R.id.calendar_button_continue)
    Button buttonContinue;
    @BindView(R.id.calendar_layout_picker)
    CalendarPickerView viewCalendarPicker;
    private Date initialSelection;
    private DialogCalendarListener listener;

    public DialogTHYCalendar(Context context) {
        super(context);
        setContentView(R.layout.layout_dialog_calendar);
        ButterKnife.bind(this);
    }

    public final void setup(Date minDate, Date maxDate, Date selectedDate) {
        // The selection is normalised to the start of its day so the equality check in onDateSelected
        // matches the picker's day-level dates.
        initialSelection = DateUtil.startOfDay(selectedDate);
        // The upper bound passes through DateUtil.addOneDay before init, because
        // CalendarPickerView treats its max date as exclusive.
        Date max = DateUtil.addOneDay(maxDate, 1);
        viewCalendarPicker.init(minDate, max);
        viewCalendarPicker.setOnDateSelectedListener(this);
        viewCalendarPicker.setOnInvalidDateSelectedListener(this);
        // With no prior selection nothing is preselected, and onDateSelected will then enable
        // continue for any valid pick.
        if (initialSelection != null) {
            viewCalendarPicker.selectDate(initialSelection);
        }
    }

    @OnClick(R.id.calendar_button_close)
    public void onClickClose() {
        dismiss();
    }

    @OnClick(R.id.calendar_button_continue)
    public void onClickContinue() {
        // Without a listener, or with nothing selected, continue just closes the dialog and sends
        // no callback.
        if (listener != null) {
            Date selectedDate = viewCalendarPicker.getSelectedDate();
            if (selectedDate != null) {
                listener.onDateConfirmed(selectedDate);
            }
        }
        dismiss();
    }

    @Override
    public final void onDateSelected(Date date) {
        // Continue is enabled only when the pick differs from the initial day. For example, with
        // an initial day of 5 March, tapping 5 March disables it and tapping 6 March enables it.
        boolean hasNotSelectedInitial = initialSelection == null || date.compareTo(initialSelection) != 0;
        setContinueEnabled(hasNotSelectedInitial);
    }

    @Override
    public final void onInvalidDateSelected(Date date) {
        setContinueEnabled(false);
    }

    @Override
    public final void onDateUnselected(Date date) {
    }

    public final void setListener(DialogCalendarListener listener) {
        this.listener = listener;
    }

    private void setContinueEnabled(boolean enabled) {
        buttonContinue.setEnabled(enabled);
    }

    public interface DialogCalendarListener {
        void onDateConfirmed(Date date);
    }
}
