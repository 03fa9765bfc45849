/*
 * Drives a group check-in through two server calls that share one response handler. onCreate keeps
 * the reservation request from the intent and, on a fresh start only, shows the group fragment
 * built from the PNR check response. A ValidateGroupCheckinEvent sends that event's passengers for
 * validation. onResponse then marks each passenger's result in the fragment and, once every
 * passenger passed, asks for the reservation. The reservation response opens the single-booking
 * check-in with the kept request and closes this screen; a response message or a request error
 * ends the flow in an error dialog.
 */
package com.renribex.mobile.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.renribex.mobile.R;
import com.renribex.mobile.events.ValidateGroupCheckinEvent;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.request.model.checkin.THYRequestModelGroupCheckinValidate;
import com.renribex.mobile.network.request.model.checkin.THYRequestModelReservation;
import com.renribex.mobile.network.response.THYBaseResponseModel;
import com.renribex.mobile.network.response.checkin.THYResponseGroupCheckinValidate;
import com.renribex.mobile.network.response.checkin.THYResponseGroupPnrCheck;
import com.renribex.mobile.network.response.checkin.THYResponseReservation;
import com.renribex.mobile.ui.fragments.FragTHYCheckinGroup;
import com.renribex.mobile.ui.fragments.FragTHYCheckinGroupBuilder;
import com.renribex.mobile.util.ErrorDialogUtil;

import org.greenrobot.eventbus.Subscribe;

/**
 * Check-in of a group booking. The passengers entered in the group fragment are validated first;
 * once all of them pass, the reservation of the validated passengers is loaded and check-in
 * continues as for a single booking.
 */
public class ActTHYCheckinGroup extends THYSlidingFragmentActivity implements MTSBaseRequest.MTSResponseListener,
		MTSBaseRequest.MTSErrorListener {
	private static final String tag = ActTHYCheckinGroup.class.getSimpleName();

	/**
	 * Read from the intent on every create, recreation included, because only the last step uses
	 * it: opening the single-booking check-in.
	 */
	private THYRequestModelReservation reservationModel;

	/**
	 * onCreate reads both extras back under these keys: the reservation model as a Serializable,
	 * the response as a Parcelable.
	 */
	public static Intent newIntent(Context context, THYRequestModelReservation reservationModel, THYResponseGroupPnrCheck response) {
		return new Intent(context, ActTHYCheckinGroup.class).putExtra("reservationModel", reservationModel).putExtra("response", response);
	}

	@Override
	protected final int getTitleResId() {
		return R.string.slidingmenu_item_checkin;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		reservationModel = (THYRequestModelReservation) getIntent().getSerializableExtra("reservationModel");
		// On recreation the fragment manager restores the group fragment, so it is built only on a
		// fresh start.
		if (savedInstanceState == null) {
			THYResponseGroupPnrCheck response = getIntent().getParcelableExtra("response");
			replaceFragment(new FragTHYCheckinGroupBuilder(response).build(), false, R.id.frag_container_base, true, FragTHYCheckinGroup.TAG);
		}
	}

	/**
	 * Called through EventBus for each ValidateGroupCheckinEvent; the loading indicator stays up
	 * until onResponse or onError runs.
	 */
	@Subscribe
	public void onValidateGroupCheckin(ValidateGroupCheckinEvent event) {
		showLoading();
		RequestManager.requestGroupCheckinValidate(this, this, this, new THYRequestModelGroupCheckinValidate(event.getPassengers()), tag);
	}

	@Override
	public final void onResponse(Object response) {
		hideLoading();
		// A message is checked before the type, so a validation or reservation response that
		// carries one stops the flow here. The cast expects every response to extend
		// THYBaseResponseModel.
		if (!TextUtils.isEmpty(((THYBaseResponseModel) response).getMessage())) {
			ErrorDialogUtil.showErrorDialog(this, ((THYBaseResponseModel) response).getMessage());
		} else if (response instanceof THYResponseGroupCheckinValidate) {
			THYResponseGroupCheckinValidate validateResponse = (THYResponseGroupCheckinValidate) response;
			((FragTHYCheckinGroup) getSupportFragmentManager().findFragmentByTag(FragTHYCheckinGroup.TAG))
					.updateValidationStatus(validateResponse.getPassengerResults());
			// The fragment is updated first, so the per-passenger marks show even when the dialog
			// below reports that validation failed.
			if (!validateResponse.isAllPassengersValidated()) {
				ErrorDialogUtil.showErrorDialog(this, validateResponse.getErrorMessage());
			} else {
				// The reservation response comes back to this same method and is handled by the
				// THYResponseReservation branch.
				showLoading();
				RequestManager.getReservation(this, this, this, tag);
			}
		} else if (response instanceof THYResponseReservation) {
			// finish takes this screen off the stack, so back from check-in skips the group step.
			startActivity(ActTHYCheckIn.newIntent(this, reservationModel, (THYResponseReservation) response));
			finish();
		}
	}

	@Override
	public final void onError(MTSError error) {
		// The indicator is hidden before the dialog, so a failed validation or reservation request
		// does not leave it showing.
		hideLoading();
		ErrorDialogUtil.showErrorDialog(this, error.message);
	}
}
