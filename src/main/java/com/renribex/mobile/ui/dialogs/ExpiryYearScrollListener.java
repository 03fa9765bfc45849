/*
 * Rebuilds the picker's month list each time the year wheel stops, passing whether the selected
 * year text equals the year captured at construction; year text that is not a number throws
 * NumberFormatException.
 */
package com.renribex.mobile.ui.dialogs;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

class ExpiryYearScrollListener implements OnWheelScrollListener {

    private DialogTHYExpiryDatePicker picker;
    private int year;

    ExpiryYearScrollListener(DialogTHYExpiryDatePicker picker, int year) {
        this.picker = picker;
        this.year = year;
    }

    @Override
    public final void onScrollingStarted(AbstractWheel wheel) {
    }

    @Override
    public final void onScrollingFinished(AbstractWheel wheel) {
        picker.updateMonthPicker(year == Integer.parseInt(picker.yearAdapter.getItemText(wheel.getCurrentItem())));
    }
}
