/*
 * Shows a booking's primary contact for editing and turns each user action into an EventBus event
 * for the hosting screen to handle. The arguments set in newInstance are read in onCreate.
 * initViews, run by the base class once the views are bound, then fills the pnr label and the
 * details layout. The layout reports validity back through the listener interface, and that report
 * enables or disables the save button. The save event carries the contact the layout holds at that
 * moment. The host can push in a country code or a new contact later, and isContactModified
 * compares the layout against the contact first passed in.
 */
package com.renribex.mobile.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renribex.mobile.R;
import com.renribex.mobile.events.ChoosePhoneCodeEvent;
import com.renribex.mobile.events.ChoosePrimaryContactEvent;
import com.renribex.mobile.events.NewPrimaryContactEvent;
import com.renribex.mobile.events.SavePrimaryContactEvent;
import com.renribex.mobile.models.THYGender;
import com.renribex.mobile.models.THYPrimaryContact;
import com.renribex.mobile.ui.views.THYPrimaryContactDetailsLayout;

import org.greenrobot.eventbus.EventBus;

public class FragTHYPrimaryContact extends THYBaseFragment implements
        THYPrimaryContactDetailsLayout.PrimaryContactDetailsLayoutListener {

    public static final String TAG = FragTHYPrimaryContact.class.getSimpleName();

    private String pnr;

    @BindView(R.id.primary_contact_text_pnr)
    TextView textViewPnr;

    @BindView(R.id.primary_contact_layout_fields)
    THYPrimaryContactDetailsLayout layoutContactDetails;

    @BindView(R.id.primary_contact_button_save)
    Button buttonSave;

    private THYPrimaryContact primaryContact;

    /**
     * Puts pnr and the contact into the argument bundle under the keys onCreate reads back. A
     * fragment created any other way has no arguments, and onCreate fails on getArguments().
     */
    public static FragTHYPrimaryContact newInstance(String pnr, THYPrimaryContact primaryContact) {
        final FragTHYPrimaryContact fragment = new FragTHYPrimaryContact();
        final Bundle bundle = new Bundle();
        bundle.putString("pnr", pnr);
        bundle.putParcelable("primaryContact", primaryContact);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pnr = getArguments().getString("pnr");
        primaryContact = getArguments().getParcelable("primaryContact");
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.layout_frag_primary_contact;
    }

    @Override
    protected final void initViews(View view) {
        layoutContactDetails.setListener(this);
        textViewPnr.setText(pnr);
        // The layout receives a new contact built from primaryContact rather than primaryContact
        // itself, so primaryContact stays as the reference value for isContactModified.
        bindContact(new THYPrimaryContact(primaryContact));
    }

    @Override
    public final void onValidityChanged(boolean isValid) {
        // Save is enabled only while the layout reports valid input; onCompletenessChanged leaves
        // the button alone.
        buttonSave.setEnabled(isValid);
    }

    @Override
    public final void onCompletenessChanged(boolean isComplete) {
    }

    @Override
    public final void onPhoneCodeClicked() {
        EventBus.getDefault().post(new ChoosePhoneCodeEvent());
    }

    @OnClick(R.id.primary_contact_button_choose)
    public void onClickChoosePrimaryContact() {
        EventBus.getDefault().post(new ChoosePrimaryContactEvent());
    }

    @OnClick(R.id.primary_contact_button_new)
    public void onClickCreatePrimaryContact() {
        EventBus.getDefault().post(new NewPrimaryContactEvent());
    }

    @OnClick(R.id.primary_contact_button_save)
    public void onClickSavePrimaryContact() {
        EventBus.getDefault().post(new SavePrimaryContactEvent(layoutContactDetails.getContact()));
    }

    public final void setCountryCode2(String countryCode2) {
        layoutContactDetails.setCountryCode(countryCode2);
    }

    public final void bindContact(THYPrimaryContact contact) {
        // Major fields stay editable when gender, name or surname is missing. A contact with a
        // defined gender and both names filled gets those fields locked.
        final boolean shouldEnableMajorFields =
                contact.getGenderCode() == THYGender.UNDEFINED.getGenderCode() ||
                        TextUtils.isEmpty(contact.getName()) ||
                        TextUtils.isEmpty(contact.getSurname());
        layoutContactDetails.setMajorFieldsEnabled(shouldEnableMajorFields);
        layoutContactDetails.setContact(contact);
    }

    public final boolean isContactModified() {
        // True when the layout's contact is not equal to the original, or when the layout's number
        // text differs from the original full phone number, so a change in either one counts.
        return !primaryContact.equals(layoutContactDetails.getContact()) ||
                !TextUtils.equals(primaryContact.getFullPhoneNumber(), layoutContactDetails.getNumber());
    }
}
