/*
 * Runs the home screen. It inflates one root view and keeps it, then wires two expandable forms.
 * The check-in form takes a name, a surname and a 6- or 13-character number. The reservation form
 * takes a surname and a 6-character code. A login entry or the signed-in member's card tier and
 * miles panel is shown, based on objects cached in shared preferences. Check-in first sends a
 * group-PNR check and only requests the reservation when the answer is not a group. Deep-link and
 * notification extras on the hosting activity's intent can expand and pre-fill the check-in form.
 * A promotions pager is filled from cached data and advanced by the shared timer field, which is
 * cancelled in onPause and recreated in onResume.
 */
package com.renribex.mobile.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.MilesAndSmilesCardType;
import com.renribex.mobile.models.THYCampaigns;
import com.renribex.mobile.models.THYCheckInDeepLink;
import com.renribex.mobile.models.THYCheckInNotification;
import com.renribex.mobile.models.THYMemberProfile;
import com.renribex.mobile.models.THYPromotion;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.THYToastSuccessResponseListener;
import com.renribex.mobile.network.request.model.checkin.THYRequestModelReservation;
import com.renribex.mobile.network.response.THYBaseResponseModel;
import com.renribex.mobile.network.response.checkin.THYResponseGroupPnrCheck;
import com.renribex.mobile.network.response.checkin.THYResponseReservation;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseMilesStatus;
import com.renribex.mobile.network.response.mytrips.THYResponseReservationDetail;
import com.renribex.mobile.network.response.promotions.THYResponseDefaultPromotions;
import com.renribex.mobile.ui.activities.ActTHYBooking;
import com.renribex.mobile.ui.activities.ActTHYCheckIn;
import com.renribex.mobile.ui.activities.ActTHYCheckinGroup;
import com.renribex.mobile.ui.activities.ActTHYFlightStatus;
import com.renribex.mobile.ui.activities.ActTHYLogin;
import com.renribex.mobile.ui.activities.ActTHYMilesAndSmiles;
import com.renribex.mobile.ui.activities.ActTHYPromotionDetail;
import com.renribex.mobile.ui.activities.ActTHYReservations;
import com.renribex.mobile.ui.adapters.THYCampaignsAdapter;
import com.renribex.mobile.ui.dialogs.DialogLoading;
import com.renribex.mobile.ui.interfaces.OnPromotionSelectionListener;
import com.renribex.mobile.ui.views.CustomExpandableView;
import com.renribex.mobile.ui.views.LabeledEditText;
import com.renribex.mobile.util.DeepLinkUtil;
import com.renribex.mobile.util.ErrorDialogUtil;
import com.renribex.mobile.util.KeyboardUtil;
import com.renribex.mobile.util.NotificationDialogUtil;
import com.renribex.mobile.util.SharedPreferenceUtil;
import com.renribex.mobile.util.StringUtil;
import com.renribex.mobile.util.THYCheckInNotificationUtil;
import com.renribex.tkpushframework.models.NotificationModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements OnPromotionSelectionListener because it passes itself to THYCampaignsAdapter, and a
 * selection opens the detail screen for the pager's current page.
 */
public class FragTHYMain extends FragTHYBase implements OnPromotionSelectionListener {
    private LinearLayout llBookAFlight,llLoginButton;

    /**
     * Kept across view recreations: createContentView inflates it only once and later detaches it
     * from its old parent so it can be returned again.
     */
    protected View rootView;
    ViewPager viewPager;
    Button btnCheckIn,btnViewReservation;
    LabeledEditText letName;
    LabeledEditText letSurname;
    EditText etReservationNumber;
    LabeledEditText letPayAndFlySurname;
    EditText etPnrNumber;
    CustomExpandableView evCheckIn,evPayAndFly;

    private THYMemberProfile memberProfile;
    private LinearLayout llMsInfo,llFlightStatus;
    private MTSTextView tvMsName;
    private MTSTextView tvStatusMiles;
    private MTSTextView tvTotalMiles;
    /**
     * Miles data read from shared preferences on every resume. The panel texts and progress bar
     * are only filled when both this and memberProfile are present.
     */
    private THYResponseMilesStatus milesStatus;
    /**
     * The required-miles fields for the tiers above the current card are filled from the card-type
     * list in onResume. Each one is the divisor of the progress width for the tier below it.
     */
    private int classicPlusRequiredMiles;
    private int eliteRequiredMiles;
    private int elitePlusRequiredMiles;
    /**
     * Passed to MilesAndSmilesCardType.valueOf, so it must match one of that enum's constant names
     * exactly. Otherwise valueOf throws IllegalArgumentException.
     */
    private String cardType;
    private MTSTextView tvCardType;
    private View milesProgressBg;
    private View milesProgress;
    private ImageView ivMsLogo;
    /**
     * Null whenever no auto-advance is scheduled. onResume uses null to decide whether to create a
     * timer, and UpdateTimeTask checks it before posting a page change.
     */
    Timer timer;
    /**
     * Cached promotions. Pager pages are built one per entry in the same order, so a pager index
     * is also an index into promotions.
     */
    THYResponseDefaultPromotions defaultPromotions;
    /**
     * A field rather than a local so the nested check-in callbacks, two requests deep, can all
     * dismiss the same dialog.
     */
    DialogLoading loadingDialog;
    /**
     * Opens the login screen. The next onResume re-reads the stored profile and switches between
     * this button and the member panel.
     */
    private View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), ActTHYLogin.class);
            startActivity(intent);
        }
    };

    private View.OnClickListener milesAndSmilesClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), ActTHYMilesAndSmiles.class);
            startActivity(intent);
        }
    };

    private View.OnClickListener bookFlightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), ActTHYBooking.class);
            getActivity().startActivity(intent);
        }
    };

    private View.OnClickListener flightStatusClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), ActTHYFlightStatus.class);
            getActivity().startActivity(intent);
        }
    };

    /**
     * Attached to the check-in button only while the number field holds exactly 6 or 13
     * characters, because enableButton and disableButton swap it in and out.
     */
    View.OnClickListener checkInClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            boolean error = false;
            String reservationNumberStr = etReservationNumber.getText().toString();
            // The model is built before validation. The typed number goes into the third argument
            // only at length 6 and into the fourth only at length 13; otherwise that slot gets an
            // empty string. For example, "ABC123" fills the third slot and leaves the fourth
            // empty.
            final THYRequestModelReservation reservation = new THYRequestModelReservation(letName.getText(), letSurname.getText(),
                    reservationNumberStr.length() == 6 ? reservationNumberStr : "",
                    reservationNumberStr.length() == 13 ? reservationNumberStr : "");

            // Both name checks run before any return, so an empty name and an empty surname are
            // both marked at once.
            if (letName.getText().length() == 0) {
                letName.setErrorUI();
                error = true;
            }

            if (letSurname.getText().length() == 0) {
                letSurname.setErrorUI();
                error = true;
            }


            // The dialog is shown before the first request. Every response and error branch below
            // dismisses it.
            if (!error) {
                loadingDialog = new DialogLoading(getActivity());
                loadingDialog.show();
                KeyboardUtil.hideKeyboard(getActivity(), letName);

                // First request: a group-PNR check for the reservation model. Whether a second
                // request follows depends on its answer.
                RequestManager.requestGroupPnrCheck(getActivity(), new MTSBaseRequest.MTSResponseListener() {

                    @Override
                    public final void onResponse(Object response) {
                        THYResponseGroupPnrCheck thyResponseGroupPnrCheck = (THYResponseGroupPnrCheck) response;

                        // A non-empty event field is treated as a server-side failure even on a
                        // successful response. Its message is shown and no screen opens.
                        if (!TextUtils.isEmpty(thyResponseGroupPnrCheck.event)) {
                            loadingDialog.dismiss();
                            ErrorDialogUtil.showError(getActivity(), thyResponseGroupPnrCheck.message);
                        } else {
                            // A group PNR goes straight to the group check-in screen with both the
                            // reservation and the check result. The reservation request is
                            // skipped.
                            if (thyResponseGroupPnrCheck.isGroupPnr()) {
                                loadingDialog.dismiss();
                                startActivity(ActTHYCheckinGroup.newIntent(getActivity(), reservation, thyResponseGroupPnrCheck));
                            } else {
                                // Second request, made only for non-group PNRs. The loading dialog
                                // stays up until this one answers.
                                RequestManager.getReservation(getActivity(), new MTSBaseRequest.MTSResponseListener() {
                                    @Override
                                    public final void onResponse(Object response) {
                                        THYResponseReservation thyResponseReservation = (THYResponseReservation) response;
                                        // Dismissed before branching, so both the error-event
                                        // branch and the success branch leave it closed.
                                        loadingDialog.dismiss();

                                        if (!TextUtils.isEmpty(thyResponseReservation.event)) {
                                            ErrorDialogUtil.showError(getActivity(), thyResponseReservation.message);
                                        } else {
                                            startActivity(ActTHYCheckIn.newIntent(getActivity(), reservation, thyResponseReservation));
                                        }
                                    }
                                }, new MTSBaseRequest.MTSErrorListener() {
                                    @Override
                                    public final void onError(MTSError error) {
                                        loadingDialog.dismiss();
                                        ErrorDialogUtil.showError(getActivity(), error.message);
                                    }
                                }, FragTHYMain.this);
                            }
                        }
                    }
                }, new MTSBaseRequest.MTSErrorListener() {
                    @Override
                    public final void onError(MTSError error) {
                        // A transport failure of the group check shows the error and closes the
                        // dialog. No reservation request is made.
                        ErrorDialogUtil.showError(getActivity(), error.message);
                        loadingDialog.dismiss();
                    }
                }, reservation, FragTHYMain.this);


            }
        }
    };

    /**
     * Attached to the view-reservation button only while the code field holds 6 characters. Here
     * only the surname still needs checking.
     */
    View.OnClickListener viewReservationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (letPayAndFlySurname.getText().length() == 0) {
                letPayAndFlySurname.setError("Enter Surname");
            } else {
                // A local dialog is handed to THYToastSuccessResponseListener. The error listener
                // dismisses it itself before showing the message as a toast.
                final DialogLoading dialog = new DialogLoading(getActivity());
                dialog.show();
                RequestManager.requestReservationDetail(getContext(), letPayAndFlySurname.getText(), etPnrNumber.getText().toString(),
                        new THYToastSuccessResponseListener(getContext(), dialog) {
                            @Override
                            public final void onSuccess(THYBaseResponseModel response) {
                                THYResponseReservationDetail myTripReservationDetailResponse = (THYResponseReservationDetail) response;
                                // The surname is trimmed for the reservations screen, while the
                                // request above sent it untrimmed.
                                FragTHYMain.this.startActivity(ActTHYReservations.newIntent(getActivity(), myTripReservationDetailResponse, FragTHYMain.this.letPayAndFlySurname.getText().trim()));
                            }
                        }, new MTSBaseRequest.MTSErrorListener() {
                            @Override
                            public final void onError(MTSError error) {
                                dialog.dismiss();
                                FragTHYMain.this.showToast(error.message);
                            }
                        }, null);
            }
        }
    };


    /**
     * Attaches an empty argument bundle, so the fragment has arguments but no values in them.
     */
    public static FragTHYMain newInstance12() {
        FragTHYMain fragment = new FragTHYMain();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }


    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On later calls the existing root is removed from its previous parent first. Android does
        // not allow a view that already has a parent to be added to another container.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.layout_frag_thy_main, container,
                    false);
        else if (rootView.getParent() != null)
            ((ViewGroup) rootView.getParent()).removeView(rootView);

        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        llMsInfo = (LinearLayout) rootView.findViewById(R.id.ll_ms_info);
        tvMsName = (MTSTextView) rootView.findViewById(R.id.tv_ms_name);
        tvStatusMiles = (MTSTextView) rootView.findViewById(R.id.status_miles);
        tvTotalMiles = (MTSTextView) rootView.findViewById(R.id.total_miles);
        tvCardType = (MTSTextView) rootView.findViewById(R.id.tv_card_type);
        ivMsLogo = (ImageView) rootView.findViewById(R.id.iv_ms_logo);
        milesProgressBg = rootView.findViewById(R.id.miles_progress_bg);
        milesProgress = rootView.findViewById(R.id.miles_progress);
        llLoginButton = (LinearLayout) rootView.findViewById(R.id.ll_login_button);
        llBookAFlight = (LinearLayout) rootView.findViewById(R.id.ll_book_a_flight);
        evPayAndFly = (CustomExpandableView) rootView.findViewById(R.id.ev_pay_and_fly);
        llFlightStatus = (LinearLayout) rootView.findViewById(R.id.ll_flight_status);

        letName = (LabeledEditText) rootView.findViewById(R.id.let_name);
        letSurname = (LabeledEditText) rootView.findViewById(R.id.let_surname);
        evCheckIn = (CustomExpandableView) rootView.findViewById(R.id.ev_check_in);
        // Both forms find their inputs inside child index 1 of the expandable view. The form body
        // must stay at that position in the layout.
        evCheckIn.setExpandableViewListener(expandableViewListener);
        etReservationNumber = ((EditText) evCheckIn.getChildAt(1).findViewById(R.id.et_reservation_number));
        btnCheckIn = (Button) evCheckIn.getChildAt(1).findViewById(R.id.btn_checkout);
        final MTSTextView reservationNumberView = (MTSTextView) evCheckIn.getChildAt(1).findViewById(R.id.tv_reservation_number);
        final MTSTextView eTicketView = (MTSTextView) evCheckIn.getChildAt(1).findViewById(R.id.tv_etick);
        final TextView tvWarning = (TextView) evCheckIn.getChildAt(1).findViewById(R.id.tv_warning);
        // Drives the check-in button state from the length of the number as it is typed.
        etReservationNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                LinearLayout llReservationNumber = (LinearLayout) evCheckIn.getChildAt(1).findViewById(R.id.ll_reservation_number);

                // INVISIBLE rather than GONE keeps the row's space, so the layout does not jump
                // when the first character is typed or the last is deleted.
                if (charSequence.length() == 0) {
                    llReservationNumber.setVisibility(View.INVISIBLE);
                } else {
                    llReservationNumber.setVisibility(View.VISIBLE);
                }

                // Length 13 highlights and checks the label found by id tv_etick, and length 6
                // does the same for tv_reservation_number. Any other length disables the button.
                // For example, "ABC12" is disabled, "ABC123" is enabled, and a seventh character
                // disables it again.
                if (charSequence.length() == 13) {
                    enableButton(btnCheckIn, tvWarning, checkInClickListener);
                    eTicketView.setTextColor(getResources().getColor(R.color.c_f1f163));
                    eTicketView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_mark, 0);
                    reservationNumberView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                } else if (charSequence.length() == 6) {
                    enableButton(btnCheckIn, tvWarning, checkInClickListener);
                    reservationNumberView.setTextColor(getResources().getColor(R.color.c_f1f163));
                    reservationNumberView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_mark, 0);
                    eTicketView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                } else if (charSequence.length() > 13) {
                    tvWarning.setVisibility(View.VISIBLE);
                    reservationNumberView.setTextColor(getResources().getColor(R.color.c_206b94));
                    reservationNumberView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    eTicketView.setTextColor(getResources().getColor(R.color.c_206b94));
                    eTicketView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    disableButton(btnCheckIn);
                } else {
                    tvWarning.setVisibility(View.GONE);
                    reservationNumberView.setTextColor(getResources().getColor(R.color.c_206b94));
                    reservationNumberView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    eTicketView.setTextColor(getResources().getColor(R.color.c_206b94));
                    eTicketView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    disableButton(btnCheckIn);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The help icon toggles the same warning view that the length checks show and hide, so
        // typing a valid length also hides help text opened by the icon.
        ImageView iv = (ImageView) rootView.findViewById(R.id.iv_checkin_help);
        TextView warning = (TextView) evCheckIn.getChildAt(1).findViewById(R.id.tv_warning);
        bindHelpToggle(iv, warning);

        letPayAndFlySurname = (LabeledEditText) rootView.findViewById(R.id.pf_let_surname);
        evPayAndFly = (CustomExpandableView) rootView.findViewById(R.id.ev_pay_and_fly);
        evPayAndFly.setExpandableViewListener(expandableViewListener);
        etPnrNumber = ((EditText) evPayAndFly.getChildAt(1).findViewById(R.id.et_pnr_number));
        btnViewReservation = (Button) evPayAndFly.getChildAt(1).findViewById(R.id.btn_view_res);
        final TextView payAndFlyReservationNumberView = (TextView) evPayAndFly.getChildAt(1).findViewById(R.id.tv_reservation_number);
        final TextView payAndFlyWarning = (TextView) evPayAndFly.getChildAt(1).findViewById(R.id.tv_warning);
        // Caps the code at 6 characters, so the watcher below only ever sees lengths 0 to 6 and
        // needs no over-length branch.
        etPnrNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        etPnrNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                LinearLayout llReservationNumber = (LinearLayout) evPayAndFly.getChildAt(1).findViewById(R.id.ll_reservation_number);

                if (charSequence.length() == 0) {
                    llReservationNumber.setVisibility(View.INVISIBLE);
                } else {
                    llReservationNumber.setVisibility(View.VISIBLE);
                }

                // Exactly 6 characters enables the button and adds the check mark. Unlike the
                // check-in form, the label's text color is not changed here.
                if (charSequence.length() == 6) {
                    enableButton(btnViewReservation, payAndFlyWarning, viewReservationClickListener);
                    payAndFlyReservationNumberView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_mark, 0);

                } else {
                    payAndFlyWarning.setVisibility(View.GONE);
                    payAndFlyReservationNumberView.setTextColor(getResources().getColor(R.color.c_206b94));
                    payAndFlyReservationNumberView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    disableButton(btnViewReservation);
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        ImageView payAndFlyHelpIcon = (ImageView) rootView.findViewById(R.id.iv_pay_and_fly_help);
        TextView payAndFlyHelpText = (TextView) evPayAndFly.getChildAt(1).findViewById(R.id.tv_warning);
        bindHelpToggle(payAndFlyHelpIcon, payAndFlyHelpText);

        // Restores only name and surname from the saved state. The number and code fields are not
        // part of the saved bundle.
        if (savedInstanceState != null) {
            letName.setText(savedInstanceState.getString("name"));
            letSurname.setText(savedInstanceState.getString("surname"));
        }
        llMsInfo.setOnClickListener(milesAndSmilesClickListener);
        llLoginButton.setOnClickListener(loginClickListener);
        llBookAFlight.setOnClickListener(bookFlightClickListener);

        // On expand the name field gets focus and the keyboard as the animation starts. The page
        // scrolls once the animation ends.
        evCheckIn.setOnExpandAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                letName.requestFocus();
                KeyboardUtil.showKeyboard(getActivity(), letName);

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                final ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.scrollView_main);

                // Posted so the scroll runs after the current animation callback returns and the
                // expanded body has been laid out.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) evCheckIn.getChildAt(1).getLayoutParams();
                        // Scrolls by the form body's bottom margin over 330 ms.
                        scrollView.smoothScrollBy(params.bottomMargin, 330);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Hides the keyboard when the collapse ends, using the name field's window token.
        evCheckIn.setOnCollapseAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(letName.getWindowToken(), 0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Focuses the surname when this form expands. Unlike the check-in form, no keyboard is
        // requested.
        evPayAndFly.setOnExpandAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                letPayAndFlySurname.requestFocus();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                final ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.scrollView_main);

                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) evPayAndFly.getChildAt(1).getLayoutParams();
                        scrollView.smoothScrollBy(params.bottomMargin, 330);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The hosting activity's intent can start the check-in flow in three ways: a deep link in
        // its data, a visibility extra, or notification extras. The deep link takes priority over
        // the visibility extra.
        Intent i = getActivity().getIntent();

        final THYCheckInDeepLink thyCheckInDeepLink = DeepLinkUtil.parseCheckInDeepLink(i.getData());

        if (thyCheckInDeepLink != null) {
            if (!evCheckIn.isExpanded()) {
                evCheckIn.expand();
            }

            // Fields are filled 350 ms later, after expand() has started. Setting the number fires
            // the watcher, so a 6- or 13-character PNR from the link enables the check-in button
            // at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    letName.setText(thyCheckInDeepLink.getName());
                    letSurname.setText(thyCheckInDeepLink.getSurname());
                    etReservationNumber.setText(thyCheckInDeepLink.getPnr());
                    // Focus is taken and then cleared so the keyboard is hidden and no field keeps
                    // focus after pre-filling.
                    etReservationNumber.requestFocus();
                    KeyboardUtil.hideKeyboard(getContext(), etReservationNumber);
                    etReservationNumber.clearFocus();

                }
            }, 350);

        } else if (getActivity().getIntent().getExtras() != null &&
                getActivity().getIntent().getExtras().containsKey("checkInFieldVisibility") &&
                getActivity().getIntent().getExtras().getInt("checkInFieldVisibility") == 0) {

            // Reached only without a deep link, and only when the extra is present and equal to 0.
            // A form that is already expanded gets no focus or keyboard change.
            if (!evCheckIn.isExpanded()) {
                evCheckIn.expand();
                letName.requestFocus();
                KeyboardUtil.showKeyboard(getActivity(), letName);
            }

        }

        // A parcelable notification is used first. Otherwise the raw extras are parsed into a
        // NotificationModel. If that holds check-in data it gets the same handling; otherwise a
        // generic dialog shows its title and body.
        THYCheckInNotification checkInNotification = getActivity().getIntent().getParcelableExtra("checkInNotificationReceived");
        if (checkInNotification != null) {
            handleCheckInNotification(checkInNotification);

        } else {
            Bundle notificationDataBundle = getActivity().getIntent().getExtras();
            NotificationModel notificationModel = NotificationModel.newInstance(notificationDataBundle);
            if (notificationModel != null) {
                // Title and body from the model are passed along with the bundle, so the parsed
                // check-in notification carries them too.
                THYCheckInNotification checkInNotificationParsed = THYCheckInNotificationUtil.fromBundle(notificationDataBundle, notificationModel.getTitle(), notificationModel.getBody());
                if (checkInNotificationParsed != null) {
                    handleCheckInNotification(checkInNotificationParsed);
                } else {
                    NotificationDialogUtil.showDialog(getActivity(), notificationModel.getTitle(), notificationModel.getBody());
                }
            }
        }

        llFlightStatus.setOnClickListener(flightStatusClickListener);
        return rootView;
    }

    /**
     * Expands without animation so the fields exist in their final place, then fills them and
     * scrolls 330 ms later. As with the deep link, setting the PNR runs the length checks.
     */
    private void handleCheckInNotification(final THYCheckInNotification checkInNotification) {
        if (!evCheckIn.isExpanded()) {
            evCheckIn.expandImmediately();
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                letName.setText(checkInNotification.getName());
                letSurname.setText(checkInNotification.getSurname());
                etReservationNumber.setText(checkInNotification.getPnr());

                // The scroll distance is the scrollY of the expandable view's last child, applied
                // to the main scroll view.
                int currentScrollY = evCheckIn.getChildAt(evCheckIn.getChildCount() - 1).getScrollY();
                ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.scrollView_main);
                scrollView.smoothScrollBy(currentScrollY, 330);

            }
        }, 330);
    }

    /**
     * Promotions load after the view exists, because loadPromotions sets the adapter on viewPager
     * and may start the timer.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);
        loadPromotions();
    }

    /**
     * Builds one campaign page per cached promotion from its images, arrival city, price and
     * currency. With no cache or an empty list, the pager gets a static background, is disabled,
     * and no timer starts.
     */
    private void loadPromotions() {
        defaultPromotions = (THYResponseDefaultPromotions) SharedPreferenceUtil.getInstance().getObject(getActivity(), "default_campaigns", THYResponseDefaultPromotions.class);
        List<THYCampaigns> campaigns = new ArrayList<>();

        if (defaultPromotions != null && defaultPromotions.promotions != null &&
                defaultPromotions.promotions.size() > 0) {
            for (THYPromotion promotion : defaultPromotions.promotions) {
                campaigns.add(new THYCampaigns(promotion.getImages(), promotion.getArrival().getCity(), promotion.getPrice(), promotion.getCurrency()));
            }

            viewPager.setAdapter(new THYCampaignsAdapter(getFragmentManager(), campaigns, FragTHYMain.this));
            // Keeps one page on each side of the current one alive.
            viewPager.setOffscreenPageLimit(1);
            viewPager.setEnabled(true);
            timer = new Timer();
            // The first advance comes 6 seconds after scheduling, then another every 6 seconds.
            timer.schedule(new UpdateTimeTask(), 6 * 1000, 6 * 1000);
        } else {
            viewPager.setBackgroundResource(R.drawable.anamenu);
            viewPager.setEnabled(false);
        }
    }


    /**
     * The timer is cancelled and nulled so no page changes are posted while paused. The null lets
     * onResume create a new timer.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Reads the member profile and miles status from shared preferences on each resume, so a login
     * made in another screen shows here on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        memberProfile = (THYMemberProfile) SharedPreferenceUtil.getInstance().getObject(getActivity(), "member_profile",
                THYMemberProfile.class);
        milesStatus = (THYResponseMilesStatus) SharedPreferenceUtil.getInstance().getObject(getActivity(), "milesStatus",
                THYResponseMilesStatus.class);
        // Without a stored profile only the login button is shown. With a profile the member panel
        // is shown, but its texts and bar are only updated when miles status is also stored.
        if (memberProfile == null) {
            llLoginButton.setVisibility(View.VISIBLE);
            llMsInfo.setVisibility(View.GONE);
        } else {
            llLoginButton.setVisibility(View.GONE);
            llMsInfo.setVisibility(View.VISIBLE);

            if (milesStatus != null) {
                tvMsName.setText(memberProfile.getFirstName() + " " + memberProfile.getLastName());
                tvStatusMiles.setText(StringUtil.formatThousands(String.valueOf(milesStatus.getStatusMiles())));
                tvTotalMiles.setText(StringUtil.formatThousands(String.valueOf(milesStatus.getTotalMiles())));
                cardType = milesStatus.getCardType();

                // Thresholds keep their previous values when a tier key is absent, so a fresh
                // fragment leaves them at zero and the matching progress bar below is drawn
                // empty.
                for (int i = 0; i < milesStatus.getCardTypeRequiredMiles().size(); i++) {
                    if (milesStatus.getCardTypeRequiredMiles().get(i).getKey().equals(
                            MilesAndSmilesCardType.CLASSIC_PLUS.toString())) {
                        classicPlusRequiredMiles = milesStatus.getCardTypeRequiredMiles().get(i).getValue();
                    } else if (milesStatus.getCardTypeRequiredMiles().get(i).getKey().equals(
                            MilesAndSmilesCardType.ELITE.toString())) {
                        eliteRequiredMiles = milesStatus.getCardTypeRequiredMiles().get(i).getValue();
                    } else if (milesStatus.getCardTypeRequiredMiles().get(i).getKey().equals(
                            MilesAndSmilesCardType.ELITE_PLUS.toString())) {
                        elitePlusRequiredMiles = milesStatus.getCardTypeRequiredMiles().get(i).getValue();
                    }
                }

                // Each tier sets its own background, logo and colors. The progress bar measures
                // progress toward the next tier's threshold.
                switch (MilesAndSmilesCardType.valueOf(cardType)) {

                    case CLASSIC:
                        llMsInfo.setBackgroundResource(R.drawable.miles_and_smiles_classic);
                        tvCardType.setText(cardType.toLowerCase(Locale.ENGLISH));
                        ivMsLogo.setImageResource(R.drawable.ms_classic_main_profile);
                        milesProgressBg.setBackgroundColor(getResources().getColor(R.color.c_33ffafaf));
                        milesProgress.setBackgroundColor(getResources().getColor(R.color.c_cd0002));
                        // Width is the background's layout-param width times the miles earned
                        // toward the next tier, divided by that tier's threshold, in integer
                        // arithmetic. For example, a 200 width, a 25000 threshold and 10000 miles
                        // still needed give 200 × 15000 / 25000 = 120. A zero threshold gives
                        // width 0 instead of dividing.
                        milesProgress.getLayoutParams().width = classicPlusRequiredMiles == 0 ? 0 : (milesProgressBg.getLayoutParams().width * (classicPlusRequiredMiles - milesStatus.getRequiredMilesToNextCard())
                                / classicPlusRequiredMiles);
                        break;
                    case CLASSIC_PLUS:
                        llMsInfo.setBackgroundResource(R.drawable.miles_and_smiles_classic_plus);
                        tvCardType.setText(Html.fromHtml(getString(R.string.ms_classic_plus_bold)));
                        ivMsLogo.setImageResource(R.drawable.ms_classic_main_profile);
                        milesProgressBg.setBackgroundColor(getResources().getColor(R.color.c_33ffffff));
                        milesProgress.setBackgroundColor(getResources().getColor(R.color.c_939393));
                        // Same ratio, measured against the ELITE threshold.
                        milesProgress.getLayoutParams().width = eliteRequiredMiles == 0 ? 0 : (milesProgressBg.getLayoutParams().width * (eliteRequiredMiles - milesStatus.getRequiredMilesToNextCard())
                                / eliteRequiredMiles);
                        break;
                    case ELITE:
                        llMsInfo.setBackgroundResource(R.drawable.miles_and_smiles_elite);
                        tvCardType.setText(cardType.toLowerCase(Locale.ENGLISH));
                        ivMsLogo.setImageResource(R.drawable.ms_elite_main_profile);
                        milesProgressBg.setBackgroundColor(getResources().getColor(R.color.c_33bda45a));
                        milesProgress.setBackgroundColor(getResources().getColor(R.color.c_ccb79f5b));
                        // Same ratio, measured against the ELITE_PLUS threshold.
                        milesProgress.getLayoutParams().width = elitePlusRequiredMiles == 0 ? 0 : (milesProgressBg.getLayoutParams().width * (elitePlusRequiredMiles - milesStatus.getRequiredMilesToNextCard())
                                / elitePlusRequiredMiles);
                        break;
                    // The top tier has no next threshold, so both bar views are hidden instead of
                    // sized.
                    case ELITE_PLUS:
                        llMsInfo.setBackgroundResource(R.drawable.miles_and_smiles_elite_plus);
                        tvCardType.setText(Html.fromHtml(getString(R.string.ms_elite_plus_bold)));
                        ivMsLogo.setImageResource(R.drawable.ms_elite_main_profile);
                        milesProgressBg.setVisibility(View.INVISIBLE);
                        milesProgress.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        }

        // Restarts the auto-advance after onPause only when the pager exists and there is at least
        // one cached promotion. If a timer is still running, nothing changes.
        if (timer == null) {
            if (viewPager != null && defaultPromotions != null
                    && defaultPromotions.promotions != null && defaultPromotions.promotions.size() > 0) {
                timer = new Timer();
                timer.schedule(new UpdateTimeTask(), 6 * 1000, 6 * 1000);
            }
        }
    }


    /**
     * Runs on the Timer's own thread, so the page change is posted to the pager's UI thread.
     */
    class UpdateTimeTask extends TimerTask {
        @Override
        public void run() {
            if (viewPager != null && timer != null) {
                viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        // The size check is repeated on the UI thread. The timer check was done
                        // earlier on the timer thread before posting.
                        if (viewPager != null && defaultPromotions.promotions.size() > 0) {
                            // Advances one page and wraps from the last page back to the first.
                            // With 3 promotions the pages go 0, 1, 2, 0.
                            if (viewPager.getCurrentItem() < defaultPromotions.promotions.size() - 1) {
                                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                            } else {
                                viewPager.setCurrentItem(0, true);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Toggles the given view between VISIBLE and GONE. Any other state, including INVISIBLE,
     * counts as hidden and becomes VISIBLE on the next tap.
     */
    private void bindHelpToggle(ImageView iv, final TextView warning) {
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (warning.getVisibility()) {
                    case View.VISIBLE:
                        warning.setVisibility(View.GONE);
                        break;
                    default:
                        warning.setVisibility(View.VISIBLE);
                        break;
                }

            }
        });
    }

    /**
     * Removing the listener makes taps do nothing while the button keeps its enabled state. Only
     * the dimmer text color signals that it is off.
     */
    final void disableButton(Button btn) {
        btn.setOnClickListener(null);
        btn.setTextColor(getResources().getColor(R.color.c_66ffffff));
    }

    /**
     * Also hides the warning, so reaching a valid length clears any warning or help text shown in
     * that form.
     */
    final void enableButton(Button btn, TextView warning, View.OnClickListener listener) {
        warning.setVisibility(View.GONE);
        btn.setOnClickListener(listener);
        btn.setTextColor(getResources().getColor(R.color.c_ffffff));
    }

    /**
     * Saves the check-in form's expansion state as 1 when expanded or 0 when collapsed, along with
     * name and surname. createContentView restores only the two names.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("checkInFieldVisibility", evCheckIn.isExpanded() ? 1 : 0);

        outState.putString("name", letName.getText());
        outState.putString("surname", letSurname.getText());
    }

    /**
     * Opens the detail screen for the promotion at the pager's current index. This relies on the
     * adapter's pages following the order of defaultPromotions.promotions.
     */
    @Override
    public final void onPromotionSelected() {
        Intent i = new Intent(getActivity(), ActTHYPromotionDetail.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("promotionDetail", defaultPromotions.promotions.get(viewPager.getCurrentItem()));
        i.putExtras(bundle);
        getActivity().startActivity(i);
    }

    // Expanding one panel collapses the other one
    private CustomExpandableView.ExpandableViewListener expandableViewListener = new CustomExpandableView.ExpandableViewListener() {
        @Override
        public void onExpand(View viewContainer) {
            // Looks up the expanded panel by its view id.
            switch (viewContainer.getId()) {
                case R.id.ev_check_in:
                    evPayAndFly.collapse();
                    break;

                case R.id.ev_pay_and_fly:
                    evCheckIn.collapse();
                    break;

            }
        }

        @Override
        public void onCollapse(View viewContainer) {
            // Any collapse closes the keyboard, whichever panel it was.
            KeyboardUtil.closeKeyboard(getActivity());
        }
    };

    /**
     * Rebuilds the pager from the cache only while the fragment is visible. Otherwise the next
     * view creation loads the data through onViewCreated.
     */
    public final void refreshPromotions() {
        if (isVisible()) {
            loadPromotions();
        }
    }

}
