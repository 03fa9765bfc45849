/*
 * Runs three server flows from one screen: login, PIN recovery and new membership. Login,
 * security-question and new-member responses come back through the shared onResponse and are told
 * apart by type; a non-null event shows the response message instead of moving on. The e-mail PIN
 * request has its own response listener but shares onError. A login that needs a profile update is
 * held in pendingLoginResponse, which is carried across recreation in the saved state, and is
 * cached only when the completion screen returns RESULT_OK. Each login that goes through ends by
 * opening the miles screen and finishing this one.
 */
package com.renribex.mobile.ui.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.renribex.mobile.R;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseInfo;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseLogin;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseNewMemberData;
import com.renribex.mobile.ui.dialogs.DialogLoading;
import com.renribex.mobile.ui.views.LabeledEditText;
import com.renribex.mobile.util.ErrorDialogUtil;
import com.renribex.mobile.util.SharedPreferenceUtil;

/**
 * Frequent-flyer login with member number and PIN; from here a new member joins or a member
 * recovers the PIN. A successful login caches the member profile and the login response under
 * "member_profile" and "login_response"; when the server asks for a profile update, the profile
 * completion screen comes first. The member id can arrive prefilled under "member_id".
 */
public class ActTHYLogin extends ActTHYSlidingMenu implements View.OnClickListener, MTSBaseRequest.MTSResponseListener,
		MTSBaseRequest.MTSErrorListener {
	private static final String tag = ActTHYLogin.class.getSimpleName();

	private LabeledEditText memberIdInput;
	private LabeledEditText pinCodeInput;
	/**
	 * One dialog is reused for every request; each response path and onError dismiss it.
	 */
	private DialogLoading loadingDialog;
	/**
	 * Set only while the profile completion screen is open, and saved with the instance state so
	 * recreation keeps it.
	 */
	private THYResponseLogin pendingLoginResponse;

	public static Intent createIntent(Context context) {
		return new Intent(context, ActTHYLogin.class);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_act_thy_login);
		loadingDialog = new DialogLoading(this);

		memberIdInput = (LabeledEditText) findViewById(R.id.et_member_id);
		pinCodeInput = (LabeledEditText) findViewById(R.id.et_pin_code);
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.btn_forgot_pin).setOnClickListener(this);
		findViewById(R.id.btn_new_member).setOnClickListener(this);

		// The prefill runs only on a fresh start, so recreation does not repeat it.
		if (savedInstanceState == null && getIntent().hasExtra("member_id")) {
			memberIdInput.setText(getIntent().getStringExtra("member_id"));
		}
		if (savedInstanceState != null) {
			pendingLoginResponse = savedInstanceState.getParcelable("pendingLoginResponse");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("pendingLoginResponse", pendingLoginResponse);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_login:
				// Both fields are required. The member id is trimmed before sending; the PIN is
				// sent as typed.
				if (memberIdInput.isEmpty() || pinCodeInput.isEmpty()) {
					showErrorDialog(R.string.not_complete);
				} else {
					loadingDialog.show();
					RequestManager.requestLogin(memberIdInput.getText().trim(), pinCodeInput.getText(), this, this, this, tag);
				}
				break;
			case R.id.btn_forgot_pin:
				// Recovery needs only the member id; a dialog then asks which way to use.
				if (memberIdInput.isEmpty()) {
					showErrorDialog(R.string.not_complete);
				} else {
					askPinRecoveryWay();
				}
				break;
			case R.id.btn_new_member:
				// Loads the nationality and title lists that the new member screen receives before
				// it opens.
				loadingDialog.show();
				RequestManager.requestNewMemberData(this, this, this, tag);
				break;
			default:
				break;
		}
	}

	@Override
	public final void onResponse(Object response) {
		loadingDialog.dismiss();
		if (response instanceof THYResponseLogin) {
			THYResponseLogin loginResponse = (THYResponseLogin) response;
			// A non-null event counts as a failure and its message is shown; the other two
			// response types follow the same rule.
			if (loginResponse.event != null) {
				ErrorDialogUtil.showErrorDialog(this, loginResponse.message);
			} else {
				// The login is not cached yet. It waits in pendingLoginResponse until the
				// completion screen reports success in onActivityResult.
				if (loginResponse.updateRequired) {
					pendingLoginResponse = loginResponse;
					startActivityForResult(new Intent(this, ActTHYMSProfileComplete.class).putExtra("loginResponse", loginResponse), 0);
				} else {
					cacheLogin(loginResponse);
					openMilesAndSmiles();
				}
			}
		} else if (response instanceof THYResponseInfo) {
			THYResponseInfo info = (THYResponseInfo) response;
			if (info.event != null) {
				ErrorDialogUtil.showErrorDialog(this, info.message);
			} else {
				// The member id is read from the field again here, so it is the field's value when
				// the response arrives, not when the request was sent.
				startActivity(new Intent(this, ActTHYSecurityQuestion.class).putExtra("memberId", memberIdInput.getText().trim())
						.putExtra("question", info.info));
			}
		} else if (response instanceof THYResponseNewMemberData) {
			THYResponseNewMemberData newMemberData = (THYResponseNewMemberData) response;
			if (newMemberData.event != null) {
				ErrorDialogUtil.showErrorDialog(this, newMemberData.message);
			} else {
				startActivity(new Intent(this, ActTHYNewMember.class).putExtra("nationalities", newMemberData.nationalities)
						.putExtra("titles", newMemberData.titles));
			}
		}
	}

	@Override
	public final void onError(MTSError error) {
		loadingDialog.dismiss();
		ErrorDialogUtil.showErrorDialog(this, error.message);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the profile completion; the member is logged in only once it is done.
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				// When nothing is pending, nothing is cached, but the miles screen still opens.
				if (pendingLoginResponse != null) {
					cacheLogin(pendingLoginResponse);
					pendingLoginResponse = null;
				}
				openMilesAndSmiles();
			} else if (data != null && data.getStringExtra("profileCompleteResult") != null) {
				ErrorDialogUtil.showErrorDialog(this, data.getStringExtra("profileCompleteResult"));
			}
		}
	}

	/**
	 * The PIN is recovered either with the answer to the member's security question or by e-mail to
	 * the member's address.
	 */
	private void askPinRecoveryWay() {
		final String memberId = memberIdInput.getText().trim();
		new AlertDialog.Builder(this).setTitle(R.string.miles_forgot_pin)
				.setItems(new String[]{getString(R.string.miles_pin_with_question), getString(R.string.miles_pin_with_email)},
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// which follows the order of the items array: 0 is the security
								// question, and any other index is the e-mail way.
								if (which == 0) {
									loadingDialog.show();
									// The answer comes back to onResponse as THYResponseInfo,
									// which carries the question in info.
									RequestManager.requestSecurityQuestion(memberId, ActTHYLogin.this, ActTHYLogin.this, ActTHYLogin.this, tag);
								} else {
									askEmail(memberId);
								}
							}
						}).show();
	}

	private void askEmail(final String memberId) {
		final EditText emailInput = new EditText(this);
		emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		emailInput.setHint(R.string.miles_email);
		new AlertDialog.Builder(this).setTitle(R.string.miles_pin_with_email).setView(emailInput)
				.setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.miles_send, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						loadingDialog.show();
						// The response goes to its own listener and never reaches the shared
						// onResponse; errors still go to onError.
						RequestManager.requestPinWithEmail(memberId, emailInput.getText().toString().trim(), ActTHYLogin.this,
								new MTSBaseRequest.MTSResponseListener<THYResponseInfo>() {
									@Override
									public void onResponse(THYResponseInfo info) {
										loadingDialog.dismiss();
										// The outcome appears in the error dialog whether it
										// failed or succeeded: the message when event is set, info
										// otherwise.
										ErrorDialogUtil.showErrorDialog(ActTHYLogin.this, info.event != null ? info.message : info.info);
									}
								}, ActTHYLogin.this, tag);
					}
				}).show();
	}

	/**
	 * The profile and the full login response are stored under separate keys;
	 * refreshProfileSection runs only after both are written.
	 */
	private void cacheLogin(THYResponseLogin loginResponse) {
		SharedPreferenceUtil.putObject(getApplicationContext(), "member_profile", loginResponse.memberProfile);
		SharedPreferenceUtil.putObject(getApplicationContext(), "login_response", loginResponse);
		refreshProfileSection();
	}

	private void openMilesAndSmiles() {
		startActivity(new Intent(this, ActTHYMilesAndSmiles.class));
		// finish keeps back on the miles screen from returning to the login form.
		finish();
	}
}
