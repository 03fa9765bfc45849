/*
 * Shows a member's miles summary screen with a card pager, totals, an expandable panel of tier
 * thresholds and expiring miles, and menu buttons. onCreate takes a miles-status object from
 * shared preferences, or requests it while a loading dialog is up and stores it under the same
 * key. Either way the fields are copied out and setupViews runs, which binds every view and ends
 * with updateMilesViews. The activity is also the listener for award-ticket validation and QR
 * refresh requests, so its single onResponse tells them apart by response class. Logout removes
 * the stored keys and finishes the activity.
 */
package com.renribex.mobile.ui.activities;

import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.requests.MTSBaseRequest.MTSErrorListener;
import com.lorberix.android.network.requests.MTSBaseRequest.MTSResponseListener;
import com.lorberix.commons.lib.ui.animation.CollapseAnimation;
import com.lorberix.commons.lib.ui.animation.ExpandAnimation;
import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.MilesAndSmilesCardType;
import com.renribex.mobile.models.THYFfpInfo;
import com.renribex.mobile.models.THYMemberProfile;
import com.renribex.mobile.models.THYMilesToEpire;
import com.renribex.mobile.models.THYStringKeyIntegerValuePair;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.response.THYBaseResponseModel;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseFfpInfo;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseMilesStatus;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseValidateAwardTicket;
import com.renribex.mobile.ui.adapters.MilesSmilesCardPagerAdapter;
import com.renribex.mobile.ui.dialogs.DialogLoading;
import com.renribex.mobile.ui.views.LabeledTextView;
import com.renribex.mobile.ui.views.THYTextView;
import com.renribex.mobile.util.BitmapUtil;
import com.renribex.mobile.util.CardsViewPagerTransformation;
import com.renribex.mobile.util.DrawableUtil;
import com.renribex.mobile.util.ErrorDialogUtil;
import com.renribex.mobile.util.FfpHelper;
import com.renribex.mobile.util.SharedPreferenceUtil;
import com.renribex.mobile.util.StringUtil;

import java.util.ArrayList;

/**
 * Implements View.OnClickListener for the logout, last-activities, missing-flight, award-ticket
 * and action bar icon views. Through QrCardErrorListener the card pager adapter can call
 * onRefresh.
 */
public class ActTHYMilesAndSmiles extends FragmentActivity implements View.OnClickListener, MTSErrorListener,
		MTSResponseListener, MilesSmilesCardPagerAdapter.QrCardErrorListener {

	/**
	 * The intent carries no extras, because the screen reads its data from shared preferences or
	 * from the network.
	 */
	public static Intent getStartIntent(Context context) {
		return new Intent(context, ActTHYMilesAndSmiles.class);
	}

	// View Refs
	private MTSTextView elitePlusStatusMilesView;
	private Button profileButton;
	private Button logoutButton;
	private Button lastActivitiesButton;
	private Button missingFlightButton;
	private Button awardTicketButton;
	private RelativeLayout parentLayout;
	private ViewPager cardPager;

	/**
	 * Created in onCreate before any request is sent. Each request path shows it first and
	 * dismisses it in its callbacks.
	 */
	DialogLoading loadingDialog;
	THYMemberProfile memberProfile;
	/**
	 * Must equal the name of a MilesAndSmilesCardType constant, because setupViews passes it to
	 * valueOf, and valueOf throws IllegalArgumentException for any other string.
	 */
	String cardType;
	int milesSinceEnrollment;
	int statusMiles;
	int totalMiles;
	String cardExpireDate;
	/**
	 * Kept in list order: the first entry goes into milesWillExpireView and each later entry
	 * becomes an extra row in milesWillExpireContainer.
	 */
	ArrayList<THYMilesToEpire> milesWillExpire;
	/**
	 * Pair keys are compared with the toString of the CLASSIC_PLUS, ELITE and ELITE_PLUS
	 * constants, and keys that match none of them are skipped.
	 */
	ArrayList<THYStringKeyIntegerValuePair> cardTypeRequiredMiles;
	ImageView expandIcon;
	LinearLayout milesWillExpireContainer;
	LinearLayout expiryDateContainer;
	LinearLayout cardTypesContainer;
	THYResponseMilesStatus milesStatus;
	/**
	 * These three fields keep the value of the last matching pair and stay 0 when no pair matches.
	 */
	private int classicPlusRequiredMiles;
	private int eliteRequiredMiles;
	private int elitePlusRequiredMiles;
	THYFfpInfo ffpInfo;

	private LinearLayout expandableContainer;
	private RelativeLayout expandButton;
	private LabeledTextView statusMilesView;
	private LabeledTextView totalMilesView;
	private LabeledTextView milesSinceEnrollmentView;
	private MTSTextView milesWillExpireView;
	private MTSTextView expiryDateView;
	private MTSTextView classicPlusStatusMilesView;
	private MTSTextView eliteStatusMilesView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_act_thy_miles_and_smiles);
		loadingDialog = new DialogLoading(this);

		// Both objects are read from shared preferences by key. A null milesStatus means nothing
		// is cached yet, which sends the screen down the network branch.
		memberProfile = (THYMemberProfile) SharedPreferenceUtil.getInstance().getObject(this, "member_profile", THYMemberProfile.class);
		milesStatus = (THYResponseMilesStatus) SharedPreferenceUtil.getInstance().getObject(this, "milesStatus", THYResponseMilesStatus.class);

		// Cached branch: the fields are filled and the views built at once, with no loading
		// dialog.
		if (milesStatus != null) {
			cardType = milesStatus.getCardType();
			milesSinceEnrollment = milesStatus.getMilesSinceEnrollment();
			statusMiles = milesStatus.getStatusMiles();
			totalMiles = milesStatus.getTotalMiles();
			milesStatus.getRequiredMilesToNextCard();
			milesWillExpire = (ArrayList<THYMilesToEpire>) milesStatus.getMilesWillExpire();
			cardTypeRequiredMiles = (ArrayList<THYStringKeyIntegerValuePair>) milesStatus.getCardTypeRequiredMiles();
			cardExpireDate = milesStatus.getCardExpireDate();
			ffpInfo = milesStatus.getFfpInfo();
			// ffpInfo is passed to FfpHelper.saveOfflineInfo before the views are built, the same
			// as in the network branch.
			FfpHelper.saveOfflineInfo(this, ffpInfo);
			setupViews();
		} else {
			loadingDialog.show();
			// A response with a non-null event field is treated as a server error: its message is
			// shown, nothing is cached and setupViews is not called.
			RequestManager.requestMilesStatus(this, new MTSResponseListener() {
				@Override
				public void onResponse(Object o) {
					final THYResponseMilesStatus response = (THYResponseMilesStatus) o;
					if (response.event != null) {
						loadingDialog.dismiss();
						ErrorDialogUtil.showErrorDialog(ActTHYMilesAndSmiles.this, response.message);
					} else {
						// The response is stored under "milesStatus" before its fields are copied
						// out, so a later onCreate takes the cached branch.
						SharedPreferenceUtil.getInstance().putObject(getApplicationContext(), "milesStatus", response);
						milesStatus = response;
						cardType = response.getCardType();
						milesSinceEnrollment = response.getMilesSinceEnrollment();
						statusMiles = response.getStatusMiles();
						totalMiles = response.getTotalMiles();
						response.getRequiredMilesToNextCard();
						milesWillExpire = (ArrayList<THYMilesToEpire>) response.getMilesWillExpire();
						cardTypeRequiredMiles = (ArrayList<THYStringKeyIntegerValuePair>) response.getCardTypeRequiredMiles();
						cardExpireDate = response.getCardExpireDate();
						ffpInfo = response.getFfpInfo();
						FfpHelper.saveOfflineInfo(ActTHYMilesAndSmiles.this, ffpInfo);
						loadingDialog.dismiss();
						setupViews();
					}
				}
			}, new MTSErrorListener() {
				@Override
				public void onError(MTSError mtsError) {
					// On a transport error only the dialog is dismissed. No message is shown and
					// the views are never set up.
					loadingDialog.dismiss();
				}
			}, this);
		}
	}

	/**
	 * Expects the miles-status fields to be set already. It binds views, fills the tier thresholds
	 * and wires the listeners, then writes the numbers last.
	 */
	final void setupViews() {

		ActionBar actionBar = getActionBar();
		// With only DISPLAY_SHOW_CUSTOM, the custom layout replaces the default title. Its icon
		// goes back through onClick's actionbar_icon case.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.layout_actionbar_transparent);

		MTSTextView tvTitle = (MTSTextView) actionBar.getCustomView().findViewById(R.id.ab_header);
		tvTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		// The welcome title is set only when the profile and both names are non-null. Otherwise
		// the layout's own text stays.
		if (memberProfile != null && memberProfile.getFirstName() != null && memberProfile.getLastName() != null) {
			tvTitle.setText(getString(R.string.ms_welcome_comma) + " " + memberProfile.getFirstName() + " " + memberProfile.getLastName());
		}

		((ImageView) actionBar.getCustomView().findViewById(R.id.actionbar_icon)).setOnClickListener(this);

		parentLayout = (RelativeLayout) findViewById(R.id.parent);
		// The adapter receives ffpInfo, and registering this as QrCardErrorListener routes its
		// refresh callback to onRefresh.
		MilesSmilesCardPagerAdapter cardAdapter = new MilesSmilesCardPagerAdapter(this, ffpInfo);
		cardAdapter.setQrCardErrorListener(this);

		cardPager = (ViewPager) findViewById(R.id.miles_smiles_pager_card);
		cardPager.setAdapter(cardAdapter);
		// ViewPager keeps up to two pages on each side of the current one attached, so those pages
		// stay reachable by findViewWithTag in onResponse.
		cardPager.setOffscreenPageLimit(2);
		cardPager.setPageTransformer(false, new CardsViewPagerTransformation());

		expandableContainer = (LinearLayout) findViewById(R.id.miles_and_smiles_expandable_container);
		expandButton = (RelativeLayout) findViewById(R.id.expand_btn);
		expandIcon = (ImageView) findViewById(R.id.iv_plus_minus);
		statusMilesView = (LabeledTextView) findViewById(R.id.tv_status_miles);
		totalMilesView = (LabeledTextView) findViewById(R.id.tv_total_miles);
		milesSinceEnrollmentView = (LabeledTextView) findViewById(R.id.tv_miles_since_enrollment);
		milesWillExpireView = (MTSTextView) findViewById(R.id.tv_miles_will_expire);
		milesWillExpireContainer = (LinearLayout) findViewById(R.id.miles_will_expire_expandable);
		expiryDateContainer = (LinearLayout) findViewById(R.id.expiry_date_expandable);
		expiryDateView = (MTSTextView) findViewById(R.id.tv_expiry_date_of_card);
		cardTypesContainer = (LinearLayout) findViewById(R.id.card_types_expandable);
		// The tag holds the expand state that the expand button reads. It must be set before any
		// click, because getTag().equals would throw on a null tag.
		cardTypesContainer.setTag("collapsed");
		classicPlusStatusMilesView = (MTSTextView) cardTypesContainer.findViewById(R.id.tv_classic_plus_status_miles);
		eliteStatusMilesView = (MTSTextView) cardTypesContainer.findViewById(R.id.tv_elite_status_miles);
		elitePlusStatusMilesView = (MTSTextView) cardTypesContainer.findViewById(R.id.tv_elite_plus_status_miles);
		profileButton = (Button) findViewById(R.id.btn_menu_profile);
		logoutButton = (Button) findViewById(R.id.btn_menu_logout);
		lastActivitiesButton = (Button) findViewById(R.id.btn_last_activities);
		missingFlightButton = (Button) findViewById(R.id.btn_missing_flight_processing);
		awardTicketButton = (Button) findViewById(R.id.btn_award_ticket);

		// Example: pairs CLASSIC_PLUS→25000 and ELITE→40000 set the first two fields and show each
		// value through formatThousands. The ELITE_PLUS view keeps its layout text and its field
		// stays 0.
		for (THYStringKeyIntegerValuePair pair : cardTypeRequiredMiles) {
			if (pair.getKey().equals(MilesAndSmilesCardType.CLASSIC_PLUS.toString())) {
				classicPlusRequiredMiles = pair.getValue();
				classicPlusStatusMilesView.setText(StringUtil.formatThousands(String.valueOf(classicPlusRequiredMiles)));
			} else if (pair.getKey().equals(MilesAndSmilesCardType.ELITE.toString())) {
				eliteRequiredMiles = pair.getValue();
				eliteStatusMilesView.setText(StringUtil.formatThousands(String.valueOf(eliteRequiredMiles)));
			} else if (pair.getKey().equals(MilesAndSmilesCardType.ELITE_PLUS.toString())) {
				elitePlusRequiredMiles = pair.getValue();
				elitePlusStatusMilesView.setText(StringUtil.formatThousands(String.valueOf(elitePlusRequiredMiles)));
			}
		}

		// The format string receives the first and last name joined by a space.
		profileButton.setText(String.format(getString(R.string.ms_menu_profile), memberProfile.getFirstName() + " " + memberProfile.getLastName()));
		profileButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(ActTHYMilesAndSmiles.this, ActTHYMSProfile.class);
				intent.putExtra("profile", memberProfile);
				startActivity(intent);
			}
		});
		logoutButton.setOnClickListener(this);
		lastActivitiesButton.setOnClickListener(this);
		missingFlightButton.setOnClickListener(this);
		awardTicketButton.setOnClickListener(this);

		// set expandable items styles by card type
		MilesAndSmilesCardType type = MilesAndSmilesCardType.valueOf(cardType);
		expandableContainer.setBackgroundDrawable(getResources().getDrawable(type.getInfoBarBackgroundResId()));

		// Both tinted drawables are made once and captured by the click listener, so each toggle
		// only swaps them.
		final Drawable plusDrawable = DrawableUtil.getTintedDrawable(this, R.drawable.plus_disabled, type.getInfoBarButtonColorResId());
		final Drawable minusDrawable = DrawableUtil.getTintedDrawable(this, R.drawable.minus_disabled, type.getInfoBarButtonColorResId());
		expandIcon.setImageDrawable(plusDrawable);

		expandButton.setClickable(true);
		expandButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tag decides the direction. All three containers animate together over 500
				// ms, and the tag and icon flip with them.
				if (cardTypesContainer.getTag().equals("expanded")) {
					collapseView(cardTypesContainer, 500);
					cardTypesContainer.setTag("collapsed");
					expandIcon.setImageDrawable(plusDrawable);

					collapseView(milesWillExpireContainer, 500);
					collapseView(expiryDateContainer, 500);
				} else {
					expandView(cardTypesContainer, 500);
					cardTypesContainer.setTag("expanded");
					expandIcon.setImageDrawable(minusDrawable);

					expandView(milesWillExpireContainer, 500);
					expandView(expiryDateContainer, 500);
				}
			}
		});

		// Runs after every view reference above has been assigned, because it writes into those
		// views.
		updateMilesViews();
	}

	/**
	 * Starts an ExpandAnimation on the view, built with parentLayout and the target. parentLayout
	 * is assigned in setupViews before any click can reach here.
	 */
	final void expandView(View v, int duration) {
		ExpandAnimation anim = new ExpandAnimation(parentLayout, v, 0);
		anim.setDuration(500);
		v.startAnimation(anim);
	}

	/**
	 * Static because it uses only the target view. A duration of 0 applies the collapse at once,
	 * which is how updateMilesViews uses it.
	 */
	static void collapseView(View v, int duration) {
		CollapseAnimation anim = new CollapseAnimation(v);
		anim.setDuration(duration);
		v.startAnimation(anim);
	}

	/**
	 * Each count is turned into a decimal string and passed through StringUtil.formatThousands.
	 * The card expiry date fills the ms_card_expiration_date format string.
	 */
	private void updateMilesViews() {
		statusMilesView.setText(StringUtil.formatThousands(String.valueOf(statusMiles)));
		totalMilesView.setText(StringUtil.formatThousands(String.valueOf(totalMiles)));
		milesSinceEnrollmentView.setText(StringUtil.formatThousands(String.valueOf(milesSinceEnrollment)));
		expiryDateView.setText(String.format(getString(R.string.ms_card_expiration_date), cardExpireDate));
		// When the list is null or empty, both the extra-row container and the first-line view are
		// hidden.
		if (milesWillExpire == null || milesWillExpire.size() == 0) {
			milesWillExpireContainer.setVisibility(View.GONE);
			milesWillExpireView.setVisibility(View.GONE);
		} else {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT
			);
			// Weight 1 with gravity 5 (Gravity.RIGHT) aligns each extra row to the right. The same
			// params object is given to every inflated row.
			params.weight = 1;
			params.gravity = 5;

			// Example: with three entries, entry 0 fills milesWillExpireView, and entries 1 and 2
			// are inflated from ms_miles_will_expire_textview and appended in that order.
			for (int i = 0; i < milesWillExpire.size(); i++) {
				if (i == 0) {
					// Html.fromHtml renders any markup in the ms_miles_will_expire string, which
					// receives the formatted miles and the expiry date.
					milesWillExpireView.setText(Html.fromHtml(String.format(getString(R.string.ms_miles_will_expire),
							StringUtil.formatThousands(String.valueOf(milesWillExpire.get(i).getMiles())),
							milesWillExpire.get(i).getExpireDate()
					)));
				} else {
					MTSTextView milesWillExpireTextView = (MTSTextView) getLayoutInflater().inflate(R.layout.ms_miles_will_expire_textview, milesWillExpireContainer, false);
					milesWillExpireTextView.setLayoutParams(params);
					milesWillExpireTextView.setText(Html.fromHtml(String.format(getString(R.string.ms_miles_will_expire),
							StringUtil.formatThousands(String.valueOf(milesWillExpire.get(i).getMiles())),
							milesWillExpire.get(i).getExpireDate()
					)));
					milesWillExpireContainer.addView(milesWillExpireTextView);
					// Collapsing with duration 0 after each appended row keeps the container
					// closed until the expand button opens it.
					collapseView(milesWillExpireContainer, 0);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only views registered with this listener arrive here. The profile button has its own
		// listener.
		switch (v.getId()) {
			case R.id.btn_last_activities:
				startActivity(new Intent(this, ActTHYLastActivities.class));
				break;
			case R.id.btn_missing_flight_processing:
				startActivity(new Intent(this, ActMissingFlightProcessing.class));
				break;
			case R.id.btn_award_ticket:
				loadingDialog.show();
				// This activity is passed as both the response and error listener, so the result
				// arrives in onResponse or onError below.
				RequestManager.requestValidateAwardTicket(this, this, this, this);
				break;
			case R.id.btn_menu_logout:
				loadingDialog.show();
				RequestManager.requestLogout(this, new MTSResponseListener() {
					@Override
					public void onResponse(Object o) {
						final THYBaseResponseModel baseHamburgerResponseModel = (THYBaseResponseModel) o;
						// A null event means success: four stored keys are removed so the next
						// visit requests fresh data, and the activity finishes. A non-null event
						// does nothing more in this callback.
						if (baseHamburgerResponseModel.event == null) {
							SharedPreferenceUtil.getInstance().removeEncryptedString(getApplicationContext(), "member_profile");
							SharedPreferenceUtil.getInstance().removeEncryptedString(getApplicationContext(), "login_response");
							SharedPreferenceUtil.getInstance().removeEncryptedString(getApplicationContext(), "milesStatus");
							SharedPreferenceUtil.getInstance().removeEncryptedString(getApplicationContext(), "memberProfileResponse");
							loadingDialog.dismiss();
							finish();
						}
					}
				}, new MTSErrorListener() {
					@Override
					public void onError(MTSError mtsError) {
						// On a transport error the message is shown, the dialog is dismissed and
						// the screen stays open.
						ErrorDialogUtil.showErrorDialog(ActTHYMilesAndSmiles.this, mtsError.message);
						loadingDialog.dismiss();
					}
				}, this);
				break;
			case R.id.actionbar_icon:
				onBackPressed();
				break;
		}
	}

	@Override
	public final void onRefresh() {
		loadingDialog.show();
		RequestManager.requestRefreshFfpInfo(this, this, ActTHYMilesAndSmiles.this, this);
	}

	@Override
	public final void onResponse(Object o) {
		// The dialog is dismissed first, whatever type of response arrives.
		loadingDialog.dismiss();

		final THYBaseResponseModel baseResponseModel = (THYBaseResponseModel) o;
		// A non-empty message wins over the type checks, so it is shown as an error whatever the
		// response class.
		if (!TextUtils.isEmpty(baseResponseModel.getMessage())) {
			ErrorDialogUtil.showErrorDialog(this, baseResponseModel.getMessage());
		} else if (o instanceof THYResponseFfpInfo) {
			final THYFfpInfo ffpInfo = ((THYResponseFfpInfo) o).getFfpInfo();
			// The QR card page is found by its "viewFfpQrCode" tag, and ButterKnife.findById looks
			// up its child views.
			View qrCardView = cardPager.findViewWithTag("viewFfpQrCode");
			THYTextView errorTextView = (THYTextView) ButterKnife.findById(qrCardView, R.id.miles_smiles_qr_text_error);
			// An error message is written into the card's error text. Without one, the error text
			// and refresh button are hidden and the QR data is drawn as a bitmap through
			// BitmapUtil.
			if (!TextUtils.isEmpty(ffpInfo.getErrorMessage())) {
				errorTextView.setText(ffpInfo.getErrorMessage());
			} else {
				errorTextView.setVisibility(View.GONE);
				ButterKnife.findById(qrCardView, R.id.miles_smiles_qr_button_refresh).setVisibility(View.GONE);
				ImageView qrImageView = (ImageView) ButterKnife.findById(qrCardView, R.id.miles_smiles_qr_image);
				qrImageView.setImageBitmap(BitmapUtil.toBitmap(ffpInfo.getQrData()));
				qrImageView.setVisibility(View.VISIBLE);
			}
		} else if (o instanceof THYResponseValidateAwardTicket) {
			final THYResponseValidateAwardTicket response = (THYResponseValidateAwardTicket) o;
			// When this is not the first award ticket, the award ticket screen opens at once.
			// Otherwise the info message is shown first, and the screen opens when its dialog
			// button is clicked.
			if (!response.isFirstAwardTicket()) {
				startActivity(ActTHYAwardTicket.newIntent(this, response));
			} else {
				ErrorDialogUtil.showErrorDialogWithListener(this, response.getInfoMessage(), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(ActTHYAwardTicket.newIntent(ActTHYMilesAndSmiles.this, response));
					}
				});
			}
		}
	}

	@Override
	public final void onError(MTSError mtsError) {
		loadingDialog.dismiss();
		ErrorDialogUtil.showErrorDialog(this, mtsError.message);
	}

}
