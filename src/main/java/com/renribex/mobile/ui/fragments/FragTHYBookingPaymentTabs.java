/*
 * Runs a credit card entry form made of holder name, surname, card number, expiry date and CVC,
 * plus a strip of saved contacts that can fill the form by tap, by drag-and-drop, or through the
 * system contact picker. Typing a card number regroups the digits into blocks of four and detects
 * the card type from the prefix. It also sets the length limits of the number and CVC fields and
 * reports the type to the host activity. Callers read the entered card through buildCardInfo and
 * check it with validateForm, which stops at the first invalid field.
 */
package com.renribex.mobile.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.text.Editable;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.canelmas.let.AskPermission;
import com.canelmas.let.DeniedPermission;
import com.canelmas.let.RuntimePermissionRequest;
import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYCreditCardInfo;
import com.renribex.mobile.models.THYMemberProfile;
import com.renribex.mobile.models.THYPassengerDetail;
import com.renribex.mobile.ui.dialogs.DialogCvvInfo;
import com.renribex.mobile.ui.dialogs.DialogTHYExpiryDatePicker;
import com.renribex.mobile.ui.interfaces.ExpiryDateSelectionListener;
import com.renribex.mobile.ui.interfaces.OnPaymentTabsInteractionListener;
import com.renribex.mobile.ui.views.LabeledEditText;
import com.renribex.mobile.ui.views.LabeledTextView;
import com.renribex.mobile.ui.views.THYSavedContactsLayout;
import com.renribex.mobile.util.CreditCardNumberTextWatcher;
import com.renribex.mobile.util.CreditCardType;
import com.renribex.mobile.util.ErrorDialogUtil;
import com.renribex.mobile.util.SharedPreferenceUtil;
import com.renribex.mobile.util.ValidationUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Credit card form of the payment tabs. Activities that contain this fragment
 * must implement the OnPaymentTabsInteractionListener and
 * CardInstallmentUpdateListener interfaces to handle interaction events.
 */
@FragmentWithArgs
public class FragTHYBookingPaymentTabs extends FragTHYBase implements View.OnClickListener, ExpiryDateSelectionListener, LabeledEditText.LabeledEditTextListener, CreditCardNumberTextWatcher.InstallmentDigitsStatusListener {

    /**
     * Tab index taken from the fragment arguments in onCreate; a value of 1 makes onCreateView
     * show the bp_ms_logo_holder view instead of the Visa logo holder.
     */
    @Arg
    int position;

    /**
     * Host callbacks for card type and payment tab changes, set in onAttach and null after
     * onDetach, so the text, tap and drop handlers that call it rely on the fragment being
     * attached.
     */
    OnPaymentTabsInteractionListener listener;

    /**
     * Receives installment updates forwarded from onDigitsChanged; it is cleared in onDetach,
     * which is why that method checks for null.
     */
    private CardInstallmentUpdateListener installmentListener;

    private View rootView;

    private LinearLayout cardView;

    private LabeledEditText nameField;
    private LabeledEditText surnameField;
    private LabeledEditText cardNumberField;
    private LabeledTextView expiryDateField;
    private MTSTextView invalidText;

    private LabeledEditText cvcField;
    private ImageView cvvInfoButton;

    /**
     * Last card type detected while typing; onTextChanged sets it back to VISA whenever the number
     * matches no known prefix.
     */
    private CreditCardType cardType = CreditCardType.VISA;

    private DialogTHYExpiryDatePicker expiryDatePicker;

    /**
     * Saved contacts strip: shown while the edited field is empty, hidden once it has text or once
     * a saved contact is applied.
     */
    LinearLayout savedContactsContainer;
    THYSavedContactsLayout savedContactsLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Each cast throws ClassCastException if the host lacks that interface, so a wrong host
        // fails at attach time instead of on the first callback.
        this.listener = (OnPaymentTabsInteractionListener) context;
        this.installmentListener = (CardInstallmentUpdateListener) context;
    }

    @Override
    public void onDetach() {
        // Dropping the host references lets the activity be released while this retained instance
        // outlives it.
        this.listener = null;
        this.installmentListener = null;

        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the @Arg position field from the arguments bundle; it must run before onCreateView
        // reads position.
        FragmentArgs.inject(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // check whether the result is ok
        if (resultCode == Activity.RESULT_OK) {
            // Check for the request code, we might be usign multiple startActivityforResult
            switch (requestCode) {
                // The picked contact's URI comes back in the result intent; this code is the one
                // used by launchContactPicker.
                case REQUEST_PICK_CONTACT:
                    // Get the URI from the content
                    Uri contactUri = data.getData();

                    ContentResolver resolver = getActivity().getContentResolver();

                    // Perform your query - the contactUri is like a "where"
                    // clause here
                    Cursor cursor = resolver.query(contactUri, null, null, null, null);

                    // Make sure the cursor is on the first row
                    if (cursor.moveToFirst()) {

                        // Retrieve the _ID data.
                        int idColumnIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                        // The first query only yields the contact's _ID; the name parts live in
                        // the Data table and need a second query.
                        String idData = cursor.getString(idColumnIndex);
                        // These two values are bound in order to the two ? placeholders of the
                        // where clause: the structured-name MIME type and the contact id.
                        String[] projection = new String[]{CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, idData};
                        String where = ContactsContract.Data.MIMETYPE + " = ? AND " + ContactsContract.Data.CONTACT_ID + " = ?";

                        // Query the structured name of the picked contact
                        Cursor structuredNameCursor = resolver
                                .query(ContactsContract.Data.CONTENT_URI, null, where, projection, CommonDataKinds.StructuredName.GIVEN_NAME);

                        // Rows are sorted by given name and only the first one is read, so a
                        // contact with several structured-name rows yields the alphabetically
                        // first given name.
                        if (structuredNameCursor.moveToFirst()) {


                            String firstName = structuredNameCursor.getString(structuredNameCursor.getColumnIndex(CommonDataKinds.StructuredName.GIVEN_NAME));
                            String lastName = structuredNameCursor.getString(structuredNameCursor.getColumnIndex(CommonDataKinds.StructuredName.FAMILY_NAME));

                            nameField.setText(firstName);
                            surnameField.setText(lastName);
                        }

                        structuredNameCursor.close();
                    }

                    break;
            }

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_frag_booking_payment_tabs, container, false);
        // The instance is kept across configuration changes; field text is also saved in
        // onSaveInstanceState and restored at the end of this method.
        setRetainInstance(true);

        // Find inflated elements
        cardView = (LinearLayout) rootView.findViewById(R.id.bp_card_view);
        nameField = (LabeledEditText) rootView.findViewById(R.id.bp_card_holder_name);
        surnameField = (LabeledEditText) rootView.findViewById(R.id.bp_card_holder_surname);
        cardNumberField = (LabeledEditText) rootView.findViewById(R.id.bp_card_number);
        expiryDateField = (LabeledTextView) rootView.findViewById(R.id.bp_expiry_date);
        invalidText = (MTSTextView) rootView.findViewById(R.id.pd_cc_invalid_text);
        cvcField = (LabeledEditText) rootView.findViewById(R.id.bp_cvc2);
        cvvInfoButton = (ImageView) rootView.findViewById(R.id.iv_cvv_info_btn);

        // Set listener for text changed events
        nameField.setLabeledEditTextListener(this);
        surnameField.setLabeledEditTextListener(this);
        cardNumberField.setLabeledEditTextListener(this);

        CreditCardNumberTextWatcher cardNumberListener = new CreditCardNumberTextWatcher();
        cardNumberListener.setStatusListener(this);
        // A second watcher on the number field reports through onDigitsChanged, which forwards to
        // the installment listener.
        cardNumberField.getEditText().addTextChangedListener(cardNumberListener);

        expiryDateField.setOnClickListener(this);
        cvvInfoButton.setOnClickListener(this);

        cvcField.setLabeledEditTextListener(this);

        // Accepting drops on the card view lets a saved contact be dragged onto the form to fill
        // all five fields.
        cardView.setOnDragListener(dragListener);

        savedContactsContainer = (LinearLayout) rootView.findViewById(R.id.saved_contacts_layout);
        // TypeToken keeps the generic element type so the stored list deserializes as
        // THYPassengerDetail entries.
        Type saveContactsListType = new TypeToken<ArrayList<THYPassengerDetail>>() {
        }.getType();
        ArrayList<THYPassengerDetail> savedPassengers = (ArrayList<THYPassengerDetail>) SharedPreferenceUtil.getInstance().getList(getActivity(), "saved_passengers", saveContactsListType);

        // A stored member profile becomes a passenger entry at index 0, creating the list if none
        // was saved, so the member appears first.
        THYMemberProfile memberProfile = (THYMemberProfile) SharedPreferenceUtil.getInstance().getObject(getActivity(), "member_profile", THYMemberProfile.class);
        if(memberProfile != null) {
            THYPassengerDetail passengerDetail = new THYPassengerDetail();
            passengerDetail.setFirstName(memberProfile.getFirstName());
            passengerDetail.setLastName(memberProfile.getLastName());
            passengerDetail.setEmail(memberProfile.getEmail());

            if(savedPassengers == null){
                savedPassengers = new ArrayList<>();
            }
            savedPassengers.add(0, passengerDetail);
        }

        // The layout is built only when a list exists, possibly empty; it gets the saved-contact
        // tap handler and the contact-picker launcher.
        if(savedPassengers != null){
            savedContactsLayout = new THYSavedContactsLayout(getActivity(), savedPassengers, savedContactClickListener, pickContactListener);
            savedContactsContainer.addView(savedContactsLayout);
        }else{
            savedContactsContainer.setVisibility(View.GONE);
        }

        savedContactsContainer.setVisibility(View.VISIBLE);

        // Position 1 swaps the Visa logo holder for the bp_ms_logo_holder view; any other position
        // shows Visa.
        if (getArguments() != null) {
            if (this.position == 1) {
                rootView.findViewById(R.id.bp_visa_logo_holder).setVisibility(View.GONE);
                rootView.findViewById(R.id.bp_ms_logo_holder).setVisibility(View.VISIBLE);
            } else {

                rootView.findViewById(R.id.bp_visa_logo_holder).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.bp_ms_logo_holder).setVisibility(View.GONE);
            }
        }


        // Restores text saved under the same keys that onSaveInstanceState writes.
        if(savedInstanceState != null){
            nameField.setText(savedInstanceState.getString("name"));
            surnameField.setText(savedInstanceState.getString("surname"));
            cardNumberField.setText(savedInstanceState.getString("cardNumber"));
            expiryDateField.setText(savedInstanceState.getString("expiryDate"));
            cvcField.setText(savedInstanceState.getString("cvv"));
        }
        return rootView;
    }

    /**
     * Stores the five field values as strings so onCreateView can refill them when the view is
     * recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("name", nameField.getText());
        outState.putString("surname", surnameField.getText());
        outState.putString("cardNumber", cardNumberField.getText());
        outState.putString("expiryDate", expiryDateField.getText());
        outState.putString("cvv", cvcField.getText());
    }

    /**
     * Single text handler for the fields registered in onCreateView, dispatched by view id. For
     * each field, empty text shows the saved contacts strip and any text hides it, and typing
     * clears that field's error UI.
     */
    @Override
    public final void onTextChanged(View v, Editable s) {
        switch (v.getId()) {
            case R.id.bp_card_holder_name:
                if(s.length() == 0){
                    savedContactsContainer.setVisibility(View.VISIBLE);
                }else{
                    savedContactsContainer.setVisibility(View.GONE);
                }
                if (s.length() > 0) {
                    // Typing into the field clears its error state.
                    nameField.clearErrorUI();
                }
                break;
            case R.id.bp_card_holder_surname:

                if(s.length() == 0){
                    savedContactsContainer.setVisibility(View.VISIBLE);
                }else{
                    savedContactsContainer.setVisibility(View.GONE);
                }
                if (s.length() > 0) {
                    surnameField.clearErrorUI();
                }

                break;
            case R.id.bp_card_number:
                // Any edit hides the invalid-number text; hideMailPicker evaluates it again when
                // the field is not focused.
                invalidText.setVisibility(View.GONE);
                if(s.length() == 0) {
                    // Clearing the number also clears the CVC, whose allowed length depends on the
                    // card type.
                    cvcField.setText("");
                    savedContactsContainer.setVisibility(View.VISIBLE);
                }else{
                    cardNumberField.clearErrorUI();
                    savedContactsContainer.setVisibility(View.GONE);
                }
                // A space follows every four digits, so every fifth character is a separator. A
                // separator left at the end, as after deleting the digit that followed it, is
                // removed: backspacing "1234 5" gives "1234 " and then "1234".
                if (s.length() > 0 && (s.length() % 5) == 0) {
                    final char c = s.charAt(s.length() - 1);
                    if (' ' == c) {
                        s.delete(s.length() - 1, s.length());
                    }
                }
                // When a digit lands at a multiple-of-five length, a space goes before it: typing
                // 5 after "1234" gives "12345", then "1234 5".
                if (s.length() > 0 && (s.length() % 5) == 0) {
                    s.insert(s.length() - 1, " ");
                }
                // Detect the card type from the number
                final String cardNumberValue = s.toString().replaceAll("\\s+", "");
                // Prefixes are checked on the digits without spaces. A 4 followed by at least four
                // digits is Visa; 51 to 55 followed by at least four digits is Mastercard; 34 or
                // 37 followed by at least four digits is Amex. The matched logo is colored and the
                // others greyed.
                if (cardNumberValue.matches("^4[0-9]{4,}$")) {
                    ((ImageView) rootView.findViewById(R.id.bp_visa_logo_holder)).setImageResource(R.drawable.logo_visa);
                    ((ImageView) rootView.findViewById(R.id.bp_mastercard_logo_holder)).setImageResource(R.drawable.logo_mastercard_bw);
                    ((ImageView) rootView.findViewById(R.id.bp_amex_logo_holder)).setImageResource(R.drawable.logo_amex_bw);
                    cardType = CreditCardType.VISA;
                    listener.onCardTypeSelected(cardType);
                    // Visa and Mastercard allow a 3-digit CVC and 19 characters, which is 16
                    // digits plus three separators.
                    cvcField.setMaxLength(3);
                    cardNumberField.setMaxLength(19);
                } else if (cardNumberValue.matches("^5[1-5][0-9]{4,}$")) {
                    ((ImageView) rootView.findViewById(R.id.bp_mastercard_logo_holder)).setImageResource(R.drawable.logo_mastercard);
                    ((ImageView) rootView.findViewById(R.id.bp_visa_logo_holder)).setImageResource(R.drawable.logo_visa_bw);
                    ((ImageView) rootView.findViewById(R.id.bp_amex_logo_holder)).setImageResource(R.drawable.logo_amex_bw);
                    cardType = CreditCardType.MASTERCARD;
                    listener.onCardTypeSelected(cardType);
                    cvcField.setMaxLength(3);
                    cardNumberField.setMaxLength(19);
                } else if (cardNumberValue.matches("^3[47][0-9]{4,}$")) {
                    ((ImageView) rootView.findViewById(R.id.bp_amex_logo_holder)).setImageResource(R.drawable.logo_amex);
                    ((ImageView) rootView.findViewById(R.id.bp_visa_logo_holder)).setImageResource(R.drawable.logo_visa_bw);
                    ((ImageView) rootView.findViewById(R.id.bp_mastercard_logo_holder)).setImageResource(R.drawable.logo_mastercard_bw);
                    cardType = CreditCardType.AMEX;
                    listener.onCardTypeSelected(cardType);
                    // Amex allows a 4-digit CVC and 18 characters, which is 15 digits grouped
                    // 4-4-4-3 plus three separators.
                    cvcField.setMaxLength(4);
                    cardNumberField.setMaxLength(18);
                } else {
                    ((ImageView) rootView.findViewById(R.id.bp_amex_logo_holder)).setImageResource(R.drawable.logo_amex_bw);
                    ((ImageView) rootView.findViewById(R.id.bp_visa_logo_holder)).setImageResource(R.drawable.logo_visa_bw);
                    ((ImageView) rootView.findViewById(R.id.bp_mastercard_logo_holder)).setImageResource(R.drawable.logo_mastercard_bw);
                    // Unknown or too-short numbers grey every logo, use the Visa limits and still
                    // report VISA to the host.
                    cardType = CreditCardType.VISA;
                    listener.onCardTypeSelected(cardType);
                    cvcField.setMaxLength(3);
                    cardNumberField.setMaxLength(19);
                }
                break;

            case R.id.bp_cvc2:

                if(s.length() == 0){
                    savedContactsContainer.setVisibility(View.VISIBLE);
                }else{
                    cvcField.clearErrorUI();
                    savedContactsContainer.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs the Luhn check only when the number field is not focused and holds at least one digit
     * or dot, then shows or hides the invalid-number text; the regex keeps digits and dots, so
     * formatting spaces are dropped first.
     */
    @Override
    public final void hideMailPicker() {
        final String creditCardNumber = cardNumberField.getText().replaceAll("[^\\d.]", "");

        if (!cardNumberField.hasFocus() && creditCardNumber.length() > 0) {
            if (!ValidationUtil.isValidLuhnChecksum(creditCardNumber)) {
                invalidText.setVisibility(View.VISIBLE);
            } else {
                invalidText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shared by launchContactPicker and the matching case in onActivityResult.
     */
    private static final int REQUEST_PICK_CONTACT = 3;

    /**
     * Given to the saved contacts layout as its picker action; it goes through
     * startPickContactActivity so the contacts permission is requested first.
     */
    private View.OnClickListener pickContactListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {

            startPickContactActivity();
        }
    };

    /**
     * A tap fills only the holder name and surname from the saved contact found by the view's tag,
     * and passes that contact's email to the host through onPaymentTabChanged.
     */
    private View.OnClickListener savedContactClickListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {

            String key = v.getTag().toString();
            THYPassengerDetail passengerDetail = savedContactsLayout.getPassengerAt(key);
            getNameField().setText(passengerDetail.getFirstName());
            getSurnameField().setText(passengerDetail.getLastName());

            listener.onPaymentTabChanged(passengerDetail.getEmail());
            savedContactsContainer.setVisibility(View.GONE);

        }
    };

    /**
     * Highlights the card view while a dragged item hovers over it and fills the form on drop.
     * Returning true for every event, ACTION_DRAG_STARTED included, keeps the view receiving the
     * rest of the drag.
     */
    private View.OnDragListener dragListener = new View.OnDragListener() {

        @Override
        public boolean onDrag(View v, DragEvent event) {

            int action = event.getAction();
            switch (action) {
                case DragEvent.ACTION_DRAG_STARTED:
                    // Do nothing
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    v.setBackgroundColor(getResources().getColor(R.color.c_3300a8d6));
                    break;

                case DragEvent.ACTION_DRAG_EXITED:

                    v.setBackgroundColor(getResources().getColor(R.color.transparent));
                    break;

                case DragEvent.ACTION_DROP:
                    // Gets the item containing the dragged data
                    event.getClipData();
                    // The dragged view travels as local state; its tag is the passenger key, as in
                    // the tap handler.
                    View tempView = (View) event.getLocalState();

                    String passengerId = tempView.getTag().toString();
                    THYPassengerDetail passengerDetail = savedContactsLayout.getPassengerAt(passengerId);

                    // Unlike a tap, a drop also copies the stored card number, expiry date and
                    // CVC.
                    getNameField().setText(passengerDetail.getFirstName());
                    getSurnameField().setText(passengerDetail.getLastName());
                    getCardNumberField().setText(passengerDetail.getCardNumber());
                    getExpiryDateField().setText(passengerDetail.getExpiryDate());
                    getCvcField().setText(passengerDetail.getCvv());

                    // Makes the dragged View visible again
                    tempView.setVisibility(View.VISIBLE);

                    savedContactsContainer.setVisibility(View.GONE);
                    break;

                // Clears the highlight when the drag ends, whether or not the item was dropped
                // here.
                case DragEvent.ACTION_DRAG_ENDED:
                    v.setBackgroundColor(getResources().getColor(R.color.transparent));

                default:
                    break;

            }
            return true;
        }
    };

    /**
     * The permission library asks for READ_CONTACTS before the body runs;
     * onShowPermissionRationale and onPermissionDenied handle the refusal paths.
     */
    @AskPermission(Manifest.permission.READ_CONTACTS)
    void startPickContactActivity() {
        launchContactPicker(this);
    }

    /**
     * Static and package-visible so PickContactClosure can start the picker for a given fragment;
     * the result returns to onActivityResult.
     */
    static final void launchContactPicker(FragTHYBookingPaymentTabs fragment) {
        Intent pickContactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        fragment.startActivityForResult(pickContactIntent, FragTHYBookingPaymentTabs.REQUEST_PICK_CONTACT);
    }

    // Getters
    public final LabeledEditText getNameField() {
        return nameField;
    }

    public final LabeledEditText getSurnameField() {
        return surnameField;
    }

    public final LabeledEditText getCardNumberField() {
        return cardNumberField;
    }

    public final LabeledTextView getExpiryDateField() {
        return expiryDateField;
    }

    public final LabeledEditText getCvcField() {
        return cvcField;
    }

    public final MTSTextView getInvalidText() {
        return invalidText;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cvv_info_btn:
                new DialogCvvInfo(getActivity()).show();
                break;
            case R.id.bp_expiry_date:
                // Resets the field's error colors before opening the picker, whose choice returns
                // through onExpiryDateSelected.
                expiryDateField.resetColors();
                expiryDatePicker = new DialogTHYExpiryDatePicker(getActivity(), this);
                expiryDatePicker.show();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onExpiryDateSelected(String month, String year) {

        // Formats the choice as month, slash, then the last two characters of year, so month "MM"
        // and year "ABCD" give "MM/CD".
        if (month != null && year != null) {
            expiryDateField.setText(month + "/" + year.substring(year.length() - 2));
        }
    }

    @Override
    public void onShowPermissionRationale(List<String> permissions, final RuntimePermissionRequest request) {
        ErrorDialogUtil.showErrorDialogWithListener(getActivity(), getString(R.string.read_contacts_permission_reason), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.retry();
            }
        });
    }

    @Override
    public void onPermissionDenied(List<DeniedPermission> deniedPermissions) {
        // Only the first denied permission is checked; if never-ask-again was chosen, a dialog
        // points to the system settings, otherwise nothing is shown.
        if (deniedPermissions.get(0).isNeverAskAgainChecked()) {
            ErrorDialogUtil.showSettingsDialog(getActivity(), getString(R.string.get_read_contacts_permission_from_settings));
        }
    }

    // Builds a credit card object from fields
    public final THYCreditCardInfo buildCardInfo(CreditCardType currentCreditCardType) {

        // Expiry text is split on "/", so "AA/BB" gives month AA and year BB, while text without a
        // slash gives the same value for both. The card number keeps only digits and dots, which
        // removes the formatting spaces.
        final String cardNumber = cardNumberField.getText();
        final String expiryDate = expiryDateField.getText();
        String[] expDate = expiryDate.split("/");
        String plainCardNumber = cardNumber.replaceAll("[^\\d.]", "");

        // The type code comes from the argument, not from the cardType field detected while
        // typing.
        return new THYCreditCardInfo(nameField.getText(), surnameField.getText(), plainCardNumber, cvcField.getText(),
                expDate[0], expDate.length > 1 ? expDate[1] : expDate[0], currentCreditCardType.getCode());
    }

    /**
     * Checks name, surname, the number's Luhn checksum, the expiry month through isValidPrefix,
     * and then CVC length, in that order. It stops at the first failure, showing a toast and
     * marking that field, and returns true only when all checks pass.
     */
    public final boolean validateForm(CreditCardType currentCreditCardType) {

        boolean isValid = false;
        THYCreditCardInfo cardInfo = buildCardInfo(currentCreditCardType);

        if (TextUtils.isEmpty(cardInfo.getName())) {
            Toast.makeText(getActivity(), getString(R.string.bp_error_credit_holder_name), Toast.LENGTH_SHORT).show();
            nameField.setErrorUI();
        } else if (TextUtils.isEmpty(cardInfo.getSurname())) {
            Toast.makeText(getActivity(), getString(R.string.bp_error_credit_holder_surname), Toast.LENGTH_SHORT).show();
            surnameField.setErrorUI();
        } else if (!ValidationUtil.isValidLuhnChecksum(cardInfo.getCardNumber())) {
            Toast.makeText(getActivity(), getString(R.string.bp_error_credit_card_number), Toast.LENGTH_SHORT).show();
            cardNumberField.setErrorUI();
            invalidText.setVisibility(View.VISIBLE);
        } else if (!ValidationUtil.isValidPrefix(cardInfo.getExpireDateMonth())) {
            Toast.makeText(getActivity(), getString(R.string.bp_error_expiry_date), Toast.LENGTH_SHORT).show();
            expiryDateField.setErrorUI();
        } else {
            // Need to check cvv based on card type and length
            if (currentCreditCardType == CreditCardType.AMEX) {
                // Amex needs exactly four CVC characters and every other type exactly three,
                // matching the limits set in onTextChanged.
                if (cvcField.getText().length() != 4) {
                    Toast.makeText(getActivity(), getString(R.string.bp_error_amex_cvv), Toast.LENGTH_SHORT).show();
                    cvcField.setErrorUI();
                } else {
                    isValid = true;
                }
            } else {
                if (cvcField.getText().length() != 3) {
                    Toast.makeText(getActivity(), getString(R.string.bp_error_default_cvv), Toast.LENGTH_SHORT).show();
                    cvcField.setErrorUI();
                } else {
                    isValid = true;
                }
            }
        }
        return isValid;
    }

    /**
     * The host activity must implement this; onAttach casts the context to it.
     */
    public interface CardInstallmentUpdateListener {
        public void onCardInstallmentUpdated();
    }

	/**
	 * Called by the CreditCardNumberTextWatcher registered in onCreateView and forwarded to the
	 * host; the null check covers calls after onDetach.
	 */
	@Override
	public final void onDigitsChanged() {

		if (installmentListener != null) {
			installmentListener.onCardInstallmentUpdated();
		}
	}
}
