package com.renribex.mobile.ui.activities;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYMemberProfile;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseMemberProfile;
import com.renribex.mobile.ui.dialogs.DialogLoading;
import com.renribex.mobile.util.ErrorDialogUtil;
import com.renribex.mobile.util.SharedPreferenceUtil;

/**
 * Miles&Smiles profile of the logged-in member, opened with the cached profile under "profile".
 * The full profile response with the code lists is cached under "memberProfileResponse" and
 * names the title, country and language codes; the PIN is changed from here.
 */
public class ActTHYMSProfile extends THYBaseFragmentActivity implements View.OnClickListener, MTSBaseRequest.MTSResponseListener,
		MTSBaseRequest.MTSErrorListener {

	private THYMemberProfile memberProfile;
	private DialogLoading loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_act_thy_ms_profile);

		ActionBar actionBar = getActionBar();
		actionBar.setCustomView(R.layout.layout_actionbar_transparent);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.getCustomView().findViewById(R.id.actionbar_icon).setOnClickListener(this);
		findViewById(R.id.profile_change_pin_code).setOnClickListener(this);

		loadingDialog = new DialogLoading(this);
		memberProfile = getIntent().getParcelableExtra("profile");

		THYResponseMemberProfile profileResponse = (THYResponseMemberProfile) SharedPreferenceUtil.getInstance().getObject(this,
				"memberProfileResponse", THYResponseMemberProfile.class);
		if (profileResponse != null) {
			showProfile(profileResponse);
		} else {
			loadingDialog.show();
			RequestManager.requestMemberProfile(this, this, this, this);
		}
	}

	@Override
	public final void onResponse(Object response) {
		THYResponseMemberProfile profileResponse = (THYResponseMemberProfile) response;
		loadingDialog.dismiss();
		if (profileResponse.event != null) {
			ErrorDialogUtil.showErrorDialog(this, profileResponse.message);
		} else {
			SharedPreferenceUtil.putObject(getApplicationContext(), "memberProfileResponse", profileResponse);
			showProfile(profileResponse);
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

	/**
	 * The response's profile is the fresher one; the one from the intent is kept when it has none.
	 */
	private void showProfile(THYResponseMemberProfile profileResponse) {
		if (profileResponse.memberProfile != null) {
			memberProfile = profileResponse.memberProfile;
		}
		((MTSTextView) findViewById(R.id.profile_name)).setText(memberProfile.getFirstName() + " " + memberProfile.getLastName());
		((MTSTextView) findViewById(R.id.profile_title)).setText(profileResponse.getTitlesMap().get(memberProfile.getTitle()));
		((MTSTextView) findViewById(R.id.profile_birth_date)).setText(memberProfile.getBirthDate());
		((MTSTextView) findViewById(R.id.profile_email)).setText(memberProfile.getEmail());
		((MTSTextView) findViewById(R.id.profile_mobile_phone)).setText(memberProfile.getMobilePhone());
		((MTSTextView) findViewById(R.id.profile_address)).setText(memberProfile.getAddress());
		((MTSTextView) findViewById(R.id.profile_city)).setText(memberProfile.getCity());
		((MTSTextView) findViewById(R.id.profile_country)).setText(profileResponse.getCountriesMap().get(memberProfile.getCountry()));
		((MTSTextView) findViewById(R.id.profile_language)).setText(profileResponse.getLanguagesMap().get(memberProfile.getLanguagePreference()));
	}
}
