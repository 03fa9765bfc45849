/*
 * Airport-based flight-status search, where the user picks one departure or arrival airport, a day
 * and an hour window. Tapping an airport row pushes the airport-selection fragment, whose choice
 * returns through onPortSelected; that stores the code and enables search. Two snapping seek bars
 * decide which slice of the hour wheel is enabled. The search click reaches showLoadingDialog
 * through the base onClick, and that override builds the request from isDeparture, the port code,
 * the wheel's start and end times and the selected day. handleResult then opens either one
 * flight's detail or the list screen.
 */
package com.renribex.mobile.ui.fragments;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import antistatic.spinnerwheel.MultipleViewWhellHorizontalView;

import com.lorberix.android.network.requests.MTSBaseRequest;
import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.AirportSelectionFlow;
import com.renribex.mobile.models.THYPort;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.request.model.flightstatus.THYRequestModelFlightStatusByAirport;
import com.renribex.mobile.network.response.flightstatus.THYResponseFlightStatusFlights;
import com.renribex.mobile.ui.activities.ActTHYFlightStatus;
import com.renribex.mobile.ui.activities.ActTHYFlightStatusList;
import com.renribex.mobile.ui.adapters.HourWheelAdapter;
import com.renribex.mobile.ui.interfaces.PortSelectionListener;
import com.renribex.mobile.ui.views.CustomRadioGroup;
import com.renribex.mobile.util.FlightType;

import java.util.Calendar;

/**
 * Only one airport is active at a time: choosing one side resets the other side's label.
 */
public class FragTHYFlightStatusAirport extends FragTHYFlightStatus implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener, PortSelectionListener
{

	/**
	 * The arguments bundle is empty; no fields are read from it.
	 */
	public static FragTHYFlightStatusAirport newInstance()
	{
		Bundle args = new Bundle();
		FragTHYFlightStatusAirport frag = new FragTHYFlightStatusAirport();
		frag.setArguments(args);
		return frag;
	}

	private View rootView;

	private CustomRadioGroup dayRadioGroup;

	/**
	 * Set in onClick before the selection fragment opens, then read by onPortSelected and by the
	 * request, so it always reflects the row last tapped.
	 */
	private boolean isDeparture;

	/**
	 * Not cleared by the clear buttons; search is disabled instead, and a new selection overwrites
	 * the code and re-enables search.
	 */
	private String selectedPortCode;

	private MultipleViewWhellHorizontalView hourWheel;

	/**
	 * Each bar is snapped to 0 or 10 when released, and the pair of positions selects the enabled
	 * wheel window in onProgressChanged.
	 */
	private SeekBar timeSeekBar, timeSeekBar2;

	private TextView flightDateText, flightTimeText;

	private ImageButton clearDepartureButton, clearArrivalButton;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard hidden while this screen is shown.
		getActivity()
				.getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
								| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.layout_frag_thy_flight_status_airport, container, false);

		dayRadioGroup = (CustomRadioGroup) rootView.findViewById(R.id.crg_days);
		dayRadioGroup.setSelectedDate(CustomRadioGroup.DAYS.TODAY);
		searchButton = (Button) rootView.findViewById(R.id.bp_btn_search);

		// Search stays off until an airport is picked in onPortSelected.
		disableSearch();

		hourWheel = (MultipleViewWhellHorizontalView) rootView.findViewById(R.id.wheel_hour_picker);
		timeSeekBar = (SeekBar) rootView.findViewById(R.id.sb_time_selector);
		timeSeekBar.incrementProgressBy(1);
		timeSeekBar.setOnSeekBarChangeListener(this);

		timeSeekBar2 = (SeekBar) rootView.findViewById(R.id.sb_time_selector2);
		timeSeekBar2.incrementProgressBy(1);
		timeSeekBar2.setOnSeekBarChangeListener(this);

		// The second bar starts with the thumb drawn for a bar at 0, matching the THREE_LEFT
		// window set in onStart.
		timeSeekBar2.setThumb(getActivity().getResources().getDrawable(R.drawable.rotate_right));

		rootView.findViewById(R.id.rl_select_airport_departure).setOnClickListener(this);

		rootView.findViewById(R.id.rl_select_airport_arrival).setOnClickListener(this);

		clearArrivalButton = (ImageButton) rootView.findViewById(R.id.icon_clear_arrival);
		// Clear icons stay hidden until an airport is chosen for their side.
		clearArrivalButton.setVisibility(View.GONE);

		clearDepartureButton = (ImageButton) rootView.findViewById(R.id.icon_clear_departure);
		clearDepartureButton.setVisibility(View.GONE);

		clearArrivalButton.setOnClickListener(this);
		clearDepartureButton.setOnClickListener(this);

		flightTimeText = (TextView) rootView.findViewById(R.id.tv_flight_time);
		flightDateText = (TextView) rootView.findViewById(R.id.tv_flight_date);

		// Starts the date and time labels with empty wording, before any side is chosen.
		resetFieldLabels();
		return rootView;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// Only drags change the window; the snap in onStopTrackingTouch calls setProgress, which
		// reports fromUser false and leaves the window chosen during the drag.
		if (fromUser)
		{
			// Both branches form one table, with a bar counted as low below 5: both low gives
			// THREE_LEFT, only the first high gives TWO, only the second high gives FOUR, and both
			// high gives THREE_RIGHT.
			if (seekBar.getId() == R.id.sb_time_selector2)
			{
				// The moved bar can be mid-drag, so it is tested against 5, the same threshold the
				// snap uses; the other bar is already snapped, so 0 means low.
				if (seekBar.getProgress() >= 0 && seekBar.getProgress() < 5)
				{
					if (timeSeekBar.getProgress() == 0)
					{
						hourWheel.setEnabledItems(MultipleViewWhellHorizontalView.ENABLED.THREE_LEFT);
						// A low bar always gets the rotate_right thumb and a high bar rotate_left,
						// on both bars.
						seekBar.setThumb(getActivity().getResources().getDrawable(R.drawable.rotate_right));
					}
					else
					{
						hourWheel.setEnabledItems(MultipleViewWhellHorizontalView.ENABLED.TWO);
						seekBar.setThumb(getActivity().getResources().getDrawable(R.drawable.rotate_right));
					}
				}
				else
				{
					if (timeSeekBar.getProgress() == 0)
					{
						hourWheel.setEnabledItems(MultipleViewWhellHorizontalView.ENABLED.FOUR);
						seekBar.setThumb(getActivity().getResources().getDrawable(R.drawable.rotate_left));
					}
					else
					{
						hourWheel.setEnabledItems(MultipleViewWhellHorizontalView.ENABLED.THREE_RIGHT);
						seekBar.setThumb(getActivity().getResources().getDrawable(R.drawable.rotate_left));
					}
				}
			}
			else
			{
				if (seekBar.getProgress() >= 0 && seekBar.getProgress() < 5)
				{
					if (timeSeekBar2.getProgress() == 0)
					{
						hourWheel.setEnabledItems(MultipleViewWhellHorizontalView.ENABLED.THREE_LEFT);
						seekBar.setThumb(getActivity().getResources().getDrawable(R.drawable.rotate_right));
					}
					else
					{
						hourWheel.setEnabledItems(MultipleViewWhellHorizontalView.ENABLED.FOUR);
						seekBar.setThumb(getActivity().getResources().getDrawable(R.drawable.rotate_right));
					}
				}
				else
				{
					if (timeSeekBar2.getProgress() == 0)
					{
						hourWheel.setEnabledItems(MultipleViewWhellHorizontalView.ENABLED.TWO);
						seekBar.setThumb(getActivity().getResources().getDrawable(R.drawable.rotate_left));
					}
					else
					{
						hourWheel.setEnabledItems(MultipleViewWhellHorizontalView.ENABLED.THREE_RIGHT);
						seekBar.setThumb(getActivity().getResources().getDrawable(R.drawable.rotate_left));
					}

				}
			}
		}
		// The wheel is redrawn on every progress change, including the programmatic snap.
		hourWheel.invalidate();
		Rect drawingRect = new Rect();
		hourWheel.getDrawingRect(drawingRect);
		hourWheel.invalidate(drawingRect);

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		// Snap the bar to one of its two ends
		if (seekBar.getProgress() >= 0 && seekBar.getProgress() < 5)
			seekBar.setProgress(0);
		else seekBar.setProgress(10);

	}

	@Override
	public final void onPortSelected(FlightType portType, THYPort port)
	{
		// The side is taken from isDeparture set in onClick, not from the portType argument.
		selectedPortCode = port.getCode();
		// Any successful pick enables search, whichever side was chosen.
		enableSearch();
		if (isDeparture)
		{
			((MTSTextView) rootView.findViewById(R.id.departure_port_name)).setText(selectedPortCode + "-"
					+ port.getName());
			((MTSTextView) rootView.findViewById(R.id.arrival_port_name))
					.setText(getString(R.string.select_airport));
			clearArrivalButton.setVisibility(View.GONE);
			clearDepartureButton.setVisibility(View.VISIBLE);
			// Both labels take the departure wording; setTextWithSmallSuffix shrinks their
			// bracketed part, so these formatted strings must contain "(".
			setTextWithSmallSuffix(
					flightDateText,
					String.format(getString(R.string.fs_flight_date), getString(R.string.fl_departure_label),
							getString(R.string.fs_departure)));
			setTextWithSmallSuffix(
					flightTimeText,
					String.format(getString(R.string.fs_flight_time), getString(R.string.fl_departure_label),
							getString(R.string.fs_departure)));
		}
		else
		{
			((MTSTextView) rootView.findViewById(R.id.arrival_port_name)).setText(selectedPortCode + "-"
					+ port.getName());
			((MTSTextView) rootView.findViewById(R.id.departure_port_name))
					.setText(getString(R.string.select_airport));
			// The mirror of the departure branch: the arrival clear icon is shown and the
			// departure side is reset.
			clearArrivalButton.setVisibility(View.VISIBLE);
			clearDepartureButton.setVisibility(View.GONE);
			setTextWithSmallSuffix(
					flightDateText,
					String.format(getString(R.string.fs_flight_date), getString(R.string.fl_arrival_label),
							getString(R.string.fs_arrival)));
			setTextWithSmallSuffix(
					flightTimeText,
					String.format(getString(R.string.fs_flight_time), getString(R.string.fl_arrival_label),
							getString(R.string.fs_arrival)));

		}
		((ActTHYFlightStatus) getActivity()).setupActionBar();
	}

	@Override
	public final void onPortSelectionCancelled()
	{
		((ActTHYFlightStatus) getActivity()).setupActionBar();
	}

	@Override
	public final void showLoadingDialog()
	{
		// The dialog is shown first because handleResponse and onError dismiss it when the reply
		// arrives.
		super.showLoadingDialog();
		THYRequestModelFlightStatusByAirport requestModel = new THYRequestModelFlightStatusByAirport();
		// true asks for flights from the chosen airport and false for flights into it.
		requestModel.departure = isDeparture;
		requestModel.airportCode = selectedPortCode;
		// The window comes from whatever slice of the wheel the seek bars enabled.
		requestModel.startTime = hourWheel.getStartTime();
		requestModel.endTime = hourWheel.getEndTime();
		Calendar selectedDate = dayRadioGroup.getSelectedDate();
		// Builds dd.MM.yyyy by hand: %td and %tm give zero-padded day and month and the year is
		// appended as is, so day 7 of month 4 gives "07.04." plus the year.
		requestModel.date = String.format(getResources().getConfiguration().locale, "%td",
				(Object) selectedDate)
				+ "."
				+ String.format(getResources().getConfiguration().locale, "%tm", (Object) selectedDate)
				+ "." + selectedDate.get(Calendar.YEAR);
		// Replies go through the base handleResponse and failures to this fragment's onError;
		// FragTHYBase.class is passed as the last argument.
		RequestManager.requestFlightStatusByAirport(getActivity(),
				new MTSBaseRequest.MTSResponseListener<THYResponseFlightStatusFlights>()
				{

					@Override
					public void onResponse(THYResponseFlightStatusFlights response)
					{
						handleResponse(response);
					}
				}, this, requestModel, FragTHYBase.class);
	}

	@Override
	protected final <T> void handleResult(T result)
	{
		// handleResult is generic, so the type is checked before the cast; other types are
		// ignored.
		if (result instanceof THYResponseFlightStatusFlights)
		{
			// Exactly one match goes straight to the detail flow, passing the reply's date as the
			// fallback date; zero or several matches open the list screen.
			if (((THYResponseFlightStatusFlights) result).flights.size() == 1)
			{
				FragTHYFlightStatus.searchFlightStatus(getActivity(),
						((THYResponseFlightStatusFlights) result).flights.get(0),
						((THYResponseFlightStatusFlights) result).date);
			}
			else
			{
				Intent intent = new Intent(getActivity(), ActTHYFlightStatusList.class);
				intent.putExtra("flights", ((THYResponseFlightStatusFlights) result).flights);
				intent.putExtra("isRoute", false);
				// The list screen gets the negation of isDeparture under this key.
				intent.putExtra("isAirportDeparture", !isDeparture);
				intent.putExtra("date", ((THYResponseFlightStatusFlights) result).date);
				// Adds the day picker's readable date text for the list screen.
				intent.putExtra("prettyDate", dayRadioGroup.getSelectedDatePretty());
				startActivity(intent);
			}
		}
	}

	/**
	 * Fills both labels with empty wording as plain text, with no size span, for use before a side
	 * is chosen or after one is cleared.
	 */
	private void resetFieldLabels()
	{
		flightDateText.setText(String.format(getString(R.string.fs_flight_date),
				getString(R.string.empty), getString(R.string.empty)));
		flightTimeText.setText(String.format(getString(R.string.fs_flight_date),
				getString(R.string.empty), getString(R.string.empty)));
	}

	@Override
	public void onClick(View v)
	{
		// The base handles the search button, so the cases below cover only the airport rows and
		// clear icons.
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.rl_select_airport_departure:
			case R.id.rl_select_airport_arrival:
			{
				// Both rows share one case; the tapped id decides the side before the selection
				// fragment is built.
				isDeparture = v.getId() == R.id.rl_select_airport_departure;
				// The selection fragment replaces this one on the back stack; its choice or cancel
				// comes back through onPortSelected or onPortSelectionCancelled.
				replaceWithFragment(
						new FragTHYAirportSelectionBuilder()
								.setFlightType((isDeparture ? FlightType.DEPARTURE : FlightType.ARRIVAL))
								.setAirportSelectionFlow(AirportSelectionFlow.FLIGHT_STATUS).build(),
						"FragTHYFlightStatusAirport");
				break;
			}

			// Clearing resets this side's label and disables search; the stored port code is kept
			// but cannot be sent until a new pick.
			case R.id.icon_clear_departure:
			{
				((MTSTextView) rootView.findViewById(R.id.departure_port_name))
						.setText(getString(R.string.select_airport));
				clearDepartureButton.setVisibility(View.GONE);
				resetFieldLabels();
				disableSearch();
				break;
			}

			case R.id.icon_clear_arrival:
			{
				((MTSTextView) rootView.findViewById(R.id.arrival_port_name))
						.setText(getString(R.string.select_airport));
				clearArrivalButton.setVisibility(View.GONE);
				resetFieldLabels();
				disableSearch();
				break;
			}

		}

	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Built in onStart so the wheel has an adapter with hours 0 to 24 each time the fragment
		// becomes visible. The enabled window is reset to THREE_LEFT, which matches both bars at 0.
		HourWheelAdapter hourWheelAdapter = new HourWheelAdapter(getActivity(), 0, 24, "%tR");
		hourWheel.setViewAdapter(hourWheelAdapter);
		hourWheel.setEnabledItems(MultipleViewWhellHorizontalView.ENABLED.THREE_LEFT);
	}
	
}
