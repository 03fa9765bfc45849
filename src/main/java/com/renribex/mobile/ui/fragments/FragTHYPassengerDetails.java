/*
 * Builds a form for each passenger and fills the forms from saved passengers or phone contacts.
 * createContentView loads the arguments first and then builds the views, because setupViews reads
 * passengerInfos and the flight dates. expandedView is shared by onExpand, the saved-row taps and
 * onActivityResult, so taps and picked contacts always fill the form that is open at that moment.
 * On Continue, collectPassengerDetails rebuilds passengerDetailInfo, and buildPaymentIntent reads
 * it afterwards, so the collect step must succeed before the payment intent is built.
 */
package com.renribex.mobile.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.PassengerType;
import com.renribex.mobile.models.THYFlightFarePassengerInfo;
import com.renribex.mobile.models.THYPassengerDetail;
import com.renribex.mobile.models.THYPassengerDetailInfo;
import com.renribex.mobile.models.THYPaymentPassengerDetail;
import com.renribex.mobile.ui.activities.ActTHYBookingPayment;
import com.renribex.mobile.ui.views.CustomExpandableView;
import com.renribex.mobile.ui.views.THYPassengerDetailContentLayout;
import com.renribex.mobile.ui.views.THYPassengerDetailHeaderLayout;
import com.renribex.mobile.ui.views.THYSavedContactsLayout;
import com.renribex.mobile.util.DateUtil;
import com.renribex.mobile.util.ErrorDialogUtil;
import com.renribex.mobile.util.PassengerTypeUtil;
import com.renribex.mobile.util.SharedPreferenceUtil;
import com.renribex.mobile.util.TripType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Passenger details page of the booking: one expandable form per passenger of the fare, the first
 * one being the contact person. Saved passengers and phone contacts can fill the open form; a
 * saved passenger can also be dragged onto any form. Continue checks the forms and opens the
 * payment screen.
 */
public class FragTHYPassengerDetails extends FragTHYBase implements View.OnClickListener, CustomExpandableView.ExpandableViewListener,
        THYPassengerDetailHeaderLayout.THYPassengerDetailHeaderListener {

    /**
     * Request code passed to the contact picker; onActivityResult handles a result only when this
     * code matches.
     */
    private static final int REQUEST_PICK_CONTACT = 4;

    protected View rootView;
    /**
     * Pairs of passenger type and count. setupViews turns each count into that many forms, in list
     * order, and passengerTypeAt walks the same order to map a form index back to its type.
     */
    protected ArrayList<THYFlightFarePassengerInfo> passengerInfos;
    protected String totalPrice;
    protected String currency;
    protected String totalTax;
    protected String yrTax;
    protected String serviceFee;
    protected boolean isDomesticFlight;
    protected Date outboundDate;
    /**
     * The age reference for forms and the student check is the last return departure when there is
     * one, otherwise this date.
     */
    protected Date departureDateOfLastOutboundFlight;
    protected Date departureDateOfLastReturnFlight;
    protected ArrayList<String> mealChoices;
    protected ArrayList<String> frequentCardPrefixes;
    protected TripType tripType;
    protected int maxStudentAge;
    /**
     * Rebuilt from passengerDetailInfo every time buildPaymentIntent runs.
     */
    protected ArrayList<THYPaymentPassengerDetail> paymentPassengerDetails;
    /**
     * Starts empty and is replaced by a new instance on each collectPassengerDetails call.
     */
    protected THYPassengerDetailInfo passengerDetailInfo = new THYPassengerDetailInfo();

    private LinearLayout savedContactsContainer;
    private THYSavedContactsLayout savedContactsLayout;
    /**
     * One entry per form, in display order. Entry i is the form tagged "content_" + i, and
     * passengerTypeAt(i) gives its type.
     */
    private ArrayList<CustomExpandableView> passengerViews = new ArrayList<>();
    /**
     * The form currently open. setupViews sets it to the first form, and onExpand moves it to each
     * newly expanded form.
     */
    private CustomExpandableView expandedView;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_frag_thy_passenger_details, container, false);
        if (getArguments() != null) {
            // Runs before setupViews, which loops over passengerInfos and reads the dates and card
            // prefixes set here.
            loadArguments();
        }
        setupViews();
        return rootView;
    }

    protected void loadArguments() {
        Bundle arguments = getArguments();
        passengerInfos = arguments.getParcelableArrayList("passengerInfos");
        totalPrice = arguments.getString("totalPrice");
        currency = arguments.getString("currency");
        totalTax = arguments.getString("totalTax");
        yrTax = arguments.getString("yrTax");
        serviceFee = arguments.getString("serviceFee");
        // A missing key counts as a domestic flight.
        isDomesticFlight = arguments.getBoolean("isDomesticFlight", true);
        outboundDate = (Date) arguments.getSerializable("outboundDate");
        departureDateOfLastOutboundFlight = (Date) arguments.getSerializable("departureDateOfLastOutboundFlight");
        departureDateOfLastReturnFlight = (Date) arguments.getSerializable("departureDateOfLastReturnFlight");
        mealChoices = (ArrayList) arguments.getSerializable("mealChoices");
        frequentCardPrefixes = (ArrayList) arguments.getSerializable("frequentCardPrefixes");
        tripType = (TripType) arguments.getSerializable("tripType");
        // getInt gives 0 when the key is absent.
        maxStudentAge = arguments.getInt("max_student_age");
    }

    /**
     * Builds one form per passenger, tagged "content_" plus its index, and the saved contacts.
     * Ages are checked against the last departure of the trip.
     */
    protected void setupViews() {
        setupPriceLabels();

        // For a one-way trip the return date is null, so the last outbound departure is used.
        Date referenceDate = departureDateOfLastReturnFlight != null ? departureDateOfLastReturnFlight : departureDateOfLastOutboundFlight;
        LinearLayout passengersContainer = (LinearLayout) rootView.findViewById(R.id.passenger_details_container);
        // Removing the old views and entries keeps passengerViews aligned with the container if
        // setupViews runs again.
        passengersContainer.removeAllViews();
        passengerViews.clear();
        int index = 0;
        for (THYFlightFarePassengerInfo passengerInfo : passengerInfos) {
            for (int number = 1; number <= passengerInfo.getCount(); number++) {
                THYPassengerDetailHeaderLayout header = new THYPassengerDetailHeaderLayout(getActivity());
                // Only the first form gets the contact flag. Numbers appear only when a type has
                // more than one passenger: two adults and a child give adult headers numbered 1
                // and 2 and a child header passed 0.
                header.bind(index == 0, PassengerTypeUtil.getPassengerTypeLabel(passengerInfo.getType()), passengerInfo.getCount() > 1 ? number : 0);
                header.setHeaderListener(this);

                THYPassengerDetailContentLayout content = new THYPassengerDetailContentLayout(getActivity());
                // The first form, and only that one, is initialized with the contact flag. Each
                // form also receives the type, the domestic flag and the age reference date.
                content.initialize(index == 0, isDomesticFlight, passengerInfo.getType(), frequentCardPrefixes, referenceDate);
                content.setTag("content_" + index);
                // Each form accepts drops, so a saved passenger can be dragged onto a form that is
                // not expanded.
                content.setOnDragListener(dragListener);

                CustomExpandableView passengerView = new CustomExpandableView(getActivity());
                passengerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                passengerView.setHeaderView(header);
                passengerView.setExpandableView(content);
                passengerView.setExpandableViewListener(this);
                passengersContainer.addView(passengerView);
                passengerViews.add(passengerView);

                // The first form opens at once and becomes expandedView, so saved-passenger taps
                // have a target before the user expands anything.
                if (index == 0) {
                    expandedView = passengerView;
                    passengerView.expandImmediately();
                }
                index++;
            }
        }

        savedContactsContainer = (LinearLayout) rootView.findViewById(R.id.saved_contacts_layout);
        // Saved passengers are read from shared preferences under "saved_passengers". A Gson
        // TypeToken supplies the generic list type for deserialization.
        ArrayList<THYPassengerDetail> savedPassengers = (ArrayList<THYPassengerDetail>) SharedPreferenceUtil.getInstance().getList(getActivity(),
                "saved_passengers", new TypeToken<ArrayList<THYPassengerDetail>>() {
                }.getType());
        // When nothing is stored, the list falls back to empty so the saved contacts layout still
        // gets built.
        if (savedPassengers == null) {
            savedPassengers = new ArrayList<>();
        }
        // The fragment is passed as the click listener for saved-passenger rows, which land in the
        // else branch of onClick. The second listener opens the system contact picker.
        savedContactsLayout = new THYSavedContactsLayout(getActivity(), savedPassengers, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked contact returns through onActivityResult under REQUEST_PICK_CONTACT.
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), REQUEST_PICK_CONTACT);
            }
        });
        savedContactsContainer.addView(savedContactsLayout);
        setSavedContactsVisible(true);

        // The continue button shares onClick with the saved-passenger rows; the view id tells them
        // apart.
        rootView.findViewById(R.id.passenger_details_continue_button).setOnClickListener(this);
    }

    protected void setupPriceLabels() {
        ((MTSTextView) rootView.findViewById(R.id.total_price)).setText(totalPrice);
        ((MTSTextView) rootView.findViewById(R.id.total_price_currency)).setText(currency);
    }

    protected void setSavedContactsVisible(boolean visible) {
        savedContactsContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onExpand(View view) {
        ((THYPassengerDetailHeaderLayout) ((CustomExpandableView) view).getHeaderView()).showClearLayout();
        // One form is open at a time; saved passengers and contacts fill the open one.
        if (view != expandedView) {
            expandedView.collapse();
            expandedView = (CustomExpandableView) view;
        }
    }

    @Override
    public void onCollapse(View view) {
        ((THYPassengerDetailHeaderLayout) ((CustomExpandableView) view).getHeaderView()).hideClearLayout();
    }

    /**
     * The header's parent is cast to the CustomExpandableView that holds it, and that form's
     * fields are cleared, whether or not it is the expanded one.
     */
    @Override
    public void onClear(View headerView) {
        ((THYPassengerDetailContentLayout) ((CustomExpandableView) headerView.getParent()).getExpandableView()).clearFields();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.passenger_details_continue_button) {
            // The payment screen opens only when every check passes; collectPassengerDetails has
            // also refreshed passengerDetailInfo, which buildPaymentIntent reads.
            if (collectPassengerDetails()) {
                goToBookingPayment();
            }
        } else {
            // A saved passenger row, whose tag is its index in the saved contacts.
            fillForm((THYPassengerDetailContentLayout) expandedView.getExpandableView(), savedContactsLayout.getPassengerAt(view.getTag().toString()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are ignored. A picked contact goes into
        // whichever form is expanded.
        if (requestCode == REQUEST_PICK_CONTACT && resultCode == Activity.RESULT_OK && data != null) {
            ((THYPassengerDetailContentLayout) expandedView.getExpandableView()).importContact(data.getData());
        }
    }

    private final View.OnDragListener dragListener = new View.OnDragListener() {
        @Override
        public boolean onDrag(View v, DragEvent event) {
            // The local state is the dragged saved passenger row.
            if (event.getAction() == DragEvent.ACTION_DROP) {
                // The drop target v is the form content itself, so the dropped passenger fills
                // that form rather than expandedView.
                View passengerRow = (View) event.getLocalState();
                fillForm((THYPassengerDetailContentLayout) v, savedContactsLayout.getPassengerAt(passengerRow.getTag().toString()));
            }
            // Returning true for every action, including the drag start, keeps the view receiving
            // events for the drag, so ACTION_DROP is delivered here.
            return true;
        }
    };

    /**
     * Null strings from the saved passenger are written as empty text, so old values in the form
     * are overwritten.
     */
    private void fillForm(THYPassengerDetailContentLayout content, THYPassengerDetail detail) {
        content.setPassengerName(detail.getFirstName() == null ? "" : detail.getFirstName());
        content.setPassengerSurname(detail.getLastName() == null ? "" : detail.getLastName());
        content.setPassengerDateOfBirth(detail.getBirthDate() == null ? "" : detail.getBirthDate());
        content.setIsPassengerMale(detail.isMale());
        // A frequent flyer id is the 2-character card type followed by the number.
        if (detail.getFrequentFlyerId() != null && detail.getFrequentFlyerId().length() >= 2) {
            content.setFlyerCardType(detail.getFrequentFlyerId().substring(0, 2));
            content.setPassengerMilesAndSmilesNo(detail.getFrequentFlyerId().substring(2));
        }
        // Contact fields are filled only on a form that shows them; on other forms the saved email
        // and phones are skipped.
        if (content.isContactFieldsVisible()) {
            content.setPassengerEmail(detail.getEmail() == null ? "" : detail.getEmail());
            content.setPassengerPhoneCode(detail.getPhoneCode() == null ? "" : detail.getPhoneCode());
            content.setPassengerPhoneNumber(detail.getPhoneNumber() == null ? "" : detail.getPhoneNumber());
            content.setPassengerMobilePhoneCode(detail.getMobilePhoneCode() == null ? "" : detail.getMobilePhoneCode());
            content.setPassengerMobileNumber(detail.getMobileNumber() == null ? "" : detail.getMobileNumber());
            content.setReceiveSMS(detail.isReceiveSMS());
        }
        // The citizenship number is written on every form, whether or not it shows contact fields.
        content.setPassengerCitizenshipNo(detail.getCitizenId() == null ? "" : detail.getCitizenId());
    }

    /**
     * Validates every form and fills passengerDetailInfo from them. Returns false, after showing
     * what is wrong, when a form is incomplete, an infant's surname matches no adult's, or a
     * student is older than maxStudentAge on the last departure.
     */
    private boolean collectPassengerDetails() {
        // Every form is validated, without stopping at the first failure, so each incomplete
        // header gets marked in one pass.
        boolean valid = true;
        for (CustomExpandableView passengerView : passengerViews) {
            THYPassengerDetailHeaderLayout header = (THYPassengerDetailHeaderLayout) passengerView.getHeaderView();
            if (((THYPassengerDetailContentLayout) passengerView.getExpandableView()).validate()) {
                header.hideIncomplete();
            } else {
                header.showIncomplete();
                valid = false;
            }
        }
        if (!valid) {
            Toast.makeText(getActivity(), getString(R.string.not_complete), Toast.LENGTH_SHORT).show();
            return false;
        }

        // With no departure date, the cut-off is counted back from the current time.
        Calendar lastDeparture = Calendar.getInstance();
        Date referenceDate = departureDateOfLastReturnFlight != null ? departureDateOfLastReturnFlight : departureDateOfLastOutboundFlight;
        if (referenceDate != null) {
            lastDeparture.setTime(referenceDate);
        }
        // With maxStudentAge 24, the cut-off is 25 years before the last departure, so a student
        // who turns 25 on or before that day is rejected.
        lastDeparture.add(Calendar.YEAR, -(maxStudentAge + 1));

        // A fresh instance keeps the flags and contact data of an earlier failed attempt from
        // carrying over.
        passengerDetailInfo = new THYPassengerDetailInfo();
        ArrayList<THYPassengerDetail> passengerDetails = new ArrayList<>();
        for (int i = 0; i < passengerViews.size(); i++) {
            THYPassengerDetailContentLayout content = (THYPassengerDetailContentLayout) passengerViews.get(i).getExpandableView();
            // The type comes from the form's position, because the form objects do not return it
            // here.
            String passengerType = passengerTypeAt(i);
            THYPassengerDetail detail = new THYPassengerDetail();
            detail.setPassengerType(passengerType);
            // A passenger is the contact person exactly when the form shows contact fields.
            detail.setContactPerson(content.isContactFieldsVisible());
            detail.setFirstName(content.getPassengerName());
            detail.setLastName(content.getPassengerSurname());
            detail.setBirthDate(content.getPassengerDateOfBirth());
            detail.setMale(content.isMale());
            // The frequent flyer id is stored only when a number was entered. It joins card type
            // and number, the reverse of the split in fillForm.
            detail.setFrequentFlyerId(content.getPassengerMilesAndSmilesNo().isEmpty() ? ""
                    : content.getFlyerCardType().concat(content.getPassengerMilesAndSmilesNo()));
            detail.setCitizenId(content.getPassengerCitizenshipNo());
            detail.setEmail(content.getPassengerEmail());
            detail.setPhoneCode(content.getPassengerPhoneCode());
            detail.setPhoneNumber(content.getPassengerPhoneNumber());
            detail.setMobilePhoneCode(content.getPassengerMobilePhoneCode());
            detail.setMobileNumber(content.getPassengerMobileNumber());
            detail.setReceiveSMS(content.isSmsChecked());
            passengerDetails.add(detail);

            // Contact data is taken from each contact form. If more than one exists, the last
            // one's email and phones win, and the count records how many there were.
            if (detail.isContactPerson()) {
                passengerDetailInfo.setContactPersonCount(passengerDetailInfo.getContactPersonCount() + 1);
                passengerDetailInfo.setEmail(detail.getEmail());
                // Code and number are joined with no separator.
                passengerDetailInfo.setContactPhone(detail.getPhoneCode() + detail.getPhoneNumber());
                passengerDetailInfo.setMobilePhone(detail.getMobilePhoneCode() + detail.getMobileNumber());
                passengerDetailInfo.setDoesReceiveSMS(detail.isReceiveSMS());
            }
            // Types are compared case-insensitively against the enum names, because passenger
            // types are held as strings.
            if (PassengerType.INFANT.toString().equalsIgnoreCase(passengerType)) {
                passengerDetailInfo.setHasInfant(true);
            } else if (PassengerType.CHILD.toString().equalsIgnoreCase(passengerType)) {
                passengerDetailInfo.setHasChild(true);
            } else if (PassengerType.STUDENT.toString().equalsIgnoreCase(passengerType)) {
                passengerDetailInfo.setHasStudent(true);
                // Birth dates are dd/MM/yyyy; a student born on or before the cut-off is too old.
                if (!DateUtil.parseDate(detail.getBirthDate(), "dd/MM/yyyy").after(lastDeparture.getTime())) {
                    passengerDetailInfo.setStudentOlderThan24Years(true);
                }
            }
        }
        passengerDetailInfo.setPassengerDetails(passengerDetails);

        // The infant surname check runs before the student age check, so at most one error dialog
        // shows per attempt.
        if (!passengerDetailInfo.doesInfantAdultSurnamesMatch()) {
            ErrorDialogUtil.showErrorDialog(getActivity(), getString(R.string.pd_infant_surname_error));
            return false;
        }
        if (passengerDetailInfo.isStudentOlderThan24Years()) {
            // maxStudentAge is substituted into the error message.
            ErrorDialogUtil.showErrorDialog(getActivity(), getString(R.string.pd_student_age_error, maxStudentAge));
            return false;
        }
        return true;
    }

    /**
     * Passenger type of the form at the given index, following the order of passengerInfos.
     */
    private String passengerTypeAt(int index) {
        // For infos [ADULT×2, CHILD×1] and index 2, the adult count does not cover it, so index
        // becomes 0, which falls within CHILD. An index past the last count returns null.
        for (THYFlightFarePassengerInfo passengerInfo : passengerInfos) {
            if (index < passengerInfo.getCount()) {
                return passengerInfo.getType();
            }
            index -= passengerInfo.getCount();
        }
        return null;
    }

    /**
     * Puts the passengers, the fare and the trip into the intent for the payment screen. Birth
     * dates switch from slashes to dots, and phone numbers are the code and number joined.
     */
    protected Intent buildPaymentIntent(Intent intent) {
        // A new list on each call, so a repeated Continue does not add duplicate passengers.
        paymentPassengerDetails = new ArrayList<>();
        // An empty detail is sent when no form is a contact person.
        THYPassengerDetail contactPersonDetail = new THYPassengerDetail();
        for (THYPassengerDetail passengerDetail : passengerDetailInfo.getPassengerDetails()) {
            // Birth dates are sent as dd.MM.yyyy, and each phone value is the code and number
            // joined.
            paymentPassengerDetails.add(new THYPaymentPassengerDetail.Builder()
                    .passengerType(passengerDetail.getPassengerType())
                    .male(passengerDetail.isMale())
                    .firstName(passengerDetail.getFirstName())
                    .lastName(passengerDetail.getLastName())
                    .birthDate(passengerDetail.getBirthDate().replace("/", "."))
                    .mealChoiceIndex(passengerDetail.getMealChoiceIndex())
                    .wheelchairIndex(passengerDetail.getWheelchairIndex())
                    .contactPerson(passengerDetail.isContactPerson())
                    .frequentFlyerId(passengerDetail.getFrequentFlyerId())
                    .citizenId(passengerDetail.getCitizenId())
                    .phoneNumber(passengerDetail.getPhoneCode() + passengerDetail.getPhoneNumber())
                    .mobilePhone(passengerDetail.getMobilePhoneCode() + passengerDetail.getMobileNumber())
                    .email(passengerDetail.getEmail()).build());
            // If several passengers are contact persons, the last one is sent as
            // contactPersonDetail.
            if (passengerDetail.isContactPerson()) {
                contactPersonDetail = passengerDetail;
            }
        }
        intent.putExtra("passengerDetails", paymentPassengerDetails);
        intent.putExtra("passengerInfos", passengerInfos);
        intent.putExtra("totalPrice", totalPrice);
        intent.putExtra("currency", currency);
        intent.putExtra("totalTax", totalTax);
        intent.putExtra("yrTax", yrTax);
        intent.putExtra("serviceFee", serviceFee);
        intent.putExtra("mealChoices", mealChoices);
        intent.putExtra("frequentCardPrefixes", frequentCardPrefixes);
        intent.putExtra("tripType", tripType);
        // The contact person is sent again as a whole detail, apart from the converted payment
        // list.
        intent.putExtra("contactPersonDetail", contactPersonDetail);
        intent.putExtra("doesReceiveSMS", passengerDetailInfo.isDoesReceiveSMS());
        intent.putExtra("isDomestic", isDomesticFlight);
        return intent;
    }

    protected void goToBookingPayment() {
        // buildPaymentIntent reads passengerDetailInfo, so this relies on a successful
        // collectPassengerDetails just before.
        startActivity(buildPaymentIntent(new Intent(getActivity(), ActTHYBookingPayment.class)));
    }
}
