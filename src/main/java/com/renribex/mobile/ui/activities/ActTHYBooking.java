package com.renribex.mobile.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.renribex.mobile.ui.fragments.FragTHYBookingMain;
import com.renribex.mobile.util.GAScreenTracker;

/**
 * Booking flow for regular fares. The flow's fragments replace each other in the content view;
 * the first one is kept under the "FragBooking" tag, where the airport selection looks up its
 * port listener.
 */
public class ActTHYBooking extends ActTHYSlidingMenu implements FragTHYBookingMain.OnActionBarLogoClickedListener {
	private static final String tag = ActTHYBooking.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After recreation the fragment manager restores the flow itself.
		if (savedInstanceState == null) {
			showDefaultFragment();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, getIntent would keep returning the intent that first created this
		// activity.
		setIntent(intent);
		showBookingMain();
	}

	@Override
	protected void onResume() {
		super.onResume();
		trackScreenEnter();
	}

	@Override
	protected void onStop() {
		// Runs before super.onStop so the menu row is cleared while the activity is still intact.
		trackScreenExit();
		super.onStop();
	}

	/**
	 * The extras become the fragment's arguments: "wizard" starts the port wizard and "promotion"
	 * presets the route. Without any extras the fragment starts the wizard as well.
	 */
	protected void showDefaultFragment() {
		FragTHYBookingMain bookingMainFrag = new FragTHYBookingMain();
		bookingMainFrag.setArguments(getIntent().getExtras());
		addFragment(bookingMainFrag, "FragBooking");
	}

	protected void showBookingMain() {
		// The tag must match the one used in showDefaultFragment. If no fragment is found, nothing
		// is restarted.
		FragTHYBookingMain bookingMainFrag = (FragTHYBookingMain) getSupportFragmentManager().findFragmentByTag("FragBooking");
		if (bookingMainFrag != null) {
			bookingMainFrag.restartWizard();
		}
	}

	protected final void addFragment(Fragment fragment, String fragmentTag) {
		// commit() throws IllegalStateException if it is called after the activity state has been
		// saved.
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, fragmentTag).commit();
	}

	/**
	 * Subclasses override this pair to track under their own menu key.
	 */
	protected void trackScreenEnter() {
		logScreenEnter(tag);
	}

	protected void trackScreenExit() {
		logScreenExit(tag);
	}

	/**
	 * Marks the screen's menu row and reports the screen view; the name must be a menu key.
	 */
	protected final void logScreenEnter(String screenName) {
		highlightItem(screenName);
		GAScreenTracker.trackScreen(screenName);
	}

	protected final void logScreenExit(String screenName) {
		unhighlightItem(screenName);
	}

	@Override
	public final void onLogoClicked() {
		menuDrawer.toggleMenu(true);
	}
}
