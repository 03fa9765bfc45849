/*
 * Runs the payment step for a my-trips change (adding an infant, changing or adding flights, BUP
 * or cancellation), using the payment model passed in the intent. The payment fragment posts a
 * MyTripsPaymentConfirmEvent. A "reservation" payment goes straight to submitProcess. A full
 * cancel sends the card in a cancel request. Any other payment first goes through a fraud check
 * whose response, or the user's confirmation, leads to submitProcess. A result response pushes the
 * result screen. The loading dialog is shown before each request and dismissed in onResponse or
 * onError.
 */
package com.renribex.mobile.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.renribex.mobile.R;
import com.renribex.mobile.events.MyTripsPaymentConfirmEvent;
import com.renribex.mobile.models.MyTripsPaymentModel;
import com.renribex.mobile.models.MyTripsProcessType;
import com.renribex.mobile.models.PaymentType;
import com.renribex.mobile.models.ReissueOperationType;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.request.model.THYRequestModelCheckFraud;
import com.renribex.mobile.network.request.model.mytrips.THYRequestModelCancelPnr;
import com.renribex.mobile.network.request.model.mytrips.THYRequestModelReissueFinalization;
import com.renribex.mobile.network.response.THYBaseResponseModel;
import com.renribex.mobile.network.response.THYResponseCheckFraud;
import com.renribex.mobile.network.response.mytrips.THYResponseMyTripsResult;
import com.renribex.mobile.ui.dialogs.DialogLoading;
import com.renribex.mobile.ui.dialogs.DialogValidator;
import com.renribex.mobile.ui.fragments.FragTHYBookingPaymentTabs;
import com.renribex.mobile.ui.fragments.FragTHYMyTripsPayment;
import com.renribex.mobile.ui.fragments.FragTHYMyTripsPaymentBuilder;
import com.renribex.mobile.ui.fragments.FragTHYMyTripsResult;
import com.renribex.mobile.ui.fragments.FragTHYMyTripsResultBuilder;
import com.renribex.mobile.ui.interfaces.OnPaymentTabsInteractionListener;
import com.renribex.mobile.util.ActionBarCustomizer;
import com.renribex.mobile.util.CreditCardType;
import com.renribex.mobile.util.ErrorDialogUtil;

import org.greenrobot.eventbus.Subscribe;

public class ActTHYMyTripsPayment extends THYSlidingFragmentActivity implements MTSBaseRequest.MTSErrorListener,
		MTSBaseRequest.MTSResponseListener, DialogValidator.DialogValidatorListener,
		FragTHYBookingPaymentTabs.CardInstallmentUpdateListener, OnPaymentTabsInteractionListener {

	/**
	 * Passed as the request tag on every RequestManager call made here.
	 */
	private static final String tag = ActTHYMyTripsPayment.class.getSimpleName();

	private MyTripsPaymentModel paymentModel;
	private boolean fullCancel;
	/**
	 * Ticket option from the last confirm event; it selects the payment type checked for
	 * "reservation" and is sent by finalizeReissue, so a confirm event must come before any
	 * reissue submit.
	 */
	private int paymentIndex;
	private MyTripsProcessType processType;
	private DialogLoading loadingDialog5;

	public static Intent createIntent(Context context, MyTripsPaymentModel myTripsPaymentModel) {
		return new Intent(context, ActTHYMyTripsPayment.class).putExtra("myTripsPayModel", myTripsPaymentModel);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadingDialog5 = new DialogLoading(this);
		// Read from the extra that createIntent writes; process type, header title and fullCancel
		// all come from this model.
		paymentModel = getIntent().getParcelableExtra("myTripsPayModel");
		processType = paymentModel.getProcessType();
		ActionBarCustomizer.forActivity(this).setHeaderResource(R.id.ab_header, processType.getTitleResId());

		fullCancel = paymentModel.isFullCancel();
		// Runs only on first creation, so a recreated activity does not build a second payment
		// fragment.
		if (savedInstanceState == null) {
			boolean modifyingTicket = MyTripsProcessType.INFANT == processType || MyTripsProcessType.CHANGE == processType || MyTripsProcessType.ADD == processType;
			// Example: INFANT on a booking not yet ticketed gives true; BUP or CANCEL always give
			// false whatever the ticket state.
			boolean showNetTotal = !paymentModel.isTicketed() && modifyingTicket;
			showFragment(new FragTHYMyTripsPaymentBuilder(showNetTotal, paymentModel).build(), false);
		}
	}

	@Subscribe
	public void onEventPaymentConfirm(MyTripsPaymentConfirmEvent event) {
		paymentIndex = event.getTicketOptionIndex();
		// A "reservation" payment skips card data and the fraud check and submits at once; with a
		// null payment type list the card route is always taken.
		if (paymentModel.getPaymentTypes() != null && "reservation".equalsIgnoreCase(paymentModel.getPaymentTypes().get(paymentIndex).getPaymentMethod())) {
			submitProcess(processType);
		} else {
			loadingDialog5.show();
			// request
			if (fullCancel) {
				RequestManager.requestCancelPnr(this, new THYRequestModelCancelPnr(event.getCard(), event.getEmail()), this, this, tag);
			} else {
				THYRequestModelCheckFraud requestModelCheckFraud = new THYRequestModelCheckFraud();
				requestModelCheckFraud.card = event.getCard();
				requestModelCheckFraud.email = event.getEmail();
				requestModelCheckFraud.bankIndex = event.getBankIndex();
				requestModelCheckFraud.installmentIndex = event.getInstallmentIndex();
				requestModelCheckFraud.ticketOptionIndex = event.getTicketOptionIndex();
				RequestManager.requestMyTripsCheckFraud(this, this, this, requestModelCheckFraud, processType, tag);
			}
		}
	}

	private void submitProcess(MyTripsProcessType processType) {
		loadingDialog5.show();
		if (MyTripsProcessType.BUP == processType) {
			RequestManager.requestBup(this, this, this, tag);
		} else if (MyTripsProcessType.INFANT == processType) {
			RequestManager.requestAddInfant(this, this, this, tag);
		} else if (MyTripsProcessType.CANCEL == processType) {
			// Unlike the full-cancel path, this cancel request carries no card or email.
			RequestManager.requestCancelPnr(this, new THYRequestModelCancelPnr(), this, this, tag);
		} else if (MyTripsProcessType.CHANGE == processType) {
			finalizeReissue(ReissueOperationType.CHANGE);
		} else if (MyTripsProcessType.ADD == processType) {
			finalizeReissue(ReissueOperationType.ADD);
		}
	}

	private void finalizeReissue(ReissueOperationType type) {
		THYRequestModelReissueFinalization requestModel = new THYRequestModelReissueFinalization(paymentIndex);
		RequestManager.requestReissueFinalization(this, this, this, requestModel, type, tag);
	}

	// *********************
	// region BackPress
	// *********

	@Override
	protected final boolean isBackHandledByFragments() {
		return true;
	}

	@Override
	protected final boolean canLeaveFragment(Fragment fragment) {
		// Back from the result screen opens the main activity and returns false instead of going
		// back to the payment form; every other fragment returns true.
		if (fragment instanceof FragTHYMyTripsResult) {
			startActivity(ActTHYMain.createIntent(ActTHYMyTripsPayment.this));
			return false;
		}
		return true;
	}

	// endregion

	// *******************************
	// region MTS Callback - Response-Error
	// *****************

	@Override
	public final void onResponse(Object object) {
		// Dismissed first because submitProcess below shows it again for the follow-up request.
		loadingDialog5.dismiss();
		// Every response is cast to the base model; a non-empty server message is shown as an
		// error and wins over type handling, so a fraud response that carries a message never
		// submits.
		if (!TextUtils.isEmpty(((THYBaseResponseModel) object).getMessage())) {
			ErrorDialogUtil.showErrorDialog(this, ((THYBaseResponseModel) object).getMessage());
		} else if (object instanceof THYResponseCheckFraud) {
			THYResponseCheckFraud response = (THYResponseCheckFraud) object;
			if (!response.allowed) {
				showErrorDialog(R.string.bp_credit_card_error);
			} else if (response.reviewNeeded) {
				// Review needed: OK leads to onConfirm, which submits; cancel leaves the form as
				// it is.
				new DialogValidator(this, getString(R.string.bp_credit_card_warning), getString(R.string.s_ok), getString(R.string.cancel), this).show();
			} else {
				submitProcess(processType);
			}
		} else if (object instanceof THYResponseMyTripsResult) {
			pushFragment(new FragTHYMyTripsResultBuilder((THYResponseMyTripsResult) object).build());
		}
	}

	@Override
	public final void onError(MTSError mtsError) {
		loadingDialog5.dismiss();
		ErrorDialogUtil.showErrorDialog(this, mtsError.message);
	}

	// endregion

	// *******************************
	// region On DialogValidator Callback
	// *****************

	@Override
	public final void onConfirm() {
		submitProcess(processType);
	}

	@Override
	public final void onCancel() {
		// do nothing
	}

	// endregion

	// *********************
	// region OnPaymentTabsInteractionListener
	// *****

	@Override
	public final void onCardTypeSelected(CreditCardType creditCardType) {
		getPaymentFragment().onCardTypeSelected(creditCardType);

	}

	@Override
	public final void onPaymentTabChanged(String tag) {
		getPaymentFragment().onPaymentTabChanged(tag);
	}

	@Override
	public final void onCardInstallmentUpdated() {
		getPaymentFragment().refreshInstallmentHint();
	}

	private FragTHYMyTripsPayment getPaymentFragment() {
		// The tab callbacks above forward to the payment fragment looked up by
		// FragTHYMyTripsPayment.TAG, so it must be registered under that tag.
		return (FragTHYMyTripsPayment) getSupportFragmentManager().findFragmentByTag(FragTHYMyTripsPayment.TAG);
	}

	// endregion
}
