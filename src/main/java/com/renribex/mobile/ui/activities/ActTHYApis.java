/*
 * Shows a passenger's APIS form pages in a pager, one page per FormifyPage across all flight
 * forms, and saves the completed forms to the server. Next and back navigation skip a neighbouring
 * page that ApisUtil reports as hidden, and onVisibilityChanged marks a form as the last page when
 * only a hidden page follows it. getPage and getPages expose the collected pages and the reference
 * value lists from the intent. A save response does one of three things: it shows an error, shows
 * an incomplete-forms message that finishes the activity once dismissed, or shows a success toast
 * and returns RESULT_OK.
 */
package com.renribex.mobile.ui.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.lorberix.mea.android.formify.models.FormifyPage;
import com.lorberix.mea.android.formify.models.StringKeyListValuePair;
import com.lorberix.mea.android.formify.util.FormPageController;
import com.renribex.mobile.R;
import com.renribex.mobile.events.NextApisFormPageClickEvent;
import com.renribex.mobile.events.SaveApisFormPagesClickEvent;
import com.renribex.mobile.models.apis.PassengerApisForm;
import com.renribex.mobile.models.apis.PassengerApisInfo;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.request.model.apis.THYRequestModelSaveApisForms;
import com.renribex.mobile.network.response.THYResponseSaveApisForms;
import com.renribex.mobile.ui.adapters.THYApisPagerAdapter;
import com.renribex.mobile.ui.dialogs.DialogValidator;
import com.renribex.mobile.ui.views.THYToast;
import com.renribex.mobile.ui.views.formfields.FormFieldViewPager;
import com.renribex.mobile.util.ApisUtil;
import com.renribex.mobile.util.ErrorDialogUtil;

import icepick.State;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * 
 * Apis activity
 */
public class ActTHYApis extends THYSlidingFragmentActivity implements DialogInterface.OnClickListener,
		MTSBaseRequest.MTSErrorListener, MTSBaseRequest.MTSResponseListener, FormPageController,
		DialogValidator.DialogValidatorListener, FormFieldViewPager.PageInvisibilityStatusListener {
	private THYApisPagerAdapter pagerAdapter;
	private PassengerApisInfo apisInfo;
	/**
	 * Taken from the caller's intent and sent unchanged with the save request.
	 */
	private int apisInfoIndex;
	private ArrayList<StringKeyListValuePair> valuesRefLists;

	@BindView(R.id.layout_act_thy_apis_view_pager)
	FormFieldViewPager viewPager;

	@State
	ArrayList<FormifyPage> passengerApisPages = new ArrayList<>();

	public static Intent newIntent(Context context, PassengerApisInfo apisInfo, int apisInfoIndex,
			ArrayList<StringKeyListValuePair> valuesRefLists) {
		return new Intent(context, ActTHYApis.class).putExtra("keyPassengerApisInfo", apisInfo)
				.putExtra("keyValuesRefLists", valuesRefLists)
				.putExtra("keyApisInfoIndex", apisInfoIndex);
	}

	@Override
	protected final int getContentLayoutId() {
		return R.layout.layout_act_thy_apis;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		apisInfo = getIntent().getExtras().getParcelable("keyPassengerApisInfo");
		valuesRefLists = getIntent().getExtras().getParcelableArrayList("keyValuesRefLists");
		apisInfoIndex = getIntent().getExtras().getInt("keyApisInfoIndex");

		// Without apisInfo the pager gets no pages and no adapter, and pagerAdapter stays null.
		if (apisInfo != null) {
			// When the list starts empty this count equals its final size; for example, flight
			// forms of 3 and 2 pages give 5.
			int pageCount = 0;
			for (PassengerApisForm form : apisInfo.getFlightForms()) {
				pageCount += form.getPages().size();
			}

			for (PassengerApisForm form : apisInfo.getFlightForms()) {
				passengerApisPages.addAll(form.getPages());
			}

			viewPager.setPages(passengerApisPages);

			pagerAdapter = new THYApisPagerAdapter(getSupportFragmentManager(), pageCount);
			viewPager.setAdapter(pagerAdapter);

			// Registers this activity to receive onVisibilityChanged.
			viewPager.setListener(this);
		}
	}

	@Override
	public final FormifyPage getPage(int position) {
		return passengerApisPages.get(position);
	}

	@Override
	public final ArrayList<StringKeyListValuePair> getPages() {
		return valuesRefLists;
	}

	@Subscribe
	public void onEventSaveApisFormPages(SaveApisFormPagesClickEvent event) {
		showLoading();
		// The completed forms are built from apisInfo's flight forms rather than from
		// passengerApisPages.
		RequestManager.requestSaveApisForms(this, this, this, new THYRequestModelSaveApisForms(apisInfoIndex,
				ApisUtil.buildCompletedForms(apisInfo.getFlightForms())), this);
	}

	@Subscribe
	public void onNextApisPage(NextApisFormPageClickEvent event) {
		// When the next page is hidden it is skipped, moving two positions instead of one; the
		// page after the current one must exist.
		boolean hasIncomplete = ApisUtil.isPageHidden(
				pagerAdapter.getForm(viewPager.getCurrentItem() + 1).getPageLinearLayout());
		// Example: at item 2, a hidden item 3 moves the pager to 4; otherwise it moves to 3.
		viewPager.setCurrentItem(viewPager.getCurrentItem() + (hasIncomplete ? 2 : 1), true);
	}

	@Override
	public final void onResponse(Object object) {
		THYResponseSaveApisForms response = (THYResponseSaveApisForms) object;
		hideLoading();
		if (!TextUtils.isEmpty(response.getMessage())) {
			ErrorDialogUtil.showErrorDialog(this, response.getMessage());
		} else {
			String notCompletedMessage = response.getPassengerApisInfo().getNotCompletedErrorMessage();
			if (!TextUtils.isEmpty(notCompletedMessage)) {
				// Dismissing this dialog calls onClick, which finishes the activity without a
				// result.
				ErrorDialogUtil.showErrorDialogWithListener(this, notCompletedMessage, this);
			} else {
				THYToast toast = new THYToast(this);
				toast.showSuccessMessage(R.string.checkin_apis_success);
				toast.show();
				// RESULT_OK tells the caller that the forms were saved.
				setResult(RESULT_OK);
				finish();
			}
		}
	}

	@Override
	public final void onError(MTSError error) {
		hideLoading();
		ErrorDialogUtil.showErrorDialog(this, error.message);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		finish();
	}

	@Override
	public void onBackPressed() {
		// On the first page, back asks for confirmation instead: onCancel finishes the activity
		// and onConfirm keeps it open.
		if (viewPager.getCurrentItem() == 0) {
			DialogValidator dialogValidator = new DialogValidator(this, getString(R.string.checkin_apis_warning),
					getString(R.string.no), getString(R.string.yes), this);
			dialogValidator.show();
		} else {
			// Mirrors onNextApisPage in the other direction; for example, at item 4 a hidden item
			// 3 moves the pager back to 2.
			boolean hasIncomplete = ApisUtil.isPageHidden(
					pagerAdapter.getForm(viewPager.getCurrentItem() - 1).getPageLinearLayout());
			viewPager.setCurrentItem(viewPager.getCurrentItem() - (hasIncomplete ? 2 : 1), true);
		}
	}

	@Override
	public final void onConfirm() {
		// Do nothing
	}

	@Override
	public final void onCancel() {
		finish();
	}

	@Override
	public final void onVisibilityChanged(boolean[] visibilityStatus) {
		// Only when a next page exists; the next-page-invisible flag is set just when the next
		// page is the final one.
		if (viewPager.getCurrentItem() + 1 < pagerAdapter.getCount()) {
			// Example: with 5 pages and the current item at 3, item 4 is both the next and the
			// final page, so the flag becomes visibilityStatus[4]; at item 2 the flag is false.
			pagerAdapter.getForm(viewPager.getCurrentItem()).setLastPage(
					viewPager.getCurrentItem() + 2 == pagerAdapter.getCount()
							&& visibilityStatus[viewPager.getCurrentItem() + 1]);
		}
	}
}
