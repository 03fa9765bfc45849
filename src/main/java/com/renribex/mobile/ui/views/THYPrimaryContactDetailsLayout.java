/*
 * A form for a primary contact's title, name, surname, email and phone. The constructor inflates
 * its layout into itself and binds the child views with ButterKnife. onTextChanged, which the
 * constructor registers on all four labeled fields, marks the first invalid field and reports
 * validity and completeness to the listener. The listener must therefore be set before any typing
 * or country-code tap. setContact keeps the given model, and getContact writes the current field
 * values back into that same object, so getContact needs an earlier setContact. The phone field
 * starts non-focusable; its first tap clears it, makes it editable and shows the country-code row.
 */
package com.renribex.mobile.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorberix.mea.android.utils.MTSInputFilterUtil;
import com.lorberix.mea.android.utils.MTSKeyboardUtil;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYGender;
import com.renribex.mobile.models.THYPhone;
import com.renribex.mobile.models.THYPrimaryContact;
import com.renribex.mobile.util.ValidationUtil;

public class THYPrimaryContactDetailsLayout extends RelativeLayout implements View.OnClickListener, LabeledEditText.LabeledEditTextListener,
        THYMailChooserLayout.MailChooserLayoutlistener, THYTitleSelectorView.TitleSelectorListener {

    @BindView(R.id.primary_contact_title)
    Button buttonTitle;
    @BindView(R.id.primary_contact_layout_title_selector)
    THYTitleSelectorView layoutTitleSelector;
    @BindView(R.id.primary_contact_name)
    LabeledEditText editTextName;
    @BindView(R.id.primary_contact_surname)
    LabeledEditText editTextSurname;
    @BindView(R.id.primary_contact_email)
    LabeledEditText editTextMail;
    @BindView(R.id.primary_contact_layout_phone_code)
    LinearLayout layoutPhoneCode;
    @BindView(R.id.primary_contact_phone_code)
    Button buttonCountryCode;
    @BindView(R.id.primary_contact_phone)
    LabeledEditText editTextPhone;
    @BindView(R.id.primary_contact_layout_mail_chooser)
    THYMailChooserLayout layoutMailChooser;

    /**
     * Used without a null check in onClickPhoneCode and onTextChanged, so it must be set first.
     */
    private PrimaryContactDetailsLayoutListener listener;
    private Resources resources;
    /**
     * Null until setContact; getContact fills and returns this same instance.
     */
    private THYPrimaryContact contact;
    /**
     * True until the first phone tap is handled, and nothing in this class sets it back, so later
     * taps skip the setup in onClick.
     */
    private boolean phoneFocusPending = true;

    public THYPrimaryContactDetailsLayout(Context context) {
        this(context, null);
    }

    public THYPrimaryContactDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must come before ButterKnife.bind, which looks up the inflated children by id and throws
        // when a required one is absent.
        inflate(context, R.layout.layout_primary_contact_details, this);
        ButterKnife.bind(this);
        resources = getResources();
        editTextName.setMaxLength(resources.getInteger(R.integer.max_name_length));
        editTextSurname.setMaxLength(resources.getInteger(R.integer.max_name_length));
        editTextMail.setMaxLength(resources.getInteger(R.integer.primary_contact_max_length_email));
        editTextPhone.setMaxLength(resources.getInteger(R.integer.max_phone_length));
        int colorInt = resources.getColor(R.color.c_0c456c);
        editTextName.setDefaultTextColor(colorInt);
        editTextSurname.setDefaultTextColor(colorInt);
        editTextMail.setDefaultTextColor(colorInt);
        editTextPhone.setDefaultTextColor(colorInt);
        // The same filter array is shared by the name and surname fields.
        final InputFilter filters[] = {MTSInputFilterUtil.lettersFilter()};
        editTextName.getEditText().setFilters(filters);
        editTextSurname.getEditText().setFilters(filters);
        editTextName.setLabeledEditTextListener(this);
        editTextSurname.setLabeledEditTextListener(this);
        editTextMail.setLabeledEditTextListener(this);
        editTextPhone.setLabeledEditTextListener(this);
        editTextPhone.getEditText().setOnClickListener(this);
        // Non-focusable, so the first tap arrives as a click in onClick instead of silently
        // focusing the field.
        editTextPhone.getEditText().setFocusable(false);
        layoutTitleSelector.setListener(this);
        layoutMailChooser.setListener(this);
    }

    @OnClick(R.id.primary_contact_phone_code)
    public void onClickPhoneCode() {
        listener.onPhoneCodeClicked();
    }

    @OnClick(R.id.primary_contact_title)
    public void onClickTitle() {
        // isShown is also false when an ancestor is hidden, in which case this call makes the
        // selector VISIBLE.
        layoutTitleSelector.setVisibility(layoutTitleSelector.isShown() ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The first tap on the phone field makes it editable and reveals the country code
        if (id == editTextPhone.getEditText().getId() && phoneFocusPending) {
            editTextPhone.clear();
            layoutPhoneCode.setVisibility(VISIBLE);
            editTextPhone.getEditText().setFocusableInTouchMode(true);
            editTextPhone.requestFocus();
            MTSKeyboardUtil.showKeyboard(editTextPhone.getEditText());
            phoneFocusPending = false;
        }
    }

    /**
     * Checks fields in a fixed order (name, surname, email, phone), and only the first failing one
     * gets error UI. Completeness only needs all four fields non-empty, so a one-letter name can
     * count as complete but invalid.
     */
    @Override
    public final void onTextChanged(View view, Editable editable) {
        boolean isShown;
        boolean valid = false;
        switch (view.getId()) {
            case R.id.primary_contact_email:
                // The mail chooser shows while the email field has focus, has text and lacks "@".
                // Example: "jane" shows it, "jane@" hides it.
                isShown = view.hasFocus() && !editTextMail.getText().contains("@") && editable.length() > 0;
                layoutMailChooser.setVisibility(isShown ? VISIBLE : View.GONE);
                break;
        }
        PrimaryContactDetailsLayoutListener primaryContactDetailsLayoutListener;
        if (!isFieldValid(editTextName, resources.getInteger(R.integer.primary_contact_min_length_name))) {
            editTextName.setErrorUI();
        } else if (!isFieldValid(editTextSurname, resources.getInteger(R.integer.primary_contact_min_length_name))) {
            editTextSurname.setErrorUI();
        } else if (!isFieldValid(editTextMail, resources.getInteger(R.integer.primary_contact_min_length_email)) || !ValidationUtil.isValidEmail(editTextMail.getText())) {
            editTextMail.setErrorUI();
        } else if (!isFieldValid(editTextPhone, resources.getInteger(R.integer.primary_contact_min_length_phone))) {
            editTextPhone.setErrorUI();
        }else{
            valid = true;
        }

        listener.onValidityChanged(valid);

        primaryContactDetailsLayoutListener = listener;
        // isShown is reused here to mean all four fields are non-empty.
        isShown = !editTextName.isEmpty() && !editTextSurname.isEmpty() && !editTextMail.isEmpty() && !editTextPhone.isEmpty();
        primaryContactDetailsLayoutListener.onCompletenessChanged(isShown);
    }

    @Override
    public final void hideMailPicker() {
        if (layoutMailChooser.isShown()) {
            layoutMailChooser.setVisibility(GONE);
        }
    }

    @Override
    public final void onTitleSelected(String title) {
        buttonTitle.setText(title);
    }

    @Override
    public final void onMailChosen(String mail) {
        // Appends the chosen text to what is typed, then moves the cursor to the end so typing
        // continues after it.
        setMail(getMail().concat(mail));
        editTextMail.setSelection(editTextMail.getText().length());
    }

    /**
     * A field passes only if it is non-empty and meets the minimum length read from resources.
     */
    private static boolean isFieldValid(LabeledEditText editText, int minLength) {
        return !editText.isEmpty() && editText.hasMinLength(minLength);
    }

    public void setListener(PrimaryContactDetailsLayoutListener listener) {
        this.listener = listener;
    }

    /**
     * Affects only title, name and surname; email and phone stay editable.
     */
    public void setMajorFieldsEnabled(boolean enabled) {
        buttonTitle.setClickable(enabled);
        editTextName.setEnabled(enabled);
        editTextSurname.setEnabled(enabled);
    }

    public String getTitle() {
        return buttonTitle.getText().toString();
    }

    public void setTitle(String title) {
        buttonTitle.setText(title);
    }

    public String getName() {
        return editTextName.getText();
    }

    public void setName(String name) {
        editTextName.setText(name);
    }

    public String getSurname() {
        return editTextSurname.getText();
    }

    public void setSurname(String surname) {
        editTextSurname.setText(surname);
    }

    public String getMail() {
        return editTextMail.getText();
    }

    public void setMail(String mail) {
        editTextMail.setText(mail);
    }

    public String getCountryCode() {
        String buttonText = buttonCountryCode.getText().toString();
        // Strips one leading plus: "+90" becomes "90", and "90" is returned unchanged.
        return buttonText.startsWith("+") ? buttonText.substring(1) : buttonText;
    }

    public void setCountryCode(String countryCode) {
        // A null or empty code is ignored, so the button keeps its previous text.
        if (!TextUtils.isEmpty(countryCode)) {
            // Any plus anywhere skips the prefix; otherwise "90" becomes "+90".
            if (!countryCode.contains("+")) {
                countryCode = "+".concat(countryCode);
            }
            buttonCountryCode.setText(countryCode);
        }
    }

    public String getNumber() {
        return editTextPhone.getText();
    }

    public void setNumber(String number) {
        editTextPhone.setText(number);
        // The code row shows only when there is no number, as for a fresh entry.
        layoutPhoneCode.setVisibility(TextUtils.isEmpty(number) ? VISIBLE : GONE);
    }

    public THYPhone getPhone() {
        THYPhone thyPhone = new THYPhone();
        // isShown is false whenever the row or any ancestor is hidden, and the country code is
        // then sent as an empty string.
        thyPhone.setCountryCode(layoutPhoneCode.isShown() ? getCountryCode() : "");
        thyPhone.setNumber(getNumber());
        return thyPhone;
    }

    public void setPhone(THYPhone phone) {
        setCountryCode(phone.getCountryCode());
        setNumber(phone.getNumber());
        // Shows the row whatever the number, overriding the choice setNumber just made.
        layoutPhoneCode.setVisibility(VISIBLE);
    }

    public THYPrimaryContact getContact() {
        // Mutates the object given to setContact, so the caller's model changes too. Without an
        // earlier setContact this line fails on null.
        contact.setGenderCode(THYGender.getCodeByText(getContext(), getTitle()));
        contact.setName(getName());
        contact.setSurname(getSurname());
        contact.setPhone(getPhone());
        contact.setEmail(getMail());
        return contact;
    }

    public void setContact(THYPrimaryContact primaryContact) {
        contact = primaryContact;
        int resByCode = THYGender.getResByCode(primaryContact.getGenderCode());
        // getResByCode returns -1 for an unknown gender code, which leaves the title empty.
        setTitle((-1 == resByCode) ? "" : getResources().getString(resByCode));
        setName(primaryContact.getName());
        setSurname(primaryContact.getSurname());
        setMail(primaryContact.getEmail());
        if (primaryContact.getPhone() != null) {
            setPhone(primaryContact.getPhone());
        } else {
            // Without a phone object, the full number goes into the number field, and the code row
            // then shows only if that number is empty.
            setNumber(primaryContact.getFullPhoneNumber());
        }
    }

    /**
     * Resets the country code to its default string. It does not reset phoneFocusPending, the code
     * row's visibility or the stored contact.
     */
    public final void clearFields() {
        buttonTitle.setText("");
        editTextName.clear();
        editTextSurname.clear();
        editTextMail.clear();
        buttonCountryCode.setText(R.string.default_phone_code);
        editTextPhone.clear();
    }

    public interface PrimaryContactDetailsLayoutListener {
        /**
         * The parameter carries completeness (all fields non-empty), not validity.
         */
        void onCompletenessChanged(boolean valid);

        void onValidityChanged(boolean valid);

        void onPhoneCodeClicked();
    }

}
