/*
 * Flight-number search, where the user types a number behind a fixed "TK" prefix and picks a day.
 * The input listener keeps the prefix in place and turns searchButton2 on once anything follows
 * it. Tapping it reaches the base onClick, which calls the showLoadingDialog override; that sends
 * the number and the selected day, with this fragment as both the response and error listener. A
 * reply passes through the base handleResponse to handleResult, which hands the first matching
 * flight to searchFlightStatus to open its detail.
 */
package com.renribex.mobile.ui.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lorberix.android.network.requests.MTSBaseRequest;
import com.renribex.mobile.R;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.request.model.flightstatus.THYRequestModelFlightStatusByFlightNumber;
import com.renribex.mobile.network.response.flightstatus.THYResponseFlightStatus;
import com.renribex.mobile.ui.views.CustomRadioGroup;
import com.renribex.mobile.ui.views.LabeledEditText;

import java.util.Calendar;

public class FragTHYFlightStatusFlightNo extends FragTHYFlightStatus implements
		MTSBaseRequest.MTSResponseListener<THYResponseFlightStatus>
{

	public static FragTHYFlightStatusFlightNo newInstance()
	{
		Bundle args = new Bundle();
		FragTHYFlightStatusFlightNo frag = new FragTHYFlightStatusFlightNo();
		frag.setArguments(args);
		return frag;
	}

	private View rootView;

	private CustomRadioGroup dayRadioGroup;

	private TextView flightDateText;

	/**
	 * Its text, prefix included, is sent as the flight number.
	 */
	LabeledEditText flightNoInput;

	/**
	 * This screen enables and disables searchButton2 directly in the input listener instead of
	 * using the inherited searchButton helpers.
	 */
	Button searchButton2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.layout_frag_thy_flight_status_flight_no, container, false);
		dayRadioGroup = (CustomRadioGroup) rootView.findViewById(R.id.crg_days);
		dayRadioGroup.setSelectedDate(CustomRadioGroup.DAYS.TODAY);
		flightDateText = (TextView) rootView.findViewById(R.id.tv_flight_date);
		flightNoInput = (LabeledEditText) rootView.findViewById(R.id.let_flight_no);
		searchButton2 = (Button) rootView.findViewById(R.id.bp_btn_search);
		// Disabled until the listener sees the prefix and at least one more character.
		searchButton2.setEnabled(false);

		SpannableStringBuilder cntryCodeBff = new SpannableStringBuilder("TK");
		cntryCodeBff.setSpan(
				new ForegroundColorSpan(getResources().getColor(R.color.c_33222222)), 0,
				cntryCodeBff.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

		flightNoInput.setLabeledEditTextListener(new LabeledEditText.LabeledEditTextListener()
		{

			// Keeps the "TK" prefix in front of the typed flight number
			@Override
			public void onTextChanged(View v, Editable text)
			{
				// Cast so the listener can rewrite the field it was called for.
				LabeledEditText LabeledEditText = (LabeledEditText) v;

				if (!text.toString().startsWith("TK"))
				{
					// A lone "T" is completed to "TK"; an empty field is left empty so it can be
					// cleared.
					if (text.toString().equals("T"))
					{
						LabeledEditText.setText("TK");
						// The caret is moved to the end so further typing appends after the
						// rewritten text.
						LabeledEditText.setSelection(LabeledEditText.getText().length());
						return;
					}
					else if (text.toString().equals(""))
					{
						return;
					}
					else if (text.toString().equals("TK"))
					{
						return;
					}

					// Any other text gains the prefix, so typing "5" into an empty field gives
					// "TK5".
					LabeledEditText.setText("TK" + text);
					LabeledEditText.setSelection(LabeledEditText.getText().length());
				}
				// Three characters means "TK" plus at least one digit; "TK5" enables search and
				// "TK" alone disables it.
				if (LabeledEditText.getText().length() >= 3)
				{
					searchButton2.setOnClickListener(FragTHYFlightStatusFlightNo.this);
					searchButton2.setEnabled(true);
				}
				else
				{
					searchButton2.setOnClickListener(null);
					searchButton2.setEnabled(false);
				}

			}

			@Override
			public void hideMailPicker()
			{
				// When the picker closes with only the prefix typed, the field is emptied.
				if (flightNoInput.getText().equals("TK"))
				{
					flightNoInput.setText(getString(R.string.empty));
				}

			}
		});

		// The date label always uses the departure wording; this screen has no arrival option.
		setTextWithSmallSuffix(
				flightDateText,
				String.format(getString(R.string.fs_flight_date), getString(R.string.fl_departure_label),
						getString(R.string.fs_departure)));
		return rootView;
	}

	@Override
	public final void showLoadingDialog()
	{
		super.showLoadingDialog();
		THYRequestModelFlightStatusByFlightNumber flightStatusByFlightNumberRequest = new THYRequestModelFlightStatusByFlightNumber();
		flightStatusByFlightNumberRequest.flightNo = flightNoInput.getText();
		Calendar selectedDate = dayRadioGroup.getSelectedDate();
		// Same zero-padded dd.MM plus year format as the airport search, using the device locale.
		flightStatusByFlightNumberRequest.date = String.format(getResources().getConfiguration().locale,
				"%td", (Object) selectedDate)
				+ "."
				+ String.format(getResources().getConfiguration().locale, "%tm", (Object) selectedDate)
				+ "." + selectedDate.get(Calendar.YEAR);
		// This fragment is both listeners, so replies reach onResponse and failures reach the base
		// onError.
		RequestManager.requestFlightStatusByFlightNumber(getActivity(), this, this,
				flightStatusByFlightNumberRequest, FragTHYBase.class);
	}

	@Override
	public final void onResponse(THYResponseFlightStatus response)
	{
		handleResponse(response);
	}

	@Override
	protected final <T> void handleResult(T result)
	{
		// An empty details list does nothing further; the loading dialog has already been
		// dismissed.
		if (result instanceof THYResponseFlightStatus
				&& !((THYResponseFlightStatus) result).flightStatusDetails.isEmpty())
		{
			// Only the first detail is used; its flight code is looked up again with the reply's
			// date before the detail screen opens.
			FragTHYFlightStatus.searchFlightStatus(getActivity(),
					((THYResponseFlightStatus) result).flightStatusDetails.get(0),
					((THYResponseFlightStatus) result).date);
		}
	}
}
