/*
 * Shows a date picker dialog that opens on today's date, limited to an optional minimum and
 * maximum date, and passes the chosen date to a listener set from outside. The limits arrive
 * through newInstance's arguments. onCreate restores them, preferring saved state and falling back
 * to the arguments. onCreateDialog, which the fragment lifecycle runs after onCreate, applies them
 * to the dialog. The listener is not saved, so after re-creation no date is delivered until
 * setOnDateSetListener is called again.
 */
package com.renribex.mobile.ui.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.widget.DatePicker;

import com.renribex.mobile.R;

import java.util.Calendar;
import java.util.Date;

public class FragTHYDatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private Date minDate;

    private Date maxDate;

    private DatePickerDialog.OnDateSetListener dateSetListener;

    public static FragTHYDatePicker newInstance(Date minDate, Date maxDate) {
        final FragTHYDatePicker fragment = new FragTHYDatePicker();
        final Bundle bundle = new Bundle();
        bundle.putSerializable("minDate", minDate);
        bundle.putSerializable("maxDate", maxDate);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar calendar = Calendar.getInstance();

        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);

        // The fragment itself is the dialog's date listener, so each pick goes through onDateSet
        // below.
        final DatePickerDialog dialog = new DatePickerDialog(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar), this, year, month, day);

        calendar.roll(Calendar.DATE, -1);
        // A null limit leaves that side of the range open.
        if (minDate != null) {
            dialog.getDatePicker().setMinDate(minDate.getTime());
        }

        if (maxDate != null) {
            dialog.getDatePicker().setMaxDate(maxDate.getTime());
        }

        // The dialog is its own click listener for the positive button, which is how pressing it
        // reports the date to onDateSet.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.date_picker_ok), dialog);

        return dialog;
    }

    public final void setOnDateSetListener(DatePickerDialog.OnDateSetListener l) {
        dateSetListener = l;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // With no listener set, the pick is dropped.
        if (dateSetListener != null) {
            dateSetListener.onDateSet(view, year, month, dayOfMonth);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("maxDate", maxDate);
        outState.putSerializable("minDate", minDate);
        outState.putString("tag", FragTHYDatePicker.class.getSimpleName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            maxDate = (Date) savedInstanceState.getSerializable("maxDate");
            minDate = (Date) savedInstanceState.getSerializable("minDate");
        } else if (getArguments() != null) {
            maxDate = (Date) getArguments().getSerializable("maxDate");
            minDate = (Date) getArguments().getSerializable("minDate");
        }
    }
}
