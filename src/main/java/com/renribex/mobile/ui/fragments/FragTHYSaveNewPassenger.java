/*
 * Adds, edits or deletes one of the traveller profiles kept as a list in shared preferences under
 * "saved_passengers". onCreate loads that list and decides from the "passengerDetail" argument
 * whether this is a new profile or an existing one, locating the existing one by name;
 * createContentView builds the action bar and the form and pre-fills it. onClick then validates
 * the form, writes the passenger into the list, persists the whole list and leaves the screen.
 * passengerIndex, savedPassengers and isNewPassenger are set in onCreate and the save and delete
 * paths rely on them together.
 */
package com.renribex.mobile.ui.fragments;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYPassengerDetail;
import com.renribex.mobile.network.response.common.THYResponseFqtvCardPrefixes;
import com.renribex.mobile.ui.views.THYPassengerDetailContentLayout;
import com.renribex.mobile.util.KeyboardUtil;
import com.renribex.mobile.util.SharedPreferenceUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class FragTHYSaveNewPassenger extends FragTHYBase implements View.OnClickListener {

    private View                            rootView;
    private ActionBar                       actionBar;
    private ImageView                       moreoverButton;
    private ImageView                       okButton;
    private RelativeLayout                  passengerDetailContainer;
    private THYPassengerDetailContentLayout passengerContentLayout;
    private LinearLayout                    moreoverContainer;
    private MTSTextView                     clearDataView;
    private MTSTextView                     deletePassengerView;
    /**
     * The profile being edited: the argument object for an existing profile, a fresh one
     * otherwise; the form is copied into it before saving.
     */
    private THYPassengerDetail              passenger;
    /**
     * Position of the matching entry in savedPassengers, or -1 when findSavedPassengerIndex finds
     * no name match; only set for existing profiles.
     */
    private int                             passengerIndex;
    /**
     * In-memory copy of the stored list; every change is persisted by writing the whole list back
     * under the same key.
     */
    private ArrayList<THYPassengerDetail>   savedPassengers;
    private ArrayList<String>               cardPrefixes;
    /**
     * True when no passenger argument was given; it selects append versus update on save and skips
     * deletion.
     */
    private boolean                         isNewPassenger;

    public static FragTHYSaveNewPassenger newInstance() {
        // An empty argument bundle, so onCreate sees non-null arguments with no passenger and
        // treats the screen as a new profile.
        FragTHYSaveNewPassenger fragment = new FragTHYSaveNewPassenger();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gson needs the token subclass to keep the list's element type at runtime; a null read,
        // when nothing is stored yet, is replaced with an empty list.
        Type listType = new PassengerDetailListTypeToken(this).getType();
        savedPassengers = (ArrayList<THYPassengerDetail>) SharedPreferenceUtil.getInstance()
                .getList(getActivity(), "saved_passengers", listType);
        savedPassengers = savedPassengers == null ? new ArrayList<THYPassengerDetail>() : savedPassengers;

        if (getArguments() != null) {
            passenger = (THYPassengerDetail) getArguments()
                    .getSerializable("passengerDetail");
            if (passenger == null) {
                passenger = new THYPassengerDetail();
                isNewPassenger = true;
            } else {
                isNewPassenger = false;
                // Matching by name must run after savedPassengers is loaded above.
                passengerIndex = findSavedPassengerIndex();
            }
        }

        // Card prefixes come from a stored response object and are passed into the form when it is
        // initialized.
        cardPrefixes = ((THYResponseFqtvCardPrefixes) SharedPreferenceUtil.getInstance().getObject(getActivity(),
                "fqtv_card_prefixes", THYResponseFqtvCardPrefixes.class)).cardPrefixes;
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        this.rootView = inflater.inflate(R.layout.layout_frag_thy_save_new_passenger, container, false);
        this.actionBar = getActivity().getActionBar();
        // The action bar's custom view hosts the back, menu and OK buttons, and this fragment
        // listens to all three.
        this.actionBar.setDisplayShowCustomEnabled(true);
        this.actionBar.setCustomView(R.layout.layout_actionbar_save_new_passenger);
        RelativeLayout layout = (RelativeLayout) this.actionBar.getCustomView().findViewById(R.id.actionbar_back_button);
        layout.setClickable(true);
        layout.setOnClickListener(this);
        this.moreoverButton = (ImageView) this.actionBar.getCustomView().findViewById(R.id.actionbar_moreover);
        this.moreoverButton.setOnClickListener(this);
        this.okButton = (ImageView) this.actionBar.getCustomView().findViewById(R.id.actionbar_ok);
        this.okButton.setOnClickListener(this);
        this.moreoverContainer = (LinearLayout) this.rootView.findViewById(R.id.moreover_container);
        // The menu holding the clear and delete options starts hidden and is toggled by the menu
        // button.
        this.moreoverContainer.setVisibility(View.GONE);
        this.clearDataView = (MTSTextView) this.rootView.findViewById(R.id.tv_clear_data);
        this.clearDataView.setOnClickListener(this);
        this.deletePassengerView = (MTSTextView) this.rootView.findViewById(R.id.tv_delete_passenger);
        this.deletePassengerView.setOnClickListener(this);
        this.passengerDetailContainer = (RelativeLayout) this.rootView.findViewById(R.id.passenger_detail_container);
        this.passengerContentLayout = new THYPassengerDetailContentLayout(getActivity());
        this.passengerContentLayout.initialize(true, true, "", this.cardPrefixes, null);
        this.passengerContentLayout.setShowErrorUI(false);
        this.passengerDetailContainer.addView(this.passengerContentLayout);
        // Null fields are shown as empty strings.
        if (!this.isNewPassenger) {
            THYPassengerDetail detail = this.passenger;
            this.passengerContentLayout.setPassengerName(detail.getFirstName() == null ? "" : detail.getFirstName());
            this.passengerContentLayout.setPassengerSurname(detail.getLastName() == null ? "" : detail.getLastName());
            this.passengerContentLayout.setPassengerDateOfBirth(detail.getBirthDate() == null ? "" : detail.getBirthDate());
            this.passengerContentLayout.setPassengerEmail(detail.getEmail() == null ? "" : detail.getEmail());
            this.passengerContentLayout.setIsPassengerMale(detail.isMale());
            // The stored frequent flyer id is a two-letter card type followed by the number, and
            // updatePassengerFromForm joins them back. Example: "TK12345" gives type "TK" and
            // number "12345"; an id shorter than two characters gives type "TK" and an empty
            // number.
            this.passengerContentLayout.setFlyerCardType(detail.getFrequentFlyerId().toString().length() < 2 ? "TK" : detail.getFrequentFlyerId().substring(0, 2));
            this.passengerContentLayout.setPassengerMilesAndSmilesNo(detail.getFrequentFlyerId().toString().length() < 2 ? "" : detail.getFrequentFlyerId().substring(2));
            this.passengerContentLayout.setPassengerPhoneCode(detail.getPhoneCode() == null ? "" : detail.getPhoneCode());
            this.passengerContentLayout.setPassengerPhoneNumber(detail.getPhoneNumber() == null ? "" : detail.getPhoneNumber());
            this.passengerContentLayout.setPassengerMobilePhoneCode(detail.getMobilePhoneCode() == null ? "" : detail.getMobilePhoneCode());
            this.passengerContentLayout.setPassengerMobileNumber(detail.getMobileNumber() == null ? "" : detail.getMobileNumber());
            this.passengerContentLayout.setPassengerCitizenshipNo(detail.getCitizenId() == null ? "" : detail.getCitizenId());
            this.passengerContentLayout.setReceiveSMS(detail.isReceiveSMS());
        }
        return this.rootView;
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before any button action runs.
        KeyboardUtil.hideKeyboard(getActivity());
        switch (view.getId()) {
            case R.id.actionbar_back_button:
                getActivity().onBackPressed();
                return;
            case R.id.actionbar_moreover:
                int i = this.moreoverContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                this.moreoverContainer.setVisibility(i);
                return;
            case R.id.actionbar_ok:
                // Order of checks: an all-empty form deletes an existing profile, or for a new one
                // does nothing and stays on screen; next, name and surname both empty, then SMS
                // checked without a mobile number, each show a toast and stay; otherwise the form
                // is saved. Example: a form with only a surname passes the name check.
                if (this.passengerContentLayout.isAllFieldsEmpty()) {
                    if (!isNewPassenger) {
                        deleteSavedPassenger();
                    } else {
                        return;
                    }
                } else if (this.passengerContentLayout.getPassengerName().equals("") && this.passengerContentLayout.getPassengerSurname().equals("")) {
                    Toast.makeText(getActivity(), getString(R.string.s_provide_name_or_surname), Toast.LENGTH_SHORT).show();
                    return;
                } else if (this.passengerContentLayout.isSmsChecked() && this.passengerContentLayout.getPassengerMobileNumber().equals("")) {
                    Toast.makeText(getActivity(), getString(R.string.s_provide_mobile_phone), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // For an existing profile the stored entry is updated field by field; meal,
                    // wheelchair and card fields are not on the form, so they carry the values
                    // already held in passenger.
                    updatePassengerFromForm();
                    if (!isNewPassenger) {
                        this.savedPassengers.get(this.passengerIndex).setFirstName(this.passenger.getFirstName());
                        this.savedPassengers.get(this.passengerIndex).setLastName(this.passenger.getLastName());
                        this.savedPassengers.get(this.passengerIndex).setEmail(this.passenger.getEmail());
                        this.savedPassengers.get(this.passengerIndex).setBirthDate(this.passenger.getBirthDate());
                        this.savedPassengers.get(this.passengerIndex).setMale(this.passenger.isMale());
                        this.savedPassengers.get(this.passengerIndex).setMealChoiceIndex(this.passenger.getMealChoiceIndex());
                        this.savedPassengers.get(this.passengerIndex).setWheelchairIndex(this.passenger.getWheelchairIndex());
                        this.savedPassengers.get(this.passengerIndex).setCitizenId(this.passenger.getCitizenId());
                        this.savedPassengers.get(this.passengerIndex).setPhoneCode(this.passenger.getPhoneCode());
                        this.savedPassengers.get(this.passengerIndex).setPhoneNumber(this.passenger.getPhoneNumber());
                        this.savedPassengers.get(this.passengerIndex).setMobilePhoneCode(this.passenger.getMobilePhoneCode());
                        this.savedPassengers.get(this.passengerIndex).setMobileNumber(this.passenger.getMobileNumber());
                        this.savedPassengers.get(this.passengerIndex).setFrequentFlyerId(this.passenger.getFrequentFlyerId());
                        this.savedPassengers.get(this.passengerIndex).setReceiveSMS(this.passenger.isReceiveSMS());
                        this.savedPassengers.get(this.passengerIndex).setCardNumber(this.passenger.getCardNumber());
                        this.savedPassengers.get(this.passengerIndex).setCvv(this.passenger.getCvv());
                        this.savedPassengers.get(this.passengerIndex).setExpiryDate(this.passenger.getExpiryDate());
                        SharedPreferenceUtil.getInstance().putObject(getActivity(), "saved_passengers", this.savedPassengers);
                    } else if (this.savedPassengers.size() < 3) {
                        this.savedPassengers.add(this.passenger);
                        SharedPreferenceUtil.getInstance().putObject(getActivity(), "saved_passengers", this.savedPassengers);
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.s_delete_a_passenger), Toast.LENGTH_SHORT).show();
                    }
                }
                // Every outcome that reaches here, including the delete and the full-list case,
                // leaves the screen.
                getActivity().onBackPressed();
                return;
            case R.id.tv_clear_data:
                // Only the form is cleared; nothing is stored until OK is pressed.
                this.passengerContentLayout.clearFields();
                this.moreoverContainer.setVisibility(View.GONE);
                return;
            case R.id.tv_delete_passenger:
                // A new profile has nothing stored, so Delete just closes the screen.
                if (!isNewPassenger) {
                    deleteSavedPassenger();
                }
                getActivity().onBackPressed();
                return;
            default:
                return;
        }
    }

    /**
     * Case-insensitive match on both first and last name; the first match wins, so two profiles
     * with the same name resolve to the earlier one. Returns -1 when none match.
     */
    private int findSavedPassengerIndex() {
        for (int i = 0; i < savedPassengers.size(); i++) {
            if (savedPassengers.get(i).getFirstName().toLowerCase().equals(passenger.getFirstName().toLowerCase())
                    && savedPassengers.get(i).getLastName().toLowerCase().equals(passenger.getLastName().toLowerCase())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Copies every form field into passenger; the flyer id is the card type concatenated with the
     * number, the reverse of the split in createContentView.
     */
    private void updatePassengerFromForm() {
        this.passenger.setFirstName(this.passengerContentLayout.getPassengerName());
        this.passenger.setLastName(this.passengerContentLayout.getPassengerSurname());
        this.passenger.setBirthDate(this.passengerContentLayout.getPassengerDateOfBirth());
        this.passenger.setFrequentFlyerId(this.passengerContentLayout.getFlyerCardType().concat(this.passengerContentLayout.getPassengerMilesAndSmilesNo()));
        this.passenger.setCitizenId(this.passengerContentLayout.getPassengerCitizenshipNo());
        this.passenger.setMale(this.passengerContentLayout.isMale());
        this.passenger.setPhoneCode(this.passengerContentLayout.getPassengerPhoneCode());
        this.passenger.setPhoneNumber(this.passengerContentLayout.getPassengerPhoneNumber());
        this.passenger.setMobilePhoneCode(this.passengerContentLayout.getPassengerMobilePhoneCode());
        this.passenger.setMobileNumber(this.passengerContentLayout.getPassengerMobileNumber());
        this.passenger.setEmail(this.passengerContentLayout.getPassengerEmail());
        this.passenger.setReceiveSMS(this.passengerContentLayout.isSmsChecked());
    }

    /**
     * Removes by position with remove(int), not by object, then persists the list; the form copy
     * before removal changes passenger only.
     */
    private void deleteSavedPassenger() {
        updatePassengerFromForm();
        this.savedPassengers.remove(this.passengerIndex);
        SharedPreferenceUtil.getInstance().putObject(getActivity(), "saved_passengers", this.savedPassengers);
    }
}
