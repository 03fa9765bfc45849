/*
 * Collects a passenger's name, flight date, flight number, ticket number and class, checks them as
 * they change, and sends them as a missing-flight request. Edits and date picks run
 * validateFields, which marks bad fields and then calls updateContinueButton to enable or disable
 * submission. The server's reply either carries an info text, shown inline and in a dialog, or a
 * list of flights. That list is drawn as tappable rows, and a tap sends that row's position in a
 * second request. One loading dialog is shared by both requests: it is shown before each call and
 * dismissed in the response callback or in onError.
 */
package com.renribex.mobile.ui.fragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYFlightDetails;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.request.model.milesandsmiles.THYRequestModelProcessMissingFlight;
import com.renribex.mobile.network.request.model.milesandsmiles.THYRequestModelProcessSelectedMissingFlight;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseProcessMissingFlight;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseProcessSelectedMissingFlight;
import com.renribex.mobile.ui.dialogs.DialogLoading;
import com.renribex.mobile.ui.dialogs.DialogProcessMissingFlight;
import com.renribex.mobile.ui.views.LabeledEditText;
import com.renribex.mobile.ui.views.LabeledTextView;
import com.renribex.mobile.util.DateUtil;
import com.renribex.mobile.util.ErrorDialogUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class FragTHYMissingFlightProcess extends FragTHYBase implements View.OnClickListener,
        MTSBaseRequest.MTSErrorListener, LabeledEditText.LabeledEditTextListener {

    private LabeledEditText passengerName;
    private LabeledEditText passengerSurname;
    LabeledTextView flightDate;
    private LabeledEditText flightNumber;
    private LabeledEditText ticketNumber;
    private LabeledEditText flightClass;
    private Button continueButton;
    /**
     * Kept so showFlights can find the flight list container after onCreateView has returned.
     */
    private View rootView;
    MTSTextView messageText;
    MTSTextView headerText;
    DialogLoading loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_frag_missing_flight_processing, container, false);
        rootView = view;
        passengerName = (LabeledEditText) view.findViewById(R.id.et_passenger_name);
        passengerSurname = (LabeledEditText) view.findViewById(R.id.et_passenger_surname);
        flightDate = (LabeledTextView) view.findViewById(R.id.et_flight_date);
        flightNumber = (LabeledEditText) view.findViewById(R.id.et_flight_no);
        ticketNumber = (LabeledEditText) view.findViewById(R.id.et_ticket_no);
        flightClass = (LabeledEditText) view.findViewById(R.id.et_class);
        continueButton = (Button) view.findViewById(R.id.btn_continue_to_process);
        messageText = (MTSTextView) view.findViewById(R.id.mfp_message_text);
        headerText = (MTSTextView) view.findViewById(R.id.fl_header);

        // Every edit field reports changes to onTextChanged, which re-runs validation;
        // flightNumber is given its own listener again further down, after this call.
        passengerName.setLabeledEditTextListener(this);
        passengerSurname.setLabeledEditTextListener(this);
        flightNumber.setLabeledEditTextListener(this);
        ticketNumber.setLabeledEditTextListener(this);
        flightClass.setLabeledEditTextListener(this);
        continueButton.setOnClickListener(this);
        flightDate.setOnClickListener(this);

        // Runs before any input, so the button starts disabled while the fields are empty.
        updateContinueButton();
        headerText.setVisibility(View.GONE);

        // Flight numbers are always prefixed with "TK"
        flightNumber.setLabeledEditTextListener(new LabeledEditText.LabeledEditTextListener() {
            @Override
            public void onTextChanged(View view, Editable s) {
                // Trace: typing "5" gives "5", which matches no early case and becomes "TK5".
                // Typing "T" becomes "TK". Clearing the field to "" returns without changing the
                // text.
                LabeledEditText lv = (LabeledEditText) view;
                if (s.toString().startsWith("TK")) {
                    updateContinueButton();
                    return;
                } else if (s.toString().equals("T")) {
                    lv.setText("TK");
                    // Moves the cursor to the end, so further typing lands after the inserted
                    // prefix.
                    lv.setSelection(lv.getText().length());
                    return;
                } else if (s.toString().equals("") || s.toString().equals("TK")) {
                    // Empty or bare-prefix text is left as it is, so the user can delete the whole
                    // field without "TK" being re-added.
                    return;
                }

                lv.setText("TK" + s);
                lv.setSelection(lv.getText().length());
                updateContinueButton();
            }

            @Override
            public void hideMailPicker() {

            }
        });

        loadingDialog = new DialogLoading(getActivity());
        return view;
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_flight_date:
                // The picker opens at the current date; the chosen value is written back as text,
                // and that text is what the request sends.
                FragTHYDatePicker newFragment = FragTHYDatePicker.newInstance(null, Calendar.getInstance().getTime());
                newFragment.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The day, month and year are read from the picker view, not from the
                        // callback's arguments.
                        flightDate.setText(DateUtil.formatDateWithPattern("dd.MM.yyyy", view.getDayOfMonth(), view.getMonth(), view.getYear()));
                        flightDate.resetColors();
                        // The date field has no text listener, so validation and the button state
                        // are refreshed here after a date is picked.
                        validateFields();
                    }
                });
                newFragment.show(getActivity().getFragmentManager(), "datePicker");
                break;
            case R.id.btn_continue_to_process:
                // Every field is sent as the raw text shown on screen, including the flight number
                // with its "TK" prefix and the dd.MM.yyyy date.
                THYRequestModelProcessMissingFlight requestModel = new THYRequestModelProcessMissingFlight();
                requestModel.firstName = passengerName.getText();
                requestModel.lastName = passengerSurname.getText();
                requestModel.flightClass = flightClass.getText();
                requestModel.flightDate = flightDate.getText();
                requestModel.flightNumber = flightNumber.getText();
                requestModel.ticketNumber = ticketNumber.getText();

                // Recreated if missing, so show() is never called on null.
                if (loadingDialog == null) {
                    loadingDialog = new DialogLoading(getActivity());
                }
                loadingDialog.show();

                RequestManager.requestProcessMissingFlight(requestModel, getActivity(), new MTSBaseRequest.MTSResponseListener<THYResponseProcessMissingFlight>() {
                    @Override
                    public void onResponse(THYResponseProcessMissingFlight responseModel) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // A non-null event marks a server-side failure; its message is shown and
                        // the form stays as it was.
                        if (responseModel.event != null) {
                            ErrorDialogUtil.showErrorDialog(getActivity(), responseModel.message);
                        } else {
                            // selectFlight means the details matched more than one flight, so the
                            // user must pick one from the list that showFlights builds.
                            if (responseModel.selectFlight) {
                                messageText.setVisibility(View.GONE);
                                showFlights(responseModel.flights);
                            } else {
                                messageText.setVisibility(View.VISIBLE);
                                // Hides the header that showFlights makes visible, so the info
                                // text does not appear under a flight-list heading.
                                headerText.setVisibility(View.GONE);
                                messageText.setText(responseModel.info);
                                showInfoDialog(responseModel.info);
                            }
                        }
                    }
                }, this, FragTHYBase.class);
                break;
        }
    }


    @Override
    public void onError(MTSError error) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ErrorDialogUtil.showErrorDialog(getActivity(), error.message);
    }

    @Override
    public void onTextChanged(View view, Editable text) {
        validateFields();
    }

    /**
     * Only checks that each field has text. The length-of-two rule for the names lives in
     * validateFields, so a one-letter name still enables the button here.
     */
    void updateContinueButton() {
        boolean isContinueActive = true;

        // The null checks cover calls made before every view has been looked up.
        if (passengerName == null || passengerName.getText().isEmpty() ||
                passengerSurname == null || passengerSurname.getText().isEmpty() ||
                flightDate == null || flightDate.getText().isEmpty() ||
                flightNumber == null || flightNumber.getText().isEmpty() ||
                ticketNumber == null || ticketNumber.getText().isEmpty() ||
                flightClass == null || flightClass.getText().isEmpty())
            isContinueActive = false;

        if (isContinueActive) {
            // The click listener is detached as well as the button being disabled, so a disabled
            // button cannot start a request.
            continueButton.setOnClickListener(this);
            continueButton.setEnabled(true);
        } else {
            continueButton.setOnClickListener(null);
            continueButton.setEnabled(false);
        }
    }

    /**
     * Each field is marked separately, so several errors can show at once. Names need at least two
     * characters; every other field only needs to be non-empty.
     */
    public final void validateFields() {
        if (passengerName.getText().length() < 2)
            passengerName.setErrorUI();
        else
            passengerName.clearErrorUI();

        if (passengerSurname.getText().length() < 2)
            passengerSurname.setErrorUI();
        else
            passengerSurname.clearErrorUI();

        if (flightDate.getText().isEmpty())
            flightDate.setErrorUI();
        else
            flightDate.resetColors();

        if (flightNumber.getText().isEmpty())
            flightNumber.setErrorUI();
        else
            flightNumber.clearErrorUI();

        if (ticketNumber.getText().isEmpty())
            ticketNumber.setErrorUI();
        else
            ticketNumber.clearErrorUI();

        if (flightClass.getText().isEmpty())
            flightClass.setErrorUI();
        else
            flightClass.clearErrorUI();

        updateContinueButton();
    }

    @Override
    public void hideMailPicker() {

    }

    /**
     * Each flight becomes a text row followed by a one-pixel separator. For example, three flights
     * give six children, and the rows carry indexes 0, 1 and 2.
     */
    void showFlights (ArrayList<THYFlightDetails> flights) {
        int index = 0;
        headerText.setVisibility(View.VISIBLE);
        LinearLayout list = (LinearLayout) rootView.findViewById(R.id.mf_flightlist);
        // Clears rows from an earlier response so repeated submissions do not stack lists.
        list.removeAllViewsInLayout();
        for (THYFlightDetails it : flights) {
            TextView itemView = new TextView(getActivity());
            // A final copy of the loop counter is needed so each click listener keeps its own row
            // position.
            final int selectedIndex = index;
            // Row text reads like "Istanbul(IST) -Ankara(ESB)", built from the departure and
            // arrival city names and airport codes.
            itemView.setText(it.getDepartureCityName() + "(" + it.getDepartureAirportCode() + ") -" + it.getArrivalCityName() + "(" + it.getArrivalAirportCode() + ")");
            itemView.setTextAppearance(getActivity().getApplicationContext(), R.style.tv_gray_wrap_15_light);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragTHYMissingFlightProcess.this.processSelectedFlight(selectedIndex);
                }
            });
            itemView.setPadding(10, 15, 10, 15);
            View separator = new View(getActivity());
            separator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            separator.setBackgroundColor(getResources().getColor(R.color.c_ababab));

            list.addView(itemView);
            list.addView(separator);
            ++index;
        }
    }

    /**
     * The request carries only the list position from showFlights; no passenger or flight fields
     * are resent.
     */
    void processSelectedFlight (int index) {
        final THYRequestModelProcessSelectedMissingFlight flight = new THYRequestModelProcessSelectedMissingFlight();
        flight.selectedFlightIndex = index;

        if (loadingDialog == null) {
            loadingDialog = new DialogLoading(getActivity());
        }
        loadingDialog.show();

        RequestManager.requestProcessSelectedMissingFlight(flight, getActivity(), new MTSBaseRequest.MTSResponseListener<THYResponseProcessSelectedMissingFlight>() {
            @Override
            public void onResponse(THYResponseProcessSelectedMissingFlight response) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Uses the same event/message convention as the first request.
                if (response.event != null) {
                    ErrorDialogUtil.showErrorDialog(getActivity(), response.message);
                } else {
                    showInfoDialog(response.info);
                }

            }
        }, this, FragTHYBase.class);
    }

    void showInfoDialog(String message) {
        DialogProcessMissingFlight infoDialog = new DialogProcessMissingFlight(getActivity(), message);
        infoDialog.show();
    }


    @Override
    public void onDestroy() {
        // Dismisses a dialog that is still showing, before the fragment is torn down, for example
        // when a request is still pending.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
