/*
 * Runs a membership sign-up form: name, gender, title, nationality, birth date, email, optional
 * identity number and a PIN entered twice. Each text edit, picker choice and terms toggle calls
 * validateFields or updateJoinButton. updateJoinButton enables the join button and attaches this
 * activity as its listener only when every required entry is filled. Pressing join runs the
 * identity and PIN checks in order and shows the first failure as an error dialog. When every
 * check passes, it sends a new-member request and shows either the server's error message or a
 * dialog with the new member id. Title and nationality choices come from key/value lists passed in
 * the intent extras.
 */
package com.renribex.mobile.ui.activities;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.lorberix.mea.android.utils.MTSIdentificationNumberUtil;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYStringKeyStringValuePair;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.request.model.milesandsmiles.THYRequestModelNewMember;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseNewMember;
import com.renribex.mobile.ui.dialogs.DialogLoading;
import com.renribex.mobile.ui.dialogs.DialogMilesSmilesNewMember;
import com.renribex.mobile.ui.fragments.FragTHYDatePicker;
import com.renribex.mobile.ui.views.LabeledEditText;
import com.renribex.mobile.ui.views.LabeledTextView;
import com.renribex.mobile.ui.views.THYGenderSelectorView;
import com.renribex.mobile.util.DateUtil;
import com.renribex.mobile.util.ErrorDialogUtil;
import com.renribex.mobile.util.MilesSmilesUtil;
import com.renribex.mobile.util.THYInternalSpan;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.StringTokenizer;

public class ActTHYNewMember extends ActTHYSlidingMenu implements
		View.OnClickListener, LabeledEditText.LabeledEditTextListener {

	private LabeledEditText nameField;
	private LabeledEditText middleNameField;
	private LabeledEditText surnameField;
	LabeledTextView dateOfBirthField;
	private LabeledEditText emailField;
	LabeledEditText tcknField;
	private LabeledEditText pinCodeField;
	private LabeledEditText pinCodeRepeatField;

	private THYGenderSelectorView genderSelector;

	private LinearLayout titleContainer;
	TextView titleHint;
	TextView titleLabel;
	Button titleSpinner;

	private LinearLayout nationalityContainer;
	TextView nationalityHint;
	TextView nationalityLabel;
	Button nationalitySpinner;

	LinearLayout citizenshipNoRow;

	private Button joinButton;
	private CheckBox termsCheckBox;

	/**
	 * Dialogs show the values of these lists and store the chosen key in title or nationality,
	 * which are sent in the request.
	 */
	ArrayList<THYStringKeyStringValuePair> titles;
	String title;

	ArrayList<THYStringKeyStringValuePair> nationalities;
	String nationality;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_layout_new_member);

		nameField = (LabeledEditText) findViewById(R.id.et_passenger_name);
		middleNameField = (LabeledEditText) findViewById(R.id.et_middle_name);
		surnameField = (LabeledEditText) findViewById(R.id.et_passenger_surname);
		dateOfBirthField = (LabeledTextView) findViewById(R.id.passenger_date_of_birth);
		emailField = (LabeledEditText) findViewById(R.id.passenger_email);
		tcknField = (LabeledEditText) findViewById(R.id.let_tckn);
		pinCodeField = (LabeledEditText) findViewById(R.id.et_pin_code);
		// Moves focus from the PIN field to its repeat field.
		pinCodeField.setNextFocusDownId(R.id.et_pin_code_repeat);
		pinCodeRepeatField = (LabeledEditText) findViewById(R.id.et_pin_code_repeat);

		nameField.setLabeledEditTextListener(this);
		dateOfBirthField.setOnClickListener(this);
		emailField.setLabeledEditTextListener(this);
		surnameField.setLabeledEditTextListener(this);
		pinCodeField.setLabeledEditTextListener(this);
		pinCodeRepeatField.setLabeledEditTextListener(this);

		genderSelector = (THYGenderSelectorView) findViewById(R.id.gender_selection);

		titleContainer = (LinearLayout) findViewById(R.id.title_container);
		titleHint = (TextView) findViewById(R.id.tv_title_hint);
		titleLabel = (TextView) findViewById(R.id.tv_title_label);
		titleSpinner = (Button) findViewById(R.id.btn_title_spinner);
		titleContainer.setOnClickListener(this);
		titleSpinner.setOnClickListener(this);

		nationalityContainer = (LinearLayout) findViewById(R.id.nationality_container);
		nationalityHint = (TextView) findViewById(R.id.tv_nationality_hint);
		nationalityLabel = (TextView) findViewById(R.id.tv_nationality_label);
		nationalitySpinner = (Button) findViewById(R.id.btn_nationality_spinner);

		citizenshipNoRow = (LinearLayout) findViewById(R.id.citizenship_no_row);
		nationalityContainer.setOnClickListener(this);
		nationalitySpinner.setOnClickListener(this);

		joinButton = (Button) findViewById(R.id.ms_btn_join);
		// Join starts disabled with no listener; only updateJoinButton attaches one, so the join
		// branch of onClick runs only for a complete form.
		joinButton.setOnClickListener(null);
		joinButton.setEnabled(false);

		termsCheckBox = (CheckBox) findViewById(R.id.ms_cb_accept_terms_conditions);
		termsCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Toggling the terms box re-evaluates the join button, because accepting
						// the terms is one of its conditions.
						updateJoinButton();
					}
				});

		// set terms and conditions text and make possible to go the terms and
		// conditions page
		String toBeSpanned = this.getString(R.string.ms_rules);
		String clickable = this.getString(R.string.ms_rules_clickable);
		// ms_rules is a format string with the clickable text put in; the span then covers the
		// first place where that text appears in the result.
		String finalHTML = String.format(toBeSpanned, clickable);
		SpannableString spanString = new SpannableString(finalHTML);
		THYInternalSpan clickableSpan = new THYInternalSpan(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Opens the web view with the terms link string under the "content" key.
						Intent intent = new Intent(ActTHYNewMember.this,
								ActTHYWebView.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("content",
								getString(R.string.ms_terms_link));
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
		int beginIndex = finalHTML.indexOf(clickable);
		int toLenght = clickable.length() + beginIndex;
		spanString.setSpan(clickableSpan, beginIndex, toLenght,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextView termsAndConditionsActivity = (TextView) findViewById(R.id.ms_terms_text);
		// The movement method is set so taps on the span reach its click listener.
		termsAndConditionsActivity.setMovementMethod(LinkMovementMethod
				.getInstance());
		termsAndConditionsActivity.setText(spanString);

		// Both lists must be present in the extras; the title and nationality dialogs read their
		// sizes and index into them.
		Bundle b = getIntent().getExtras();
		nationalities = (ArrayList<THYStringKeyStringValuePair>) b
				.get("nationalities");
		titles = (ArrayList<THYStringKeyStringValuePair>) b.get("titles");

		// Customization for custom ActionBar
		ActionBar actionBar = getActionBar();
		actionBar.setCustomView(R.layout.layout_actionbar_transparent);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		ImageView back = (ImageView) actionBar.getCustomView().findViewById(
				R.id.actionbar_icon);
		// Back icon in the custom action bar does the same as the system back key.
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		MTSTextView header = (MTSTextView) actionBar.getCustomView()
				.findViewById(R.id.ab_header);
		header.setText(getString(R.string.ms_become_a_member_title));
	}

	/**
	 * Only marks fields as wrong or right and blocks nothing. Names need at least 2 characters,
	 * birth date and email must be non-empty, and each PIN needs at least as many characters as
	 * the max_pin_length integer resource.
	 */
	private void validateFields() {
		if (nameField.getText().length() < 2) {
			nameField.setErrorUI();
		} else {
			nameField.clearErrorUI();
		}
		if (surnameField.getText().length() < 2) {
			surnameField.setErrorUI();
		} else {
			surnameField.clearErrorUI();
		}
		if (dateOfBirthField.getText().equals("")) {
			dateOfBirthField.setErrorUI();
		} else {
			dateOfBirthField.resetColors();
		}
		if (emailField.getText().equals("")) {
			emailField.setErrorUI();
		} else {
			emailField.clearErrorUI();
		}
		if (pinCodeField.getText().length() < getResources().getInteger(
				R.integer.max_pin_length)) {
			pinCodeField.setErrorUI();
		} else {
			pinCodeField.clearErrorUI();
		}
		if (pinCodeRepeatField.getText().length() < getResources().getInteger(
				R.integer.max_pin_length)) {
			pinCodeRepeatField.setErrorUI();
		} else {
			pinCodeRepeatField.clearErrorUI();
		}
	}

	@Override
	public final void onTextChanged(View view, Editable theText) {
		// Every text change re-marks the fields and re-evaluates the join button.
		validateFields();
		updateJoinButton();
	}

	@Override
	public final void onFieldSelected() {
		// do nothing
	}

	@Override
	public void onClick(View v) {
		if (v.equals(titleContainer) || v.equals(titleSpinner)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar));
			// Labels are filled in the same order as titles, so the dialog's which index maps
			// straight to titles.get(which).
			final String items[] = new String[titles.size()];
			{
				int index = 0;
				for (THYStringKeyStringValuePair title : titles) {
					items[index] = title.getValue();
					index++;
				}
			}
			builder.setItems(items, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The hint is hidden on any pick, but the label and the title key are set only
					// for an index inside the array.
					titleHint.setVisibility(View.GONE);
					if (which >= 0 && items.length > which) {
						titleSpinner.setText(items[which]);
						titleLabel.setVisibility(View.VISIBLE);
						title = titles.get(which).getKey();
					}
					updateJoinButton();
				}
			});
			builder.create().show();
		} else if (v.equals(nationalityContainer)
				|| v.equals(nationalitySpinner))
			showNationalityDialog();
		else if (v.getId() == R.id.ms_btn_join) {
			// The fields are marked again, then the checks run in order; the first failure shows
			// its error and no request is sent.
			validateFields();
			String birthDateFormattedString = "";
			// The birth date is split on dots. Example: "05.03.1990" gives "05", "03", "1990" and
			// then "050390", which the PIN must not equal.
			StringTokenizer st = new StringTokenizer(
					dateOfBirthField.getText(), ".");
			if (st.hasMoreElements()) {
				String day = st.nextToken();
				String month = st.nextToken();
				String year = st.nextToken();
				birthDateFormattedString = day + month
						+ year.subSequence(2, year.length());
			}
			// The identity number is checked only while its field is visible, which
			// showNationalityDialog allows only for TR.
			if (tcknField.getVisibility() == View.VISIBLE
					&& !MTSIdentificationNumberUtil.isValid(tcknField.getText()))
				ErrorDialogUtil.showErrorDialog(this,
						getString(R.string.invalid_tckn));
			else if (MilesSmilesUtil.isConsecutiveSequence(pinCodeField
					.getText()))

				ErrorDialogUtil.showErrorDialog(this,
						getString(R.string.ms_pincode_3_digit_error));
			else if (MilesSmilesUtil.hasCharacterRepeatedMoreThanTwice(pinCodeField
					.getText()))
				ErrorDialogUtil.showErrorDialog(this,
						getString(R.string.ms_same_digit_max_3_error));
			else if (pinCodeField.getText().equals(birthDateFormattedString))
				ErrorDialogUtil.showErrorDialog(this,
						getString(R.string.ms_pincode_birth_date_error));
			else if (!pinCodeField.getText().equals(
					pinCodeRepeatField.getText()))
				ErrorDialogUtil.showErrorDialog(this,
						getString(R.string.ms_pins_dont_match));
			else {
				final DialogLoading loading = new DialogLoading(this);
				loading.show();
				THYRequestModelNewMember newMemberModel = new THYRequestModelNewMember();
				newMemberModel.title = title;
				newMemberModel.firstName = nameField.getText();
				newMemberModel.middleName = middleNameField.getText();
				newMemberModel.lastName = surnameField.getText();
				newMemberModel.gender = genderSelector.isMale() ? MilesSmilesUtil.Gender.MALE
						.getCode()
						: MilesSmilesUtil.Gender.FEMALE.getCode();
				newMemberModel.nationality = nationality;
				// Reaching here with the field visible means the number already passed isValid, so
				// it is sent; for other nationalities identityCardNo stays unset.
				if (tcknField.getVisibility() == View.VISIBLE
						&& MTSIdentificationNumberUtil.isValid(tcknField
								.getText())) {
					newMemberModel.identityCardNo = tcknField.getText();
				}
				newMemberModel.birthDate = dateOfBirthField.getText();
				newMemberModel.email = emailField.getText();
				newMemberModel.pinCode = pinCodeField.getText();

				MTSBaseRequest.MTSResponseListener rl = new MTSBaseRequest.MTSResponseListener() {
					@Override
					public final void onResponse(Object object) {
						THYResponseNewMember newMemberResponse = (THYResponseNewMember) object;
						loading.dismiss();
						// A non-null event means the server refused the sign-up and its message is
						// shown; otherwise the dialog shows the info header, text and new member
						// id.
						if (newMemberResponse.event != null)
							ErrorDialogUtil.showErrorDialog(
									ActTHYNewMember.this,
									newMemberResponse.message);
						else {
							new DialogMilesSmilesNewMember(
									ActTHYNewMember.this,
									newMemberResponse.infoHeader,
									newMemberResponse.infoText,
									newMemberResponse.memberId).show();
						}
					}

				};
				MTSBaseRequest.MTSErrorListener el = new MTSBaseRequest.MTSErrorListener() {
					@Override
					public final void onError(MTSError mtsError) {
						ErrorDialogUtil.showErrorDialog(ActTHYNewMember.this,
								mtsError.message);
						loading.dismiss();
					}
				};
				RequestManager.requestNewMember(this, rl, el, newMemberModel,
						this);

			}
		} else if (v.getId() == R.id.passenger_date_of_birth) {
			Calendar minCal = Calendar.getInstance();
			// The picker gets null and a date two years before now as its arguments. The chosen
			// date is written back as dd.MM.yyyy, using the picker view's own day, month and year.
			minCal.add(Calendar.YEAR, -2);
			FragTHYDatePicker dateFragment = FragTHYDatePicker.newInstance(
					null, minCal.getTime());
			DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					// set date
					dateOfBirthField.setText(DateUtil.formatDateWithPattern("dd.MM.yyyy", view.getDayOfMonth(), view.getMonth(), view.getYear()));
					dateOfBirthField.resetColors();
					updateJoinButton();
				}
			};

			dateFragment.setOnDateSetListener(mDateSetListener);
			dateFragment.show(getFragmentManager(), "datePicker");
		}
	}

	private void showNationalityDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar));
		// One extra slot: index 0 holds the Turkey label and the list entries move up by one, so
		// which=3 maps to nationalities.get(2).
		final String items[] = new String[nationalities.size() + 1];

		items[0] = getResources().getString(R.string.turkey);
		{
			int index = 1;
			for (THYStringKeyStringValuePair nationality : nationalities) {
				items[index] = nationality.getValue();
				index++;
			}
		}
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				nationalityHint.setVisibility(View.GONE);
				if (which >= 0 && items.length > which) {
					nationalitySpinner.setText(items[which]);
					nationalityLabel.setVisibility(View.VISIBLE);
				}
				// Turkey maps to "TR" and shows the citizenship row and identity field; any other
				// pick hides both, so no identity number is checked or sent.
				if (which == 0)
					nationality = "TR";
				else
					nationality = nationalities.get(which - 1).getKey();
				if (nationality.equals("TR")) {
					citizenshipNoRow.setVisibility(View.VISIBLE);
					tcknField.setVisibility(View.VISIBLE);
				} else {
					citizenshipNoRow.setVisibility(View.GONE);
					tcknField.setVisibility(View.GONE);
				}
				updateJoinButton();
			}
		});
		builder.create().show();
	}

	/**
	 * Enables join only when name, surname, birth date and email are non-empty. Title and
	 * nationality must be picked, meaning the hint is hidden and the button text is non-empty.
	 * Both PINs must reach the max_pin_length length and the terms must be checked. Otherwise the
	 * listener is detached and the button disabled.
	 */
	final void updateJoinButton() {
		boolean hasExplicitchoice = true;
		if (titleHint.getVisibility() == View.VISIBLE
				|| titleSpinner.getText().toString().isEmpty()) {
			hasExplicitchoice = false;
		}
		if (nationalityHint.getVisibility() == View.VISIBLE
				|| nationalitySpinner.getText().toString().isEmpty()) {
			hasExplicitchoice = false;
		}
		boolean buttonStatus = (nameField != null && !nameField.getText()
				.equals(""))
				&& (surnameField != null && !surnameField.getText().equals(""))
				&& (dateOfBirthField != null && !dateOfBirthField.getText()
						.equals(""))
				&& (hasExplicitchoice)
				&& (emailField != null && !emailField.getText().equals(""))
				&& (pinCodeField.getText().length() >= getResources()
						.getInteger(R.integer.max_pin_length))
				&& (pinCodeRepeatField.getText().length() >= getResources()
						.getInteger(R.integer.max_pin_length))
				&& termsCheckBox.isChecked();
		if (buttonStatus) {
			joinButton.setOnClickListener(this);
			joinButton.setEnabled(true);
		} else {
			joinButton.setOnClickListener(null);
			joinButton.setEnabled(false);
		}
	}
}
