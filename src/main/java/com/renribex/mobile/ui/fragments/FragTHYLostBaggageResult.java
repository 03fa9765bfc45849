/*
 * Shows the result of a lost-baggage search as a vertical stack of cards, built in onCreateView
 * from the arguments that newInstance stores and onCreate reads back. A null baggage list gives a
 * single panel with contact text, which is what the search fragment passes for a completed case.
 * Otherwise it adds one card per bag, then a passenger card with addresses, delivery choice and
 * phone, and then a flight card. Each card holds rows added by addDetailRow, and the reference
 * number appears in the action bar.
 */
package com.renribex.mobile.ui.fragments;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYBaggage;
import com.renribex.mobile.models.THYBaggageOwner;
import com.renribex.mobile.models.THYFlightInfo;

import java.util.ArrayList;

public class FragTHYLostBaggageResult extends FragTHYBase {

    private View view;
    private LinearLayout container;
    private ArrayList<THYBaggage> baggages;
    private THYBaggageOwner owner;
    private THYFlightInfo flightInfo;
    private String referenceNumber;

    private LayoutInflater inflater;

    /**
     * The argument keys must match the ones read in onCreate, and a null baggageInfo selects the
     * completed panel.
     */
    public static FragTHYLostBaggageResult newInstance(ArrayList<THYBaggage> baggageInfo, THYBaggageOwner owner, THYFlightInfo flightInfo, String referenceNumber) {
        FragTHYLostBaggageResult fragment = new FragTHYLostBaggageResult();
        Bundle args = new Bundle();
        args.putParcelableArrayList("baggageInfo", baggageInfo);
        args.putParcelable("owner", owner);
        args.putParcelable("flightInfo", flightInfo);
        args.putString("referenceNumber", referenceNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public FragTHYLostBaggageResult() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field stays null, so onCreateView takes the completed branch.
        if (getArguments() != null) {
            baggages = getArguments().getParcelableArrayList("baggageInfo");
            owner = getArguments().getParcelable("owner");
            flightInfo = getArguments().getParcelable("flightInfo");
            referenceNumber = getArguments().getString("referenceNumber");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_frag_lost_baggage_result, container, false);
        this.container = (LinearLayout) view.findViewById(R.id.linearlayout);
        // Clears any children that the inflated layout already holds before the cards are added.
        this.container.removeAllViewsInLayout();
        // The field keeps its own inflater from the system service, while the parameter of the
        // same name is used only for the root layout.
        this.inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ActionBar actionBar = getActivity().getActionBar();
        // Makes visible the reference area that the search fragment hid, then fills it with the
        // number.
        actionBar.getCustomView().findViewById(R.id.rl_ref_no).setVisibility(View.VISIBLE);
        ((MTSTextView) actionBar.getCustomView().findViewById(R.id.bg_ref_no)).setText(referenceNumber);

        // In this branch owner and flightInfo are not read, so they may be null.
        if (baggages == null) {
            LinearLayout completeView = (LinearLayout) this.inflater.inflate(R.layout.layout_baggage_status_complete, null);
            ((TextView) completeView.findViewById(R.id.tv_baggage_complete)).setText(Html.fromHtml(getString(R.string.bg_result_complete)));
            ((MTSTextView) completeView.findViewById(R.id.tv_phone1)).setText(getString(R.string.bg_result_complete_phone1));
            ((MTSTextView) completeView.findViewById(R.id.tv_phone2)).setText(getString(R.string.bg_result_complete_phone2));
            ((MTSTextView) completeView.findViewById(R.id.tv_email)).setText(getString(R.string.bg_result_complete_email));

            this.container.addView(completeView);

        } else {
            // The card numbering is 1-based and is used only when there is more than one bag.
            int index = 1;

            LinearLayout childView;
            LinearLayout detailsContainer;
            for (THYBaggage item : baggages) {
                childView = (LinearLayout) this.inflater.inflate(R.layout.layout_baggage_status, null);
                detailsContainer = (LinearLayout) childView.findViewById(R.id.baggages_container);
                ((MTSTextView) childView.findViewById(R.id.tv_baggage_status)).setText(item.getBaggageStatus());
                // With two bags the headers are formatted with "1" and "2", while a single bag
                // formats the header with an empty string.
                if (baggages.size() > 1) {
                    ((MTSTextView) childView.findViewById(R.id.tv_baggage_status_header)).setText(String.format(getString(R.string.bg_status), String.valueOf(index)));
                } else {
                    ((MTSTextView) childView.findViewById(R.id.tv_baggage_status_header)).setText(String.format(getString(R.string.bg_status), ""));
                }
                addDetailRow(detailsContainer, getString(R.string.bg_label), item.getLabel());
                addDetailRow(detailsContainer, getString(R.string.bg_brand), item.getBrand());
                addDetailRow(detailsContainer, getString(R.string.bg_color_type), item.getColor());

                // The description row is left out when the text is empty, and getDescription must
                // not return null here.
                if (!item.getDescription().isEmpty()) {
                    addDetailRow(detailsContainer, getString(R.string.bg_description), item.getDescription());
                }
                this.container.addView(childView);
                index++;
            }


            // The passenger card reuses the baggage card layout, with the owner's name as its main
            // value.
            childView = (LinearLayout) this.inflater.inflate(R.layout.layout_baggage_status, null);
            ((MTSTextView) childView.findViewById(R.id.tv_baggage_status)).setText(owner.getName());
            ((MTSTextView) childView.findViewById(R.id.tv_baggage_status_header)).setText(getString(R.string.passenger));
            detailsContainer = (LinearLayout) childView.findViewById(R.id.baggages_container);
            /**Address Control Start*/

            SpannableStringBuilder builder = new SpannableStringBuilder();
            // The address label is coloured in one colour and the permanent and temporary labels
            // in another.
            SpannableString addressString = new SpannableString(getString(R.string.bg_address));
            addressString.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.c_00a8d6)), 0, addressString
                            .length(), 0);
            builder.append(addressString);

            SpannableString permenantString = new SpannableString(getString(R.string.bg_permenant));
            permenantString.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.c_a3d6eb)), 0, permenantString
                            .length(), 0);
            builder.append(permenantString);

            SpannableString temporaryString = new SpannableString(getString(R.string.bg_temporary));
            temporaryString.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.c_a3d6eb)), 0, temporaryString
                            .length(), 0);

            // The row header is the address label followed by the permanent label.
            addDetailRow(detailsContainer, (builder.toString()), owner.getPermanentAddress());

            // A new builder is used so that the temporary header does not also contain the
            // permanent label.
            builder = new SpannableStringBuilder();
            builder.append(addressString);
            builder.append(temporaryString);
            addDetailRow(detailsContainer, (builder.toString()), owner.getTemporaryAddress());
            // The delivery row shows the permanent or the temporary label, chosen by the owner's
            // flag.
            addDetailRow(detailsContainer, (getString(R.string.bg_delivery)), owner.isDeliveryToPerminentAddress() ? getString(R.string.bg_permenant) : getString(R.string.bg_temporary));

            /**Address Control end*/

            /**Phone Control Start*/
            builder = new SpannableStringBuilder();
            // Only the permanent phone number gets a row, with the phone label followed by the
            // permanent label as its header.
            builder.append(getString(R.string.bg_phone_no));
            builder.append(permenantString);
            addDetailRow(detailsContainer, (builder.toString()), owner.getPermanentPhoneNo());
            /**Phone Control End*/
            this.container.addView(childView);


            // The flight card shows the flight as its main value and the route in a destination
            // row.
            childView = (LinearLayout) this.inflater.inflate(R.layout.layout_baggage_status, null);
            detailsContainer = (LinearLayout) childView.findViewById(R.id.baggages_container);
            ((MTSTextView) childView.findViewById(R.id.tv_baggage_status)).setText(flightInfo.getFlight());
            ((MTSTextView) childView.findViewById(R.id.tv_baggage_status_header)).setText(getString(R.string.bg_flight_no));
            addDetailRow(detailsContainer, (getString(R.string.bg_destination)), flightInfo.getRoute());
            this.container.addView(childView);
        }

        return view;
    }

    /**
     * Inflates one header and value row and appends it to the given card; each call fetches the
     * inflater from the system service again.
     */
    private void addDetailRow(LinearLayout container, String header, String info) {
        LinearLayout rowContainer = (LinearLayout) ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_baggage_detail_item, null);
        ((MTSTextView) rowContainer.findViewById(R.id.tv_header)).setText(header);
        ((MTSTextView) rowContainer.findViewById(R.id.tv_info)).setText(info);
        container.addView(rowContainer);
    }
}
