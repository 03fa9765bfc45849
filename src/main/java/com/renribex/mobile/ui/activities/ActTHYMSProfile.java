/*
 * Loads the member profile and its code lists from the cache, or from the server when nothing is
 * cached, and fills the form through showProfile. memberProfile is the one object every edit
 * writes to: the pickers set coded fields by key, the city dialog sets the city, and saveProfile
 * copies the text fields and boxes in before sending it. profileResponse holds the code lists and
 * the current country's cities, and is written back to the cache after a successful save. A
 * successful profile completion starts a fresh fetch, whose response updates the cache and redraws
 * the form.
 */
package com.renribex.mobile.ui.activities;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYMemberProfile;
import com.renribex.mobile.models.THYStringKeyStringValuePair;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseCountryCities;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseLogin;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseMemberProfile;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseUpdateMemberProfile;
import com.renribex.mobile.ui.dialogs.DialogLoading;
import com.renribex.mobile.ui.helpers.ProfileFormHelper;
import com.renribex.mobile.ui.views.LabeledEditText;
import com.renribex.mobile.util.ErrorDialogUtil;
import com.renribex.mobile.util.SharedPreferenceUtil;

import java.util.ArrayList;

/**
 * Profile of the logged-in member, opened with the cached profile under "profile". The profile
 * response with the code lists it names (titles, countries, languages, meals, seats and the cities
 * of the member's country) is cached under "memberProfileResponse". The member edits contact
 * details and preferences and saves them, completes the profile or changes the PIN from here.
 */
public class ActTHYMSProfile extends THYBaseFragmentActivity implements View.OnClickListener, MTSBaseRequest.MTSResponseListener,
		MTSBaseRequest.MTSErrorListener {

	/**
	 * Starts as the intent's profile and is replaced by the response's when the response has one.
	 * Every picker, the city dialog and saveProfile write to it.
	 */
	private THYMemberProfile memberProfile;
	/**
	 * Set in showProfile. The pickers read their code lists from it, and its cities list is
	 * cleared while a new country's cities load.
	 */
	private THYResponseMemberProfile profileResponse;
	private DialogLoading loadingDialog;
	private ProfileFormHelper formHelper;
	private LabeledEditText emailInput, mobilePhoneInput, addressInput;
	private CheckBox wantSmsBox, wantEmailBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_act_thy_ms_profile);

		ActionBar actionBar = getActionBar();
		actionBar.setCustomView(R.layout.layout_actionbar_transparent);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.getCustomView().findViewById(R.id.actionbar_icon).setOnClickListener(this);
		for (int id : new int[]{R.id.profile_title_button, R.id.profile_country, R.id.profile_city, R.id.profile_preferred_language,
				R.id.profile_meal, R.id.profile_seat, R.id.profile_save, R.id.profile_complete, R.id.profile_change_pin_code}) {
			findViewById(id).setOnClickListener(this);
		}
		emailInput = (LabeledEditText) findViewById(R.id.profile_email);
		mobilePhoneInput = (LabeledEditText) findViewById(R.id.profile_mobile_phone);
		addressInput = (LabeledEditText) findViewById(R.id.profile_address);
		wantSmsBox = (CheckBox) findViewById(R.id.profile_want_sms);
		wantEmailBox = (CheckBox) findViewById(R.id.profile_want_email);

		formHelper = new ProfileFormHelper(this);
		loadingDialog = new DialogLoading(this);
		// Kept as it is when the response shown later has no profile of its own.
		memberProfile = getIntent().getParcelableExtra("profile");

		THYResponseMemberProfile cachedResponse = (THYResponseMemberProfile) SharedPreferenceUtil.getInstance().getObject(this,
				"memberProfileResponse", THYResponseMemberProfile.class);
		// A cached response skips the network call, so the form shows whatever was stored last.
		if (cachedResponse != null) {
			showProfile(cachedResponse);
		} else {
			loadingDialog.show();
			RequestManager.requestMemberProfile(this, this, this, this);
		}
	}

	@Override
	public final void onResponse(Object response) {
		// Every response through this listener is cast to THYResponseMemberProfile; the cities and
		// update requests use listeners of their own.
		THYResponseMemberProfile memberProfileResponse = (THYResponseMemberProfile) response;
		loadingDialog.dismiss();
		if (memberProfileResponse.event != null) {
			ErrorDialogUtil.showErrorDialog(this, memberProfileResponse.message);
		} else {
			SharedPreferenceUtil.putObject(getApplicationContext(), "memberProfileResponse", memberProfileResponse);
			if (memberProfileResponse.memberProfile != null) {
				// Overwritten only when the response has a profile, so a response without one
				// leaves the cached member as it was.
				SharedPreferenceUtil.putObject(getApplicationContext(), "member_profile", memberProfileResponse.memberProfile);
			}
			showProfile(memberProfileResponse);
		}
	}

	@Override
	public final void onError(MTSError error) {
		loadingDialog.dismiss();
		ErrorDialogUtil.showErrorDialog(this, error.message);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.profile_title_button:
				showPicker((Button) v, profileResponse.titles, getString(R.string.title));
				break;
			case R.id.profile_country:
				showPicker((Button) v, profileResponse.countries, getString(R.string.country));
				break;
			case R.id.profile_preferred_language:
				showPicker((Button) v, profileResponse.languages, getString(R.string.miles_language));
				break;
			case R.id.profile_meal:
				showPicker((Button) v, profileResponse.meals, getString(R.string.miles_meal));
				break;
			case R.id.profile_seat:
				showPicker((Button) v, profileResponse.seatChoices, getString(R.string.miles_seat));
				break;
			case R.id.profile_city:
				// Null while a new country's cities load or when none are known; the click then
				// does nothing.
				if (profileResponse.cities != null) {
					formHelper.showItemsDialog(profileResponse.cities.toArray(new String[profileResponse.cities.size()]),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									memberProfile.setCity(profileResponse.cities.get(which));
									((Button) findViewById(R.id.profile_city)).setText(memberProfile.getCity());
								}
							}, getString(R.string.city));
				}
				break;
			case R.id.profile_save:
				saveProfile();
				break;
			case R.id.profile_complete:
				// The completion screen works on the login response; it gets the profile as it is now.
				THYResponseLogin loginResponse = (THYResponseLogin) SharedPreferenceUtil.getInstance().getObject(this, "login_response",
						THYResponseLogin.class);
				// The current profile, unsaved edits included, replaces the login response's
				// profile before the login response is passed on.
				loginResponse.memberProfile = memberProfile;
				// Request code 0 is the one onActivityResult reacts to.
				startActivityForResult(new Intent(this, ActTHYMSProfileComplete.class).putExtra("loginResponse", loginResponse), 0);
				break;
			case R.id.profile_change_pin_code:
				startActivity(new Intent(this, ActTHYChangePinCode.class));
				break;
			case R.id.actionbar_icon:
				onBackPressed();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A completed profile is fetched again, as the server now keeps it.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			loadingDialog.show();
			RequestManager.requestMemberProfile(this, this, this, this);
		}
	}

	/**
	 * Lists the pairs for the button's field; the chosen pair's value is shown and its key goes
	 * into the profile. A new country empties the city and loads that country's cities.
	 */
	private void showPicker(final Button button, final ArrayList<THYStringKeyStringValuePair> pairs, String title) {
		formHelper.showListDialog(pairs, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The key is stored and the value shown; showProfile reverses this by looking the
				// key up in the response's maps.
				String key = pairs.get(which).getKey();
				button.setText(pairs.get(which).getValue());
				switch (button.getId()) {
					case R.id.profile_title_button:
						memberProfile.setTitle(key);
						break;
					case R.id.profile_country:
						memberProfile.setCountry(key);
						loadCities(key);
						break;
					case R.id.profile_preferred_language:
						memberProfile.setLanguagePreference(key);
						break;
					case R.id.profile_meal:
						memberProfile.setMealCode(key);
						break;
					case R.id.profile_seat:
						memberProfile.setSeatCode(key);
						break;
					default:
						break;
				}
			}
		}, title);
	}

	private void loadCities(String countryCode) {
		// The old city is cleared first, so a city from the previous country cannot be saved with
		// the new one.
		memberProfile.setCity(null);
		((Button) findViewById(R.id.profile_city)).setText("");
		// Cleared before the request, so the city dialog stays closed until the new list arrives.
		profileResponse.cities = null;
		loadingDialog.show();
		RequestManager.requestCountryCities(this, new MTSBaseRequest.MTSResponseListener<THYResponseCountryCities>() {
			@Override
			public void onResponse(THYResponseCountryCities response) {
				loadingDialog.dismiss();
				// A copy of the returned list becomes the source of the city dialog; request
				// errors go to onError, which dismisses the loading dialog.
				profileResponse.cities = new ArrayList<>(response.cities);
			}
		}, this, countryCode, this);
	}

	private void saveProfile() {
		// The e-mail and phone are trimmed; the address is sent as typed.
		memberProfile.setEmail(emailInput.getText().trim());
		memberProfile.setMobilePhone(mobilePhoneInput.getText().trim());
		memberProfile.setAddress(addressInput.getText());
		memberProfile.setWantSms(wantSmsBox.isChecked());
		memberProfile.setWantEmail(wantEmailBox.isChecked());
		loadingDialog.show();
		RequestManager.requestUpdateMemberProfile(this, new MTSBaseRequest.MTSResponseListener<THYResponseUpdateMemberProfile>() {
			@Override
			public void onResponse(THYResponseUpdateMemberProfile response) {
				loadingDialog.dismiss();
				if (response.event != null) {
					ErrorDialogUtil.showErrorDialog(ActTHYMSProfile.this, response.message);
				} else {
					// After a successful save, the response held in memory and both cache entries
					// take the edited profile, so reopening shows the saved values without a
					// fetch.
					profileResponse.memberProfile = memberProfile;
					SharedPreferenceUtil.putObject(getApplicationContext(), "memberProfileResponse", profileResponse);
					SharedPreferenceUtil.putObject(getApplicationContext(), "member_profile", memberProfile);
					// The success text is shown through the same dialog that errors use.
					ErrorDialogUtil.showErrorDialog(ActTHYMSProfile.this, response.info);
				}
			}
		}, this, memberProfile, this);
	}

	/**
	 * The response's profile is the fresher one; the one from the intent is kept when it has none.
	 */
	private void showProfile(THYResponseMemberProfile response) {
		// Stored before the profile checks, so the pickers use the code lists of the response
		// shown last.
		profileResponse = response;
		// When the response has no profile, the intent's profile is kept and drawn with this
		// response's code maps.
		if (response.memberProfile != null) {
			memberProfile = response.memberProfile;
		}
		((MTSTextView) findViewById(R.id.profile_name)).setText(memberProfile.getFirstName() + " " + memberProfile.getLastName());
		((MTSTextView) findViewById(R.id.profile_birth_date)).setText(memberProfile.getBirthDate());
		((Button) findViewById(R.id.profile_title_button)).setText(response.getTitlesMap().get(memberProfile.getTitle()));
		((Button) findViewById(R.id.profile_country)).setText(response.getCountriesMap().get(memberProfile.getCountry()));
		((Button) findViewById(R.id.profile_city)).setText(memberProfile.getCity());
		((Button) findViewById(R.id.profile_preferred_language)).setText(response.getLanguagesMap().get(memberProfile.getLanguagePreference()));
		((Button) findViewById(R.id.profile_meal)).setText(response.getMealsMap().get(memberProfile.getMealCode()));
		((Button) findViewById(R.id.profile_seat)).setText(response.getSeatChoices().get(memberProfile.getSeatCode()));
		// saveProfile reads the free-text fields and boxes back from the views filled here.
		emailInput.setText(memberProfile.getEmail());
		mobilePhoneInput.setText(memberProfile.getMobilePhone());
		addressInput.setText(memberProfile.getAddress());
		wantSmsBox.setChecked(memberProfile.isWantSms());
		wantEmailBox.setChecked(memberProfile.isWantEmail());
	}
}
