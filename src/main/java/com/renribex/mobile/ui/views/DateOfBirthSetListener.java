/*
 * Handles a date chosen in the date-of-birth picker that THYPassengerDetailContentLayout.onClick()
 * opens. It writes the date into the layout's view and resets its error colours. It then notifies
 * the text-change listener, and the content-changed listener with the result of validate(), just
 * as a typed edit would.
 */
package com.renribex.mobile.ui.views;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.renribex.mobile.util.DateUtil;

/**
 * A listener for selection event of date of birth.
 */

class DateOfBirthSetListener implements DatePickerDialog.OnDateSetListener {

    private THYPassengerDetailContentLayout layout;

    DateOfBirthSetListener(THYPassengerDetailContentLayout layout) {
        this.layout = layout;
    }

    /**
     * Set date of birth view and notify the listeners of the changes.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        // Day, month and year are read back from the picker instead of the callback arguments;
        // DatePicker months are zero-based, and DateUtil turns the parts into the display text.
        layout.dateOfBirthView.setText(DateUtil.formatDateFromParts(datePicker
                .getDayOfMonth(), datePicker.getMonth(), datePicker
                .getYear()));
        layout.dateOfBirthView.resetColors();

        if (layout.contentTextChangeListener != null) {
            layout.contentTextChangeListener.onContentTextChanged(layout);
        }

        if (layout.contentChangedListener != null) {
            if (layout.validate()) {
                layout.contentChangedListener.onContentChanged(layout, true);
            } else {
                layout.contentChangedListener.onContentChanged(layout, false);
            }
        }
    }
}
