/*
 * Runs the add-infant flow: a first fragment built from the validate response, then infant
 * details, a fare request, a summary and the payment activity. Fragments post events, and the
 * subscribed handlers turn each one into the next pushed fragment. The single network call reports
 * back through onResponse or onError. reservationDetail from the intent supplies the reservation
 * number and the ticketed and international flags throughout, while loadingDialog and infantName
 * are set when the fare request starts and read when it answers.
 */
package com.renribex.mobile.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.renribex.mobile.R;
import com.renribex.mobile.events.AddInfantContinueClickEvent;
import com.renribex.mobile.events.InfantDetailsCompletedEvent;
import com.renribex.mobile.events.InfantPaymentClickEvent;
import com.renribex.mobile.models.MyTripsPaymentModel;
import com.renribex.mobile.models.MyTripsProcessType;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.response.addinfant.THYResponseAddInfantFare;
import com.renribex.mobile.network.response.addinfant.THYResponseAddInfantValidate;
import com.renribex.mobile.network.response.mytrips.THYResponseReservationDetail;
import com.renribex.mobile.ui.dialogs.DialogLoading;
import com.renribex.mobile.ui.dialogs.DialogValidator;
import com.renribex.mobile.ui.fragments.FragTHYAddInfantBuilder;
import com.renribex.mobile.ui.fragments.FragTHYInfantDetailsBuilder;
import com.renribex.mobile.ui.fragments.FragTHYInfantSummaryBuilder;
import com.renribex.mobile.util.ErrorDialogUtil;

import org.greenrobot.eventbus.Subscribe;

/**
 * Parent activity of the add infant fragments.
 */
public class ActTHYAddInfant extends THYSlidingFragmentActivity implements MTSBaseRequest.MTSErrorListener,
		MTSBaseRequest.MTSResponseListener, DialogValidator.DialogValidatorListener {
	/**
	 * Passed as the request tag for the fare request.
	 */
	private static final String tag = ActTHYAddInfant.class.getSimpleName();

	private THYResponseReservationDetail reservationDetail;
	private DialogLoading loadingDialog;
	private String infantName;

	@Override
	protected final int getTitleResId() {
		return R.string.infant_title;
	}

	public static Intent newIntent(Context context, THYResponseReservationDetail reservationDetail,
			THYResponseAddInfantValidate response) {
		return new Intent(context, ActTHYAddInfant.class).putExtra("reservationDetail", reservationDetail)
				.putExtra("response", response);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		reservationDetail = getIntent().getParcelableExtra("reservationDetail");
		THYResponseAddInfantValidate response = getIntent().getParcelableExtra("response");

		if (savedInstanceState == null) {
			FragTHYAddInfantBuilder fragAddInfantBuilder = new FragTHYAddInfantBuilder(reservationDetail.getPnrInfo()
					.getReservationNumber(), response);
			showFragment(fragAddInfantBuilder.build(), false);
			
			// The warning is shown only on first creation and only for an unticketed reservation;
			// cancelling it finishes the activity, and confirming leaves the flow open.
			if (!reservationDetail.isTicketed()) {
				DialogValidator validator = new DialogValidator(this, getString(R.string.infant_reservation_warning),
						getString(R.string.s_ok), getString(R.string.cancel), this);
				validator.show();
			}
		}
	}

	@Subscribe
	public void onEventAddInfantContinue(AddInfantContinueClickEvent event) {
		pushFragment(new FragTHYInfantDetailsBuilder(event.getInfantCount(), reservationDetail.isInternational(),
				reservationDetail.getPnrInfo().getReservationNumber()).build());
	}

	@Subscribe
	public void onEventInfantDetailsCompleted(InfantDetailsCompletedEvent event) {
		infantName = event.getPassengerNames();
		// The dialog is kept in a field so onResponse or onError can dismiss it; both callbacks
		// assume this method ran first.
		loadingDialog = new DialogLoading(this);
		loadingDialog.show();
		RequestManager.requestAddInfantFare(this, this, this, event.getAddInfantRequest(), tag);
	}

	@Override
	public final void onResponse(Object object) {
		// Only the fare request reports to this listener, so the cast assumes a
		// THYResponseAddInfantFare.
		THYResponseAddInfantFare response = (THYResponseAddInfantFare) object;
		loadingDialog.dismiss();
		// A non-empty message is shown as an error and no summary is pushed, so the user stays on
		// the details step.
		if (!TextUtils.isEmpty(response.getMessage())) {
			ErrorDialogUtil.showErrorDialog(this, response.getMessage());
		} else {
			// The passenger names taken from the details event are handed to the summary.
			pushFragment(new FragTHYInfantSummaryBuilder(infantName, reservationDetail.getPnrInfo(), response,
					reservationDetail.isTicketed()).build());
		}
	}

	@Subscribe
	public void onEventInfantPayment(InfantPaymentClickEvent event) {
		// Ticketed reservations pass only the refund info's net amount as the price item;
		// unticketed ones pass the full fare info.
		MyTripsPaymentModel.Builder builder = new MyTripsPaymentModel.Builder()
				.setMsInfoText(event.getAddInfantResponse().getMsInstallmentText())
				.setPolicy(event.getAddInfantResponse().getFareRules()).setProcessType(MyTripsProcessType.INFANT)
				.setTicketed(reservationDetail.isTicketed());
		if(reservationDetail.isTicketed())
		{
			builder.setPriceItem(event.getAddInfantResponse().getRefundInfo().getNetAmount());
		}
		else
		{
			builder.setFareInfo(event.getAddInfantResponse().getFareInfo());
		}
		// Request code 0 matches the check in onActivityResult.
		startActivityForResult(ActTHYMyTripsPayment.createIntent(this, builder.build()), 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A successful payment closes this flow and returns RESULT_OK to the caller.
		if((RESULT_OK == resultCode) && (requestCode == 0))
		{
			setResult(RESULT_OK);
			finish();
		}
	}


	@Override
	public final void onError(MTSError error) {
		// Dismisses the dialog created in onEventInfantDetailsCompleted, then shows the error
		// text, leaving the current fragment in place.
		loadingDialog.dismiss();
		ErrorDialogUtil.showErrorDialog(this, error.message);		
	}

	@Override
	public final void onConfirm() {
	}

	@Override
	public final void onCancel() {
		// Cancelling the unticketed-reservation warning from onCreate leaves the flow at once.
		finish();
	}
}
