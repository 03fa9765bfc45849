/*
 * Lets a member review and complete their profile, starting from the login response passed in the
 * intent extra "loginResponse". Text fields and list buttons are prefilled from that response's
 * member profile. Each list choice writes its key into profileToComplete straight away, while text
 * fields are only copied into it when the form is submitted. Choosing a country clears the city
 * and loads that country's cities before the city button offers a list. The update button
 * validates the form and then sends profileToComplete, and the request outcome decides the
 * activity result: RESULT_OK after a successful update, RESULT_CANCELED with the error message on
 * failure.
 */
package com.renribex.mobile.ui.activities;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYCountryPhoneCode;
import com.renribex.mobile.models.THYMemberProfile;
import com.renribex.mobile.models.THYMemberProfileToComplete;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.response.common.THYResponsePhoneCodes;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseCountryCities;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseLogin;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseUpdateMemberProfile;
import com.renribex.mobile.ui.dialogs.DialogLoading;
import com.renribex.mobile.ui.helpers.ProfileFormHelper;
import com.renribex.mobile.ui.views.LabeledEditText;
import com.renribex.mobile.util.ErrorDialogUtil;
import com.renribex.mobile.util.SharedPreferenceUtil;

import java.util.ArrayList;

/**
 * The activity is its own response and error listener for the profile-complete request sent in
 * submitProfile; the city request uses separate anonymous listeners.
 */
public class ActTHYMSProfileComplete extends THYBaseFragmentActivity implements MTSBaseRequest.MTSErrorListener, MTSBaseRequest.MTSResponseListener {

    /**
     * One loading dialog is shared by the city lookup and the profile submission, so each request
     * path must dismiss it on both success and error.
     */
    DialogLoading loadingDialog;
    /**
     * Supplies the option lists (nationalities, titles, languages, countries) and the key-to-label
     * maps used to prefill the buttons.
     */
    THYResponseLogin loginResponse;
    /**
     * Stays null until the city list for the chosen country arrives; while it is null or empty,
     * tapping the city button does nothing.
     */
    public THYResponseCountryCities countryCities;
    ProfileFormHelper formHelper;
    /**
     * The profile as received at login; resolveNationality falls back to it when no nationality
     * has been chosen on this screen.
     */
    private THYMemberProfile memberProfile;
    private LabeledEditText tcknInput, mobilePhoneInput, emailInput, addressInput;
    private LabeledEditText securityQuestionInput, securityAnswerInput;
    private RadioGroup addressTypeGroup;
    private Button nationalityButton,
            titleButton,
            languageButton,
            countryButton,
            cityButton;
    /**
     * Replaced in onCreate by one built from memberProfile when the login response is present; it
     * collects every edit and is the object that gets submitted.
     */
    THYMemberProfileToComplete profileToComplete = new THYMemberProfileToComplete();

    /**
     * Sets RESULT_CANCELED before leaving, so the caller sees a cancel even when the user leaves
     * from the action bar.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setResult(RESULT_CANCELED);
            onBackPressed();
        }
    };

    /**
     * Shared by the five list buttons and dispatched on the clicked view's id; each dialog
     * callback uses its index to read the same list that was shown.
     */
    private View.OnClickListener spinnerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_nationality_spinner:
                    // The label (getValue) goes on the button and the key (getKey) into
                    // profileToComplete. For example, picking index 2 stores
                    // nationalities.get(2).getKey().
                    formHelper.showListDialog(loginResponse.nationalities, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            nationalityButton.setText(loginResponse.nationalities.get(which).getValue());

                            profileToComplete.setNationality(loginResponse.nationalities.get(which).getKey());
                        }
                    }, getString(R.string.ms_nationality));
                    break;
                case R.id.profile_title_button:
                    formHelper.showListDialog(loginResponse.titles, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            titleButton.setText(loginResponse.titles.get(which).getValue());

                            profileToComplete.setTitle(loginResponse.titles.get(which).getKey());
                        }
                    }, getString(R.string.title));
                    break;
                case R.id.profile_preferred_language:
                    formHelper.showListDialog(loginResponse.languages, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            languageButton.setText(loginResponse.languages.get(which).getValue());

                            profileToComplete.setLanguagePreference(loginResponse.languages.get(which).getKey());
                        }
                    }, getString(R.string.s_language_dialog_title));
                    break;
                case R.id.profile_country:
                    formHelper.showListDialog(loginResponse.countries, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            countryButton.setText(loginResponse.countries.get(which).getValue());

                            profileToComplete.setCountry(loginResponse.countries.get(which).getKey());
                            // The city list belongs to the previous country, so it is cleared and reloaded
                            cityButton.setText("");
                            profileToComplete.setCity(null);
                            // The old city list is nulled before the request, so the city button
                            // ignores taps until the new country's cities arrive.
                            loadingDialog.show();
                            countryCities = null;
                            // The cities are requested by the chosen country's key, and the
                            // response replaces countryCities only when it succeeds.
                            RequestManager.requestCountryCities(ActTHYMSProfileComplete.this, new MTSBaseRequest.MTSResponseListener() {
                                @Override
                                public final void onResponse(Object response) {
                                    THYResponseCountryCities cities = (THYResponseCountryCities) response;
                                    loadingDialog.dismiss();
                                    countryCities = cities;
                                }
                            }, new MTSBaseRequest.MTSErrorListener() {
                                @Override
                                public final void onError(MTSError error) {
                                    // On failure countryCities stays null, so the city button
                                    // remains inert until another country is picked and its cities
                                    // load.
                                    ErrorDialogUtil.showErrorDialog(ActTHYMSProfileComplete.this, getString(R.string.no_city_found_for_country));
                                    loadingDialog.dismiss();
                                }
                            }, loginResponse.countries.get(which).getKey(), ActTHYMSProfileComplete.this);
                        }
                    }, getString(R.string.country));
                    break;
                case R.id.profile_city:
                    // The list dialog is opened only when at least one city is known. A null
                    // response object, a null list or an empty list all fall through to break.
                    if (countryCities != null && countryCities.cities != null && countryCities.cities.size()
                            > 0) {
                        // The array keeps the list's order, so the index reported by the dialog
                        // maps straight back into countryCities.cities.
                        String[] ss = countryCities.cities.toArray(new String[countryCities.cities.size()]);
                        formHelper.showItemsDialog(ss, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The city is stored as its display string, since the city list
                                // has no separate key.
                                cityButton.setText(countryCities.cities.get(which));

                                profileToComplete.setCity(countryCities.cities.get(which));
                            }
                        }, getResources().getString(R.string.city));
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_act_thy_ms_profile_complete);

        // Created before any listener can run, because spinnerClickListener and the update button
        // both rely on formHelper.
        formHelper = new ProfileFormHelper(this);

        ActionBar actionBar = getActionBar();
        actionBar.setCustomView(R.layout.layout_actionbar_ms_profile);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);

        ((ImageView) actionBar.getCustomView().findViewById(R.id.actionbar_back)).setOnClickListener(backClickListener);
        ((ImageView) actionBar.getCustomView().findViewById(R.id.actionbar_icon)).setOnClickListener(backClickListener);
        // The update button is looked up in the activity's view tree rather than the custom action
        // bar view. Submission happens only if the identity number and email pass validation for
        // the resolved nationality.
        findViewById(R.id.actionbar_update_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (formHelper.validateFields(tcknInput, emailInput, resolveNationality()))
                    submitProfile();
            }
        });
        actionBar.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.actionbar_background_gradient, getTheme()));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.transparent)));

        // Created before the extras are read, so the error path and both request paths already
        // have a dialog to show and dismiss.
        loadingDialog = new DialogLoading(this, null);

        // When loginResponse is present, its memberProfile seeds both the prefilled fields and
        // profileToComplete.
        if (getIntent().getExtras() != null) {
            loginResponse = getIntent().getExtras().getParcelable("loginResponse");
            if (loginResponse != null) {
                memberProfile = loginResponse.memberProfile;
                profileToComplete = new THYMemberProfileToComplete(memberProfile);
            } else {
                ErrorDialogUtil.showErrorDialogWithListener(this, getString(R.string.error_occurred), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(RESULT_CANCELED, new Intent());
                        finish();
                    }
                });
                // Stops the setup so no views are filled from the missing profile; closing the
                // error dialog ends the screen with RESULT_CANCELED.
                return;
            }
        }

        // Phone codes are read from shared preferences under "country_phone_codes"; when nothing
        // is stored, both lists become empty rather than null.
        THYResponsePhoneCodes phoneCodes = (THYResponsePhoneCodes) SharedPreferenceUtil.getInstance().getObject(this,
                "country_phone_codes", THYResponsePhoneCodes.class);
        ArrayList<THYCountryPhoneCode> codesList, frequentCodesList;
        if (phoneCodes != null) {
            codesList = phoneCodes.otherCodes;
            frequentCodesList = phoneCodes.frequentCountryPhoneCodes;
        } else {
            codesList = new ArrayList<>();
            frequentCodesList = new ArrayList<>();
        }


        securityQuestionInput = (LabeledEditText) findViewById(R.id.security_question);
        securityQuestionInput.setText(memberProfile.getSecurityQuestion());
        securityAnswerInput = (LabeledEditText) findViewById(R.id.security_answer);
        securityAnswerInput.setText(memberProfile.getSecurityAnswer());
        tcknInput = (LabeledEditText) findViewById(R.id.profile_tckn);
        tcknInput.setText(memberProfile.getIdentityCardNo());
        emailInput = (LabeledEditText) findViewById(R.id.profile_email);
        emailInput.setText(memberProfile.getEmail());
        mobilePhoneInput = (LabeledEditText) findViewById(R.id.profile_mobile_phone);
        mobilePhoneInput.setText(memberProfile.getMobilePhone());
        addressInput = (LabeledEditText) findViewById(R.id.profile_address);
        addressInput.setText(memberProfile.getAddress());

        nationalityButton = (Button) findViewById(R.id.btn_nationality_spinner);
        // The stored key is translated to its display label through the response's map; a key
        // missing from the map yields a null label.
        nationalityButton.setText(loginResponse.getNationalitiesMap().get(memberProfile.getNationality()));
        nationalityButton.setOnClickListener(spinnerClickListener);

        titleButton = (Button) findViewById(R.id.profile_title_button);
        titleButton.setText(loginResponse.getTitlesMap().get(memberProfile.getTitle()));
        titleButton.setOnClickListener(spinnerClickListener);

        languageButton = (Button) findViewById(R.id.profile_preferred_language);
        languageButton.setText(loginResponse.getLanguagesMap().get(memberProfile.getLanguagePreference()));
        languageButton.setOnClickListener(spinnerClickListener);

        countryButton = (Button) findViewById(R.id.profile_country);
        countryButton.setText(loginResponse.getCountriesMap().get(memberProfile.getCountry()));
        countryButton.setOnClickListener(spinnerClickListener);

        cityButton = (Button) findViewById(R.id.profile_city);
        // The city is shown as stored, with no map lookup, matching how city choices are saved as
        // plain strings.
        cityButton.setText(memberProfile.getCity());
        cityButton.setOnClickListener(spinnerClickListener);

        addressTypeGroup = (RadioGroup) findViewById(R.id.profile_address_type);
        // Any value other than "H", including an empty or null one, is shown as the work address.
        if ("H".equals(memberProfile.getAddressPreference()))
            addressTypeGroup.check(R.id.rb_address_home);
        else
            addressTypeGroup.check(R.id.rb_address_work);
        // The listener is attached after the initial check, so prefilling the radio group does not
        // write into profileToComplete. Only a change by the user sets "H" for home or "B" for
        // work.
        addressTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_address_home:
                        profileToComplete.setAddressPreference("H");
                        break;
                    case R.id.rb_address_work:
                        profileToComplete.setAddressPreference("B");
                        break;
                }
            }
        });

        ((MTSTextView) findViewById(R.id.actionbar_profile_name)).setText(memberProfile.getFirstName() + " " + memberProfile.getLastName());
    }

    /**
     * Only the update-profile response is handled here. A non-null event is treated as failure and
     * its message is shown while the screen stays open. Otherwise the info text is shown, and
     * closing that dialog returns RESULT_OK and finishes.
     */
    @Override
    public final void onResponse(Object response) {
        if (response instanceof THYResponseUpdateMemberProfile) {
            loadingDialog.dismiss();
            if (((THYResponseUpdateMemberProfile) response).event != null) {
                ErrorDialogUtil.showErrorDialog(ActTHYMSProfileComplete.this, ((THYResponseUpdateMemberProfile) response).message);
            } else {
                ErrorDialogUtil.showErrorDialogWithListener(ActTHYMSProfileComplete.this,
                        ((THYResponseUpdateMemberProfile) response).info, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
            }
        }
    }

    /**
     * Any request error that reaches this listener closes the screen as cancelled and passes the
     * error message back under "profileCompleteResult" for the caller to show.
     */
    @Override
    public final void onError(MTSError error) {
        loadingDialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra("profileCompleteResult", error.message);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Every exit through back ends with RESULT_CANCELED and finish, so the caller never gets
     * RESULT_OK this way.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * List selections and the address type are already in profileToComplete, so only the free-text
     * fields are copied here, just before sending.
     */
    final void submitProfile() {
        loadingDialog.show();

        // Only the identity number is trimmed; the other fields are sent as typed.
        profileToComplete.setIdentityCardNo(tcknInput.getText().trim());
        profileToComplete.setAddress(addressInput.getText());
        profileToComplete.setMobilePhone(mobilePhoneInput.getText());
        profileToComplete.setEmail(emailInput.getText());
        profileToComplete.setSecurityQuestion(securityQuestionInput.getText());
        profileToComplete.setSecurityAnswer(securityAnswerInput.getText());

        // The activity is passed as the context and as both listeners, so the outcome arrives in
        // onResponse or onError above.
        RequestManager.requestCompleteMemberProfile(this, this, this, profileToComplete, this);
    }

    /**
     * A nationality picked on this screen takes precedence. If none was picked, getNationality()
     * is null and the value from the original memberProfile is used, so validation still has a
     * nationality when the user never opened that dialog.
     */
    final String resolveNationality() {
        return profileToComplete.getNationality() == null? memberProfile.getNationality() : profileToComplete.getNationality();
    }
}
