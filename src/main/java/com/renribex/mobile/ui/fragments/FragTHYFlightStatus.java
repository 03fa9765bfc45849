/*
 * Base fragment for the flight-status search screens, which shows a loading dialog, sends a search
 * and routes the result. A subclass assigns searchButton and overrides showLoadingDialog to build
 * and send its request once the base has shown the dialog. Replies come back through
 * handleResponse, which dismisses the dialog and either shows the server's message or passes the
 * model to the subclass's handleResult. Transport failures reach onError instead. The static
 * searchFlightStatus runs a second chain that looks up one flight by number, then loads the
 * airport list, and only then opens the detail screen.
 */
package com.renribex.mobile.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.renribex.mobile.R;
import com.renribex.mobile.models.AirportsListType;
import com.renribex.mobile.models.THYFlightStatus;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.request.model.flightstatus.THYRequestModelFlightStatusByFlightNumber;
import com.renribex.mobile.network.response.THYBaseResponseModel;
import com.renribex.mobile.network.response.THYResponseAirportsList;
import com.renribex.mobile.network.response.flightstatus.THYResponseFlightStatus;
import com.renribex.mobile.ui.activities.ActTHYFlightStatus;
import com.renribex.mobile.ui.activities.ActTHYFlightStatusDetail;
import com.renribex.mobile.ui.activities.ActTHYTrackedFlights;
import com.renribex.mobile.ui.dialogs.DialogLoading;
import com.renribex.mobile.ui.interfaces.OnActionbarItemClickListener;
import com.renribex.mobile.util.ErrorDialogUtil;

/**
 * Subclasses are the click listener for their own views and the error listener for their requests,
 * so both callbacks land in this shared code.
 */
public abstract class FragTHYFlightStatus extends FragTHYBase implements View.OnClickListener,
		MTSBaseRequest.MTSErrorListener
{

	/**
	 * Assigned only by showLoadingDialog; onError and handleResponse dismiss it, so they rely on
	 * showLoadingDialog having run first for the same request.
	 */
	private DialogLoading loadingDialog;

	/**
	 * Left for subclasses to find in their layout; enableSearch and disableSearch dereference it,
	 * so it must be set before either is called.
	 */
	protected Button searchButton;

	/**
	 * Handler for the host's action bar item, which opens the tracked-flights screen from the
	 * current activity.
	 */
	private OnActionbarItemClickListener actionbarListener = new OnActionbarItemClickListener()
	{

		@Override
		public void onActionbarItemClick()
		{
			Intent intent = new Intent(getActivity(), ActTHYTrackedFlights.class);
			startActivity(intent);
		}
	};

	@Override
	public void onAttach(Activity activity)
	{
		// The host is cast to ActTHYFlightStatus, so attaching to any other activity throws a
		// ClassCastException.
		super.onAttach(activity);
		((ActTHYFlightStatus) activity).setActionbarItemClickListener(actionbarListener);
	}

	@Override
	public void onClick(View v)
	{
		// Only the search button is handled here; subclasses call super.onClick first and then
		// handle their own view ids.
		switch (v.getId())
		{
			case R.id.bp_btn_search:
			{
				// Subclasses override showLoadingDialog to send the request, so this click both
				// shows the dialog and starts the search.
				showLoadingDialog();
				break;
			}
		}
	}

	/**
	 * Receives the response only after handleResponse has found no event on it, so implementations
	 * check the concrete type and then read the data.
	 */
	protected abstract <T> void handleResult(T responseModel);

	public void showLoadingDialog()
	{
		loadingDialog = new DialogLoading(getActivity(), getString(R.string.getting_flight_status_details));
		loadingDialog.show();
	}

	protected final void enableSearch()
	{
		searchButton.setOnClickListener(this);
		searchButton.setEnabled(true);
	}

	protected final void disableSearch()
	{
		searchButton.setOnClickListener(null);
		searchButton.setEnabled(false);
	}

	@Override
	public final void onError(MTSError error)
	{
		// The message is shown before the dialog is dismissed; both run for every transport error.
		ErrorDialogUtil.showErrorDialog(getActivity(), error.message);
		loadingDialog.dismiss();
	}

	public final void handleResponse(THYBaseResponseModel responseModel)
	{
		loadingDialog.dismiss();
		// A non-null event marks a reply the server rejected, so its message is shown and
		// handleResult is skipped.
		if (responseModel.event != null)
		{
			ErrorDialogUtil.showErrorDialog(getActivity(), responseModel.message);
		}
		else
		{
			handleResult(responseModel);
		}
	}

	// Shrinks the text from the first "(" to the end
	protected final void setTextWithSmallSuffix(TextView textView, String text)
	{
		SpannableString span = new SpannableString(text);
		// Text without "(" gives -1 here, and setSpan rejects a negative start, so callers must
		// pass text with a bracket; for "Date (Local)" the span runs from 5 to 12.
		int start = text.indexOf("(");
		// The dimension is read in pixels and truncated to int, which matches AbsoluteSizeSpan's
		// default unit.
		span.setSpan(
				new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.sp_value_of_52px)), start, text.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(span);
	}

	protected final void replaceWithFragment(Fragment newFragment, String tag)
	{
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		// This fragment is hidden rather than removed, and the back-stack entry lets Back restore
		// it with its fields intact.
		transaction.replace(android.R.id.content, newFragment).hide(this).addToBackStack(tag);
		transaction.commit();
	}

	/**
	 * Static so that any activity can open a flight's detail; the loading dialog stays open across
	 * both requests and is dismissed on the first failure or when the detail screen opens.
	 */
	public static void searchFlightStatus(final Activity activity, THYFlightStatus flightStatusDetail, String fallbackDate)
	{
		final DialogLoading loadingDialogFSD = new DialogLoading(activity,
				activity.getString(R.string.getting_flight_status_details));
		loadingDialogFSD.show();
		THYRequestModelFlightStatusByFlightNumber thyRequestModelFlightStatusByFlightNumber = new THYRequestModelFlightStatusByFlightNumber();
		// A null fallbackDate means today, written as two-digit day and month and a four-digit
		// year; Locale.US keeps the digits ASCII whatever the device locale.
		thyRequestModelFlightStatusByFlightNumber.date = fallbackDate != null ? fallbackDate
				: new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(new Date());
		thyRequestModelFlightStatusByFlightNumber.flightNo = flightStatusDetail.getFlightCode();
		RequestManager.requestFlightStatusByFlightNumber(activity, new MTSBaseRequest.MTSResponseListener<THYResponseFlightStatus>()
		{

			@Override
			public void onResponse(final THYResponseFlightStatus response)
			{
				// A reply carrying an event stops the chain, so no airport request is made.
				if (response.event != null)
				{

					loadingDialogFSD.dismiss();
					ErrorDialogUtil.showErrorDialog(activity, response.message);
				}
				else
				{
					// The detail screen also needs the airport list
					RequestManager.requestAirports(activity, new MTSBaseRequest.MTSResponseListener<THYResponseAirportsList>()
					{

						@Override
						public void onResponse(THYResponseAirportsList response2)
						{
							loadingDialogFSD.dismiss();
							// Combines both replies: the details and date from the flight reply
							// plus the full airport list, with false as the last argument.
							Intent intent = ActTHYFlightStatusDetail.newIntent(activity,
									response.flightStatusDetails, response.date, response2, false);
							activity.startActivity(intent);
						}
					}, new MTSBaseRequest.MTSErrorListener()
					{

						@Override
						public void onError(MTSError error)
						{
							loadingDialogFSD.dismiss();
							ErrorDialogUtil.showErrorDialog(activity, error.message);
						}

					}, AirportsListType.ALL, activity.getLocalClassName());
				}
			}

		}, new MTSBaseRequest.MTSErrorListener()
		{

			@Override
			public void onError(MTSError error)
			{
				// Failure of the first request; the airport request was never sent.
				loadingDialogFSD.dismiss();
				ErrorDialogUtil.showErrorDialog(activity, error.message);
			}
		}, thyRequestModelFlightStatusByFlightNumber, activity.getLocalClassName());
	}

}
