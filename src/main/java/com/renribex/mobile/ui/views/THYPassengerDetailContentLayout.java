/*
 * Builds and checks the passenger details form. initialize() inflates the fields and wires them to
 * the small listener classes of this package; it must run before showFieldErrors(), clearFields()
 * or disableFields(), which use the views without null checks. Each edit, picked date or SMS
 * toggle runs validate(), and the registered content listener receives the result, while
 * showFieldErrors() marks every field at once. Phone codes come from a cached list, and the date
 * picker's range depends on the passenger type and a reference date. Contact import fills the
 * name, phones and email from the device contacts provider through the same setters the screen
 * uses.
 */
package com.renribex.mobile.ui.views;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.lorberix.mea.android.utils.MTSIdentificationNumberUtil;
import com.renribex.mobile.R;
import com.renribex.mobile.models.PassengerType;
import com.renribex.mobile.models.THYCountryPhoneCode;
import com.renribex.mobile.network.response.common.THYResponsePhoneCodes;
import com.renribex.mobile.ui.fragments.FragTHYDatePicker;
import com.renribex.mobile.util.SharedPreferenceUtil;
import com.renribex.mobile.util.ValidationUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * A layout with the fields which are used while setting passenger's details.
 */
public class THYPassengerDetailContentLayout extends LinearLayout implements View.OnClickListener, LabeledEditText.LabeledEditTextListener {

    /**
     * Called after each edit of a text field, after a date is picked and from
     * setPassengerDateOfBirth(), without any validity result.
     */
    public interface THYPassengerDetailContentTextChangeListener {
        void onContentTextChanged(THYPassengerDetailContentLayout layout);
    }


    // Passenger type.
    private String passengerType;
    // Card types for Flyer Card Type field.
    private String[] flyerCardTypes;
    // Fields of layout.
    private LabeledEditText nameView;
    private LabeledEditText surnameView;
    /**
     * The package-visible fields below are read and written by the listener classes of this
     * package, such as the date, flyer card and phone code listeners.
     */
    LabeledTextView dateOfBirthView;
    /**
     * Its length limit is set only by the flyer card dialog: 9 for "TK", 16 otherwise.
     */
    LabeledEditText milesAndSmilesNoView;
    Button flyerCardTypeButton;
    private LabeledEditText emailView;
    private LabeledEditText phoneNumberView;

    private LabeledEditText mobilePhoneView;
    private LabeledEditText citizenshipNumberView;
    private CheckBox smsCheckBox;
    // Layouts of fields.
    private THYGenderSelectorView genderSelector;
    private LinearLayout emailRow;
    private LinearLayout smsNotificationRow;
    private LinearLayout phoneNumberRow;
    private LinearLayout mailPicker;
    private LinearLayout citizenshipNoRow;
    /**
     * Both flags are set from initialize(). The contact flag hides the email, phone and SMS rows
     * when false, and the citizenship flag also gates the citizenship number check in validate().
     */
    private boolean contactFieldsVisible;
    private boolean citizenshipFieldVisible;
    private LayoutInflater inflater;
    // Phone codes to select from.
    Button phoneCodeButton;
    Button mobilePhoneCodeButton;
    /**
     * Filled from the cached phone codes in initialize(), or with empty lists when nothing is
     * cached; the first frequent code becomes the default text of both code buttons.
     */
    ArrayList<THYCountryPhoneCode> frequentPhoneCodes;
    ArrayList<THYCountryPhoneCode> otherPhoneCodes;

    // Listener for state changes.
    public interface THYPassengerDetailContentLayoutListener {

        /**
         * isValid is the result of validate() at the time of the change.
         */
        void onContentChanged(View view, boolean isValid);

    }

    /**
     * Both stay null until their setters are called, and every notifier checks for null first.
     */
    THYPassengerDetailContentLayoutListener contentChangedListener;
    THYPassengerDetailContentTextChangeListener contentTextChangeListener;
    // Reference date for the date of birth limits.
    private Date dateOfBirthReference;
    /**
     * Set to true by each initialize(); this class only stores it for callers through
     * isFirstExpand() and setFirstExpand().
     */
    private boolean firstExpand;
    /**
     * Read by the SMS check listener to decide whether to mark every field after a toggle;
     * initialize() turns it on.
     */
    boolean showErrorUI;

    public THYPassengerDetailContentLayout(Context context) {
        this(context, null);
    }

    /**
     * Requests full width and content height; initialize() uses the inflater kept here to build
     * the children.
     */
    public THYPassengerDetailContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Initialize layout.
     *
     * @param isMainPassenger  if not set, hide Email,SMS Notification and Phone Number fields.
     * @param hasCitizenshipNo if not set, hide Citizenship fields.
     * @param pType            passenger type.
     * @param cardTypes        card types offered for the Flyer Card Type field.
     */

    public final void initialize(boolean isMainPassenger, boolean hasCitizenshipNo, String pType, ArrayList<String> cardTypes, Date referenceDate) {
        contactFieldsVisible = isMainPassenger;
        citizenshipFieldVisible = hasCitizenshipNo;
        // pType must be non-null. It is upper-cased so that onClick() can compare it with the
        // toString() of the PassengerType values.
        passengerType = pType.toUpperCase();
        if (cardTypes != null) {
            // When cardTypes is null, the array from an earlier initialize() is kept.
            flyerCardTypes = new String[cardTypes.size()];
            flyerCardTypes = cardTypes.toArray(flyerCardTypes);
        }
        // Phone codes are read from shared preferences under "country_phone_codes" as a
        // THYResponsePhoneCodes object. A null result falls back to two empty lists, so the later
        // isEmpty() checks and the code dialog still work.
        THYResponsePhoneCodes countryPhoneCode = (THYResponsePhoneCodes) SharedPreferenceUtil.getInstance().getObject(getContext(), "country_phone_codes", THYResponsePhoneCodes.class);
        if (countryPhoneCode != null) {
            otherPhoneCodes = countryPhoneCode.otherCodes;
            frequentPhoneCodes = countryPhoneCode.frequentCountryPhoneCodes;
        } else {
            otherPhoneCodes = new ArrayList<>();
            frequentPhoneCodes = new ArrayList<>();
        }

        if (referenceDate == null) {
            // Without a reference date, the date-of-birth limits are measured from the current
            // time.
            dateOfBirthReference = Calendar.getInstance().getTime();
        } else {
            dateOfBirthReference = referenceDate;
        }

        firstExpand = true;
        showErrorUI = true;

        // Clearing first lets initialize() run again without stacking a second copy of the
        // inflated fields.
        removeAllViews();
        inflater.inflate(R.layout.passenger_detail_expandable_layout, this);

        nameView = (LabeledEditText) findViewById(R.id.et_passenger_name);
        surnameView = (LabeledEditText) findViewById(R.id.et_passenger_surname);
        dateOfBirthView = (LabeledTextView) findViewById(R.id.passenger_date_of_birth);
        emailView = (LabeledEditText) findViewById(R.id.passenger_email);
        milesAndSmilesNoView = (LabeledEditText) findViewById(R.id.passenger_miles_and_smiles_no);
        phoneNumberView = (LabeledEditText) findViewById(R.id.passenger_phone_number);
        mobilePhoneView = (LabeledEditText) findViewById(R.id.passenger_mobile_phone);
        citizenshipNumberView = (LabeledEditText) findViewById(R.id.passenger_citizenship_number);
        genderSelector = (THYGenderSelectorView) findViewById(R.id.passenger_gender);
        smsCheckBox = (CheckBox) findViewById(R.id.cb_sms_notification);
        emailRow = (LinearLayout) findViewById(R.id.email_row);

        mailPicker = (LinearLayout) findViewById(R.id.mail_picker);

        smsNotificationRow = (LinearLayout) findViewById(R.id.sms_notification_row);
        phoneNumberRow = (LinearLayout) findViewById(R.id.phone_number_layout);
        citizenshipNoRow = (LinearLayout) findViewById(R.id.citizenship_no_rw);
        flyerCardTypeButton = (Button) findViewById(R.id.tk_spinner_button);
        Button flyerTypeButton = flyerCardTypeButton;
        final String[] flyerTypes = flyerCardTypes;
        // The first card type is the default shown. With an empty list, the button keeps its
        // layout text and gets no click listener, so no dialog can open.
        if (flyerTypes.length > 0) {
            flyerTypeButton.setText(flyerTypes[0]);
            flyerTypeButton.setOnClickListener(new FlyerCardTypeButtonClickListener(this, flyerTypes, flyerTypeButton));
        }
        phoneCodeButton = (Button) findViewById(R.id.phone_spinner_button);
        // With no frequent phone codes, as after a missing cache, the buttons keep their layout
        // text.
        if (!frequentPhoneCodes.isEmpty()) {
            phoneCodeButton.setText(frequentPhoneCodes.get(0).getPhoneCode());
        }
        phoneCodeButton.setOnClickListener(new PhoneCodeButtonClickListener(this));

        mobilePhoneCodeButton = (Button) findViewById(R.id.sms_phone_spinner_button);
        if (!frequentPhoneCodes.isEmpty()) {
            mobilePhoneCodeButton.setText(frequentPhoneCodes.get(0).getPhoneCode());
        }
        mobilePhoneCodeButton.setOnClickListener(new SmsPhoneCodeButtonClickListener(this));
        // The SMS listener is attached only here, so when the contact rows are hidden, toggling
        // the check box triggers no validation.
        if (contactFieldsVisible) {
            emailRow.setVisibility(View.VISIBLE);
            smsNotificationRow.setVisibility(View.VISIBLE);
            smsCheckBox.setOnCheckedChangeListener(new SmsCheckChangeListener(this));
            phoneNumberRow.setVisibility(View.VISIBLE);

        } else {
            emailRow.setVisibility(View.GONE);
            smsNotificationRow.setVisibility(View.GONE);
            phoneNumberRow.setVisibility(View.GONE);
        }
        if (citizenshipFieldVisible) {
            citizenshipNoRow.setVisibility(View.VISIBLE);
        } else {
            citizenshipNoRow.setVisibility(View.GONE);
        }

        // Every text field reports edits to onTextChanged() of this layout. The mobile number gets
        // no length limit here, and the membership number gets one only from the flyer card
        // dialog.
        nameView.setLabeledEditTextListener(this);
        nameView.setMaxLength(35);
        surnameView.setLabeledEditTextListener(this);
        surnameView.setMaxLength(35);
        // The date of birth is a text view, so taps on it reach onClick() and open the picker
        // instead of allowing typing.
        dateOfBirthView.setOnClickListener(this);
        emailView.setLabeledEditTextListener(this);
        emailView.setMaxLength(128);
        milesAndSmilesNoView.setLabeledEditTextListener(this);
        phoneNumberView.setLabeledEditTextListener(this);
        phoneNumberView.setMaxLength(20);
        mobilePhoneView.setLabeledEditTextListener(this);
        citizenshipNumberView.setLabeledEditTextListener(this);
        citizenshipNumberView.setMaxLength(11);

    }

    /**
     * True when initialize() was told this is the main passenger, so the email, phone and SMS rows
     * are shown.
     */
    public final boolean isContactFieldsVisible() {
        return contactFieldsVisible;
    }

    /**
     * Show errors of fields.
     */
    public final void showFieldErrors() {
        // Unlike validate(), which stops at the first failure, this marks or clears every field in
        // one pass and never touches the citizenship number.
        if (nameView.getText().toString().equals("") || nameView.getText().length() <= 0) {
            nameView.setErrorUI();
        } else {
            nameView.clearErrorUI();
        }

        if (surnameView.getText().toString().equals("") || surnameView.getText().length() <= 0) {
            surnameView.setErrorUI();
        } else {
            surnameView.clearErrorUI();
        }

        if (dateOfBirthView.getText().toString().equals("")) {
            dateOfBirthView.setErrorUI();
        } else {
            dateOfBirthView.resetColors();
        }

        // Email rules apply only while its row is visible: the text must be non-empty, accepted by
        // ValidationUtil.isValidEmail() and at least 5 characters long; a hidden row always clears
        // the error.
        if (emailRow.getVisibility() == VISIBLE && emailView.getText().toString().equals("")) {
            emailView.setErrorUI();

        } else if (emailRow.getVisibility() == VISIBLE && !ValidationUtil.isValidEmail(emailView.getText().toString())) {
            emailView.setErrorUI();
        } else if (emailRow.getVisibility() == VISIBLE && emailView.getText().toString().length() < 5) {
            emailView.setErrorUI();
        } else {
            emailView.clearErrorUI();
        }

        // The home phone needs at least 7 characters while its row is visible; for example,
        // "123456" is marked and "1234567" passes.
        if (phoneNumberRow.getVisibility() == VISIBLE
                && (phoneNumberView.getText().toString().equals("")
                || phoneNumberView.getText().toString().length() < 7))
        {
            phoneNumberView.setErrorUI();
        } else {
            phoneNumberView.clearErrorUI();
        }

        // The mobile number is checked only when the SMS row is visible and the box is checked, so
        // unchecking it clears any mobile error.
        if (smsNotificationRow.getVisibility() == VISIBLE && smsCheckBox.isChecked()
                && (mobilePhoneView.getText().toString().equals("")
                || mobilePhoneView.getText().toString().length() < 7)){
            mobilePhoneView.setErrorUI();

        } else {
            mobilePhoneView.clearErrorUI();
        }

        // An empty membership number is allowed. Otherwise a "TK" card needs exactly 9 characters
        // and any other type at most 16; for example, 8 characters fail for "TK" but pass for
        // other types.
        if (!milesAndSmilesNoView.getText().isEmpty()) {
            if ((flyerCardTypeButton.getText().toString().equals("TK")
                    && milesAndSmilesNoView.getText().length() != 9)
                    || (!flyerCardTypeButton.getText().toString().equals("TK")
                    && milesAndSmilesNoView.getText().length() > 16)){
                milesAndSmilesNoView.setErrorUI();
            } else {
                milesAndSmilesNoView.clearErrorUI();
            }
        } else {
            milesAndSmilesNoView.clearErrorUI();
        }

    }

    /**
     * Validate text fields.
     *
     * @return true when validation succeeds.
     */
    public final boolean validate() {
        // Tests run in a fixed order, and only the first failing field gets setErrorUI(), so a new
        // rule must be placed where its priority belongs. onTextChanged() and the date and SMS
        // listeners call this whenever a content listener is set, so each edit can redraw these
        // marks.
        boolean result = false;

        if (nameView == null || nameView.getText().toString().equals("") || nameView.getText().length() <= 0) {
            nameView.setErrorUI();
        } else if (surnameView == null || surnameView.getText().toString().equals("") || surnameView.getText().length() <= 0) {
            surnameView.setErrorUI();
        } else if (dateOfBirthView == null || dateOfBirthView.getText().toString().equals("")) {
            dateOfBirthView.setErrorUI();
        } else if (emailRow != null && emailRow.getVisibility() == VISIBLE
                && (emailView == null || emailView.getText().toString().equals(""))) {
            emailView.setErrorUI();
        } else if (emailRow != null && emailRow.getVisibility() == VISIBLE &&
                !ValidationUtil.isValidEmail(emailView.getText().toString())) {
            emailView.setErrorUI();
        } else if (emailRow.getVisibility() == VISIBLE && emailView.getText().toString().length() < 5) {
            emailView.setErrorUI();
        }

        else if (phoneNumberRow != null && phoneNumberRow.getVisibility() == VISIBLE
                && (phoneNumberView == null || phoneNumberView.getText().toString().equals("")
                ||  phoneNumberView.getText().toString().length() < 7)) {
            phoneNumberView.setErrorUI();
        } else if (smsNotificationRow != null && smsNotificationRow.getVisibility() == VISIBLE && smsCheckBox.isChecked()
                && (mobilePhoneView.getText().toString().equals("")
                || mobilePhoneView.getText().toString().length() < 7)) {
            mobilePhoneView.setErrorUI();
        }  else if (!TextUtils.isEmpty(milesAndSmilesNoView.getText())
                && TextUtils.equals(flyerCardTypeButton.getText(), "TK")
                && milesAndSmilesNoView.getText().length() != 9){
            milesAndSmilesNoView.setErrorUI();
        }  else if (!TextUtils.isEmpty(milesAndSmilesNoView.getText())
                && !TextUtils.equals(flyerCardTypeButton.getText(), "TK")
                && milesAndSmilesNoView.getText().length() > 16){
            milesAndSmilesNoView.setErrorUI();
        } else if (citizenshipFieldVisible && citizenshipNumberView.getText().length() > 0
                && !MTSIdentificationNumberUtil.isValid(citizenshipNumberView.getText())) {
            // Reached only when initialize() enabled the citizenship row and the text is non-empty
            // but fails MTSIdentificationNumberUtil.isValid(), so an empty citizenship number
            // passes.
            citizenshipNumberView.setErrorUI();

        } else {
            // All checks passed here, so showFieldErrors() only clears marks left from earlier
            // failures.
            result = true;
            showFieldErrors();
        }

        return result;
    }

    /**
     * Handles an edit reported by one of the text fields. The mail picker appears only while the
     * focused email field is non-empty and has no "@", and it hides once the email contains "@" or
     * the edited field is emptied.
     */
    @Override
    public final void onTextChanged(View sender, Editable editable) {
        if (sender.getId() == R.id.passenger_email && sender.hasFocus()
                && !emailView.getText().toString().contains("@") && editable.length() > 0) {
            mailPicker.setVisibility(View.VISIBLE);
            // Each suggestion view is wired to this layout's onClick(), which appends the
            // suggestion's text to the email.
            MTSTextView gmailView = (MTSTextView) mailPicker.findViewById(R.id.mail_picker_gmail);
            gmailView.setClickable(true);
            gmailView.setOnClickListener(this);

            MTSTextView yahooView = (MTSTextView) mailPicker.findViewById(R.id.mail_picker_yahoo);

            yahooView.setClickable(true);
            yahooView.setOnClickListener(this);

            MTSTextView hotmailView = (MTSTextView) mailPicker.findViewById(R.id.mail_picker_hotmail);
            hotmailView.setClickable(true);
            hotmailView.setOnClickListener(this);

        } else if (emailView.getText().toString().contains("@") || editable.length() == 0) {
            mailPicker.setVisibility(View.GONE);
        }

        ((LabeledEditText) sender).clearErrorUI();

        // Listeners are told after the sender's error mark is cleared, and validate() below may
        // mark the first failing field again, possibly the same one.
        if (contentTextChangeListener != null) {
            contentTextChangeListener.onContentTextChanged(this);
        }

        if (contentChangedListener != null) {
            if (validate()) {
                contentChangedListener.onContentChanged(this, true);
            } else {
                contentChangedListener.onContentChanged(this, false);
            }
        }
    }

    /**
     * Part of LabeledEditTextListener; it only hides the picker and never shows it.
     */
    @Override
    public final void hideMailPicker() {
        if (mailPicker.getVisibility() == VISIBLE) {
            mailPicker.setVisibility(View.GONE);
        }
    }

    /**
     * Handles taps on the date-of-birth view and on the three mail suggestions; other senders are
     * ignored.
     */
    @Override
    public void onClick(View sender) {
        switch (sender.getId()) {
            case R.id.passenger_date_of_birth:
                // Both limits start from dateOfBirthReference and move back whole years with
                // roll(), normally keeping day and month. For example, for a CHILD with a
                // reference in year Y, the picker allows dates from Y-12 up to Y-2.
                Calendar minCalendar = Calendar.getInstance(), maxCalendar = Calendar
                        .getInstance();

                minCalendar.setTime(dateOfBirthReference);
                maxCalendar.setTime(dateOfBirthReference);

                FragTHYDatePicker datePicker;

                // SENIOR gets only a latest date, 65 years back, and null as the earliest.
                if (passengerType.equals(PassengerType.SENIOR.toString())) {
                    maxCalendar.roll(Calendar.YEAR, -65);
                    datePicker = FragTHYDatePicker.newInstance(null,
                            maxCalendar.getTime());

                } else if (passengerType.equals(PassengerType.ADULT.toString())
                        || passengerType.equals(PassengerType.STUDENT.toString())) {
                    // ADULT and STUDENT may pick dates between 150 and 12 years before the
                    // reference.
                    minCalendar.roll(Calendar.YEAR, -150);
                    maxCalendar.roll(Calendar.YEAR, -12);

                    datePicker = FragTHYDatePicker.newInstance(minCalendar.getTime(),
                            maxCalendar.getTime());

                } else if (passengerType.equals(PassengerType.CHILD.toString())) {
                    minCalendar.roll(Calendar.YEAR, -12);
                    maxCalendar.roll(Calendar.YEAR, -2);

                    datePicker = FragTHYDatePicker.newInstance(minCalendar.getTime(),
                            maxCalendar.getTime());

                } else if (passengerType.equals(PassengerType.INFANT.toString())) {
                    // INFANT may pick from 2 years back up to the reference date itself.
                    minCalendar.roll(Calendar.YEAR, -2);

                    datePicker = FragTHYDatePicker.newInstance(minCalendar.getTime(),
                            maxCalendar.getTime());

                } else {
                    // Any other type passes null as the earliest date and the reference itself as
                    // the latest.
                    datePicker = FragTHYDatePicker.newInstance(null, maxCalendar.getTime());
                }

                datePicker.setOnDateSetListener(new DateOfBirthSetListener(this));
                // getContext() must be an Activity here, because its fragment manager shows the
                // picker.
                datePicker.show(((Activity) getContext()).getFragmentManager(), "datePicker");

                break;

            case R.id.mail_picker_gmail:
            case R.id.mail_picker_yahoo:
            case R.id.mail_picker_hotmail:
                // Appends the tapped suggestion's text to whatever was typed, moves the cursor to
                // the end and hides the picker.
                String email = emailView.getText().toString();
                emailView.setText(email.concat(((MTSTextView) sender).getText().toString()));
                emailView.setSelection(emailView.getText().length());
                mailPicker.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    public void setContentTextChangeListener(THYPassengerDetailContentTextChangeListener contentTextChangeListener) {
        this.contentTextChangeListener = contentTextChangeListener;
    }

    /**
     * Name, surname and date are cleared only while enabled, so values locked by disableFields()
     * survive. Phone codes, gender and listeners are left as they are, and the flyer type goes
     * back to the first card type.
     */
    public final void clearFields() {
        if (nameView.isEnabled()) {
            nameView.setText("");
        }
        if (surnameView.isEnabled()) {
            surnameView.setText("");
        }
        if (dateOfBirthView.isEnabled()) {
            dateOfBirthView.setText("");
            dateOfBirthView.resetColors();
        }
        emailView.setText("");
        milesAndSmilesNoView.setText("");
        phoneNumberView.setText("");
        mobilePhoneView.setText("");
        citizenshipNumberView.setText("");
        smsCheckBox.setChecked(false);
        if (flyerCardTypes.length > 0) {
            flyerCardTypeButton.setText(flyerCardTypes[0]);
        }
    }

    /**
     * Only the text fields are checked; gender, the SMS box, the phone codes and the flyer card
     * type are ignored, so a form with just SMS checked still counts as empty.
     */
    public final boolean isAllFieldsEmpty() {
        return nameView.getText().length() <= 0 && surnameView.getText().length() <= 0 &&
                dateOfBirthView.getText().length() <= 0 && emailView.getText().length() <= 0 &&
                milesAndSmilesNoView.getText().length() <= 0 && phoneNumberView.getText().length() <= 0
                && mobilePhoneView.getText().length() <= 0 &&
                citizenshipNumberView.getText().length() <= 0;
    }

    /**
     * Reads the picked contact's first row for its _ID. It then runs separate queries for that
     * ID's structured name, phone numbers and email addresses, and fills the fields through the
     * setters.
     */
    public final void importContact(Uri contactUri) {
        ContentResolver cr = getContext().getContentResolver();
        Cursor cursor = cr.query(contactUri, null, null, null, null);

        if (cursor.moveToFirst()) {
            String contactId = cursor
                    .getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

            String selectionNameArguments[] = {
                    ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
                    contactId};
            String selectionNameQuery = ContactsContract.Data.MIMETYPE + " = ? AND "
                    + ContactsContract.Data.CONTACT_ID + " = ?";
            String[] projectionFields = null;

            // Selects rows of the structured-name MIME type for this contact, sorted by given
            // name; only the first row is used.
            Cursor nameCursor = cr.query(ContactsContract.Data.CONTENT_URI,
                    projectionFields, selectionNameQuery, selectionNameArguments,
                    ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME);

            if (nameCursor.moveToFirst()) {
                String firstName = nameCursor
                        .getString(nameCursor
                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));

                // A given name that passes the email check is not copied into the name field,
                // while the family name is always copied.
                if (!ValidationUtil.isValidEmail(firstName)) {
                    setPassengerName(firstName);
                }

                String surName = nameCursor
                        .getString(nameCursor
                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));

                setPassengerSurname(surName);
            }
            nameCursor.close();

            // HAS_PHONE_NUMBER is read as text and parsed, and the phone query runs only when the
            // value is above zero.
            int hasPhoneNumber = Integer.parseInt(cursor
                    .getString(cursor
                            .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)));

            if (hasPhoneNumber > 0) {
                Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                                ContactsContract.CommonDataKinds.Phone.TYPE}, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);

                // Every home number overwrites the phone field and every mobile number overwrites
                // the mobile field, so the last row of each type wins; other types are skipped.
                while (phones.moveToNext()) {
                    String phoneNumber = phones
                            .getString(phones
                                    .getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    int phoneType = Integer
                            .parseInt(phones.getString(phones
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)));

                    if (phoneType == ContactsContract.CommonDataKinds.Phone.TYPE_HOME) {
                        // Drops a leading "0" only, plus brackets and
                        // spaces; e.g. "0 (212) 555" becomes "212555".
                        setPassengerPhoneNumber(phoneNumber.replaceFirst("^0", "")
                                .replaceAll("\\(", "").replaceAll("\\)", "").replaceAll(" ", ""));
                    } else if (phoneType == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE) {
                        // Mobile numbers get the same leading-zero, bracket and space cleanup as
                        // home numbers.
                        setPassengerMobileNumber(phoneNumber.replaceFirst("^0", "").replaceAll("\\(", "")
                                .replaceAll("\\)", "").replaceAll(" ", ""));
                    }
                }
                phones.close();

            }

            Cursor emails = cr.query(
                    ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{contactId},
                    null);

            // Only the first email row is used.
            if (emails.moveToFirst()) {
                String emailAddress = emails
                        .getString(emails
                                .getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));

                setPassengerEmail(emailAddress);
            }

            emails.close();


        }
    }

    /**
     * Locks the fields that clearFields() then leaves untouched; email, phones, membership number
     * and citizenship stay editable.
     */
    public final void disableFields() {
        nameView.setEnabled(false);
        surnameView.setEnabled(false);
        dateOfBirthView.setEnabled(false);
        genderSelector.setEnabled(false);
    }

    public void setPassengerName(String passengerName) {
        nameView.setText(passengerName);
    }

    public String getPassengerName() {
        return nameView.getText().toString();
    }

    public void setPassengerSurname(String passengerSurname) {
        surnameView.setText(passengerSurname);
    }

    public String getPassengerSurname() {
        return surnameView.getText().toString();
    }

    /**
     * Unlike the typed fields, setting the date here notifies only the text-change listener and
     * does not run validate().
     */
    public void setPassengerDateOfBirth(String passengerDateOfBirth) {
        if (dateOfBirthView != null) {
            dateOfBirthView.setText(passengerDateOfBirth);
            dateOfBirthView.resetColors();
        }

        if (contentTextChangeListener != null) {
            contentTextChangeListener.onContentTextChanged(this);
        }
    }

    public String getPassengerDateOfBirth() {
        // These getters return an empty string before initialize() has found the views.
        return dateOfBirthView == null ? "" : dateOfBirthView.getText()
                .toString();
    }

    public void setPassengerEmail(String passengerEmail) {
        if (emailView != null) {
            emailView.setText(passengerEmail);
        }
    }

    public String getPassengerEmail() {
        return emailView == null ? "" : emailView.getText().toString();
    }

    public void setPassengerMilesAndSmilesNo(String passengerMilesAndSmilesNo) {
        if (milesAndSmilesNoView != null) {
            milesAndSmilesNoView.setText(passengerMilesAndSmilesNo);
        }
    }

    public String getPassengerMilesAndSmilesNo() {
        return milesAndSmilesNoView == null ? ""
                : milesAndSmilesNoView.getText().toString();
    }

    public String getFlyerCardType() {
        return flyerCardTypeButton == null ? "" : flyerCardTypeButton.getText().toString();
    }

    public void setFlyerCardType(String cardType) {
        if (flyerCardTypeButton != null) {
            flyerCardTypeButton.setText(cardType);
        }
    }

    public void setPassengerPhoneNumber(String passengerPhoneNumber) {
        if (phoneNumberView != null) {
            phoneNumberView.setText(passengerPhoneNumber);
        }
    }

    public String getPassengerPhoneNumber() {
        return phoneNumberView == null ? "" : phoneNumberView.getText()
                .toString();
    }

    /**
     * Expects a non-null code without "+"; an empty code leaves the button text unchanged. The
     * getter removes every "+", so "123" is stored as "+123" and read back as "123".
     */
    public void setPassengerPhoneCode(String countryPhoneCode) {
        if (phoneCodeButton != null) {
            if (!countryPhoneCode.equals("")) {
                phoneCodeButton.setText("+".concat(countryPhoneCode));
            }
        }
    }

    public String getPassengerPhoneCode() {
        return phoneCodeButton == null ? "" : phoneCodeButton.getText().toString().replace("+", "");
    }

    public void setPassengerMobileNumber(String passengerMobileNumber) {
        if (mobilePhoneView != null) {
            mobilePhoneView.setText(passengerMobileNumber);
        }
    }

    public String getPassengerMobileNumber() {
        return mobilePhoneView == null ? "" : mobilePhoneView.getText()
                .toString();
    }

    /**
     * Uses the same "+" handling as the phone code, for the button beside the SMS number.
     */
    public void setPassengerMobilePhoneCode(String countryPhoneCode) {
        if (mobilePhoneCodeButton != null) {
            if (!countryPhoneCode.equals("")) {
                mobilePhoneCodeButton.setText("+".concat(countryPhoneCode));
            }
        }
    }

    public String getPassengerMobilePhoneCode() {
        return mobilePhoneCodeButton == null ? "" : mobilePhoneCodeButton
                .getText().toString().replace("+", "");
    }

    public void setPassengerCitizenshipNo(String passengerCitizenshipNo) {
        if (citizenshipNumberView != null) {
            citizenshipNumberView.setText(passengerCitizenshipNo);
        }
    }

    public String getPassengerCitizenshipNo() {
        return citizenshipNumberView == null ? ""
                : citizenshipNumberView.getText().toString();
    }

    public void setIsPassengerMale(boolean isMale) {
        if (genderSelector != null) {
            genderSelector.setGender(isMale);
        }
    }

    public final boolean isMale() {
        return genderSelector == null ? false : genderSelector.isMale();
    }

    public final boolean isSmsChecked() {
        return smsCheckBox == null ? false : smsCheckBox.isChecked();
    }

    public void setReceiveSMS(boolean sms) {
        // setChecked() fires the SMS listener only when the state changes, and that listener
        // exists only when the contact fields are visible; in that case this call can trigger
        // validation.
        smsCheckBox.setChecked(sms);
    }

    public void setContentChangedListener(
            THYPassengerDetailContentLayoutListener layoutListener) {
        // Replaces any earlier listener. With null, edits, date picks and SMS toggles no longer
        // call validate() at all.
        this.contentChangedListener = layoutListener;
    }

    public final boolean isFirstExpand() {
        return firstExpand;
    }

    public void setFirstExpand(boolean firstExpand) {
        this.firstExpand = firstExpand;
    }

    public void setShowErrorUI(boolean showErrorUI) {
        // Read by SmsCheckChangeListener. Turning it off stops an SMS toggle from marking every
        // field, while validate() still marks the first failing one.
        this.showErrorUI = showErrorUI;
    }
}
