/*
 * Hosts FragTHYPrimaryContact and answers the events it posts on the event bus: pick a passenger,
 * start an empty contact, pick a phone code, or save. Saving sends the contact through
 * RequestManager with this activity as response and error listener; a reply without an event
 * finishes with the new reservation detail, otherwise an error dialog is shown and the screen
 * stays. reservationDetail comes from the intent and supplies the reservation number and the
 * passenger list. Leaving while the form has changes goes through canLeaveFragment, whose dialog
 * calls onConfirm or onCancel.
 */
package com.renribex.mobile.ui.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.renribex.mobile.R;
import com.renribex.mobile.events.ChoosePhoneCodeEvent;
import com.renribex.mobile.events.ChoosePrimaryContactEvent;
import com.renribex.mobile.events.NewPrimaryContactEvent;
import com.renribex.mobile.events.SavePrimaryContactEvent;
import com.renribex.mobile.models.THYMyTripsPassenger;
import com.renribex.mobile.models.THYPrimaryContact;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.request.model.THYRequestModelPrimaryContact;
import com.renribex.mobile.network.response.common.THYResponsePhoneCodes;
import com.renribex.mobile.network.response.mytrips.THYResponseReservationDetail;
import com.renribex.mobile.ui.dialogs.CountryPhoneCodesDialogFragment;
import com.renribex.mobile.ui.dialogs.DialogValidator;
import com.renribex.mobile.ui.fragments.FragTHYPrimaryContact;
import com.renribex.mobile.util.ErrorDialogUtil;
import com.renribex.mobile.util.SharedPreferenceUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * Edits the primary contact of a reservation. A saved contact returns RESULT_OK with the updated
 * reservation detail under "reservationDetail"; leaving with unsaved changes asks first.
 */
public class ActTHYPrimaryContact extends THYSlidingFragmentActivity implements MTSBaseRequest.MTSResponseListener,
		MTSBaseRequest.MTSErrorListener, DialogValidator.DialogValidatorListener {
	/**
	 * Passed as the request tag when the update is sent.
	 */
	private static final String tag = ActTHYPrimaryContact.class.getSimpleName();

	/**
	 * Read from the intent on every creation, including recreation, so the passenger picker always
	 * has the list.
	 */
	private THYResponseReservationDetail reservationDetail;

	public static Intent createIntent(Context context, THYResponseReservationDetail reservationDetail) {
		return new Intent(context, ActTHYPrimaryContact.class).putExtra("reservationDetail", reservationDetail);
	}

	@Override
	protected final int getTitleResId() {
		return R.string.mytrips_detail_menu_editprimarycontact;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment is added only on first creation; after recreation the fragment manager
		// restores it, and a second add would stack a duplicate.
		reservationDetail = getIntent().getParcelableExtra("reservationDetail");
		if (savedInstanceState == null) {
			replaceFragment(FragTHYPrimaryContact.newInstance(reservationDetail.getPnrInfo().getReservationNumber(),
					reservationDetail.getPrimaryContact()), false, R.id.frag_container_base, true, FragTHYPrimaryContact.TAG);
		}
	}

	/**
	 * Returns null when no fragment with that tag is attached.
	 */
	private FragTHYPrimaryContact getContactFragment() {
		return (FragTHYPrimaryContact) getSupportFragmentManager().findFragmentByTag(FragTHYPrimaryContact.TAG);
	}

	/**
	 * One of the reservation's passengers becomes the contact; the phone and email are left to be
	 * filled in.
	 */
	@Subscribe
	public void onChoosePrimaryContact(ChoosePrimaryContactEvent event) {
		// Names are built in passenger order, so the tapped row index `which` picks the matching
		// passenger: with two passengers, the second row gives 1.
		final ArrayList<THYMyTripsPassenger> passengers = reservationDetail.getPassengers();
		String[] names = new String[passengers.size()];
		for (int i = 0; i < passengers.size(); i++) {
			names[i] = passengers.get(i).getFirstName() + " " + passengers.get(i).getLastName();
		}
		new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				THYPrimaryContact contact = new THYPrimaryContact();
				contact.setName(passengers.get(which).getFirstName());
				contact.setSurname(passengers.get(which).getLastName());
				contact.setGenderCode(passengers.get(which).getGenderCode());
				// Binding replaces whatever the form was showing, including typed phone and email.
				getContactFragment().bindContact(contact);
			}
		}).show();
	}

	@Subscribe
	public void onNewPrimaryContact(NewPrimaryContactEvent event) {
		// An empty contact clears the form for a person who is not on the reservation.
		getContactFragment().bindContact(new THYPrimaryContact());
	}

	@Subscribe
	public void onChoosePhoneCode(ChoosePhoneCodeEvent event) {
		// The codes come from the shared preference cache; when nothing is stored under that key
		// the tap does nothing.
		THYResponsePhoneCodes phoneCodes = (THYResponsePhoneCodes) SharedPreferenceUtil.getInstance().getObject(this, "country_phone_codes",
				THYResponsePhoneCodes.class);
		if (phoneCodes != null) {
			final CountryPhoneCodesDialogFragment dialog = new CountryPhoneCodesDialogFragment(this, phoneCodes.frequentCountryPhoneCodes,
					phoneCodes.otherCodes);
			dialog.show();
			dialog.setClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each row is tagged with its phone code.
					getContactFragment().setCountryCode2(v.getTag().toString());
					dialog.dismiss();
				}
			});
		}
	}

	@Subscribe
	public void onSavePrimaryContact(SavePrimaryContactEvent event) {
		// The loading view stays until onResponse or onError hides it.
		showLoading();
		RequestManager.requestUpdatePrimaryContact(this, this, this, new THYRequestModelPrimaryContact(event.getContact()), tag);
	}

	@Override
	public final void onResponse(Object response) {
		// A non-null event marks a failed update: its message is shown and the activity stays
		// open.
		THYResponseReservationDetail detail = (THYResponseReservationDetail) response;
		hideLoading();
		if (detail.event != null) {
			ErrorDialogUtil.showErrorDialog(this, detail.message);
		} else {
			// The caller receives the updated detail under the same key it passed in.
			setResult(RESULT_OK, new Intent().putExtra("reservationDetail", detail));
			finish();
		}
	}

	@Override
	public final void onError(MTSError error) {
		hideLoading();
		// A network failure leaves the form as it was, so the user can save again.
		ErrorDialogUtil.showErrorDialog(this, error.message);
	}

	@Override
	protected final boolean isBackHandledByFragments() {
		return true;
	}

	@Override
	protected final boolean canLeaveFragment(Fragment fragment) {
		FragTHYPrimaryContact contactFragment = getContactFragment();
		// While the dialog is up, false keeps the user here; onConfirm then finishes without
		// saving, and onCancel does nothing.
		if (contactFragment != null && contactFragment.isContactModified()) {
			new DialogValidator(this, getString(R.string.mytrips_warning_lose_popup), getString(R.string.quit), getString(R.string.cancel),
					this).show();
			return false;
		}
		return true;
	}

	@Override
	public final void onConfirm() {
		finish();
	}

	@Override
	public final void onCancel() {
	}
}
