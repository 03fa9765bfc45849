/*
 * Builds a single passenger entry entirely in code and keeps it self-contained. The header row
 * holds the number text, then a validated mark and a remove icon, both hidden until a caller turns
 * them on. Below it come the surname and ticket number fields. Taps on the remove icon go to the
 * listener with this layout as the argument. Callers read the trimmed values, check them with the
 * two isValid methods and report the service's answer through setValidationStatus.
 */
package com.renribex.mobile.ui.views;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renribex.mobile.R;

/**
 * One passenger of a group check-in: a numbered header, surname and e-ticket number fields, a
 * remove button shown in edit mode and a mark for a passenger the service validated.
 */
public class CheckinPassengerLayout extends LinearLayout {

    /**
     * The layout passes itself so that an owner of several entries can tell which one to remove.
     */
    public interface PassengerInfoListener {
        void onRemoveClick(CheckinPassengerLayout me);
    }

    private final TextView headerView;
    private final ImageView removeButton;
    private final ImageView validatedView;
    private final THYFloatingEditText surnameView;
    private final THYFloatingEditText ticketNumberView;

    /**
     * Null until setListener is called; remove taps are dropped while it is null.
     */
    private PassengerInfoListener listener;

    public CheckinPassengerLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);

        LinearLayout headerLayout = new LinearLayout(context);
        headerLayout.setGravity(Gravity.CENTER_VERTICAL);
        headerView = new TextView(context);
        // Zero width with weight 1 makes the header text take the space the icons leave, which
        // keeps both icons at the right edge.
        headerLayout.addView(headerView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        validatedView = new ImageView(context);
        validatedView.setImageResource(R.drawable.ic_check_mark);
        // Hidden until setValidationStatus(true) shows it.
        validatedView.setVisibility(GONE);
        headerLayout.addView(validatedView);
        removeButton = new ImageView(context);
        removeButton.setImageResource(R.drawable.ic_delete);
        // Hidden until setButtonRemoveVisibility(true) shows it.
        removeButton.setVisibility(GONE);
        headerLayout.addView(removeButton);
        addView(headerLayout);

        surnameView = new THYFloatingEditText(context);
        surnameView.setHint(context.getString(R.string.checkin_group_surname));
        addView(surnameView);

        ticketNumberView = new THYFloatingEditText(context);
        ticketNumberView.setHint(context.getString(R.string.checkin_group_ticket_number));
        // Digits-only input with a 13-character cap, in line with the 13-digit rule of
        // isTicketNumberValid.
        ticketNumberView.setInputType(InputType.TYPE_CLASS_NUMBER);
        ticketNumberView.setMaxLength(13);
        addView(ticketNumberView);

        removeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRemoveClick(CheckinPassengerLayout.this);
                }
            }
        });
    }

    public void setListener(PassengerInfoListener listener) {
        this.listener = listener;
    }

    /**
     * Numbers the passenger, counting from 1.
     */
    public void setHeader(int passengerNumber) {
        // For passengerNumber 2 the header reads the passenger string followed by " 2".
        headerView.setText(getResources().getString(R.string.passenger) + " " + passengerNumber);
    }

    public void setSurname(String surname) {
        surnameView.setText(surname);
    }

    public String getSurname() {
        // Trimming makes a surname of only spaces read as empty, so isSurnameValid rejects it.
        return surnameView.getText().toString().trim();
    }

    public void setTicketNumber(String ticketNumber) {
        ticketNumberView.setText(ticketNumber);
    }

    public String getTicketNumber() {
        return ticketNumberView.getTextTrimmed();
    }

    public boolean isSurnameValid() {
        return getSurname().length() > 0;
    }

    /**
     * An e-ticket number has 13 digits.
     */
    public boolean isTicketNumberValid() {
        // matches needs the whole string to fit, so "12345" or 13 characters with a space fail.
        return getTicketNumber().matches("\\d{13}");
    }

    public void setSurnameErrorEnabled(boolean enabled) {
        surnameView.setErrorEnabled(enabled);
    }

    public void setTicketErrorEnabled(boolean enabled) {
        ticketNumberView.setErrorEnabled(enabled);
    }

    /**
     * Shows the mark for a validated passenger; a rejected one gets both fields marked in error.
     */
    public void setValidationStatus(boolean validated) {
        validatedView.setVisibility(validated ? VISIBLE : GONE);
        // false hides the mark and turns errors on for both fields, and true does the opposite, so
        // the two fields never disagree.
        setSurnameErrorEnabled(!validated);
        setTicketErrorEnabled(!validated);
    }

    public void setButtonRemoveVisibility(boolean visible) {
        removeButton.setVisibility(visible ? VISIBLE : GONE);
    }
}
