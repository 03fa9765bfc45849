/*
 * Specializes the booking activity for award tickets. The award ticket main fragment is shown
 * under the "FragBooking" tag, showing booking main restarts that fragment's wizard, and screen
 * tracking uses this class's name. The validation response is read back from the intent each time
 * it is requested.
 */
package com.renribex.mobile.ui.activities;

import android.content.Context;
import android.content.Intent;

import com.renribex.mobile.network.response.milesandsmiles.THYResponseValidateAwardTicket;
import com.renribex.mobile.ui.fragments.FragTHYAwardTicketMain;

/**
 * Booking flow for award tickets.
 */
public class ActTHYAwardTicket extends ActTHYBooking {
	private static final String tag = ActTHYAwardTicket.class.getSimpleName();
	
	/**
	 * The extra key must match the one getValidationResponse reads.
	 */
	public static Intent newIntent(Context context, THYResponseValidateAwardTicket validation) {
		Intent intent = new Intent(context, ActTHYAwardTicket.class);
		intent.putExtra("responseValidation", validation);
		return intent;
	}
	
	@Override
	protected final void showDefaultFragment() {
		addFragment(FragTHYAwardTicketMain.startWizard(), "FragBooking");
	}

	public final THYResponseValidateAwardTicket getValidationResponse() {
		return (THYResponseValidateAwardTicket) getIntent().getParcelableExtra(
				"responseValidation");
	}
	
	@Override
	protected final void showBookingMain() {
		FragTHYAwardTicketMain awardTicketMainFrag = (FragTHYAwardTicketMain) getSupportFragmentManager()
				.findFragmentByTag("FragBooking");
		// If no fragment is registered under the tag, nothing is restarted.
		if(awardTicketMainFrag != null)
		{
			awardTicketMainFrag.restartWizard();
		}
	}


	@Override
	protected final void trackScreenEnter()
	{
		logScreenEnter(tag);
	}


	@Override
	protected final void trackScreenExit()
	{
		logScreenExit(tag);
	}
}
