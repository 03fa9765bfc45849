/*
 * Shows the outcome screen of a my-trips action, using the THYResponseMyTripsResult passed in as a
 * fragment argument. initViews hides the action bar, fills the header and footer texts, and makes
 * three optional sections visible only when their data is present: the logo-text list, the PNR row
 * and the PNR validity block. Tapping the PNR row finishes the hosting activity with an OK result.
 * The home button starts the main activity.
 */
package com.renribex.mobile.ui.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.lorberix.mea.android.utils.MTSListUtils;
import com.renribex.mobile.R;
import com.renribex.mobile.network.response.mytrips.THYResponseMyTripsResult;
import com.renribex.mobile.ui.activities.ActTHYMain;
import com.renribex.mobile.ui.views.LogoTextListLayout;
import com.renribex.mobile.ui.views.SuccessHeaderView;
import com.renribex.mobile.ui.views.THYTextView;
import com.renribex.mobile.util.DateUtil;

@FragmentWithArgs
public class FragTHYMyTripsResult extends THYBaseFragment {
  /**
   * Filled from the fragment arguments under the key that FragTHYMyTripsResultBuilder writes;
   * initViews reads it without a null check.
   */
  @Arg
  THYResponseMyTripsResult tripsResult;
  @BindView(R.id.result_view_confirmation)
  SuccessHeaderView viewConfirmation;
  @BindView(R.id.result_text_specific)
  THYTextView textViewSpecific;
  @BindView(R.id.result_text_general)
  THYTextView textViewGeneral;
  @BindView(R.id.result_layout_items)
  LogoTextListLayout layoutItems;
  @BindView(R.id.result_layout_pnr_valid_info)
  LinearLayout layoutPnrValidInfo;
  @BindView(R.id.result_text_pnr_date)
  THYTextView textViewPnrValidDate;
  @BindView(R.id.result_text_pnr_timezone)
  THYTextView textViewPnrTimeZone;
  @BindView(R.id.result_layout_show_trips)
  LinearLayout layoutShowTrips;
  @BindView(R.id.result_text_pnr)
  THYTextView textViewPnr;

  @Override
  protected int getLayoutId() {
    return R.layout.layout_frag_mytrips_result;
  }

  @Override
  protected void initViews(View view) {
    // Hides the hosting activity's platform action bar for this screen.
    getActivity().getActionBar().hide();
    viewConfirmation.setLineColors(R.color.c_0c456c, -1);
    textViewSpecific.setText(tripsResult.getHeader());
    textViewGeneral.setText(tripsResult.getFooter());
    // The list layout is shown only when the list holds at least one item; a null or empty list
    // leaves it as the layout declares it.
    if (!MTSListUtils.isNullOrEmpty(tripsResult.getLogoTextList())) {
      layoutItems.setVisibility(View.VISIBLE);
      layoutItems.addLogoTexts(tripsResult.getLogoTextList());
    }

    // TextUtils.isEmpty treats both null and "" as empty, so the tappable PNR row appears only
    // when a real PNR exists.
    if (!TextUtils.isEmpty(tripsResult.getPnr())) {
      layoutShowTrips.setVisibility(View.VISIBLE);
      // The PNR is inserted into the resource's format string, so "ABC123" fills its placeholder.
      textViewPnr.setText(String.format(getString(R.string.pnr_with_parenthesis), new Object[] { tripsResult.getPnr() }));
    }

    // The validity block appears only when pnrInfo exists; the date, the time limit and the
    // departure city all come from that object.
    if (tripsResult.getPnrInfo() != null) {
      layoutPnrValidInfo.setVisibility(View.VISIBLE);
      // Converts the raw date limit from one resource date pattern to the other before it is
      // shown.
      String pnrValidDate = DateUtil.reformatDate(getString(R.string.format_date_pretty_ui), getString(R.string.format_mw_date), tripsResult.getPnrInfo().getDateLimit());
      // The format resource takes the reformatted date first and the time limit second.
      textViewPnrValidDate.setText(getString(R.string.format_mytripsdetail_reservationvalid_date, new Object[] { pnrValidDate, tripsResult.getPnrInfo().getTimeLimit() }));
      textViewPnrTimeZone.setText(getString(R.string.mytrips_pnrdetail_localtime, new Object[] { tripsResult.getPnrInfo().getDepartureCity() }));
    }
  }

  @OnClick(R.id.result_layout_show_trips)
  public void onClickShowTrips() {
    // -1 is Activity.RESULT_OK, which tells the launching activity that the flow completed.
    getActivity().setResult(-1);
    getActivity().finish();
  }

  @OnClick(R.id.result_button_home)
  public void onClickButtonHome() {
    // Opens the main activity on top of this one; this activity is not finished here.
    startActivity(ActTHYMain.createIntent(getActivity()));
  }
}
