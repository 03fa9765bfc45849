/*
 * Shows a trip's flights or flight tickets with an optional PNR, passenger names, info text,
 * refund info and a bottom action button, lets the user check flights, and posts the choice on the
 * EventBus. FragTHYFlightListBuilder.injectArguments copies the arguments into the annotated
 * fields, and the ButterKnife binding fills the view fields. initViews then fills each view from
 * its argument, or removes the view from the layout when that argument is null. Item check changes
 * come back through onCheckedChanged2, which keeps the select-all box and the bottom button's
 * enabled state in step with the adapter. Info and transfer clicks open dialogs, and the two
 * buttons post AboutBupClickEvent or BottomButtonClickEvent.
 */
package com.renribex.mobile.ui.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.renribex.mobile.R;
import com.renribex.mobile.events.AboutBupClickEvent;
import com.renribex.mobile.events.BottomButtonClickEvent;
import com.renribex.mobile.models.FlightAdapterModel;
import com.renribex.mobile.models.FlightItemStatus;
import com.renribex.mobile.models.RefundInfo;
import com.renribex.mobile.models.THYAirportInfo;
import com.renribex.mobile.models.THYMyTripsFlight;
import com.renribex.mobile.models.THYMyTripsPassenger;
import com.renribex.mobile.models.THYPnrInfo;
import com.renribex.mobile.network.response.bup.THYBupFlightTicket;
import com.renribex.mobile.ui.adapters.THYBaseAdapter;
import com.renribex.mobile.ui.adapters.THYBaseFlightAdapter;
import com.renribex.mobile.ui.adapters.THYBupFlightTicketAdapter;
import com.renribex.mobile.ui.adapters.itemdecorations.FlightSpaceItemDecoration;
import com.renribex.mobile.ui.adapters.viewholders.OnFlightItemCheckedChangeListener;
import com.renribex.mobile.ui.adapters.viewholders.OnFlightItemInfoClickListener;
import com.renribex.mobile.ui.adapters.viewholders.OnFlightItemTransferInfoListener;
import com.renribex.mobile.ui.dialogs.DialogTHYTransfer;
import com.renribex.mobile.ui.dialogs.flight.MytripsFlightInfoDialog;
import com.renribex.mobile.ui.views.PassengerNameView;
import com.renribex.mobile.ui.views.PnrLayout;
import com.renribex.mobile.ui.views.RefundInfoLayout;
import com.renribex.mobile.ui.views.THYNestedScrollView;
import com.renribex.mobile.ui.views.THYTextView;
import com.renribex.mobile.util.ActionBarCustomizer;
import com.renribex.mobile.util.FlightListBottomButtonType;
import com.renribex.mobile.util.MyTripsFlightUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

@FragmentWithArgs
public class FragTHYFlightList extends THYBaseFragment
        implements CompoundButton.OnCheckedChangeListener, OnFlightItemCheckedChangeListener, OnFlightItemInfoClickListener, OnFlightItemTransferInfoListener {

    @Arg(required = false)
    int optionsMenuResId;

    @Arg(required = false)
    THYPnrInfo pnrInfo;

    /**
     * This is the only required argument; its bundle key is actionbarTitleResId, though it holds
     * the title text.
     */
    @Arg
    String actionbarTitle;

    @Arg(required = false)
    FlightItemStatus status;

    @Arg(required = false)
    int requestCode;

    @Arg(required = false)
    ArrayList<THYMyTripsPassenger> passengerList;

    @BindView(R.id.fragment_flightlist_contentcontainer_nestedscrollview)
    THYNestedScrollView nestedScrollViewContent;

    @BindView(R.id.fragment_flightlist_layout_pnr)
    PnrLayout layoutPnr;

    @BindView(R.id.fragment_flightlist_button_info_rules)
    Button buttonInfoRules;

    @Arg(required = false)
    String titleInfoRulesButton;

    @BindView(R.id.fragment_flightlist_passenger_textview)
    PassengerNameView passengerNameView;

    @Arg(required = false)
    String infoText;

    @BindView(R.id.fragment_flightlist_text_info)
    THYTextView textViewInfo;

    @Arg(required = false)
    ArrayList<THYMyTripsFlight> flightList;

    @BindView(R.id.fragment_flightlist_flight_recyclerview)
    RecyclerView recyclerViewFlights;

    @Arg(required = false)
    ArrayList<THYBupFlightTicket> flightTickets;

    @BindView(R.id.fragment_flightlist_layout_refund_info)
    RefundInfoLayout refundInfoLayout;

    @Arg(required = false)
    RefundInfo refundInfo;

    @BindView(R.id.fragment_flightlist_bottombutton_button)
    Button bottomButton;

    @Arg(required = false)
    FlightListBottomButtonType bottomButtonType;

    /**
     * Set only when a flight list is shown. The ticket adapter is not stored here, so item checks
     * and the bottom button event treat the ticket case as having no selection.
     */
    private THYBaseFlightAdapter flightAdapter;

    /**
     * Not bound by ButterKnife; it is looked up in initViews, and onCheckedChanged2 swaps its
     * listener off and back on.
     */
    private CheckBox selectAllCheckbox;

    @Arg(required = false)
    boolean isTicketed;

    @Arg(required = false)
    boolean forceShowRefundInfo;

    @Arg(required = false)
    boolean itemsCheckDisabled;

    @Arg(required = false)
    boolean selectAll;

    @Arg(required = false)
    boolean hideCheckBox;

    static {
        FragTHYFlightList.class.getSimpleName();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.layout_frag_flightlist;
    }

    @Override
    protected final void initViews(View fragmentRootView) {

        selectAllCheckbox = ButterKnife.findById(fragmentRootView, R.id.fragment_flightlist_selectall_checkbox);

        selectAllCheckbox.setOnCheckedChangeListener(this);

        // The flight-list branch below may set the enabled state again, overriding this.
        if (1002 == requestCode)
            setBottomButtonEnabled(true);

        ActionBarCustomizer.forFragment(this)
                .useStandardNavigation()
                .setCustomLayout(R.layout.layout_actionbar_transparent)
                .applyThemeBackground()
                .setHeaderText(R.id.ab_header, actionbarTitle)
                .setBackNavigationIds(new int[]{R.id.actionbar_back, R.id.actionbar_icon});

        // Info button
        String infoButtonTitle = titleInfoRulesButton;
        // Each optional section follows the same pattern: a null argument detaches its view, and
        // any other value fills it.
        if (removeViewIfNull(infoButtonTitle, buttonInfoRules)) {
        } else {
            buttonInfoRules.setText(infoButtonTitle);
        }

        // Passenger name
        ArrayList<THYMyTripsPassenger> passengerList = this.passengerList;
        if (removeViewIfNull(passengerList, passengerNameView)) {
        } else {
            passengerNameView.setPassengers(passengerList);
        }

        // Info text
        String infoText = this.infoText;
        if (removeViewIfNull(infoText, textViewInfo)) {
        } else {
            textViewInfo.setText(infoText);
        }

        // PNR
        THYPnrInfo pnrInfo = this.pnrInfo;
        if (removeViewIfNull(pnrInfo, layoutPnr)) {
        } else {
            layoutPnr.setPnr(pnrInfo.getReservationNumber());
        }

        // Recycler view

        if (flightTickets != null) {
            ArrayList<THYBupFlightTicket> flightTickets = this.flightTickets;
            if (removeViewIfNull(flightTickets, recyclerViewFlights)) {
            } else {
                THYBupFlightTicketAdapter adapter = new THYBupFlightTicketAdapter(flightTickets);
                adapter.setStatus(status);
                adapter.setCheckedChangeListener(this);
                setupRecyclerView(adapter);
                // With tickets, the bottom button is enabled whatever is checked.
                setBottomButtonEnabled(true);
            }
        }

        if (flightList != null) {
            ArrayList<THYMyTripsFlight> flightList = this.flightList;
            if (removeViewIfNull(flightList, recyclerViewFlights)) {
            } else {
                // Select-all is shown only for ENABLED status with hideCheckBox false; a null
                // status hides it too.
                selectAllCheckbox.setVisibility(FlightItemStatus.ENABLED == status && !hideCheckBox ? View.VISIBLE : View.GONE);
                FlightAdapterModel adapterModel = new FlightAdapterModel.Builder().flightList(flightList)
                        .isTicketed(isTicketed)
                        .listenerFlightInfoClick(this)
                        .transferInfoListener(this)
                        .build();
                flightAdapter = MyTripsFlightUtil.createAdapter(adapterModel);
                flightAdapter.setStatus(status);
                flightAdapter.setCheckedChangeListener(this);
                flightAdapter.setDepartedDisabled(true);
                flightAdapter.setAllowDisabledItems(itemsCheckDisabled);
                flightAdapter.setAllChecked(selectAll);
                setupRecyclerView(flightAdapter);
                // Example: status ENABLED with no item preselected disables the button; any other
                // status, null included, enables it regardless of checks.
                setBottomButtonEnabled(FlightItemStatus.ENABLED != status || flightAdapter.hasChecked());
            }
        }

        // Refund info
        RefundInfo refundInfo = this.refundInfo;
        if (removeViewIfNull(refundInfo, refundInfoLayout)) {
        } else {
            refundInfoLayout.setRefundInfo(refundInfo);
        }

        // Bottom button
        FlightListBottomButtonType buttonType = this.bottomButtonType;
        if (removeViewIfNull(buttonType, bottomButton)) {
        } else {
            bottomButton.setBackgroundResource(buttonType.getBackgroundResId());
            bottomButton.setText(buttonType.getTitleResId());
        }

        // Starts the content at the top after the views have been removed and filled.
        nestedScrollViewContent.smoothScrollTo(0, 0);
    }

    /**
     * @param value     "field" to be inserted
     * @param fieldView The view that should be removed
     * @return <code>true</code> when it's null and view has been removed
     */
    private static boolean removeViewIfNull(Object value, View fieldView) {
        // The view must still have a parent when the value is null; otherwise removeView is called
        // on null.
        boolean needToRemoved = value == null;

        if (needToRemoved) {
            final ViewGroup pView = (ViewGroup) fieldView.getParent();
            pView.removeView(fieldView);
        }

        return needToRemoved;
    }

    private void setupRecyclerView(THYBaseAdapter adapter) {
        recyclerViewFlights.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewFlights.setNestedScrollingEnabled(true);
        recyclerViewFlights.setHasFixedSize(false);
        // Each call adds one more decoration, so setting up both lists stacks two decorations on
        // the recycler view.
        recyclerViewFlights.addItemDecoration(new FlightSpaceItemDecoration(getContext()));
        recyclerViewFlights.setAdapter(adapter);
    }

    @OnClick(R.id.fragment_flightlist_button_info_rules)
    void onButtonAboutBupClick() {
        EventBus.getDefault().post(new AboutBupClickEvent());
    }

    @OnClick(R.id.fragment_flightlist_bottombutton_button)
    void onBottomButtonClick() {
        // When forceShowRefundInfo is set and content remains below, a press only scrolls to the
        // bottom of the last child so the refund info is seen. The event is posted only once the
        // view can no longer scroll down.
        if (forceShowRefundInfo && nestedScrollViewContent.canScrollVertically(1)) {
            nestedScrollViewContent.smoothScrollTo(0, nestedScrollViewContent.getChildAt(nestedScrollViewContent.getChildCount() - 1).getBottom());
        } else {
            // Checked positions are null when no flight adapter exists, as in the ticket case.
            EventBus.getDefault().post(new BottomButtonClickEvent(requestCode, flightAdapter != null ? flightAdapter.getCheckedPositions() : null));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Select-all changes are skipped while the recycler view is computing its layout, and
        // flightAdapter is assumed non-null here, which holds only when a flight list was given.
        if (!recyclerViewFlights.isComputingLayout()) {
            flightAdapter.setAllChecked(isChecked);
        }
    }

    @Override
    public final void onCheckedChanged2(CheckBox buttonView, boolean isChecked, int position) {

        if (flightAdapter == null) {
            return;
        }

        if (isChecked) {
            // Checking the last unchecked item ticks select-all, whose listener then calls
            // setAllChecked(true) and re-applies the already complete selection.
            if (flightAdapter.isAllChecked()) {
                selectAllCheckbox.setChecked(true);
            }
        } else {
            if (!flightAdapter.isAllChecked()) {
                // The listener is detached while unticking select-all so that onCheckedChanged
                // does not clear every item; only the one item the user unchecked changes.
                selectAllCheckbox.setOnCheckedChangeListener(null);
                selectAllCheckbox.setChecked(false);
                selectAllCheckbox.setOnCheckedChangeListener(this);
            }
        }

        // Example: unchecking the only checked item disables the bottom button; checking any item
        // enables it.
        setBottomButtonEnabled(flightAdapter.hasChecked());
    }

    @Override
    public final void onItemInfoClicked(int position, Object item) {
        // The item is assumed to be a THYMyTripsFlight; any other type throws ClassCastException.
        THYMyTripsFlight mFlight = (THYMyTripsFlight) item;
        new MytripsFlightInfoDialog(getContext(), mFlight).show();
    }

    @Override
    public final void onAirportInfoClicked(THYAirportInfo info) {
        // Uses the fragment context, while onTransferInfoClicked below uses the activity; both
        // show the airport info's header and text.
        new DialogTHYTransfer(getContext(), info.getHeader(), info.getText()).show();
    }

    public final int getRequestCode() {
        // This is the same value that BottomButtonClickEvent carries, so callers can match the
        // event to this screen.
        return requestCode;
    }

    private void setBottomButtonEnabled(boolean enabled) {
        bottomButton.setEnabled(enabled);
    }

    @Override
    public final void onTransferInfoClicked(THYAirportInfo info) {
        new DialogTHYTransfer(getActivity(), info.getHeader(), info.getText()).show();
    }

}
