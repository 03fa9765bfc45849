/*
 * Shows the result screen after a flight booking or payment. The nested Builder packs booking,
 * payment and flight data into fragment arguments, onCreate copies them into fields, and
 * onActivityCreated fills the inflated layout: reservation code, refund and cancel rules, card or
 * EFT payment rows or an issuing time limit, passengers, flight cards and optional link texts.
 * Taps on the action bar share and menu icons and on the calendar button all go through onClick.
 * Sharing turns the screen content into one bitmap with captureBitmap, saves it, and offers it
 * through a chooser. Fare-note requests show a loading dialog that either request listener
 * dismisses.
 */
package com.renribex.mobile.ui.fragments;

import android.app.ActionBar;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.canelmas.let.AskPermission;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.lorberix.commons.lib.utils.MTSTypefaceUtil;
import com.lorberix.mea.android.utils.MTSListUtils;
import com.lorberix.mea.android.utils.MTSSpannableStringUtil;
import com.lorberix.mea.android.utils.MTSTypefaceSpan;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYCardPaymentDetails;
import com.renribex.mobile.models.THYDescriptiveWebUrl;
import com.renribex.mobile.models.THYEftDetails;
import com.renribex.mobile.models.THYFlightBookingItem;
import com.renribex.mobile.models.THYFlightDetails;
import com.renribex.mobile.models.THYFlightPolicy;
import com.renribex.mobile.models.THYPaymentPassengerDetail;
import com.renribex.mobile.models.THYRefundCancelPolicy;
import com.renribex.mobile.models.THYUrlDescription;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.response.THYResponseFareNotes;
import com.renribex.mobile.ui.activities.ActTHYPayAndFlyPayment;
import com.renribex.mobile.ui.activities.ActTHYWebView;
import com.renribex.mobile.ui.dialogs.DialogLoading;
import com.renribex.mobile.ui.interfaces.ToggleMenuListener;
import com.renribex.mobile.ui.views.CustomExpandableView;
import com.renribex.mobile.ui.views.THYFlightInfoCascadedView;
import com.renribex.mobile.util.ErrorDialogUtil;
import com.renribex.mobile.util.FileUtil;
import com.renribex.mobile.util.KeyboardUtil;
import com.renribex.mobile.util.PaymentServiceType;
import com.renribex.mobile.util.THYAddCalendarUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as click listener for the action bar icons and the calendar button, and as expandable-view
 * listener so the rule headers can swap their arrow icon when opened or closed.
 */
public class FragTHYPaymentResult extends FragTHYBase implements View.OnClickListener, CustomExpandableView.ExpandableViewListener {

	/**
	 * Passed as the request tag whenever fare notes are requested.
	 */
	private static final String tag = FragTHYPaymentResult.class.getSimpleName();

	/**
	 * Booking fields are copied once from the arguments in onCreate and then read by every
	 * view-building step; they are protected so a subclass can read them.
	 */
	protected String reservationCode;
	protected THYRefundCancelPolicy refundCancelPolicy;
	protected THYCardPaymentDetails cardPaymentDetails;
	protected THYEftDetails eftDetails;
	protected String fare;
	protected String fareNotes;
	protected String currency;
	protected String timeLimitDay;
	protected String timeLimitCity;
	protected String timeLimitHour;
	/**
	 * Only used when there are neither card nor EFT details; it then adds two online banking
	 * entries to the payment info area.
	 */
	protected boolean onlineBanking;
	/**
	 * Together with paymentServiceType this picks the cancel/change rules branch, and it is passed
	 * on to both flight views.
	 */
	protected boolean domestic;
	protected ArrayList<THYPaymentPassengerDetail> passengers;
	protected PaymentServiceType paymentServiceType;
	private THYFlightBookingItem departureFlight;
	private THYFlightBookingItem returnFlight;
	/**
	 * Each entry becomes one link text view appended in addWebUrls; a null or empty list adds
	 * nothing.
	 */
	private List<THYDescriptiveWebUrl> webUrls;

	/**
	 * Set in onAttach only when the host context implements ToggleMenuListener; otherwise it stays
	 * null and a menu icon tap does nothing.
	 */
	private ToggleMenuListener toggleMenuListener;

	/**
	 * Created in onCreate, shown by requestFareNotes and dismissed by either request listener.
	 */
	DialogLoading loadingDialog;

	/**
	 * Stores each value in one Bundle under a string key that onCreate reads back under the same
	 * key; a setter that is never called reads back as null, or as false for the two booleans.
	 */
	public static class Builder {
		private Bundle bundle;

		public Builder() {
			bundle = new Bundle();
		}

		public final Builder setReservationCode(final String reservationCode) {
			bundle.putString("reservationCode", reservationCode);
			return this;
		}

		public final Builder setRefundCancelPolicy(final THYRefundCancelPolicy refundCancelPolicy) {
			bundle.putParcelable("refundCancelPolicy", refundCancelPolicy);
			return this;
		}

		public final Builder setCardPaymentDetails(final THYCardPaymentDetails cardPaymentDetails) {
			bundle.putParcelable("cardPaymentDetails", cardPaymentDetails);
			return this;
		}

		public final Builder setEftDetails(final THYEftDetails eftDetails) {
			bundle.putParcelable("eftDetails", eftDetails);
			return this;
		}

		public final Builder setFare(final String fare) {
			bundle.putString("fare", fare);
			return this;
		}

		public final Builder setFareNotes(final String fareNotes) {
			bundle.putString("fareNotes", fareNotes);
			return this;
		}

		public final Builder setCurrency(final String currency) {
			bundle.putString("currency", currency);
			return this;
		}

		public final Builder setTimeLimitDay(final String timeLimitDay) {
			bundle.putString("timeLimitDay", timeLimitDay);
			return this;
		}

		public final Builder setTimeLimitCity(final String timeLimitCity) {
			bundle.putString("timeLimitCity", timeLimitCity);
			return this;
		}

		public final Builder setTimeLimitHour(final String timeLimitHour) {
			bundle.putString("timeLimitHour", timeLimitHour);
			return this;
		}

		public final Builder setDepartureFlight(final THYFlightBookingItem departureFlight) {
			bundle.putParcelable("departureFlight", departureFlight);
			return this;
		}

		public final Builder setReturnFlight(final THYFlightBookingItem returnFlight) {
			bundle.putParcelable("returnFlight", returnFlight);
			return this;
		}

		public final Builder setOnlineBanking(final boolean onlineBanking) {
			bundle.putBoolean("onlineBanking", onlineBanking);
			return this;
		}

		public final Builder setDomestic(final boolean domestic) {
			bundle.putBoolean("domestic", domestic);
			return this;
		}

		public final Builder setPassengers(final ArrayList<THYPaymentPassengerDetail> passengers) {
			bundle.putParcelableArrayList("passengers", passengers);
			return this;
		}

		public final Builder setPaymentServiceType(final PaymentServiceType paymentServiceType) {
			bundle.putSerializable("paymentServiceType", paymentServiceType);
			return this;
		}

		public final Builder setWebUrls(final ArrayList<THYDescriptiveWebUrl> webUrls) {
			bundle.putParcelableArrayList("webUrls", webUrls);
			return this;
		}

		/**
		 * Every call makes a new fragment but hands it the same Bundle instance, so setters called
		 * after build also change the arguments of fragments already built.
		 */
		public final FragTHYPaymentResult build() {
			final FragTHYPaymentResult fragment = new FragTHYPaymentResult();
			fragment.setArguments(bundle);
			return fragment;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBar();
		// Arguments are read without a null check, so the fragment has to be created through
		// Builder or be given a Bundle with these keys some other way.
		final Bundle bundle = getArguments();

		reservationCode = bundle.getString("reservationCode");
		departureFlight = bundle.getParcelable("departureFlight");
		returnFlight = bundle.getParcelable("returnFlight");
		passengers = bundle.getParcelableArrayList("passengers");
		cardPaymentDetails = bundle.getParcelable("cardPaymentDetails");
		eftDetails = bundle.getParcelable("eftDetails");
		fare = bundle.getString("fare");
		currency = bundle.getString("currency");
		timeLimitDay = bundle.getString("timeLimitDay");
		timeLimitCity = bundle.getString("timeLimitCity");
		timeLimitHour = bundle.getString("timeLimitHour");
		refundCancelPolicy = bundle.getParcelable("refundCancelPolicy");
		onlineBanking = bundle.getBoolean("onlineBanking");
		fareNotes = bundle.getString("fareNotes");
		domestic = bundle.getBoolean("domestic");
		// A missing key gives null, which matches none of the PaymentServiceType comparisons made
		// later.
		paymentServiceType = (PaymentServiceType) bundle.getSerializable("paymentServiceType");
		webUrls = bundle.getParcelableArrayList("webUrls");

		// Created here, against the host activity, so the dialog already exists before any rule
		// tap can call requestFareNotes.
		loadingDialog = new DialogLoading(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching; the container is passed only so the root gets matching
		// layout params.
		return inflater.inflate(getLayoutId(), container, false);
	}

	/**
	 * A subclass can return another layout, but it must keep every view id that onActivityCreated
	 * and captureBitmap look up.
	 */
	protected int getLayoutId() {
		return R.layout.layout_frag_payment_result;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// All views are looked up through getView, so this relies on onCreateView having returned
		// the inflated layout.
		super.onActivityCreated(savedInstanceState);

		((MTSTextView) getView().findViewById(R.id.rtv_reservation_code)).setText(reservationCode);
		final CustomExpandableView eftRules = (CustomExpandableView) getView().findViewById(R.id.bp_eft_rules);
		// The listener is registered here in every case, but the EFT rules view stays visible only
		// when EFT details exist.
		eftRules.setExpandableViewListener(this);

		final CustomExpandableView cancelChangeRules = (CustomExpandableView) getView().findViewById(R.id.bp_cancel_change_rules);
		// Child 0 of a CustomExpandableView is taken as the header and child 1 as the content; the
		// same split is relied on again below for the content text and the EFT views.
		final MTSTextView cancelChangeRulesHeader = (MTSTextView) cancelChangeRules.getChildAt(0).findViewById(R.id.bp_expandable_item_header_text);
		cancelChangeRulesHeader.setText(R.string.bp_refund_cancel_policy);

		// Picks one of three rule modes: international bookings show their policies inline or
		// fetch fare notes on tap; award tickets, or any screen with non-empty fareNotes, always
		// fetch on tap; everything else gets an expandable section.
		if (paymentServiceType == PaymentServiceType.BOOKING && !domestic) {
			// An empty policy list counts as no policies here, for example a policy object whose
			// list size is 0 takes the fetch-on-tap path.
			if (refundCancelPolicy == null || refundCancelPolicy.policies == null || refundCancelPolicy.policies.size() == 0) {
				cancelChangeRulesHeader.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sonuc_arrow_next), null);
				cancelChangeRulesHeader.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						requestFareNotes(true);
					}
				});
			} else {
				String fareRules = "";
				final TextView fareRulesTV = (TextView) cancelChangeRules.getChildAt(1).findViewById(R.id.bp_expandable_item_content_text);

				if (refundCancelPolicy.policies != null) {
					for (THYFlightPolicy item : refundCancelPolicy.policies) {
						// Each policy becomes a bold paragraph followed by its items, each after a
						// line break, e.g. header "Refund" with items "a" and "b" gives
						// "<b><p>Refund</p></b><br>a<br>b", which Html.fromHtml renders later.
						fareRules += "<b><p>" + item.getHeader() + "</p></b>";
						for (String content : item.getItems()) {
							fareRules += "<br>" + content;
						}
					}
				}

				// The whole string is made into one clickable span that opens the policy's
				// fareUrl.
				SpannableString ss1 = new SpannableString(getString(R.string.bp_payment_rules));
				ClickableSpan clickableSpan1 = new ClickableSpan() {
					@Override
					public void onClick(View textView) {
						openWebView(refundCancelPolicy.fareUrl);
					}

					@Override
					public void updateDrawState(TextPaint ds) {
						// Overriding updateDrawState replaces the default link styling, so the
						// text is drawn without the default link color and with the underline
						// turned off.
						ds.setUnderlineText(false);
					}
				};
				ss1.setSpan(clickableSpan1, 0, ss1.length(), 0);
				// Without LinkMovementMethod the ClickableSpan would never receive touch events.
				fareRulesTV.setMovementMethod(LinkMovementMethod.getInstance());
				fareRulesTV.setText(ss1);
				// Final content is the formatted rules, a newline, then the clickable link text.
				fareRulesTV.setText(TextUtils.concat(Html.fromHtml(fareRules), "\n", ss1));
			}
		} else if (paymentServiceType == PaymentServiceType.AWARD_TICKET || !TextUtils.isEmpty(fareNotes)) {
			cancelChangeRulesHeader.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sonuc_arrow_next), null);
			cancelChangeRulesHeader.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					requestFareNotes(true);
				}
			});
		} else {
			// Only this branch registers the listener, so only here does the header arrow rotate
			// on expand and collapse.
			cancelChangeRules.setExpandableViewListener(this);

			if (refundCancelPolicy != null && refundCancelPolicy.policies != null && refundCancelPolicy.policies.size() > 0) {
				String fareRules = "";

				final TextView fareRulesTV = (TextView) cancelChangeRules.getChildAt(1).findViewById(R.id.bp_expandable_item_content_text);

				for (THYFlightPolicy item : refundCancelPolicy.policies) {
					fareRules += "<b><p>" + item.getHeader() + "</p></b>";
					for (String content : item.getItems()) {
						fareRules += "<br>" + content;
					}
				}

				SpannableString ss1 = null;

				if (!TextUtils.isEmpty(fareNotes)) {
					ss1 = new SpannableString(getString(R.string.bp_payment_rules));
					ClickableSpan clickableSpan1 = new ClickableSpan() {
						@Override
						public void onClick(View textView) {
							openWebView(fareNotes);
						}

						@Override
						public void updateDrawState(TextPaint ds) {
							ds.setUnderlineText(false);
						}
					};

					ss1.setSpan(clickableSpan1, 0, ss1.length(), 0);
					fareRulesTV.setMovementMethod(LinkMovementMethod.getInstance());
					fareRulesTV.setText(ss1);
				}

				// With no link span only the formatted rules are shown.
				if (ss1 != null) {
					fareRulesTV.setText(TextUtils.concat(Html.fromHtml(fareRules), "\n", ss1));
				} else {
					fareRulesTV.setText(Html.fromHtml(fareRules));
				}
			} else if (!domestic && !(getActivity() instanceof ActTHYPayAndFlyPayment)) {
				cancelChangeRules.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						requestFareNotes(true);
					}
				});
			}
		}

		// A card payment means the ticket is issued: placeholder rows are cleared, four
		// label/value rows are added, and the issuing deadline is hidden.
		if (cardPaymentDetails != null) {
			final LinearLayout paymentResultLayout = (LinearLayout) getView().findViewById(R.id.ll_payment_info);
			((MTSTextView) getView().findViewById(R.id.success_message)).setText(R.string.bp_booking_complete);
			paymentResultLayout.removeAllViewsInLayout();

			// The amount reads as fare, a space, then currency, e.g. "250" and "EUR" give "250
			// EUR"; a null part prints as the word null.
			addInfoRow(paymentResultLayout, getString(R.string.bp_ticket_amount), fare + " " + currency);
			addInfoRow(paymentResultLayout, getString(R.string.bp_credit_card_no), cardPaymentDetails.getCardNo());
			addInfoRow(paymentResultLayout, getString(R.string.bp_authorization_code), cardPaymentDetails.getAuthorizationCode());
			addInfoRow(paymentResultLayout, getString(R.string.bp_process_time), cardPaymentDetails.getProcessTime());

			paymentResultLayout.setVisibility(View.VISIBLE);
			getView().findViewById(R.id.ll_last_day_issuing).setVisibility(View.GONE);
		}

		// Runs after the card branch, so when both details are present the EFT rows replace the
		// card rows and its success message wins.
		if (eftDetails != null) {
			final LinearLayout paymentResultLayout = (LinearLayout) getView().findViewById(R.id.ll_payment_info);
			paymentResultLayout.removeAllViewsInLayout();
			((MTSTextView) getView().findViewById(R.id.success_message)).setText(R.string.bp_reservation_complete);
			addInfoRow(paymentResultLayout, getString(R.string.bp_ticket_amount), fare + " " + currency);
			addInfoRow(paymentResultLayout, getString(R.string.bp_eft_code), eftDetails.getEftCode());
			addInfoRow(paymentResultLayout, getString(R.string.bp_recipient_name), eftDetails.getRecipientName());
			addInfoRow(paymentResultLayout, getString(R.string.bp_iban), eftDetails.getIban());

			((MTSTextView) getView().findViewById(R.id.rtv_last_time)).setText(eftDetails.getTimeLimitDay() + " " + eftDetails.getTimeLimitHour());
			((MTSTextView) getView().findViewById(R.id.rbt_localtime)).setText(String.format(getString(R.string.bp_localtime), eftDetails.getTimeLimitCity()));
			((MTSTextView) getView().findViewById(R.id.rbt_localtime)).setText(getString(R.string.bp_localtime) + " " + eftDetails.getTimeLimitCity());

			// Unlike the card case the issuing deadline stays visible, since an EFT reservation
			// still has to be paid by the shown time.
			paymentResultLayout.setVisibility(View.VISIBLE);
			getView().findViewById(R.id.ll_last_day_issuing).setVisibility(View.VISIBLE);
			eftRules.setVisibility(View.VISIBLE);
			getView().findViewById(R.id.tv_eft_info).setVisibility(View.VISIBLE);

			((MTSTextView) getView().findViewById(R.id.rtv_reservation_code)).setText(reservationCode);

			final TextView eftBody = (TextView) eftRules.getChildAt(1).findViewById(R.id.bp_expandable_item_content_text);

			// The EFT body gets a fixed pixel height taken from a dimension resource rather than
			// wrapping its text.
			final int eftTextViewHeight = getResources().getDimensionPixelOffset(R.dimen.eft_textview_height);
			eftBody.getLayoutParams().height = eftTextViewHeight;
			eftBody.setText(getString(R.string.bp_eft_information_text));

			final MTSTextView eftHeader = (MTSTextView) eftRules.getChildAt(0).findViewById(R.id.bp_expandable_item_header_text);
			eftHeader.setText(R.string.bp_eft_information);
		} else {
			// Without EFT details both the EFT rules section and its info text are removed from
			// the layout.
			eftRules.setVisibility(View.GONE);
			getView().findViewById(R.id.tv_eft_info).setVisibility(View.GONE);
		}

		// A reservation without payment: the time limit comes from the fields instead of EFT
		// details, and the payment info area is hidden.
		if (cardPaymentDetails == null && eftDetails == null) {
			((MTSTextView) getView().findViewById(R.id.success_message)).setText(R.string.bp_reservation_complete);

			((MTSTextView) getView().findViewById(R.id.rtv_last_time)).setText(timeLimitDay + " " + timeLimitHour);
			((MTSTextView) getView().findViewById(R.id.rbt_localtime)).setText(timeLimitCity + getString(R.string.bp_localtime));

			getView().findViewById(R.id.ll_payment_info).setVisibility(View.GONE);
			getView().findViewById(R.id.ll_last_day_issuing).setVisibility(View.VISIBLE);

			// addOnlineBankingItem appends to the same payment info area and makes it visible
			// again, undoing the GONE set just above.
			if (onlineBanking) {
				addOnlineBankingItem(R.drawable.ic_isbank_small, getString(R.string.bp_isbank), getString(R.string.bp_isbank_navigation),
						getString(R.string.bp_isbank_wap));
				addOnlineBankingItem(R.drawable.ic_teb_small, getString(R.string.bp_teb), getString(R.string.bp_teb_navigation), getString(R.string.bp_teb_wap));
			}
		}

		// Link texts are added last, after passengers and flights are filled, so they follow the
		// other content in the payment and passenger area.
		setupPassengers();
		getView().findViewById(R.id.ib_add_to_calendar).setOnClickListener(this);
		setupFlightViews();

		if (!MTSListUtils.isNullOrEmpty(webUrls)) {
			addWebUrls();
		}
	}

	/**
	 * The first flag passed to setFlightInfo marks departure (true) or return (false); a missing
	 * departure leaves its view in the layout's default state, while a missing return flight is
	 * hidden.
	 */
	protected void setupFlightViews() {
		final THYFlightInfoCascadedView departureFlightView = (THYFlightInfoCascadedView) getView().findViewById(R.id.departure_flight_view);

		if (departureFlight != null) {
			departureFlightView.setFlightInfo(departureFlight, true, domestic);
			departureFlightView.setVisibility(View.VISIBLE);
		}

		final THYFlightInfoCascadedView returnFlightView = (THYFlightInfoCascadedView) getView().findViewById(R.id.return_flight_view);

		if (returnFlight != null) {
			returnFlightView.setFlightInfo(returnFlight, false, domestic);
			returnFlightView.setVisibility(View.VISIBLE);
		} else {
			returnFlightView.setVisibility(View.GONE);
		}
	}

	/**
	 * Shared by every clickable span and bank entry; the intent itself comes from
	 * ActTHYWebView.createIntent.
	 */
	final void openWebView(final String url) {
		startActivity(ActTHYWebView.createIntent(getActivity(), url));
	}

	/**
	 * Joins "first last" names with ", ", e.g. two passengers give "Ali Can, Ece Ak", and picks a
	 * plural or singular icon.
	 */
	private void setupPassengers() {
		final MTSTextView passengersTextView = ((MTSTextView) getView().findViewById(R.id.rbt_passengers));

		String passengersString = "";

		for (THYPaymentPassengerDetail passenger : passengers) {
			passengersString += passenger.getFirstName() + " " + passenger.getLastName() + ", ";
		}

		// Drops the trailing ", " left by the loop; an empty list leaves the empty string
		// untouched.
		if (passengersString.length() > 1) {
			passengersString = passengersString.substring(0, passengersString.length() - 2);
		}

		if (passengers.size() > 1) {
			passengersTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_passengers_blue, 0, 0, 0);
		} else {
			passengersTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_passenger_blue, 0, 0, 0);
		}
		passengersTextView.setText(passengersString);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Applied on every resume as well as in onCreate, so the custom bar and its click handlers
		// are set again whenever the fragment comes back to the foreground.
		setupActionBar();
		KeyboardUtil.hideKeyboard(getActivity());
	}

	/**
	 * Appends one label/value row; with a null root the row's XML layout attributes are ignored
	 * and addView gives it default LinearLayout params.
	 */
	private void addInfoRow(final LinearLayout parentLayout, final String title, final String value) {
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout infoRow = (LinearLayout) inflater.inflate(R.layout.layout_booking_result_info_row, null);

		((TextView) infoRow.findViewById(R.id.rtv_label)).setText(title);
		((TextView) infoRow.findViewById(R.id.rtv_value)).setText(value);

		parentLayout.addView(infoRow);
	}

	/**
	 * The whole entry is tappable and opens bankWebSiteUrl in the in-app web view; the logo and
	 * two texts come from the arguments.
	 */
	private void addOnlineBankingItem(final int logoId, final String bankName, final String bankDetailName, final String bankWebSiteUrl) {
		final LinearLayout onlineBankingItemLayout = (LinearLayout) getView().findViewById(R.id.ll_payment_info);

		final LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.layout_online_banking_item, null);
		linearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openWebView(bankWebSiteUrl);
			}
		});

		final ImageView bankLogoImageView = (ImageView) linearLayout.findViewById(R.id.iv_bank_logo);
		bankLogoImageView.setImageDrawable(getResources().getDrawable(logoId));

		final MTSTextView nameTextView = (MTSTextView) linearLayout.findViewById(R.id.tv_bank_name);
		nameTextView.setText(bankName);

		final MTSTextView bankDetailTextView = (MTSTextView) linearLayout.findViewById(R.id.tv_bank_details);
		bankDetailTextView.setText(bankDetailName);

		onlineBankingItemLayout.addView(linearLayout);
		onlineBankingItemLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * For each descriptive URL, a text view is built whose link part is colored, set in a medium
	 * typeface and made clickable, then appended to the payment and passenger area.
	 */
	private void addWebUrls() {
		final LayoutInflater inflater = LayoutInflater.from(getActivity());
		final LinearLayout paymentAndPassengerInfoLayout = ((LinearLayout) getView().findViewById(R.id.payment_and_passenger_info));
		final int greenColor = ContextCompat.getColor(getActivity(), R.color.c_0ca9da);
		final ForegroundColorSpan greenColorSpan = new ForegroundColorSpan(greenColor);
		final MTSTypefaceSpan mediumSemiboldSpan = new MTSTypefaceSpan(MTSTypefaceUtil.createTypeface(getString(R.string.roboto_medium), getActivity()));
		final int urlFirstTextViewTopMargin = getResources().getDimensionPixelSize(R.dimen.web_url_item_first_top);
		final int urlTextViewTopMargin = getResources().getDimensionPixelSize(R.dimen.web_url_item_top);

		for (int i = 0; i < webUrls.size(); ++i) {
			// Inflating against the parent without attaching gives the view
			// LinearLayout.LayoutParams, which the cast on the next line depends on.
			final TextView textView = (TextView) inflater.inflate(R.layout.item_url_description, paymentAndPassengerInfoLayout, false);
			final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
			// The first link gets its own top margin and each later one the smaller shared margin,
			// both read from dimension resources.
			layoutParams.topMargin = i == 0 ? urlFirstTextViewTopMargin : urlTextViewTopMargin;
			final THYUrlDescription urlDescription = webUrls.get(i).getValue();
			// The description text, the link text, the span flag and the three spans are passed to
			// MTSSpannableStringUtil.applySpans, which builds the displayed text.
			final CharSequence spanned = MTSSpannableStringUtil.applySpans(urlDescription.getDescription(),
					urlDescription.getUrlText(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
					greenColorSpan,
					mediumSemiboldSpan,
					new ClickableSpan() {
						@Override
						public void onClick(final View widget) {
							// A new span is made on each pass, so each one opens the link of its
							// own urlDescription.
							openWebView(urlDescription.getUrlLink());
						}

						@Override
						public void updateDrawState(TextPaint textPaint) {
							textPaint.setUnderlineText(false);
						}
					});
			textView.setText(spanned);
			// Needed for the clickable span to react to taps.
			textView.setMovementMethod(LinkMovementMethod.getInstance());
			paymentAndPassengerInfoLayout.addView(textView);
		}
	}

	/**
	 * Puts a transparent custom action bar on the host activity and routes its share and menu
	 * icons to onClick.
	 */
	protected void setupActionBar() {
		final ActionBar actionBar = getActivity().getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setCustomView(R.layout.layout_actionbar_sliding_transparent_share);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
		actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
		final ImageView menuIv = (ImageView) actionBar.getCustomView().findViewById(R.id.actionbar_main_icon);
		actionBar.getCustomView().findViewById(R.id.actionbar_share).setOnClickListener(this);
		menuIv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Chooses the action by the id of the tapped view.
		switch (v.getId()) {
			case R.id.actionbar_share:
				onShareButtonClick();
				break;
			case R.id.actionbar_main_icon:
				if (toggleMenuListener != null) {
					toggleMenuListener.onToggleMenu();
				}
				break;
			case R.id.ib_add_to_calendar:
				try {
					// Builds a calendar event from the first departure segment; when no app can
					// handle the intent, an error dialog is shown instead.
					startActivity(THYAddCalendarUtil.createCalendarIntent(getContext(), getFirstSegment()));
				} catch (ActivityNotFoundException e) {
					ErrorDialogUtil.showErrorDialog(getActivity(), getString(R.string.fsd_no_calendar_app_installed));
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Marks the share as needing the external storage write permission, since share writes the
	 * screenshot to a file.
	 */
	@AskPermission("android.permission.WRITE_EXTERNAL_STORAGE")
	private void onShareButtonClick() {
		share(this);
	}

	/**
	 * Saves the captured bitmap under the name "paid_flight_desc"; if saving returns no file,
	 * nothing is shared. An email intent becomes the chooser's main target, and matching messaging
	 * and mail apps are added as extra labeled choices.
	 */
	static final void share(final FragTHYPaymentResult obj) {
		final File file = FileUtil.saveBitmapToStorage(obj.getActivity(), obj.captureBitmap(), "paid_flight_desc");
		if (file != null) {
			final String mailSubjectText = obj.getShareText();
			Intent emailIntent = new Intent();
			emailIntent.setAction(Intent.ACTION_SEND);
			emailIntent.putExtra(Intent.EXTRA_TEXT, mailSubjectText);
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, obj.getString(R.string.app_name));
			emailIntent.setType("message/rfc822");

			final PackageManager pm = obj.getActivity().getPackageManager();
			// Used only to ask the PackageManager which activities accept image/png sends.
			final Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("image/png");

			// The chooser keeps this emailIntent object, so the package and stream set on it
			// inside the loop are still included when the chooser starts.
			Intent openInChooser = Intent.createChooser(emailIntent, obj.getString(R.string.bp_share_flight_detail_title));
			List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
			List<LabeledIntent> intentList = new ArrayList<>();
			for (int i = 0; i < resInfo.size(); i++) {
				// Wrap matching messaging and mail apps in a LabeledIntent for the chooser
				ResolveInfo ri = resInfo.get(i);
				String packageName = ri.activityInfo.packageName;
				// A package whose name contains "android.email" gets the email intent with the
				// file attached; if several match, the last one checked wins.
				if (packageName.contains("android.email")) {
					emailIntent.setPackage(packageName);
					emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
				} else if (packageName.contains("mms") || packageName.contains("android.gm")) {
					Intent intent = new Intent();
					intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
					intent.setAction(Intent.ACTION_SEND);
					intent.setType("image/png");
					if (packageName.contains("mms")) {
						// Put text for mms
						intent.putExtra(Intent.EXTRA_TEXT, mailSubjectText);
					} else if (packageName.contains("android.gm")) {
						intent.putExtra(Intent.EXTRA_TEXT, mailSubjectText);
						intent.putExtra(Intent.EXTRA_SUBJECT, obj.getString(R.string.app_name));
						// For "android.gm" packages the type is changed from image/png to
						// message/rfc822, with subject and text added.
						intent.setType("message/rfc822");
					}
					intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
					intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
				}
			}
			// These labeled intents appear as extra entries next to the chooser's own targets.
			LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);
			openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
			obj.startActivity(openInChooser);
		}
	}


	/**
	 * Gives the first segment of the departure flight, or null without one; a departure with an
	 * empty segment list would throw.
	 */
	protected THYFlightDetails getFirstSegment() {
		if (departureFlight != null)
			return departureFlight.segments.get(0);
		return null;
	}

	/**
	 * Stitches one tall image: the drawing cache of the top content, then those of each visible
	 * child of the payment and passenger area, stacked in order. Height is the content view's
	 * bottom plus each child's measured height, e.g. 800 plus 200 and 150 gives 1150.
	 */
	protected Bitmap captureBitmap() {
		final List<Bitmap> bitmaps = new ArrayList<>();

		final View contentView = getView().findViewById(R.id.linearlayout);
		contentView.setDrawingCacheEnabled(true);
		contentView.buildDrawingCache();
		bitmaps.add(contentView.getDrawingCache());

		int height = contentView.getBottom();

		final LinearLayout paymentAndPassengerInfoLayout = ((LinearLayout) getView().findViewById(R.id.payment_and_passenger_info));
		paymentAndPassengerInfoLayout.setBackgroundColor(getResources().getColor(R.color.white));
		for (int i = 0; i < paymentAndPassengerInfoLayout.getChildCount(); i++) {
			final View childView = paymentAndPassengerInfoLayout.getChildAt(i);
			if (childView != null && childView.getVisibility() == View.VISIBLE) {
				final int prevBackgroundColor = childView.getDrawingCacheBackgroundColor();
				// A white background is set before building the cache so the captured child has an
				// opaque backdrop; afterwards a previous white cache color becomes transparent,
				// and any other value is restored.
				childView.setBackgroundColor(getResources().getColor(R.color.white));
				childView.setDrawingCacheEnabled(true);
				childView.buildDrawingCache();
				bitmaps.add(childView.getDrawingCache());
				height += childView.getMeasuredHeight();

				if (prevBackgroundColor == Color.WHITE) {
					childView.setBackgroundColor(getResources().getColor(R.color.transparent));
				} else {
					childView.setBackgroundColor(prevBackgroundColor);
				}
			}
		}

		// The width comes from the content view; RGB_565 keeps no alpha channel, which is why
		// opaque white backgrounds are set while capturing.
		final Bitmap bitmap = Bitmap.createBitmap(contentView.getMeasuredWidth(), height, Bitmap.Config.RGB_565);
		final Canvas canvas = new Canvas(bitmap);
		final Paint paint = new Paint();
		int iHeight = 0;

		// Each cache is drawn below the one before it, offset by the heights drawn so far; a null
		// cache is skipped and adds no offset.
		for (final Bitmap bitmapEntry : bitmaps) {
			if (bitmapEntry != null) {
				canvas.drawBitmap(bitmapEntry, 0f, iHeight, paint);
				iHeight += bitmapEntry.getHeight();
				bitmapEntry.recycle();
			}
		}

		// The parent's background is set back to transparent and every cache built above is
		// released.
		paymentAndPassengerInfoLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
		paymentAndPassengerInfoLayout.destroyDrawingCache();
		contentView.destroyDrawingCache();
		for (int i = 0; i < paymentAndPassengerInfoLayout.getChildCount(); i++) {
			final View childView = paymentAndPassengerInfoLayout.getChildAt(i);
			if (childView != null && childView.getVisibility() == View.VISIBLE) {
				childView.destroyDrawingCache();
			}
		}

		return bitmap;
	}

	protected String getShareText() {
		String text = getString(R.string.app_name);
		// A route text built from the first segment's departure and arrival city names replaces
		// the app name only when the departure has at least one segment.
		if (departureFlight != null && departureFlight.segmentCount > 0) {
			text = String.format(getString(R.string.bp_route_of_flight), departureFlight.segments.get(0).getDepartureCityName(), departureFlight.segments.get(0)
					.getArrivalCityName());
		}

		return text;
	}

	@Override
	public void onAttach(final Context context) {
		super.onAttach(context);
		try {
			// A host that does not implement ToggleMenuListener throws ClassCastException, which
			// is caught, leaving the listener null.
			this.toggleMenuListener = (ToggleMenuListener) context;
		} catch (ClassCastException e) {
			FragTHYPaymentResult.class.getName();
		}
	}

	@Override
	public void onExpand(View view) {
		MTSTextView cancelChangeRulesHeader = (MTSTextView) view.findViewById(R.id.bp_expandable_item_header_text);
		cancelChangeRulesHeader.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sonuc_arrow_up), null);
	}

	@Override
	public void onCollapse(View view) {
		MTSTextView cancelChangeRulesHeader = (MTSTextView) view.findViewById(R.id.bp_expandable_item_header_text);
		cancelChangeRulesHeader.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sonuc_arrow), null);
	}

	/**
	 * On failure the loading dialog is dismissed.
	 */
	private MTSBaseRequest.MTSErrorListener errorListener = new MTSBaseRequest.MTSErrorListener() {
		@Override
		public void onError(final com.lorberix.android.network.core.MTSError error) {
			loadingDialog.dismiss();
		}
	};

	/**
	 * When the fare-notes response arrives, the loading dialog is dismissed.
	 */
	private MTSBaseRequest.MTSResponseListener<THYResponseFareNotes> responseListener = new MTSBaseRequest.MTSResponseListener<THYResponseFareNotes>() {
		@Override
		public void onResponse(final THYResponseFareNotes response) {
			loadingDialog.dismiss();
		}
	};

	/**
	 * Shows the loading dialog before sending the request, so a tap always gives feedback until
	 * one of the two listeners dismisses it.
	 */
	final void requestFareNotes(final boolean isSingleCabinClass) {
		loadingDialog.show();
		RequestManager.requestBookingFareNotes(getActivity(), true, responseListener, errorListener, tag);
	}
}
