/*
 * Shows the payment screen for an existing trip and turns the user's choices into a
 * MyTripsPaymentConfirmEvent posted on EventBus. When the model lists no payment types, a
 * card-only layout is used; otherwise a multipay layout offers expandable credit card, reservation
 * and online banking sections. initViews sets up the sections present, and setupTabs wires a
 * three-page card pager (card, the "ms" card, debit) whose tab buttons, installment hint and info
 * text follow the selected page. Confirm routes by expanded section either to submitPayment, which
 * validates card, email, installment and terms, or to checkTermsAccepted. Both end in
 * sendConfirmEvent. Callbacks from the card tabs and the installment dialog fill cardType,
 * bankIndex and installmentIndex, which sendConfirmEvent later reads.
 */
package com.renribex.mobile.ui.fragments;

import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.lorberix.commons.lib.ui.views.MTSCheckBox;
import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.lorberix.mea.android.utils.MTSStringUtil;
import com.renribex.mobile.R;
import com.renribex.mobile.core.THYApplication;
import com.renribex.mobile.events.MyTripsPaymentConfirmEvent;
import com.renribex.mobile.models.MyTripsPaymentModel;
import com.renribex.mobile.models.PaymentType;
import com.renribex.mobile.models.THYInstallmentOptions;
import com.renribex.mobile.network.request.THYRequestInstallments;
import com.renribex.mobile.network.request.model.THYRequestModelInstallments;
import com.renribex.mobile.ui.activities.ActTHYWebView;
import com.renribex.mobile.ui.adapters.THYPaymentTabsPagerAdapter;
import com.renribex.mobile.ui.dialogs.DialogFareNotes;
import com.renribex.mobile.ui.dialogs.PriceInfoDialogFragment;
import com.renribex.mobile.ui.dialogs.bankinstallmentOption.DialogTHYInstallmentOption;
import com.renribex.mobile.ui.dialogs.bankinstallmentOption.InstallmentOptionSelectionListener;
import com.renribex.mobile.ui.interfaces.OnPaymentTabsInteractionListener;
import com.renribex.mobile.ui.views.CustomExpandableView;
import com.renribex.mobile.ui.views.ExpandableLayoutHeader;
import com.renribex.mobile.ui.views.FareInfoLayout;
import com.renribex.mobile.ui.views.LabeledEditText;
import com.renribex.mobile.ui.views.RulesExpandableView;
import com.renribex.mobile.ui.views.RulesLayout;
import com.renribex.mobile.ui.views.THYTextView;
import com.renribex.mobile.util.CreditCardType;
import com.renribex.mobile.util.LanguageType;
import com.renribex.mobile.util.ValidationUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

@FragmentWithArgs
public class FragTHYMyTripsPayment extends THYBaseFragment implements ViewPager.OnPageChangeListener, InstallmentOptionSelectionListener, OnPaymentTabsInteractionListener, CustomExpandableView.ExpandableViewListener, FareInfoLayout.FareInfoLayoutListener, RulesExpandableView.RulesExpandableViewListener {

    public static final String TAG = FragTHYMyTripsPayment.class.getSimpleName();

    /**
     * Filled from the fragment arguments under the key "model"; getLayoutId and nearly every
     * handler dereference it, so it must be non-null.
     */
    @Arg
    MyTripsPaymentModel tripsPaymentModel;

    /**
     * Controls whether the installment chooser is active on the first two pages; the debit page
     * always shows it inactive.
     */
    @Arg
    boolean installmentsAvailable;

    @BindView(R.id.payment_viewpager_card)
    ViewPager viewPagerCard;

    @BindView(R.id.payment_text_terms)
    THYTextView textViewTerms;

    @BindView(R.id.payment_installments)
    THYTextView textViewInstallments;

    @BindView(R.id.payment_text_info_ms)
    THYTextView textViewMsInfo;

    @BindView(R.id.payment_button_tab_ms_creditcard)
    Button buttonMsCard;

    @BindView(R.id.payment_button_tab_creditcard)
    Button buttonCard;

    @BindView(R.id.payment_button_tab_debit)
    Button buttonDebit;

    @BindView(R.id.payment_input_email)
    LabeledEditText editTextMail;

    @BindView(R.id.payment_checkbox_terms)
    MTSCheckBox checkBoxTerms;

    @BindView(R.id.payment_layout_credit_card)
    CustomExpandableView layoutCard;

    @BindView(R.id.payment_layout_online_banking)
    CustomExpandableView layoutOnline;

    @BindView(R.id.payment_layout_reservation)
    CustomExpandableView layoutReservation;

    @BindView(R.id.payment_layout_rules)
    RulesExpandableView viewRules;

    @BindView(R.id.payment_layout_fare_info)
    FareInfoLayout layoutFareInfo;

    @BindView(R.id.payment_layout_card_fare_info)
    FareInfoLayout layoutCardFareInfo;

    /**
     * Created only in setupTabs, so every handler that calls getTab depends on setupTabs having
     * run.
     */
    private THYPaymentTabsPagerAdapter pagerAdapter;
    /**
     * The tab last fetched from the adapter. sendConfirmEvent reads it for card payments, relying
     * on submitPayment having refreshed it just before.
     */
    private FragTHYBookingPaymentTabs bookingPaymentTabs;
    /**
     * The section currently open; onExpand uses it to keep at most one section expanded.
     */
    private CustomExpandableView expandedLayout;

    /**
     * Stays VISA until the tabs report another type through onCardTypeSelected. It is passed to
     * both validateForm and buildCardInfo.
     */
    private CreditCardType cardType = CreditCardType.VISA;
    /**
     * The payment indexes are positions in the model's payment type list. bankIndex and
     * installmentIndex come from the installment dialog and stay 0 until it reports a choice.
     */
    private int selectedPaymentIndex, cardPaymentIndex, reservationPaymentIndex, bankIndex, installmentIndex;

    @Override
    protected final int getLayoutId() {
        // A null payment type list selects the card-only layout; any list, even an empty one,
        // selects the multipay layout.
        return tripsPaymentModel.getPaymentTypes() == null ? R.layout.layout_payment_mytrips_card : R.layout.layout_payment_mytrips_multipay;
    }

    @Override
    protected final void initViews(View view) {

        // A previous payment's review message is shown as soon as the screen opens.
        if (tripsPaymentModel.getPreviousPayment() != null) {
            showErrorMessage(tripsPaymentModel.getPreviousPayment().getReviewMessage());
        }

        if (tripsPaymentModel.getPaymentTypes() != null) {
            // Each entry is matched case-insensitively; unknown methods are skipped. If a method
            // repeats, the later index wins. Example: ["reservation", "creditCard"] gives
            // reservationPaymentIndex 0 and cardPaymentIndex 1.
            for (int i = 0; i < tripsPaymentModel.getPaymentTypes().size(); i++) {
                if ("creditCard".equalsIgnoreCase(tripsPaymentModel.getPaymentTypes().get(i).getPaymentMethod())) {
                    cardPaymentIndex = i;
                    // The tag holds the confirm button label that onExpand copies onto the fare
                    // info layout when this section opens.
                    layoutCard.setTag(getString(R.string.pay));
                    layoutCard.setVisibility(View.VISIBLE);
                    layoutCard.setExpandableViewListener(this);
                    ((MTSTextView) ButterKnife.findById(layoutCard, R.id.bp_expandable_item_header_text)).setText(R.string.bp_credit_card);
                    layoutCard.getExpandableView().setPadding(0, 0, 0, 0);
                    // In the multipay layout the shared layoutFareInfo, bound after the loop,
                    // takes the place of the card-specific one.
                    layoutCardFareInfo.setVisibility(View.GONE);
                    setupTabs();
                    // Recorded before expanding so that a later expansion of another section
                    // collapses the card section.
                    expandedLayout = layoutCard;
                    layoutCard.expandImmediately();
                } else if ("reservation".equalsIgnoreCase(tripsPaymentModel.getPaymentTypes().get(i).getPaymentMethod())) {
                    reservationPaymentIndex = i;
                    layoutReservation.setTag(getString(R.string.bp_make_reservation));
                    // Online banking has no entry of its own; it appears alongside reservation,
                    // and onConfirmClicked gives both the reservation index.
                    layoutOnline.setTag(getString(R.string.s_continue));
                    layoutReservation.setVisibility(View.VISIBLE);
                    layoutOnline.setVisibility(View.VISIBLE);
                    layoutReservation.setExpandableViewListener(this);
                    layoutOnline.setExpandableViewListener(this);
                    ((MTSTextView) ButterKnife.findById(layoutReservation, R.id.bp_expandable_item_header_text)).setText(R.string.bp_reservation);
                    ((MTSTextView) ButterKnife.findById(layoutOnline, R.id.bp_expandable_item_header_text)).setText(R.string.bp_online_banking);
                    linkTermsText(((TextView) ButterKnife.findById(layoutReservation, R.id.reservation_term_text)));
                    linkTermsText(((TextView) ButterKnife.findById(layoutOnline, R.id.online_banking_term_text)));
                }
            }
            // Bound once after the loop, whichever sections were found.
            bindFareInfo(layoutFareInfo);
        } else {
            setupTabs();
            bindFareInfo(layoutCardFareInfo);
        }
    }

    private void setupTabs() {
        pagerAdapter = new THYPaymentTabsPagerAdapter(getChildFragmentManager());
        viewPagerCard.setAdapter(pagerAdapter);
        // The page is set before the listener is attached, so onPageSelected does not fire for
        // page 0; the button states at the end of this method stand in for that first call.
        viewPagerCard.setCurrentItem(0);
        viewPagerCard.setOnPageChangeListener(this);

        if (!TextUtils.isEmpty(tripsPaymentModel.getMsInfoText())) {
            textViewMsInfo.setSelected(true);
            textViewMsInfo.setText(tripsPaymentModel.getMsInfoText());
        }

        updateInstallmentView(installmentsAvailable);

        // With a fare note, the rules view gets a custom header and a RulesLayout showing fare
        // notes; otherwise it shows the model's policy text, in the same color either way.
        if (!TextUtils.isEmpty(tripsPaymentModel.getFareNote())) {
            // Fare note available: build the rules view with a header and a fare-note rules layout
            int color = ContextCompat.getColor(getActivity(), R.color.c_222222);
            ExpandableLayoutHeader header = new ExpandableLayoutHeader(viewRules.getContext());
            header.setTitle(viewRules.getResources().getString(R.string.cancellation_refund_change_rules));
            header.setTitleColor(color);
            RulesLayout rulesLayout = new RulesLayout(viewRules.getContext());
            rulesLayout.showFareNotes();
            rulesLayout.setListener(viewRules);
            viewRules.setHeaderView(header);
            viewRules.setExpandableView(rulesLayout);
        } else {
            viewRules.setPolicyWithColor(tripsPaymentModel.getPolicy(), ContextCompat.getColor(getActivity(), R.color.c_222222));
        }
        viewRules.setListener(this);

        linkTermsText(textViewTerms);

        // Matches the page 0 branch of onPageSelected, which is not called for the initial page.
        buttonCard.setActivated(true);
        buttonMsCard.setActivated(false);
        buttonMsCard.setText(Html.fromHtml(getString(R.string.bp_ms_label_passive)));
    }

    @Override
    public void onExpand(View view) {
        // The cast holds because only the three CustomExpandableView sections register this
        // fragment as their expand listener.
        CustomExpandableView expandedView = (CustomExpandableView) view;
        // Only one section stays open: the previous one collapses. The new view is always
        // recorded as the current one.
        if (expandedLayout != null && view != expandedLayout) {
            expandedLayout.collapse();
        }
        expandedLayout = expandedView;

        // The confirm label comes from the expanded section's tag, for example the "pay" string
        // for the card section.
        if (tripsPaymentModel.getPaymentTypes() == null) {
            layoutCardFareInfo.setButtonConfirmText((String) expandedView.getTag());
        } else {
            layoutFareInfo.setButtonConfirmText((String) expandedView.getTag());
        }
    }

    @Override
    public void onCollapse(View view) {

    }

    private void bindFareInfo(FareInfoLayout fareInfoLayout) {
        // Fare info present switches the layout to a right-aligned total with an info button and
        // an amount formatted from total price and currency. Without it, the price item's
        // description and amount are shown, so getPriceItem must then be non-null.
        boolean isMs = tripsPaymentModel.getFareInfo() != null;
        fareInfoLayout.setListener(this);
        fareInfoLayout.setButtonInfoVisibility(isMs);
        fareInfoLayout.setDetailsGravity(isMs ? Gravity.RIGHT : Gravity.LEFT);
        fareInfoLayout.setTitle(isMs ? getString(R.string.total_price) : tripsPaymentModel.getPriceItem().getDescription());
        fareInfoLayout.setAmount(isMs ? getString(R.string.price_currency_title, tripsPaymentModel.getFareInfo().getTotalPrice(), tripsPaymentModel.getFareInfo().getCurrency()) : tripsPaymentModel.getPriceItem().getAmount());
        fareInfoLayout.setButtonConfirmText(getString(R.string.pay));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Refreshed on every page change so later handlers act on the visible tab.
        bookingPaymentTabs = pagerAdapter.getTab(position);
        switch (position) {
            case 0:
                buttonCard.setActivated(true);
                buttonMsCard.setActivated(false);
                buttonMsCard.setText(getString(R.string.bp_ms_label_passive));
                buttonDebit.setActivated(false);
                textViewMsInfo.setVisibility(View.GONE);
                // Feeds the card number field's current contents back into the tab's
                // onTextChanged, as if the text had just changed.
                bookingPaymentTabs.onTextChanged(bookingPaymentTabs.getCardNumberField(), bookingPaymentTabs.getCardNumberField().getEditText().getEditableText());
                updateInstallmentView(installmentsAvailable);
                break;
            case 1:
                buttonCard.setActivated(false);
                // Html.fromHtml's result is cast to Spannable so a color span can be added. Only
                // the first "&" of the rendered label is colored: for "A&B", indexOf gives 1 and
                // the span covers 1 to 2.
                Spannable spannable = (Spannable) Html.fromHtml(getString(R.string.bp_ms_label_active));
                int specialIndex = spannable.toString().indexOf("&");
                if (specialIndex >= 0 && spannable.length() >= specialIndex + 1) {
                    spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), specialIndex, specialIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                buttonMsCard.setText(spannable);
                buttonMsCard.setActivated(true);
                buttonDebit.setActivated(false);
                if (!TextUtils.isEmpty(tripsPaymentModel.getMsInfoText())) {
                    textViewMsInfo.setVisibility(View.VISIBLE);
                }
                updateInstallmentView(installmentsAvailable);
                break;
            case 2:
                buttonCard.setActivated(false);
                buttonMsCard.setText(getString(R.string.bp_ms_label_passive));
                buttonMsCard.setActivated(false);
                buttonDebit.setActivated(true);
                textViewMsInfo.setVisibility(View.GONE);
                bookingPaymentTabs.onTextChanged(bookingPaymentTabs.getCardNumberField(), bookingPaymentTabs.getCardNumberField().getEditText().getEditableText());
                // The debit page always shows "no installment", whatever installmentsAvailable
                // says.
                updateInstallmentView(false);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void updateInstallmentView(boolean available) {
        // When unavailable, the text is not clickable and the spinner icon is removed (resource 0
        // means no drawable).
        textViewInstallments.setText(available ? R.string.please_select_installment : R.string.bp_no_installment);
        textViewInstallments.setClickable(available);
        textViewInstallments.setCompoundDrawablesWithIntrinsicBounds(0, 0, available ? R.drawable.ic_spinner : 0, 0);
    }

    @OnClick(R.id.payment_button_tab_creditcard)
    public void onClickTabCard() {
        // Tab buttons only move the pager; onPageSelected then updates the button states.
        viewPagerCard.setCurrentItem(0);
    }

    @OnClick(R.id.payment_button_tab_ms_creditcard)
    public void onClickTabMsCard() {
        viewPagerCard.setCurrentItem(1);
    }

    @OnClick(R.id.payment_button_tab_debit)
    public void onClickTabDebitCard() {
        viewPagerCard.setCurrentItem(2);
    }

    @OnClick(R.id.payment_installments)
    public void onClickInstallments() {
        bookingPaymentTabs = pagerAdapter.getTab(viewPagerCard.getCurrentItem());
        // Spaces are removed before the length and Luhn checks, so formatted input like "1234 5678
        // ..." is counted by digits.
        String cardNumber = MTSStringUtil.removeSpaces(bookingPaymentTabs.getCardNumberField().getText());

        // At least 15 digits plus a valid Luhn checksum are needed; a 14-digit number is rejected
        // before the checksum is even computed.
        if (cardNumber.length() >= 15 && ValidationUtil.isValidLuhnChecksum(cardNumber)) {
            THYRequestModelInstallments paymentRequestModelInstallments;
            paymentRequestModelInstallments = new THYRequestModelInstallments(cardNumber, tripsPaymentModel.getProcessType().getPaymentWithInstallmentFlowType().getType());
            // Passing this as the listener makes the dialog report its choice back through
            // onInstallmentOptionSelected.
            DialogTHYInstallmentOption dialogTHYInstallmentOption = new DialogTHYInstallmentOption(getActivity(), this, new THYRequestInstallments(paymentRequestModelInstallments));
            dialogTHYInstallmentOption.show();
        } else {
            showErrorResId(R.string.bp_error_credit_card_number);
        }
    }

    @Override
    public final void onInfoClicked() {
        // The info button is visible only when fare info exists (bindFareInfo), which is what
        // makes the getFareInfo calls here non-null.
        PriceInfoDialogFragment.Builder priceInfoDialogBuilder = new PriceInfoDialogFragment.Builder()
                .setContext(getActivity())
                .setTotalPrice(tripsPaymentModel.getFareInfo().getTotalPrice())
                .setTaxFee(tripsPaymentModel.getFareInfo().getTotalTax())
                .setTaxCurrency(tripsPaymentModel.getFareInfo().getCurrency())
                .setPassengers(tripsPaymentModel.getFareInfo().getPassengerFareInfos())
                .setYrFee(tripsPaymentModel.getFareInfo().getYrTax())
                .setServiceFee(tripsPaymentModel.getFareInfo().getServiceFee());

        priceInfoDialogBuilder.build().show();
    }

    @Override
    public final void onConfirmClicked() {
        // Card-only layouts always submit the card form. In multipay layouts the first expanded
        // section is taken, checked in the order card, reservation, online banking. With none
        // expanded, confirm does nothing.
        if (tripsPaymentModel.getPaymentTypes() == null) {
            submitPayment();
        } else if (layoutCard != null && layoutCard.isExpanded()) {
            selectedPaymentIndex = cardPaymentIndex;
            submitPayment();
        } else if (layoutReservation != null && layoutReservation.isExpanded()) {
            selectedPaymentIndex = reservationPaymentIndex;
            checkTermsAccepted(layoutReservation, R.id.cb_reservation_terms);
        } else if (layoutOnline != null && layoutOnline.isExpanded()) {
            selectedPaymentIndex = reservationPaymentIndex;
            checkTermsAccepted(layoutOnline, R.id.cb_online_banking_terms);
        }
    }

    private void submitPayment() {
        bookingPaymentTabs = pagerAdapter.getTab(viewPagerCard.getCurrentItem());
        // Checks run in a fixed order (form, previous card ending, email, installment, terms); the
        // first failure shows its message and stops, so only one error appears at a time.
        if (bookingPaymentTabs.validateForm(cardType)) {
            // The entered number must end with the previous payment's stored digits. For example,
            // stored "123" accepts a number ending in "0123".
            if (tripsPaymentModel.getPreviousPayment() != null && !bookingPaymentTabs.getCardNumberField().getText().endsWith(tripsPaymentModel.getPreviousPayment().getCardLastThreeNumber())) {
                showErrorMessage(tripsPaymentModel.getPreviousPayment().getReviewMessage());
                return;
            }

            if (!ValidationUtil.isValidEmail(editTextMail.getText())) {
                editTextMail.setErrorUI();
                showErrorMessage(getString(R.string.bp_error_email_address));
                return;
            } else {
                editTextMail.clearErrorUI();
            }

            // An installment counts as unchosen while the hint still reads the prompt. When
            // installments are unavailable the hint reads "no installment", so this check passes.
            if (TextUtils.equals(textViewInstallments.getText(), getString(R.string.please_select_installment))) {
                // The red color stays until onInstallmentOptionSelected resets it.
                textViewInstallments.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_ff4d4d));
                showErrorResId(R.string.please_select_installment);
                return;
            }

            if (!checkBoxTerms.isChecked()) {
                showErrorMessage(getString(R.string.bp_error_accept_rules));
                return;
            }

            sendConfirmEvent(true);
        }
    }

    private void checkTermsAccepted(View parentView, int checkBoxId) {
        // Each section has its own terms checkbox, looked up inside that section.
        CheckBox checkBox = ButterKnife.findById(parentView, checkBoxId);
        if (!checkBox.isChecked()) {
            showErrorResId(R.string.bp_error_accept_rules);
        } else {
            // Non-card methods send no card info, only email and indexes.
            sendConfirmEvent(false);
        }

    }

    private void sendConfirmEvent(boolean isCardOrDebit) {
        // bankIndex and installmentIndex are sent as last reported, or 0 if the dialog was never
        // used.
        MyTripsPaymentConfirmEvent confirmEvent = new MyTripsPaymentConfirmEvent(isCardOrDebit ? bookingPaymentTabs.buildCardInfo(cardType) : null, editTextMail.getText(), bankIndex, installmentIndex, selectedPaymentIndex);
        EventBus.getDefault().post(confirmEvent);
    }

    @Override
    public final void onCardTypeSelected(CreditCardType cardType) {
        this.cardType = cardType;
    }

    @Override
    public final void onPaymentTabChanged(String email) {
        // Pre-fills the email from the tab that reported the change.
        editTextMail.setText(email);
    }

    /**
     * Builds the terms sentence from three fully clickable spans, each opening its own web link,
     * plus the accept text. English puts the accept text first and fare notes before terms; other
     * languages put the accept text last.
     */
    private void linkTermsText(TextView textView) {
        SpannableString linkableTermTextsAll = new SpannableString(getString(R.string.bp_terms_conditions));
        linkableTermTextsAll.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                startActivity(ActTHYWebView.createIntent(getActivity(), getString(R.string.bp_terms_link)));
            }
        }, 0, linkableTermTextsAll.length(), 0);

        SpannableString linkableFareNotes = new SpannableString(getString(R.string.bp_fare_notes));
        linkableFareNotes.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                startActivity(ActTHYWebView.createIntent(getActivity(), getString(R.string.bp_fare_notes_domestic_link)));
            }
        }, 0, linkableFareNotes.length(), 0);

        SpannableString linkableBaggageRules = new SpannableString(getString(R.string.bp_baggage_rules));
        linkableBaggageRules.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                startActivity(ActTHYWebView.createIntent(getActivity(), getString(R.string.bp_baggage_rules_link)));
            }
        }, 0, linkableBaggageRules.length(), 0);

        // LinkMovementMethod is what lets the ClickableSpans receive taps; without it the text
        // would not react.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        if (THYApplication.getInstance().getLanguage().equals(LanguageType.EN.getValue())) {
            textView.setText(TextUtils.concat(getString(R.string.bp_accept_text), " ", linkableFareNotes, ", ", linkableTermTextsAll, ", ", linkableBaggageRules));
        } else {
            textView.setText(TextUtils.concat(linkableTermTextsAll, ", ", linkableBaggageRules, ", ", linkableFareNotes, " ", getString(R.string.bp_accept_text)));
        }
    }

    @Override
    public final void onFareNoteClicked(String url) {
        // A fare note held in the model opens in a dialog; otherwise the URL from the rules view
        // opens in a web view.
        if (tripsPaymentModel.getFareNote() != null) {
            new DialogFareNotes(getActivity(), tripsPaymentModel.getFareNote()).show();
        } else {
            startActivity(ActTHYWebView.createIntent(getActivity(), url));
        }
    }

    @Override
    public final void onInstallmentOptionSelected(int bankIndex, int installmentIndex, ArrayList<THYInstallmentOptions> installmentOptions) {
        this.bankIndex = bankIndex;
        this.installmentIndex = installmentIndex;
        textViewInstallments.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_222222));
        // The pair 0/0 shows only the first bank's name. Any other pair shows the bank name with
        // its installment count; for example, bank 1 and installment 2 read getInstallments()[2]
        // of entry 1.
        if (bankIndex == 0 && installmentIndex == 0) {
            textViewInstallments.setText(installmentOptions.get(bankIndex).getBankName());
        } else {
            textViewInstallments.setText(getString(R.string.installment_title, installmentOptions.get(bankIndex).getBankName(), installmentOptions.get(bankIndex).getInstallments()[installmentIndex]));
        }
    }

    public final void refreshInstallmentHint() {
        // Puts the prompt back when installments are available and the pager is not on its last
        // page, so a new selection is requested.
        if (installmentsAvailable && viewPagerCard.getCurrentItem() != pagerAdapter.getCount() - 1) {
            textViewInstallments.setText(R.string.please_select_installment);
        }
    }
}
