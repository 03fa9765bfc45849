/*
 * Builds a check-in section where the user can ask for information to be sent to an email address,
 * a phone number, or both. A checkbox shows or hides the input container, and the send button adds
 * the chosen country prefix to a non-empty phone number before posting the request. Country codes
 * for the prefix picker come from a SharedPreferences cache, while email domains are fetched when
 * the view is created and kept in emailDomains. The email text watcher uses those domains to show
 * a suggestion table after the first "@", and the fragment's own onClick completes the address
 * when a suggestion is tapped.
 */
package com.renribex.mobile.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.core.MTSNetworkStack;
import com.lorberix.android.network.requests.MTSBaseRequest.MTSErrorListener;
import com.lorberix.android.network.requests.MTSBaseRequest.MTSResponseListener;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYCountryPhoneCode;
import com.renribex.mobile.models.THYKeyValue;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.response.checkin.THYResponseSendInfo;
import com.renribex.mobile.network.response.common.THYResponseEmailDomains;
import com.renribex.mobile.network.response.common.THYResponsePhoneCodes;
import com.renribex.mobile.ui.dialogs.CountryPhoneCodesDialogFragment;
import com.renribex.mobile.util.ErrorDialogUtil;
import com.renribex.mobile.util.KeyboardUtil;
import com.renribex.mobile.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class FragSendEmailSMS extends FragTHYBase implements OnClickListener {

	/**
	 * Stays null until the domain request succeeds; the text watcher checks for null, so no
	 * suggestions appear before then or after a failed request.
	 */
	ArrayList<THYKeyValue> emailDomains;

	EditText emailEditText;

	EditText phoneEditText;

	TextView phonePrefixView;

	View rootView;

	TableLayout domainsTable;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.layout_checkin_send_sms, container, false);
		emailEditText = (EditText) rootView.findViewById(R.id.et_email);
		emailEditText.addTextChangedListener(emailTextWatcher);
		phoneEditText = (EditText) rootView.findViewById(R.id.et_phone);
		phonePrefixView = (TextView) rootView.findViewById(R.id.tv_phone_prefix);
		domainsTable = (TableLayout) rootView.findViewById(R.id.selo);
		final CheckBox checkBox = (CheckBox) rootView.findViewById(R.id.cb_send_sms);
		checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
				if (isChecked) {
					rootView.findViewById(R.id.ll_container).setVisibility(View.VISIBLE);
					final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(rootView, InputMethodManager.SHOW_IMPLICIT);
					final ScrollView mainScrollView = (ScrollView) getActivity().findViewById(R.id.main_scrollView);
					// Posted so it runs after the container that was just made visible has been
					// laid out; if measured right away, getBottom could still reflect the
					// collapsed layout.
					mainScrollView.post(new Runnable() {

						@Override
						public void run() {
							int bottom = rootView.findViewById(R.id.btn_send_email_sms).getBottom();
							// Scrolls by the button's bottom offset within its parent as a
							// relative amount: a bottom of 600 pixels moves the view 600 pixels
							// further down, and the ScrollView stops at its end.
							mainScrollView.smoothScrollBy(0, bottom);
						}
					});
				} else {
					rootView.findViewById(R.id.ll_container).setVisibility(View.GONE);
					KeyboardUtil.hideKeyboard(getActivity(), emailEditText);
				}
			}
		});
		// Runs after the listener is attached, so if the layout starts the box checked, this call
		// fires the hide branch and collapses the container; if the box is already unchecked,
		// nothing fires.
		checkBox.setChecked(false);
		((Button) rootView.findViewById(R.id.btn_send_email_sms)).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				final String email = emailEditText.getText().toString();
				String phone = phoneEditText.getText().toString();
				// An empty phone stays empty rather than becoming a bare prefix; with a prefix
				// text of "+44" and input "7000", the request gets "+447000".
				if (!phone.isEmpty()) {
					phone = phonePrefixView.getText() + phone;
				}

				// Either field alone is enough; the phone check reads the raw field, so a prefix
				// alone never counts as input.
				if (email.isEmpty() && phoneEditText.getText().toString().isEmpty()) {
					ErrorDialogUtil.showErrorDialog(getActivity(), getString(R.string.ci_enter_email_or_sms));
				} else {
					Toast.makeText(getActivity(), getString(R.string.ci_message_is_sending), Toast.LENGTH_SHORT).show();
					// Tagged with FragTHYBase.class rather than this fragment; FragTHYBase.onDestroy
					// cancels it.
					RequestManager.requestSendInfo(email, phone, getActivity(), new MTSResponseListener() {

						@Override
						public final void onResponse(Object object) {
							final THYResponseSendInfo response = (THYResponseSendInfo) object;
							// A non-null event marks a failure reported by the server, and its
							// message is shown in a dialog; otherwise a toast confirms the message
							// was sent.
							if (response.event != null) {
								final String message = response.message;
								ErrorDialogUtil.showErrorDialog(getActivity(), response.message);
							} else {
								Toast.makeText(getActivity(), getString(R.string.ci_message_sent), Toast.LENGTH_SHORT).show();
							}
						}
					}, new MTSErrorListener() {

						@Override
						public final void onError(MTSError object) {
							ErrorDialogUtil.showErrorDialog(getActivity(), getString(R.string.network_error_occured));
						}
					}, FragTHYBase.class);
				}
			}
		});

		ArrayList<THYCountryPhoneCode> otherCodes = null;
		ArrayList<THYCountryPhoneCode> frequentCountryPhoneCodes = null;

		// Retrieves country phone codes from cache.
		THYResponsePhoneCodes responsePhoneCodes = (THYResponsePhoneCodes) SharedPreferenceUtil.getInstance().getObject(getActivity(), "country_phone_codes",
		        THYResponsePhoneCodes.class);
		// Without cached codes both lists are empty, so the prefix picker still opens, just with
		// nothing to choose.
		if (responsePhoneCodes != null) {
			otherCodes = responsePhoneCodes.otherCodes;
			frequentCountryPhoneCodes = responsePhoneCodes.frequentCountryPhoneCodes;
		} else {
			otherCodes = new ArrayList<THYCountryPhoneCode>();
			frequentCountryPhoneCodes = new ArrayList<THYCountryPhoneCode>();
		}

		// Opens the country phone codes dialog when the phone prefix is tapped.
		final ArrayList<THYCountryPhoneCode> finalOtherCodes = otherCodes;
		final ArrayList<THYCountryPhoneCode> finalFrequentCountryPhoneCodes = frequentCountryPhoneCodes;
		phonePrefixView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				final CountryPhoneCodesDialogFragment countryPhoneCodesDialogFragment = new CountryPhoneCodesDialogFragment(getActivity(), finalFrequentCountryPhoneCodes,
				        finalOtherCodes);
				countryPhoneCodesDialogFragment.show();

				// Sets click listener for Country Phone Code dialog.
				countryPhoneCodesDialogFragment.setClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						// Each row's tag carries the prefix text, which replaces the shown prefix
						// and is later put in front of the phone number on send.
						phonePrefixView.setText(view.getTag().toString());
						countryPhoneCodesDialogFragment.dismiss();
					}
				});
			}
		});

		// requesting email domains
		RequestManager.requestEmailDomains(getActivity(), new MTSResponseListener() {

			@Override
			public final void onResponse(Object object) {
				final THYResponseEmailDomains response = (THYResponseEmailDomains) object;
				// Uses the same event convention as the send response; on success, the list
				// replaces emailDomains for later suggestions.
				if (response.event != null) {
					final String message = response.message;
					ErrorDialogUtil.showErrorDialog(getActivity(), response.message);
				} else {
					emailDomains = response.emailDomains;
				}
			}
		}, new MTSErrorListener() {

			@Override
			public final void onError(MTSError object) {
				ErrorDialogUtil.showErrorDialog(getActivity(), getString(R.string.network_error_occured));
			}
		}, this);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels requests tagged with this fragment, such as the email domain lookup. This is done
		// at destroy rather than at stop, since nothing sends them again on resume.
		MTSNetworkStack.getInstance().cancelAll(this);
		KeyboardUtil.hideKeyboard(getActivity(), emailEditText);
	}

	private TextWatcher emailTextWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
		}

		@Override
		public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
			// Emptying the field hides the suggestions at once.
			if (s.length() == 0) {
				domainsTable.setVisibility(View.GONE);
			}
		}

		@Override
		public void afterTextChanged(final Editable s) {
			// First "@" typed: show the email domain suggestions
			if (s.toString().endsWith("@") && !s.toString().subSequence(0, s.length() - 1).toString().contains("@")
					&& emailDomains != null) {
				domainsTable.removeAllViewsInLayout();
				final LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				for (int i = 0, size = emailDomains.size(); i < size; i++) {
					final THYKeyValue domain = emailDomains.get(i);
					final View simpleDropDownItemView = inflater.inflate(R.layout.simple_dropdown_item, null);
					// A tap on a row goes to the fragment's onClick, which reads the row's text1.
					simpleDropDownItemView.setOnClickListener(FragSendEmailSMS.this);
					((TextView) simpleDropDownItemView.findViewById(android.R.id.text1)).setText(domain.getValue());
					domainsTable.addView(simpleDropDownItemView);
				}
				domainsTable.setVisibility(View.VISIBLE);
			}
			// A second "@" is removed again
			if (s != null && s.toString() != null && s.toString().length() > 0 && s.toString().subSequence(0, s.length() - 1).toString().contains("@") && s.toString().endsWith("@")) {
				// Setting the trimmed text fires this watcher again with text that contains "@"
				// but does not end with it, so the check below hides the table; "a@b@" becomes
				// "a@b".
				emailEditText.setText(s.toString().subSequence(0, s.length() - 1));
			}
			// Hides the suggestions once anything follows the "@", so "ann@g" closes the table.
			if (s.toString().contains("@") && !s.toString().endsWith("@")) {
				domainsTable.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Handles taps on suggestion rows only; v is the inflated row, and its text1 holds the domain.
	 */
	@Override
	public void onClick(final View v) {
		final TextView textView = (TextView) v.findViewById(android.R.id.text1);
		final String emailDomain = textView.getText().toString();
		final String oldEmail = emailEditText.getText().toString();
		if (oldEmail.indexOf("@") > 0) {
			final StringTokenizer tokenizer = new StringTokenizer(oldEmail, "@");
			final String username = tokenizer.nextToken();
			emailEditText.setText(username + "@" + emailDomain);
		} else {
			emailEditText.setText(oldEmail + "@" + emailDomain);
		}
		domainsTable.setVisibility(View.GONE);
	}
}
