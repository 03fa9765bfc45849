/*
 * Runs the payment step of a flight booking. On creation it requests the ticket options, then
 * builds one expandable section for each payment kind the response lists (credit card, EFT, and
 * reservation, which also backs online banking), along with the fare rules and the total price.
 * Expanding a section sets selectedTicketOptionIndex, and the book button checks only that
 * section's inputs and terms check box. A card or EFT payment runs a fraud check, an optional
 * review confirmation and then buyTicket. Reservation and online banking call reserveTicket, and
 * either success swaps the screen for a payment result fragment. The book button stays disabled
 * while a request runs and is re-enabled when a request reports failure.
 */
package com.renribex.mobile.ui.activities;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.core.MTSNetworkStack;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.lorberix.mea.android.utils.MTSStringUtil;
import com.renribex.mobile.R;
import com.renribex.mobile.core.THYApplication;
import com.renribex.mobile.models.PaymentWithInstallmentFlowType;
import com.renribex.mobile.models.THYCreditCardInfo;
import com.renribex.mobile.models.THYFlightFarePassengerInfo;
import com.renribex.mobile.models.THYFlightPolicy;
import com.renribex.mobile.models.THYInstallmentOptions;
import com.renribex.mobile.models.THYMemberProfile;
import com.renribex.mobile.models.THYPassengerDetail;
import com.renribex.mobile.models.THYPassengerDetailInfo;
import com.renribex.mobile.models.THYPaymentPassengerDetail;
import com.renribex.mobile.models.THYRefundCancelPolicy;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.request.THYRequestInstallments;
import com.renribex.mobile.network.request.model.THYRequestModelCheckFraud;
import com.renribex.mobile.network.request.model.THYRequestModelInstallments;
import com.renribex.mobile.network.response.THYResponseBuyTicket;
import com.renribex.mobile.network.response.THYResponseCheckFraud;
import com.renribex.mobile.network.response.THYResponseFareNotes;
import com.renribex.mobile.network.response.THYResponseReserveTicket;
import com.renribex.mobile.network.response.THYResponseTicketOptions;
import com.renribex.mobile.ui.adapters.THYPaymentTabsPagerAdapter;
import com.renribex.mobile.ui.dialogs.DialogFareNotes;
import com.renribex.mobile.ui.dialogs.DialogLoading;
import com.renribex.mobile.ui.dialogs.PriceInfoDialogFragment;
import com.renribex.mobile.ui.dialogs.bankinstallmentOption.DialogTHYInstallmentOption;
import com.renribex.mobile.ui.dialogs.bankinstallmentOption.InstallmentOptionSelectionListener;
import com.renribex.mobile.ui.dialogs.passenger.SavePassengerInfoDialog;
import com.renribex.mobile.ui.fragments.FragTHYBookingPaymentTabs;
import com.renribex.mobile.ui.fragments.FragTHYPaymentResult;
import com.renribex.mobile.ui.interfaces.OnPaymentTabsInteractionListener;
import com.renribex.mobile.ui.interfaces.ToggleMenuListener;
import com.renribex.mobile.ui.views.CustomExpandableView;
import com.renribex.mobile.ui.views.LabeledEditText;
import com.renribex.mobile.util.CreditCardType;
import com.renribex.mobile.util.ErrorDialogUtil;
import com.renribex.mobile.util.GAScreenTracker;
import com.renribex.mobile.util.LanguageType;
import com.renribex.mobile.util.PaymentServiceType;
import com.renribex.mobile.util.SharedPreferenceUtil;
import com.renribex.mobile.util.THYFlightPushEventUtil;
import com.renribex.mobile.util.TripType;
import com.renribex.mobile.util.ValidationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the pager, expandable-header, installment dialog, payment tab and menu callbacks, so
 * all of them feed back into this activity's shared fields. The protected hooks (readExtras,
 * setContentLayout, loadTicketOptions, trackScreen, getInstallmentFlowType and the request
 * methods) and the instanceof checks against ActTHYAwardTicketPayment and ActTHYPayAndFlyPayment
 * let those activities reuse this flow with other layouts, links and request types.
 */
public class ActTHYBookingPayment extends ActTHYSlidingMenu implements ViewPager.OnPageChangeListener,
        View.OnClickListener, InstallmentOptionSelectionListener, FragTHYBookingPaymentTabs.CardInstallmentUpdateListener,
        OnPaymentTabsInteractionListener, ToggleMenuListener, CustomExpandableView.ExpandableViewListener {

    /**
     * Serves as the screen name for tracking and as the request tag for fare notes requests.
     */
    private static final String tag = ActTHYBookingPayment.class.getSimpleName();

    /**
     * Position of the credit card entry in ticketOptions, or -1 until setupPaymentOptions finds
     * one. selectedTicketOptionIndex is compared with these indexes to pick the book button's
     * path, and it is sent to the server as ticketOptionIndex.
     */
    public int creditCardIndex = -1;
    public int eftIndex = -1;
    /**
     * Set to the same position as onlineBankingIndex, because both sections are backed by the
     * single reservation ticket option; isOnlineBankingSelected tells them apart.
     */
    private int reservationIndex = -1;
    private int onlineBankingIndex = -1;

    private MTSTextView installmentOptionText;
    private ActionBar actionBar;
    private View actionBarCustomView;
    private LabeledEditText emailInput;

    private CustomExpandableView creditCardHeader;
    private CustomExpandableView rulesHeader;
    private CustomExpandableView onlineBankingHeader;
    private CustomExpandableView eftHeader;
    private CustomExpandableView reservationHeader;
    private MTSTextView rulesHeaderText;
    private CreditCardType cardType = CreditCardType.VISA;
    private CheckBox creditCardTermsCheckBox;
    private CheckBox reservationTermsCheckBox;
    private CheckBox onlineBankingTermsCheckBox;
    private CheckBox eftTermsCheckBox;
    private ImageView priceInfoButton;

    private Button creditCardButton;
    private Button milesSmilesButton;
    private Button debitButton;
    private ViewPager viewPager;

    private THYPaymentTabsPagerAdapter pagerAdapter;

    /**
     * Bank and installment positions last chosen in the installment dialog. Both start at 0 and
     * are sent with the fraud check for card payments.
     */
    private int bankIndex;
    private int installmentIndex;

    protected DialogLoading loadingDialog;

    /**
     * The pager fragment whose card fields getCreditCardInfo and validation read. It is refreshed
     * on each page change and again just before validation, so it matches the visible tab.
     */
    private FragTHYBookingPaymentTabs currentTab;

    /**
     * Price fields shown by updateTotalPrice and the price info dialog. Domestic bookings take
     * them from the intent extras; other bookings take them from the ticket options fare info.
     */
    protected String totalPrice, currency, totalTax, yrTax, serviceFee;
    private boolean doesReceiveSms;
    protected ArrayList<THYPaymentPassengerDetail> passengerDetails;
    /**
     * True only while the online banking header is expanded. It is set in onExpand and cleared in
     * onCollapse, and it decides which terms check box is checked for the shared reservation index
     * and what the result screen is told.
     */
    boolean isOnlineBankingSelected;
    protected ArrayList<THYFlightFarePassengerInfo> passengerInfos;
    protected TripType tripType;
    protected boolean isDomestic;
    /**
     * Null until a successful ticket options response arrives. onRestart and onStop treat null as
     * "not loaded yet".
     */
    protected ArrayList<HashMap<String, String>> ticketOptions;
    Button bookFlightButton;
    ArrayList<THYInstallmentOptions> installmentOptions;
    String msInstallmentText;
    String fareNotes;
    /**
     * Position in ticketOptions of the payment the user expanded. onClick uses it to route the
     * book button, and checkFraud sends it as the ticket option.
     */
    int selectedTicketOptionIndex;
    /**
     * Outcome of the last fraud check. Booking is refused when it is not allowed, and a
     * review-needed result asks the user to confirm first.
     */
    boolean fraudAllowed;
    boolean fraudReviewNeeded;

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the custom action bar on every resume, because onStop puts the previous
        // custom view back.
        setupActionBar();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Ticket options cancelled by onStop before they arrived are requested again.
        if (ticketOptions == null) {
            loadTicketOptions(PaymentServiceType.BOOKING);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // This undoes setupActionBar's changes so the next screen gets the original action bar. It
        // also cancels requests tagged with this activity and, once the ticket options are there,
        // re-enables the button so the user can retry after returning.
        actionBar.removeAllTabs();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setCustomView(actionBarCustomView);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        MTSNetworkStack.getInstance().cancelAll(this);
        bookFlightButton.setEnabled(ticketOptions != null);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Order matters here. The layout must be set before any findViewById. The loading dialog and
     * the extras must exist before loadTicketOptions, which shows the dialog and sends
     * doesReceiveSms and passengerDetails. The original custom view must be captured before
     * setupActionBar replaces it. The ticket options callback uses viewPager and pagerAdapter,
     * which are only assigned at the end of this method.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout();
        loadingDialog = new DialogLoading(this, null);
        // creditCardIndex is still -1 at this point, so no payment counts as selected until
        // onExpand stores a real index.
        selectedTicketOptionIndex = creditCardIndex;
        installmentIndex = 0;
        installmentIndex = 0;
        readExtras();
        rulesHeader = (CustomExpandableView) findViewById(R.id.bp_rules_header);
        creditCardHeader = (CustomExpandableView) findViewById(R.id.bp_creditcard_header);
        onlineBankingHeader = (CustomExpandableView) findViewById(R.id.bp_online_banking_header);
        reservationHeader = (CustomExpandableView) findViewById(R.id.bp_reservation_header);
        eftHeader = (CustomExpandableView) findViewById(R.id.bp_eft_header);
        // These sections stay hidden unless setupPaymentOptions finds a matching payment entry in
        // the ticket options response.
        onlineBankingHeader.setVisibility(View.GONE);
        reservationHeader.setVisibility(View.GONE);
        eftHeader.setVisibility(View.GONE);
        // Each CustomExpandableView holds its header row as child 0 and its content as child 1.
        // The same layout is assumed wherever getChildAt is used in this class.
        rulesHeaderText = (MTSTextView) rulesHeader.getChildAt(0)
                .findViewById(R.id.bp_expandable_item_header_text);
        rulesHeaderText.setText(R.string.bp_rules);
        rulesHeaderText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.sp_value_of_54px));
        rulesHeaderText.setTextColor(getResources().getColor(R.color.c_99222222));
        bookFlightButton = (Button) findViewById(R.id.bp_btn_book_flight);
        // Kept disabled until the ticket options response enables it and attaches the click
        // listener.
        bookFlightButton.setEnabled(false);
        emailInput = (LabeledEditText) findViewById(R.id.bp_email_input);
        priceInfoButton = (ImageView) findViewById(R.id.bp_price_info_btn);
        priceInfoButton.setOnClickListener(this);
        loadTicketOptions(PaymentServiceType.BOOKING);
        actionBar = getActionBar();
        // Kept so onStop can hand the previous action bar view back to the next screen.
        actionBarCustomView = actionBar.getCustomView();
        setupActionBar();
        trackScreen();

        // Restores the email written under "email" by onSaveInstanceState.
        if (savedInstanceState != null) {
            emailInput.setText(savedInstanceState.getString("email"));
        }

        pagerAdapter = new THYPaymentTabsPagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // Picks the fragment for the pager's starting page so card fields can be read before any
        // page change.
        currentTab = pagerAdapter.getTab(viewPager.getCurrentItem());
    }

    /**
     * Hook for the screen view report; the default passes the class name held in tag.
     */
    protected void trackScreen() {
        trackScreenView(tag);
    }

    /**
     * Marks the screen's menu row and reports the screen view; the name must be a menu key.
     */
    protected final void trackScreenView(String screenName) {
        highlightItem(screenName);
        GAScreenTracker.trackScreen(screenName);
    }

    /**
     * Reads the booking data passed by the previous screen. doesReceiveSms keeps its false default
     * when the key is absent. Prices and passenger fare infos are read only for domestic trips,
     * because for other trips applyTicketOptions fills them from the ticket options response.
     */
    protected void readExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            passengerDetails = extras.getParcelableArrayList("passengerDetails");
            extras.getStringArrayList("mealChoices");
            extras.getStringArrayList("frequentCardPrefixes");
            tripType = (TripType) extras.getSerializable("tripType");
            extras.getSerializable("contactPersonDetail");
            if (extras.containsKey("doesReceiveSMS"))
                doesReceiveSms = extras.getBoolean("doesReceiveSMS");
            isDomestic = extras.getBoolean("isDomestic");
            if (isDomestic) {
                totalPrice = extras.getString("totalPrice");
                currency = extras.getString("currency");
                totalTax = extras.getString("totalTax");
                yrTax = extras.getString("yrTax");
                serviceFee = extras.getString("serviceFee");
                this.passengerInfos = extras.getParcelableArrayList("passengerInfos");
            }
        }
    }

    protected void setContentLayout() {
        setContentView(R.layout.layout_frag_thy_booking_payment);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selected_tab_position", getActionBar().getSelectedNavigationIndex());
        // Saved so a recreated activity can refill the email field in onCreate.
        outState.putString("email", emailInput.getText());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Fills the rules section in one of three ways. Award payments turn the header into a link to
     * a fixed fare notes page. When the policy has entries, they are rendered as HTML in the
     * content, followed by a "payment rules" link. Otherwise, international non-pay-and-fly
     * bookings make the header fetch fare notes on tap. In every other case nothing changes.
     */
    protected final void setupRefundPolicy(final THYRefundCancelPolicy policy) {
        if (this instanceof ActTHYAwardTicketPayment) {
            rulesHeaderText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.sonuc_arrow_next), null);
            rulesHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openWebPage(getString(R.string.ms_fare_notes_link));
                }
            });
        } else if (policy != null && policy.policies != null && policy.policies.size() > 0) {
            TextView rulesText = (TextView) rulesHeader.getChildAt(1)
                    .findViewById(R.id.bp_expandable_item_content_text);
            // Builds HTML with each policy's header in bold and its items on separate lines. For
            // example, a policy headed "Refund" with items "a" and "b" gives
            // <b><p>Refund</p></b><br>a<br>b.
            String displayText = "";
            for (THYFlightPolicy faresPolicy : policy.policies) {
                displayText += "<b><p>" + faresPolicy.getHeader() + "</p></b>";
                Iterator iterator = faresPolicy.getItems().iterator();
                while (iterator.hasNext()) {
                    displayText += "<br>" + (String) iterator.next();
                }
            }

            // Stays null for domestic or pay-and-fly bookings that have no fareUrl, and then only
            // the policy text is shown.
            ClickableSpan linkAction = null;

            // Domestic and pay-and-fly bookings link to the URL the policy carries; other bookings
            // load fare notes from the server instead.
            if (isDomestic || this instanceof ActTHYPayAndFlyPayment) {
                if (!TextUtils.isEmpty(policy.fareUrl)) {
                    linkAction = new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            openWebPage(policy.fareUrl);
                        }
                    };
                }
            } else {
                linkAction = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        fetchFareNotes(false);
                    }
                };
            }

            if (linkAction != null) {
                SpannableString linkText = new SpannableString(getString(R.string.bp_payment_rules));
                // The span covers the whole label, so any tap on it runs the link action.
                linkText.setSpan(linkAction, 0, linkText.length(), 0);
                // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
                rulesText.setMovementMethod(LinkMovementMethod.getInstance());
                rulesText.setText(linkText);
                // The shown text is the rendered policy HTML, a newline and then the clickable
                // link.
                rulesText.setText(TextUtils.concat(Html.fromHtml(displayText), "\n", linkText));
            } else {
                rulesText.setText(Html.fromHtml(displayText));
            }
        } else if (!isDomestic && !(this instanceof ActTHYPayAndFlyPayment)) {
            rulesHeaderText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.sonuc_arrow_next), null);
            rulesHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fetchFareNotes(false);
                }
            });
        }
    }

    /**
     * Loads the payment options for this booking and builds the screen from them. A response
     * carrying an event shows the server message, and its dialog button leaves the screen. A
     * network error shows a toast and also goes back, since there is nothing to pay with.
     */
    protected void loadTicketOptions(PaymentServiceType paymentServiceType) {
        loadingDialog.show();
        RequestManager.requestTicketOptions(doesReceiveSms, passengerDetails, this, new MTSBaseRequest.MTSResponseListener() {
            @Override
            public final void onResponse(Object response) {
                THYResponseTicketOptions responseTicketOptions = (THYResponseTicketOptions) response;
                if (responseTicketOptions.event != null) {
                    ErrorDialogUtil.showErrorDialogWithListener(ActTHYBookingPayment.this, responseTicketOptions.message,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onBackPressed();
                                }
                            });
                } else {
                    // installmentOptions and msInstallmentText must be stored before
                    // setupPaymentOptions, because setupCreditCardOptions reads bank 0 from the
                    // list and shows the text.
                    ticketOptions = responseTicketOptions.ticketOptions;
                    msInstallmentText = responseTicketOptions.msInstallmentText;
                    fareNotes = responseTicketOptions.fareNotes;
                    setupRefundPolicy(responseTicketOptions.refundCancelPolicy);
                    installmentOptions = responseTicketOptions.installmentOptions;
                    setupPaymentOptions();
                    bookFlightButton.setEnabled(true);
                    bookFlightButton.setOnClickListener(ActTHYBookingPayment.this);
                    // Only international non-award responses carry the prices used here; domestic
                    // prices came from the extras. updateTotalPrice runs afterwards, so it shows
                    // whichever source applied.
                    if (!isDomestic && !responseTicketOptions.award) {
                        applyTicketOptions(responseTicketOptions);
                    }
                    updateTotalPrice();
                }
                // Runs after both branches, so the loading dialog closes whether or not the server
                // returned an error event.
                loadingDialog.dismiss();
            }
        }, new MTSBaseRequest.MTSErrorListener() {
            @Override
            public final void onError(MTSError mtsError) {
                loadingDialog.dismiss();
                Toast.makeText(ActTHYBookingPayment.this, mtsError.message, Toast.LENGTH_SHORT).show();
                onBackPressed();
            }
        }, this, paymentServiceType);
    }

    /**
     * Copies the fare info into the fields read by updateTotalPrice and the price info dialog.
     */
    protected void applyTicketOptions(THYResponseTicketOptions option) {
        totalPrice = option.fareInfo.getTotalPrice();
        currency = option.fareInfo.getCurrency();
        totalTax = option.fareInfo.getTotalTax();
        yrTax = option.fareInfo.getYrTax();
        serviceFee = option.fareInfo.getServiceFee();
        passengerInfos = option.fareInfo.getPassengerFareInfos();
    }

    /**
     * Opens ActTHYWebView with the URL passed under the "content" key.
     */
    final void openWebPage(String url) {
        Intent intent = new Intent(this, ActTHYWebView.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("content", url);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Used for both reservation and online banking. On success it subscribes to push events for
     * the reservation and shows the result with the time limit fields and the online banking flag.
     * An error event or a network error shows a message and re-enables the book button so the user
     * can try again.
     */
    protected void reserveTicket(final PaymentServiceType paymentServiceType) {
        loadingDialog.show();
        RequestManager.requestReserveTicket(this, new MTSBaseRequest.MTSResponseListener() {
            @Override
            public final void onResponse(Object response) {
                THYResponseReserveTicket responseReserveTicket = (THYResponseReserveTicket) response;
                loadingDialog.dismiss();
                if (responseReserveTicket.event != null) {
                    bookFlightButton.setEnabled(true);
                    ErrorDialogUtil.showErrorDialog(ActTHYBookingPayment.this, responseReserveTicket.message);
                } else {
                    THYFlightPushEventUtil.subscribeReservationEvents(getApplicationContext(), responseReserveTicket);
                    showPaymentResult(
                            new FragTHYPaymentResult.Builder()
                                    .setReservationCode(responseReserveTicket.reservationCode)
                                    .setDepartureFlight(responseReserveTicket.departureFlight)
                                    .setReturnFlight(responseReserveTicket.returnFlight)
                                    .setTimeLimitCity(responseReserveTicket.timeLimitCity)
                                    .setTimeLimitHour(responseReserveTicket.timeLimitHour)
                                    .setTimeLimitDay(responseReserveTicket.timeLimitDay)
                                    .setPassengers(responseReserveTicket.passengers)
                                    .setRefundCancelPolicy(responseReserveTicket.refundCancelPolicy)
                                    .setFareNotes(responseReserveTicket.fareNotes)
                                    .setOnlineBanking(isOnlineBankingSelected)
                                    .setDomestic(isDomestic)
                            .setPaymentServiceType(paymentServiceType)
                                    .build()
                    );
                }
            }
        }, new MTSBaseRequest.MTSErrorListener() {
            @Override
            public final void onError(MTSError mtsError) {
                ErrorDialogUtil.showErrorDialog(ActTHYBookingPayment.this, mtsError.message);
                loadingDialog.dismiss();
                bookFlightButton.setEnabled(true);
            }
        }, this, paymentServiceType);
    }

    /**
     * Shows the loading dialog that stays up through the fraud check and the purchase; each end of
     * that chain dismisses it.
     */
    protected void startBooking(PaymentServiceType paymentServiceType) {
        loadingDialog.show();
        checkFraud(paymentServiceType);
    }

    /**
     * Sends the selected option, email, bank and installment choice to the fraud check. Billing is
     * not sent and the transaction id is empty.
     */
    protected void checkFraud(PaymentServiceType paymentServiceType) {
        THYRequestModelCheckFraud checkFraudRequestModel = new THYRequestModelCheckFraud();
        checkFraudRequestModel.ticketOptionIndex = selectedTicketOptionIndex;
        checkFraudRequestModel.email = emailInput.getText();
        checkFraudRequestModel.bankIndex = bankIndex;
        checkFraudRequestModel.installmentIndex = installmentIndex;
        checkFraudRequestModel.sendBilling = false;
        checkFraudRequestModel.billingInfo = null;
        checkFraudRequestModel.transactionId = "";

        // Card details go only with the credit card option, so an EFT check is sent without them.
        if (selectedTicketOptionIndex == creditCardIndex) {
            checkFraudRequestModel.card = getCreditCardInfo();
        }
        RequestManager.requestCheckFraud(this, new MTSBaseRequest.MTSResponseListener() {
            @Override
            public final void onResponse(Object response) {
                THYResponseCheckFraud checkFraudResponse = (THYResponseCheckFraud) response;
                if (checkFraudResponse.event != null) {
                    loadingDialog.dismiss();
                    bookFlightButton.setEnabled(true);
                    ErrorDialogUtil.showErrorDialog(ActTHYBookingPayment.this,
                            checkFraudResponse.message);
                } else {
                    // A check that is not allowed shows the card error. An allowed check goes
                    // straight to proceedWithBooking, unless review is needed, in which case the
                    // user confirms first.
                    fraudAllowed = checkFraudResponse.allowed;
                    fraudReviewNeeded = checkFraudResponse.reviewNeeded;
                    if (fraudAllowed) {
                        if (fraudReviewNeeded) {
                            ErrorDialogUtil.showConfirmDialog(ActTHYBookingPayment.this,
                                    getString(R.string.bp_credit_card_warning),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int i) {
                                            // The negative button cancels and restores the book
                                            // button; any other button goes ahead with the
                                            // purchase.
                                            if (i == DialogInterface.BUTTON_NEGATIVE) {
                                                dialog.dismiss();
                                                loadingDialog.dismiss();
                                                bookFlightButton.setEnabled(true);
                                            } else {
                                                proceedWithBooking();
                                            }
                                        }
                                    }, true);
                        } else {
                            proceedWithBooking();
                        }
                    } else {
                        loadingDialog.dismiss();
                        bookFlightButton.setEnabled(true);
                        ErrorDialogUtil.showErrorDialog(ActTHYBookingPayment.this,
                                getString(R.string.bp_credit_card_error));
                    }
                }
            }
        }, new MTSBaseRequest.MTSErrorListener() {
            @Override
            public final void onError(MTSError mtsError) {
                loadingDialog.dismiss();
                bookFlightButton.setEnabled(true);
                Toast.makeText(ActTHYBookingPayment.this, mtsError.message, Toast.LENGTH_SHORT).show();
            }
        }, checkFraudRequestModel, this, paymentServiceType);
    }

    /**
     * Buys with PaymentServiceType.BOOKING; being final, subclasses cannot change this step.
     */
    final void proceedWithBooking() {
        buyTicket(PaymentServiceType.BOOKING);
    }

    /**
     * Does not show the loading dialog itself and relies on the one startBooking showed, which it
     * dismisses on every response. On success it subscribes to ticketing push events and shows the
     * result with payment, EFT, fare and passenger details.
     */
    protected void buyTicket(final PaymentServiceType paymentServiceType) {
        RequestManager.requestBuyTicket(this, new MTSBaseRequest.MTSResponseListener() {
            @Override
            public final void onResponse(Object response) {
                THYResponseBuyTicket responseBuyTicket = (THYResponseBuyTicket) response;
                loadingDialog.dismiss();
                if (responseBuyTicket.event != null) {
                    String message = responseBuyTicket.message;
                    ErrorDialogUtil.showErrorDialog(ActTHYBookingPayment.this, responseBuyTicket.message);
                    bookFlightButton.setEnabled(true);
                } else {
                    FragTHYPaymentResult.Builder builder = new FragTHYPaymentResult.Builder()
                            .setReservationCode(responseBuyTicket.getReservationCode())
                            .setDepartureFlight(responseBuyTicket.getDepartureFlight())
                            .setReturnFlight(responseBuyTicket.getReturnFlight())
                            .setCardPaymentDetails(responseBuyTicket.getCardPaymentDetails())
                            .setEftDetails(responseBuyTicket.getEftDetails())
                            .setFare(responseBuyTicket.getFare())
                            .setCurrency(responseBuyTicket.getCurrency())
                            .setPassengers(responseBuyTicket.getPassengers())
                            .setRefundCancelPolicy(responseBuyTicket.getRefundCancelPolicy())
                            .setFareNotes(responseBuyTicket.getFareNotes())
                            .setWebUrls(responseBuyTicket.getWebUrls())
                            .setDomestic(isDomestic)
                            .setPaymentServiceType(paymentServiceType);
                    // The online banking flag is passed on only when the purchase was made through
                    // the EFT option.
                    if (selectedTicketOptionIndex == eftIndex) {
                        builder.setOnlineBanking(isOnlineBankingSelected);
                    }
                    THYFlightPushEventUtil.subscribeTicketingEvents(getApplicationContext(), responseBuyTicket);
                    showPaymentResult(builder.build());
                }
            }
        }, new MTSBaseRequest.MTSErrorListener() {
            @Override
            public final void onError(MTSError mtsError) {
                loadingDialog.dismiss();
                bookFlightButton.setEnabled(true);
                Toast.makeText(ActTHYBookingPayment.this, mtsError.message, Toast.LENGTH_SHORT).show();
            }
        }, this, paymentServiceType);
    }

    /**
     * Replaces the action bar with this screen's custom layout. Both the back arrow and the icon
     * route through onClick to onBackPressed.
     */
    private void setupActionBar() {
        actionBar.setCustomView(R.layout.layout_actionbar_booking_payment);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ImageView backView = (ImageView) actionBar.getCustomView()
                .findViewById(R.id.bp_actionbar_back);
        ImageView thyIcon = (ImageView) actionBar.getCustomView()
                .findViewById(R.id.bp_actionbar_icon);
        thyIcon.setOnClickListener(this);
        backView.setOnClickListener(this);
    }

    private MTSTextView milesSmilesInstallmentInfo;

    /**
     * Walks the ticket options in server order and records each payment kind's position. The
     * "payment" value is compared case-insensitively. For example, [{payment:"CreditCard"},
     * {payment:"reservation"}] gives creditCardIndex 0, reservationIndex and onlineBankingIndex 1,
     * and leaves eftIndex at -1. Each entry needs a "payment" value, because calling toLowerCase
     * on a missing one throws NullPointerException.
     */
    protected void setupPaymentOptions() {
        int i = 0;
        for (HashMap<String, String> option : ticketOptions) {
            if (option.get("payment").toLowerCase()
                    .equals("creditCard".toLowerCase())) {
                creditCardIndex = i;
                setupCreditCardOptions();
            } else if (option.get("payment").toLowerCase()
                    .equals("eft".toLowerCase())) {
                eftIndex = i;
                setupEftOptions();
            } else if (option.get("payment").toLowerCase()
                    .equals("reservation".toLowerCase())) {
                // Reservation and online banking both use the reservation ticket option
                reservationIndex = i;
                onlineBankingIndex = i;
                reservationHeader.setVisibility(View.VISIBLE);
                setupExpandAnimation(reservationHeader);
                reservationHeader.setExpandableViewListener(this);
                setupTermsLinks((TextView) reservationHeader.findViewById(
                        R.id.reservation_term_text));
                reservationTermsCheckBox = (CheckBox) reservationHeader.findViewById(
                        R.id.cb_reservation_terms);

                MTSTextView headerTitle = (MTSTextView) reservationHeader.getChildAt(0)
                        .findViewById(R.id.bp_expandable_item_header_text);
                headerTitle.setText(R.string.bp_reservation);
                headerTitle = (MTSTextView) onlineBankingHeader.getChildAt(0)
                        .findViewById(R.id.bp_expandable_item_header_text);
                headerTitle.setText(R.string.bp_online_banking);
                onlineBankingHeader.setVisibility(View.VISIBLE);
                setupExpandAnimation(onlineBankingHeader);
                onlineBankingHeader.setExpandableViewListener(this);
                setupTermsLinks((TextView) onlineBankingHeader.findViewById(
                        R.id.online_banking_term_text));
                onlineBankingTermsCheckBox = (CheckBox) onlineBankingHeader.findViewById(
                        R.id.cb_online_banking_terms);
            }
            // Counts every entry, including unknown kinds, so each recorded index matches the
            // option's position in the server list.
            i++;
        }
    }

    /**
     * Shows the EFT section with its title, scroll-on-expand behaviour, accordion listener and
     * terms links, and keeps its terms check box for the book button check.
     */
    protected final void setupEftOptions() {
        MTSTextView headerTitle = (MTSTextView) eftHeader.getChildAt(0)
                .findViewById(R.id.bp_expandable_item_header_text);
        headerTitle.setText(R.string.bp_eft);
        eftHeader.setVisibility(View.VISIBLE);
        setupExpandAnimation(eftHeader);
        eftHeader.setExpandableViewListener(this);
        setupTermsLinks((TextView) eftHeader.findViewById(
                R.id.eft_term_text));
        eftTermsCheckBox = (CheckBox) eftHeader.findViewById(
                R.id.cb_eft_terms);
    }

    /**
     * Wires up the card section: the tab buttons that switch pager pages, the terms links, the
     * installment picker and the miles-smiles installment note. It also registers this activity as
     * the expand listener for the card and rules headers.
     */
    protected final void setupCreditCardOptions() {
        creditCardHeader.setVisibility(View.VISIBLE);
        creditCardHeader.setExpandableViewListener(this);
        creditCardHeader.collapse();
        creditCardHeader.expand();
        rulesHeader.setExpandableViewListener(this);
        LinearLayout creditCardOptionsLayout = (LinearLayout) creditCardHeader
                .getChildAt(1).findViewById(R.id.layout_root);
        creditCardTermsCheckBox = (CheckBox) creditCardOptionsLayout
                .findViewById(R.id.bp_cb_terms);
        MTSTextView headerTitle = (MTSTextView) creditCardHeader.getChildAt(0)
                .findViewById(R.id.bp_expandable_item_header_text);
        headerTitle.setText(R.string.bp_credit_card);

        milesSmilesInstallmentInfo = (MTSTextView) creditCardOptionsLayout
                .findViewById(R.id.tv_miles_smiles_installment_info);

        creditCardButton = (Button) creditCardOptionsLayout.findViewById(R.id.btn_cc);
        milesSmilesButton = (Button) creditCardOptionsLayout.findViewById(R.id.btn_ms);
        debitButton = (Button) creditCardOptionsLayout.findViewById(R.id.btn_debit);
        creditCardButton.setOnClickListener(this);
        milesSmilesButton.setOnClickListener(this);
        debitButton.setOnClickListener(this);

        setupTermsLinks((TextView) findViewById(R.id.bp_terms_text));

        installmentOptionText = (MTSTextView) findViewById(R.id.bp_installment_option_text);
        installmentOptionText.setOnClickListener(this);
        // Stores bank 0 and the option list, which requires installmentOptions to be non-empty; an
        // empty list throws IndexOutOfBoundsException. The next line then overwrites the bank name
        // with the prompt, so the user still has to pick.
        onInstallmentOptionSelected(0, 0, installmentOptions);
        // Validation compares the installment text with this prompt string to tell that no
        // installment has been chosen.
        installmentOptionText.setText(R.string.please_select_installment);

        // The button states for page 0 are set directly here, matching onPageSelected case 0,
        // rather than being left to a page change callback.
        viewPager.setCurrentItem(0);
        creditCardButton.setActivated(true);
        milesSmilesButton.setActivated(false);
        milesSmilesButton.setText(Html.fromHtml(getString(R.string.bp_ms_label_passive)));
        debitButton.setActivated(false);
        milesSmilesInstallmentInfo.setText(msInstallmentText);
        // Selected state on the miles-smiles note lets a single-line TextView marquee, if its
        // layout enables that.
        milesSmilesInstallmentInfo.setSelected(true);
        milesSmilesInstallmentInfo.setVisibility(View.GONE);
    }

    /**
     * Shows totalPrice and currency. The label is total_price_label when a trip type was passed
     * and total_price otherwise.
     */
    protected void updateTotalPrice() {
        MTSTextView priceInfoTextView = (MTSTextView) findViewById(R.id.bp_price_info_text);
        MTSTextView totalPriceTextView = (MTSTextView) findViewById(R.id.bp_total_price);
        totalPriceTextView.setText(totalPrice);
        ((MTSTextView) findViewById(R.id.bp_total_price_currency)).setText(currency);
        if (tripType != null) {
            priceInfoTextView.setText(getString(R.string.total_price_label));
        } else {
            priceInfoTextView.setText(getString(R.string.total_price));
        }
    }

    /**
     * Builds the terms sentence from three tappable parts: fare notes, terms and conditions, and
     * baggage rules. English puts the accept text first, followed by fare notes, terms and
     * baggage. Other languages put terms, baggage and fare notes first and the accept text last.
     * The award activity gets its own terms and baggage pages.
     */
    private void setupTermsLinks(TextView term) {
        SpannableString termsConditions = new SpannableString(getString(R.string.bp_terms_conditions));
        termsConditions.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (view.getContext() instanceof ActTHYAwardTicketPayment) {
                    openWebPage(getString(R.string.ms_terms_link));
                } else {
                    openWebPage(getString(R.string.bp_terms_link));
                }
            }
        }, 0, termsConditions.length(), 0);
        SpannableString fareNotes1 = new SpannableString(getString(R.string.bp_fare_notes));
        fareNotes1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The fare notes link for award payments opens a fixed page. A pay-and-fly
                // international booking with cached fareNotes shows them in a dialog. Any other
                // pay-and-fly or domestic booking opens the domestic fare notes page. Remaining
                // international bookings fetch the notes from the server.
                if (widget.getContext() instanceof ActTHYAwardTicketPayment
                        || widget.getContext() instanceof ActTHYPayAndFlyPayment || isDomestic) {
                    if (widget.getContext() instanceof ActTHYAwardTicketPayment) {
                        openWebPage(getString(R.string.ms_fare_notes_link));
                    } else if (!isDomestic && !TextUtils.isEmpty(fareNotes)) {
                        DialogFareNotes dialog = new DialogFareNotes(ActTHYBookingPayment.this, fareNotes);
                        dialog.show();
                    } else {
                        openWebPage(getString(R.string.bp_fare_notes_domestic_link));
                    }
                } else {
                    fetchFareNotes(false);
                }
            }
        }, 0, fareNotes1.length(), 0);
        SpannableString baggageRules = new SpannableString(getString(R.string.bp_baggage_rules));
        baggageRules.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (view.getContext() instanceof ActTHYAwardTicketPayment) {
                    openWebPage(getString(R.string.ms_baggage_rules_link));
                } else {
                    openWebPage(getString(R.string.bp_baggage_rules_link));
                }
            }
        }, 0, baggageRules.length(), 0);
        term.setMovementMethod(LinkMovementMethod.getInstance());
        if (THYApplication.getInstance().getLanguage().equals(LanguageType.EN.getValue())) {
            term.setText(TextUtils.concat(getString(R.string.bp_accept_text), " ", fareNotes1, ", ", termsConditions, ", ", baggageRules));
        } else {
            term.setText(TextUtils.concat(termsConditions, ", ", baggageRules, ", ", fareNotes1, " ", getString(R.string.bp_accept_text)));
        }
    }

    /**
     * Reads the current tab's card fields into a THYCreditCardInfo. Everything but digits and dots
     * is stripped from the number, so "4111 1111-1111 1111" becomes "4111111111111111". The expiry
     * is split on "/": "12/25" gives "12" and "25", while "1225" with no slash gives "1225" for
     * both parts. The card type is the last one reported, VISA by default.
     */
    private THYCreditCardInfo getCreditCardInfo() {
        String cardNumber = currentTab.getCardNumberField().getText();
        String expiryDate = currentTab.getExpiryDateField().getText();
        String[] date = expiryDate.split("/");
        String retType = cardNumber.replaceAll("[^\\d.]", "");
        return new THYCreditCardInfo(currentTab.getNameField().getText(), currentTab.getSurnameField().getText(), retType,
                currentTab.getCvcField().getText(), date[0], date.length > 1 ? date[1] : date[0], cardType.getCode());
    }

    /**
     * Replaces the whole activity content with the result and adds it to the back stack as
     * "result". onBackPressed spots it there and asks before leaving.
     */
    final void showPaymentResult(Fragment paymentResult) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(android.R.id.content, paymentResult).addToBackStack("result");
        fragmentTransaction.commit();
    }

    /**
     * Leaves hidden sections alone, so collapsing never acts on a payment kind the server did not
     * offer.
     */
    private static void collapseIfVisible(CustomExpandableView view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.collapse();
        }
    }

    /**
     * Called by the installment dialog and once by setupCreditCardOptions. It stores the choice
     * and resets the text colour from the error red. Bank 0 with installment 0 shows only the bank
     * name. Otherwise, for example bank 1 with installment index 2 and installments [1, 3, 6], the
     * text reads "<bank 1 name> - 6 <installments label>".
     */
    @Override
    public final void onInstallmentOptionSelected(int bankIndex, int installmentIndex,
                                                  ArrayList<THYInstallmentOptions> installmentOptions) {
        this.bankIndex = bankIndex;
        this.installmentIndex = installmentIndex;
        this.installmentOptions = installmentOptions;
        installmentOptionText.setTextColor(ContextCompat.getColor(this, R.color.c_222222));
        if (bankIndex == 0 && installmentIndex == 0) {
            installmentOptionText.setText(installmentOptions.get(bankIndex)
                    .getBankName());
        } else {
            installmentOptionText.setText(installmentOptions.get(bankIndex).getBankName() + " - " +
                    installmentOptions.get(bankIndex).getInstallments()[installmentIndex] + " " +
                    getString(R.string.bp_installments));
        }
    }

    /**
     * Kept for the CVC length check and sent as the card code in getCreditCardInfo.
     */
    @Override
    public final void onCardTypeSelected(CreditCardType cardType) {
        this.cardType = cardType;
    }

    /**
     * After a section finishes expanding, the scroll view moves down by the content's bottom
     * margin over 300 ms. The scroll is posted so it runs after the new layout is applied.
     */
    private void setupExpandAnimation(final CustomExpandableView expandableView) {
        expandableView.setOnExpandAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                final ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView_main);
                scrollView.post(new Runnable() {
                    public void run() {
                        LinearLayout.LayoutParams contentMargin =
                                (LinearLayout.LayoutParams) expandableView.getChildAt(1).getLayoutParams();
                        scrollView.smoothScrollBy(contentMargin.bottomMargin, 300);
                    }
                });
                expandableView.invalidate();
            }
        });
    }

    @Override
    public final void onToggleMenu() {
        // Opens or closes the side menu held by the sliding menu superclass.
        menuDrawer.toggleMenu(true);
    }

    /**
     * When the payment result fragment is on top, back asks for confirmation and returns without
     * leaving. Confirming opens ActTHYMain with FLAG_ACTIVITY_CLEAR_TOP, and the negative button
     * just closes the dialog.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null) {
                // The last fragment in the manager's list is treated as the top one.
                if (fragments.get(fragments.size() - 1) instanceof FragTHYPaymentResult) {
                    FragTHYPaymentResult result = (FragTHYPaymentResult) fragments.get(fragments.size() - 1);
                    if (result != null && result.isAdded()) {
                        ErrorDialogUtil.showConfirmDialog(this,
                                getString(R.string.bp_result_exit), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                                            dialog.dismiss();
                                        } else {
                                            Intent intent = new Intent(ActTHYBookingPayment.this, ActTHYMain.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                        }
                                    }
                                }, true);
                        return;
                    }
                } else {
                    super.onBackPressed();
                }
            }
        }
        super.onBackPressed();
    }

    /**
     * A tab reports its email so the single shared email field stays in step with it.
     */
    @Override
    public final void onPaymentTabChanged(String email) {
        emailInput.setText(email);
    }

    /**
     * Booking continues once the save passenger dialog closes, however it was closed.
     */
    private DialogInterface.OnDismissListener dismissListener =
            new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    startBooking(PaymentServiceType.BOOKING);
                }
            };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Page 0 is credit card, page 1 is miles-smiles and page 2 is debit. Each case sets which
     * button looks active and whether the miles-smiles note shows. Pages 0 and 1 bring back the
     * installment prompt. Page 2 makes the installment text unclickable and shows the
     * no-installment label, whose text differs from the prompt, so the installment check in
     * onClick passes without a choice.
     */
    @Override
    public void onPageSelected(int position) {
        currentTab = pagerAdapter.getTab(viewPager.getCurrentItem());
        switch (position) {
            case 0:
                creditCardButton.setActivated(true);
                milesSmilesButton.setActivated(false);
                milesSmilesButton.setText(Html.fromHtml(getString(R.string.bp_ms_label_passive)));
                debitButton.setActivated(false);
                milesSmilesInstallmentInfo.setVisibility(View.GONE);
                // Feeds the tab's current card number back into its text handler, so the tab
                // reacts again to the number already typed.
                currentTab.onTextChanged(currentTab.getCardNumberField(), currentTab.getCardNumberField().getEditText().getEditableText());
                resetInstallmentPrompt();
                break;
            case 1:
                creditCardButton.setActivated(false);
                // Colours the first "&" of the parsed active label red. If the label has no "&",
                // indexOf returns -1 and the span is skipped.
                Spannable content = (Spannable) Html.fromHtml(getString(R.string.bp_ms_label_active));
                int signIndex = content.toString().indexOf("&");
                if (signIndex >= 0 && content.length() >= signIndex + 1) {
                    content.setSpan(
                            new ForegroundColorSpan(getResources().getColor(R.color.red)),
                            signIndex, signIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                milesSmilesButton.setText(content);
                milesSmilesButton.setActivated(true);
                debitButton.setActivated(false);
                milesSmilesInstallmentInfo.setVisibility(View.VISIBLE);
                resetInstallmentPrompt();
                break;
            case 2:
                installmentOptionText.setClickable(false);
                installmentOptionText.setText(R.string.bp_no_installment);
                installmentOptionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                creditCardButton.setActivated(false);
                milesSmilesButton.setText(Html.fromHtml(getString(R.string.bp_ms_label_passive)));
                milesSmilesButton.setActivated(false);
                debitButton.setActivated(true);
                milesSmilesInstallmentInfo.setVisibility(View.GONE);
                currentTab.onTextChanged(currentTab.getCardNumberField(), currentTab.getCardNumberField().getEditText().getEditableText());
                break;
        }
    }

    /**
     * Undoes page 2's changes: the prompt text, clickability and the spinner icon. It leaves
     * bankIndex and installmentIndex as they were.
     */
    private void resetInstallmentPrompt() {
        installmentOptionText.setText(R.string.please_select_installment);
        installmentOptionText.setClickable(true);
        installmentOptionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_spinner, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Gives the headers accordion behaviour. Expanding one section collapses the other visible
     * ones, switches the header arrow up, stores that option's index as the selection and sets the
     * matching book button label. Only online banking also raises isOnlineBankingSelected.
     */
    @Override
    public void onExpand(View view) {
        MTSTextView textView = ((MTSTextView) view.findViewById(R.id.bp_expandable_item_header_text));
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sonuc_arrow_up), null);
        switch (view.getId()) {
            case R.id.bp_creditcard_header:
                collapseIfVisible(eftHeader);
                collapseIfVisible(reservationHeader);
                collapseIfVisible(onlineBankingHeader);
                selectedTicketOptionIndex = creditCardIndex;
                bookFlightButton.setText(getString(R.string.s_book_flight));
                break;
            case R.id.bp_eft_header:
                collapseIfVisible(creditCardHeader);
                collapseIfVisible(reservationHeader);
                collapseIfVisible(onlineBankingHeader);
                bookFlightButton.setText(getString(R.string.s_continue));
                selectedTicketOptionIndex = eftIndex;
                break;
            case R.id.bp_reservation_header:
                collapseIfVisible(creditCardHeader);
                collapseIfVisible(eftHeader);
                collapseIfVisible(onlineBankingHeader);
                bookFlightButton.setText(getString(R.string.bp_make_reservation));
                selectedTicketOptionIndex = reservationIndex;
                break;
            case R.id.bp_online_banking_header:
                collapseIfVisible(creditCardHeader);
                collapseIfVisible(reservationHeader);
                collapseIfVisible(eftHeader);
                selectedTicketOptionIndex = onlineBankingIndex;
                isOnlineBankingSelected = true;
                bookFlightButton.setText(getString(R.string.s_continue));
                break;
        }
    }

    /**
     * Resets the arrow for any section. Only collapsing online banking clears its flag and
     * restores the book label, so other payment kinds keep their selection after collapsing.
     */
    @Override
    public void onCollapse(View view) {
        MTSTextView textView = ((MTSTextView) view.findViewById(R.id.bp_expandable_item_header_text));
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sonuc_arrow), null);
        switch (view.getId()) {
            case R.id.bp_online_banking_header:
                bookFlightButton.setText(getString(R.string.s_book_flight));
                isOnlineBankingSelected = false;
                break;
        }
    }

    /**
     * Handles price info, the book button, action bar navigation, card tab switching and the
     * installment picker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bp_price_info_btn:
                new PriceInfoDialogFragment.Builder().setContext(this)
                        .setTotalPrice(totalPrice).setTaxFee(totalTax).setTaxCurrency(currency)
                        .setPassengers(passengerInfos).setYrFee(yrTax)
                        .setServiceFee(serviceFee)
                        .setTripType(tripType)
                        .build().show();
                break;
            case R.id.bp_btn_book_flight:
                // Disabled first to block double taps. Every failed check below re-enables it, and
                // a started request re-enables it only if it fails.
                bookFlightButton.setEnabled(false);
                // EFT needs only its terms check box, which stays null if the server offered no
                // EFT option.
                if (selectedTicketOptionIndex == eftIndex) {
                    if (eftTermsCheckBox != null && eftTermsCheckBox.isChecked()) {
                        startBooking(PaymentServiceType.BOOKING);
                    } else {
                        bookFlightButton.setEnabled(true);
                        ErrorDialogUtil.showErrorDialog(ActTHYBookingPayment.this, getString(R.string.bp_error_accept_rules));
                    }
                } else if (selectedTicketOptionIndex == creditCardIndex) {
                    currentTab = pagerAdapter.getTab(viewPager.getCurrentItem());
                    if (!ValidationUtil.isValidEmail(emailInput.getText())) {
                        emailInput.setErrorUI();
                        bookFlightButton.setEnabled(true);
                        Toast.makeText(ActTHYBookingPayment.this, getString(R.string.bp_error_email_address), Toast.LENGTH_SHORT).show();
                    } else {
                        if (selectedTicketOptionIndex == creditCardIndex) {
                            emailInput.clearErrorUI();
                            THYCreditCardInfo c = getCreditCardInfo();
                            boolean validCard = true;
                            if (TextUtils.isEmpty(c.getName())) {
                                Toast.makeText(ActTHYBookingPayment.this, getString(R.string.bp_error_credit_holder_name), Toast.LENGTH_SHORT).show();
                                currentTab.getNameField().setErrorUI();
                                validCard = false;
                            } else if (TextUtils.isEmpty(c.getSurname())) {
                                Toast.makeText(ActTHYBookingPayment.this, getString(R.string.bp_error_credit_holder_surname), Toast.LENGTH_SHORT).show();
                                currentTab.getSurnameField().setErrorUI();
                                validCard = false;
                            } else if (!ValidationUtil.isValidLuhnChecksum(c.getCardNumber())) {
                                Toast.makeText(ActTHYBookingPayment.this, getString(R.string.bp_error_credit_card_number), Toast.LENGTH_SHORT).show();
                                currentTab.getCardNumberField().setErrorUI();
                                currentTab.getInvalidText().setVisibility(View.VISIBLE);
                                validCard = false;
                            } else if (!ValidationUtil.isValidPrefix(c.getExpireDateMonth())) {
                                Toast.makeText(ActTHYBookingPayment.this, getString(R.string.bp_error_expiry_date), Toast.LENGTH_SHORT).show();
                                currentTab.getExpiryDateField().setErrorUI();
                                validCard = false;
                            } else if (cardType == CreditCardType.AMEX
                                    && currentTab.getCvcField().getText().length() != 4) {
                                Toast.makeText(ActTHYBookingPayment.this, getString(R.string.bp_error_amex_cvv), Toast.LENGTH_SHORT).show();
                                currentTab.getCvcField().setErrorUI();
                                validCard = false;
                            } else if (cardType != CreditCardType.AMEX
                                    && currentTab.getCvcField().getText().length() != 3) {
                                Toast.makeText(ActTHYBookingPayment.this, getString(R.string.bp_error_default_cvv), Toast.LENGTH_SHORT).show();
                                currentTab.getCvcField().setErrorUI();
                                validCard = false;
                            } else if (TextUtils.equals(installmentOptionText.getText(),
                                    getString(R.string.please_select_installment))) {
                                installmentOptionText.setTextColor(
                                        ContextCompat.getColor(this, R.color.c_ff4d4d));
                                showToast(getString(R.string.please_select_installment));
                                validCard = false;
                            }
                            if (validCard) {
                                if (creditCardTermsCheckBox.isChecked()) {
                                    currentTab = pagerAdapter.getTab(viewPager.getCurrentItem());
                                    THYPassengerDetailInfo passengerInformation = new THYPassengerDetailInfo();
                                    THYPassengerDetail contactPersonDetails = new THYPassengerDetail();
                                    contactPersonDetails.setEmail(emailInput.getText().toString());
                                    contactPersonDetails.setFirstName(currentTab.getNameField().getText().toString());
                                    contactPersonDetails.setLastName(currentTab.getSurnameField().getText().toString());
                                    // Gender and the SMS choice aren't asked here, so a saved passenger of the
                                    // same name keeps theirs when the save dialog updates them.
                                    ArrayList<THYPassengerDetail> savedPassengers = (ArrayList<THYPassengerDetail>) SharedPreferenceUtil.getInstance().getList(ActTHYBookingPayment.this, "saved_passengers", new TypeToken<ArrayList<THYPassengerDetail>>() {}.getType());
                                    // A missing saved list counts as empty. Names match ignoring
                                    // case, and if several saved passengers match, the last one's
                                    // gender and SMS choice win.
                                    for (THYPassengerDetail saved : savedPassengers == null ? new ArrayList<THYPassengerDetail>() : savedPassengers) {
                                        if (saved.getFirstName().toLowerCase().equals(contactPersonDetails.getFirstName().toLowerCase())
                                                && saved.getLastName().toLowerCase().equals(contactPersonDetails.getLastName().toLowerCase())) {
                                            contactPersonDetails.setMale(saved.isMale());
                                            contactPersonDetails.setReceiveSMS(saved.isReceiveSMS());
                                        }
                                    }
                                    THYMemberProfile memberProfile = (THYMemberProfile) SharedPreferenceUtil.getInstance().getObject(ActTHYBookingPayment.this, "member_profile", THYMemberProfile.class);
                                    // When the cardholder's name matches the stored member
                                    // profile, booking starts without offering to save the
                                    // passenger.
                                    if (memberProfile != null && contactPersonDetails.getFirstName().toLowerCase().equals(memberProfile.getFirstName().toLowerCase())
                                            && contactPersonDetails.getLastName().toLowerCase().equals(memberProfile.getLastName().toLowerCase())) {
                                        startBooking(PaymentServiceType.BOOKING);
                                    } else {
                                        ArrayList<THYPassengerDetail> list = new ArrayList<THYPassengerDetail>();
                                        list.add(contactPersonDetails);
                                        passengerInformation.setPassengerDetails(list);
                                        // Offers to save the cardholder only if the dialog reports
                                        // them unsaved. Booking then starts from dismissListener
                                        // when the dialog closes, and otherwise starts at once.
                                        if (SavePassengerInfoDialog.hasUnsavedPassengers(passengerInformation.getPassengerDetails())) {
                                            SavePassengerInfoDialog savePassengerDialog = new SavePassengerInfoDialog(this, passengerInformation);
                                            savePassengerDialog.show();
                                            savePassengerDialog.setOnDismissListener(dismissListener);
                                        } else {
                                            startBooking(PaymentServiceType.BOOKING);
                                        }
                                    }
                                } else {
                                    bookFlightButton.setEnabled(true);
                                    Toast.makeText(ActTHYBookingPayment.this, getString(R.string.bp_error_accept_rules), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                bookFlightButton.setEnabled(true);
                            }
                        }
                    }
                } else if (selectedTicketOptionIndex == reservationIndex) {
                    if (isOnlineBankingSelected) {
                        if (onlineBankingTermsCheckBox.isChecked()) {
                            reserveTicket(PaymentServiceType.BOOKING);
                        } else {
                            bookFlightButton.setEnabled(true);
                            ErrorDialogUtil.showErrorDialog(ActTHYBookingPayment.this,
                                    getString(R.string.bp_error_accept_rules));
                        }
                    } else {
                        if (reservationTermsCheckBox.isChecked()) {
                            reserveTicket(PaymentServiceType.BOOKING);
                        } else {
                            bookFlightButton.setEnabled(true);
                            ErrorDialogUtil.showErrorDialog(ActTHYBookingPayment.this,
                                    getString(R.string.bp_error_accept_rules));
                        }
                    }
                }
                break;
            case R.id.bp_actionbar_back:
                onBackPressed();
                break;
            case R.id.bp_actionbar_icon:
                onBackPressed();
                break;
            case R.id.btn_cc:
                viewPager.setCurrentItem(0);
                break;
            case R.id.btn_ms:
                viewPager.setCurrentItem(1);
                break;
            case R.id.btn_debit:
                viewPager.setCurrentItem(2);
                break;
            case R.id.bp_installment_option_text:
                // Opens the installment dialog only for a card number of at least 15 digits, after
                // spaces are removed, that passes the Luhn check. The request carries the flow
                // type from getInstallmentFlowType, and the activity passed in implements
                // InstallmentOptionSelectionListener.
                String cardNo =
                        MTSStringUtil.removeSpaces(currentTab.getCardNumberField().getText());
                if (cardNo.length() >= 15 && ValidationUtil.isValidLuhnChecksum(cardNo)) {
                    THYRequestModelInstallments models = new THYRequestModelInstallments(cardNo,
                            getInstallmentFlowType());
                    DialogTHYInstallmentOption dialog = new DialogTHYInstallmentOption(this, this,
                            new THYRequestInstallments(models));
                    dialog.show();
                } else {
                    showErrorDialog(R.string.bp_error_credit_card_number);
                }
                break;
        }
    }

    /**
     * Shows the loading dialog and requests the booking fare notes tagged with tag;
     * fareNotesListener or errorListener then dismisses it.
     */
    final void fetchFareNotes(boolean isDomestic) {
        loadingDialog.show();
        RequestManager.requestBookingFareNotes(this, false,
                fareNotesListener, errorListener, tag);
    }

    /**
     * Any fare notes request failure shows a generic error, not the server message.
     */
    private MTSBaseRequest.MTSErrorListener errorListener = new MTSBaseRequest.MTSErrorListener() {
        @Override
        public final void onError(MTSError error) {
            ErrorDialogUtil.showErrorDialog(ActTHYBookingPayment.this, getString(R.string.error_occurred));
            loadingDialog.dismiss();
        }
    };

    /**
     * Caches the notes in fareNotes before showing them, so the fare notes link can show the
     * cached copy for pay-and-fly international bookings.
     */
    private MTSBaseRequest.MTSResponseListener<THYResponseFareNotes> fareNotesListener =
            new MTSBaseRequest.MTSResponseListener<THYResponseFareNotes>() {
                @Override
                public final void onResponse(THYResponseFareNotes response) {
                    fareNotes = response.fareNotes;
                    loadingDialog.dismiss();
                    DialogFareNotes dialog = new DialogFareNotes(ActTHYBookingPayment.this, response.fareNotes);
                    dialog.show();
                }
            };

    /**
     * Hook naming the installment flow sent with installment requests; this screen uses the
     * booking flow.
     */
    protected String getInstallmentFlowType() {
        return PaymentWithInstallmentFlowType.BOOKING.getType();
    }

    /**
     * A card change on the tab clears the installment choice shown, except on the last page, which
     * onPageSelected treats as debit when there are three pages and which keeps its no-installment
     * label.
     */
    @Override
    public final void onCardInstallmentUpdated() {
        if (viewPager.getCurrentItem() != (pagerAdapter.getCount() - 1)) {
            installmentOptionText.setText(R.string.please_select_installment);
        }
    }
}
