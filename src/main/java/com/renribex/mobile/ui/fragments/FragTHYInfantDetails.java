/*
 * Builds one collapsible form per infant, keeps track of which forms hold valid data, and posts
 * the collected passenger details on the event bus when continue is tapped. initViews creates a
 * header, a details form and an expandable wrapper for each infant. onExpand and onCollapse keep a
 * single wrapper open. Each form calls back through onDetailsClicked, which opens a bounded
 * birth-date picker, and onValidityChanged, which updates the header and the infantDetails map
 * keyed by the form's view id. Continue is enabled only while every infant has a valid entry, and
 * onClickContinue reads those entries back in index order.
 */
package com.renribex.mobile.ui.fragments;

import android.app.DatePickerDialog;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.renribex.mobile.R;
import com.renribex.mobile.events.InfantDetailsCompletedEvent;
import com.renribex.mobile.models.THYPaymentPassengerDetail;
import com.renribex.mobile.ui.views.CustomExpandableView;
import com.renribex.mobile.ui.views.InfantDetailsHeaderLayout;
import com.renribex.mobile.ui.views.InfantDetailsLayout;
import com.renribex.mobile.ui.views.PnrLayout;
import com.renribex.mobile.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

/**
 * The pnr, internationalPnr and infantCount fields are filled from the fragment arguments by
 * FragTHYInfantDetailsBuilder.inject, and the bound view fields by
 * FragTHYInfantDetails_ViewBinding.
 */
@FragmentWithArgs
public class FragTHYInfantDetails extends THYBaseFragment implements CustomExpandableView.ExpandableViewListener, InfantDetailsLayout.InfantDetailsListener {
    @BindView(R.id.infant_details_button_continue)
    Button buttonContinue;
    @BindView(R.id.infant_details_layout_container)
    LinearLayout layoutContainer;
    @BindView(R.id.infant_details_layout_pnr)
    PnrLayout layoutPnr;
    @Arg
    String pnr;
    @Arg
    boolean internationalPnr;
    @Arg
    int infantCount;

    /**
     * Lower and upper bounds for the birth-date picker, computed once in initViews.
     */
    private Calendar minDate;
    private Calendar maxDate;
    /**
     * The wrapper that is currently open; it starts as the first infant's wrapper, so onExpand
     * always has one to collapse.
     */
    private CustomExpandableView expandedView;

    /**
     * Keyed by form id (the 0-based infant index) and holding only forms whose last report was
     * valid, so its size counts completed infants.
     */
    private SparseArray<THYPaymentPassengerDetail> infantDetails;

    @Override
    protected final int getLayoutId() {
        return R.layout.layout_frag_infant_details;
    }

    @Override
    protected final void initViews(View root) {
        layoutPnr.setPnr(pnr);

        // Selectable birth dates range from two years ago up to eight days ago
        minDate = Calendar.getInstance();
        // roll changes only the year field, leaving month and day as today's.
        minDate.roll(Calendar.YEAR, -2);
        maxDate = Calendar.getInstance();
        maxDate.add(Calendar.DATE, -8);

        // The capacity is only a sizing hint; the map starts empty.
        infantDetails = new SparseArray<>(infantCount);

        for (int i = 0; i < infantCount; i++) {
            InfantDetailsHeaderLayout layoutHeader = new InfantDetailsHeaderLayout(getActivity());
            // Headers show a 1-based number, while the form id below stays 0-based.
            layoutHeader.setInfantIndex(i + 1);

            InfantDetailsLayout layoutDetails = new InfantDetailsLayout(getActivity());
            // The id doubles as the key into infantDetails in onValidityChanged and
            // collectInfants.
            layoutDetails.setId(i);
            layoutDetails.setListener(this);
            layoutDetails.setInternationalPnr(internationalPnr);

            CustomExpandableView expandableView = new CustomExpandableView(getActivity());
            expandableView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            expandableView.setHeaderView(layoutHeader);
            expandableView.setExpandableView(layoutDetails);
            // With a single infant no listener is set, so that wrapper never reports expand or
            // collapse.
            expandableView.setExpandableViewListener(infantCount == 1 ? null : this);
            layoutContainer.addView(expandableView);

            // The first wrapper opens without animation; for a lone infant it is then locked open.
            if (i == 0) {
                expandedView = expandableView;
                expandableView.expandImmediately();
                if (infantCount == 1) {
                    expandableView.setExpandableDisabled(true);
                }
            }
        }
    }

    @Override
    public void onExpand(View view) {
        // The cast relies on this listener being registered only on the wrappers built in
        // initViews.
        CustomExpandableView expandableView = (CustomExpandableView) view;
        InfantDetailsHeaderLayout layoutHeader = (InfantDetailsHeaderLayout) expandableView.getHeaderView();
        layoutHeader.setHeaderActive(true);

        // Collapsing the previously open wrapper keeps one form open at a time; re-expanding the
        // current one changes nothing here.
        if (expandableView != expandedView) {
            expandedView.collapse();
            expandedView = expandableView;
        }
    }

    @Override
    public void onCollapse(View view) {
        InfantDetailsHeaderLayout layoutHeader = (InfantDetailsHeaderLayout) ((CustomExpandableView) view).getHeaderView();
        layoutHeader.setHeaderActive(false);
    }

    @OnClick(R.id.infant_details_button_continue)
    public void onClickContinue() {
        EventBus.getDefault().post(new InfantDetailsCompletedEvent(collectInfants()));
    }

    @Override
    public final void onDetailsClicked(final InfantDetailsLayout detailsLayout) {
        // The picker opens on maxDate and is limited to the range minDate through maxDate; the
        // chosen date is written back to the form that asked.
        DatePickerDialog dialoDatePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker reports a 0-based month, which is passed to DateUtil unchanged.
                detailsLayout.setBirthDate(DateUtil.formatDateFromParts(dayOfMonth, monthOfYear, year));
            }
        }, maxDate.get(Calendar.YEAR), maxDate.get(Calendar.MONTH), maxDate.get(Calendar.DAY_OF_MONTH));
        dialoDatePicker.getDatePicker().setMinDate(minDate.getTime().getTime());
        dialoDatePicker.getDatePicker().setMaxDate(maxDate.getTime().getTime());
        dialoDatePicker.show();
    }

    @Override
    public final void onValidityChanged(InfantDetailsLayout detailsLayout, boolean valid) {
        // Relies on the form's direct parent being the wrapper it was placed in during initViews.
        CustomExpandableView expandableView = (CustomExpandableView) detailsLayout.getParent();
        InfantDetailsHeaderLayout layoutHeader = (InfantDetailsHeaderLayout) expandableView.getHeaderView();
        layoutHeader.setStatusDone(valid);
        // The title shows the plain numbered form until name and surname are valid, then the
        // trimmed name, surname and number.
        if (!detailsLayout.isNameAndSurnameValid()) {
            layoutHeader.setTitle(getString(R.string.infant_detail_header_title, layoutHeader.getInfantIndex()));
        } else {
            layoutHeader.setTitle(getString(R.string.infant_detail_header_title_filled, detailsLayout.getName().trim(), detailsLayout.getSurname().trim(), layoutHeader.getInfantIndex()));
        }

        // put on an existing id replaces the entry, so repeated valid reports from one form do not
        // grow the count.
        if (valid) {
            infantDetails.put(detailsLayout.getId(), detailsLayout.getInfant());
        } else {
            infantDetails.remove(detailsLayout.getId());
        }

        // With infantCount 2 and only form 0 valid, the size is 1 and the button stays disabled;
        // once both forms are valid the size is 2 and it is enabled.
        buttonContinue.setEnabled(infantDetails.size() == infantCount);
    }

    /**
     * Looks up keys 0 to size-1. When all infantCount forms are valid, the keys are exactly 0 to
     * infantCount-1, so the list follows infant order.
     */
    private ArrayList<THYPaymentPassengerDetail> collectInfants() {
        ArrayList<THYPaymentPassengerDetail> infants = new ArrayList<>(infantCount);
        for (int i = 0; i < infantDetails.size(); i++) {
            infants.add(infantDetails.get(i));
        }
        return infants;
    }
}
