/*
 * Collects award-ticket search criteria in the booking form inherited from FragTHYBookingMain,
 * then asks the server for award availability and routes the user by the answer. The cabin picker
 * maps each chosen label back to a CabinType value stored in cabinType. openFlightList formats the
 * dates, shows a loading dialog and calls RequestManager.requestQueryAwardTickets. If the member's
 * total miles cover the required miles, the returned flights are kept in fields and packed by
 * buildFlightListArgs into a FragTHYAwardTicketFlightList. Otherwise a dialog offers a regular
 * purchase, which downgrades limited cabins and hands off to the inherited openFlightList.
 */
package com.renribex.mobile.ui.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.renribex.mobile.R;
import com.renribex.mobile.models.AirportSelectionFlow;
import com.renribex.mobile.models.THYFlightListItemModel;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseQueryAwardTickets;
import com.renribex.mobile.ui.activities.ActTHYAwardTicket;
import com.renribex.mobile.ui.dialogs.DialogLoading;
import com.renribex.mobile.ui.dialogs.milesandsmiles.DialogTHYAwardTicket;
import com.renribex.mobile.ui.dialogs.passenger.DialogTHYPassengerSelection;
import com.renribex.mobile.util.CabinType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Award ticket booking main fragment.
 */
public class FragTHYAwardTicketMain extends FragTHYBookingMain {

    /**
     * Passed to replaceTagged when this fragment swaps itself for the flight list.
     */
    static final String TAG = FragTHYAwardTicketMain.class.getSimpleName();

    /**
     * Mile figures from the latest successful query, kept as strings for the flight list
     * arguments; null until a query returns without an event.
     */
    String milesRequired;
    String totalMiles;

    /**
     * Set only when the miles suffice, just before the flight list is built, so
     * buildFlightListArgs sees the lists from that same response.
     */
    ArrayList<THYFlightListItemModel> departureFlights;
    ArrayList<THYFlightListItemModel> returnFlights;
    /**
     * The four localized cabin labels in picker order; index 0, economy limited, is the default
     * shown and stored.
     */
    private String[] cabinTypeLabels;

    /**
     * Gives the fragment an empty argument bundle, so getArguments is non-null even though nothing
     * is put in it.
     */
    public static FragTHYAwardTicketMain startWizard() {
        FragTHYAwardTicketMain fragment = new FragTHYAwardTicketMain();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final void setupCabinGroup() {
        final Button button = (Button) rootView.findViewById(R.id.cabin_type_spinner_button);
        cabinTypeLabels = new String[]{getString(R.string.button_economy_limited), getString(R.string.button_economy),
                getString(R.string.button_business_limited), getString(R.string.button_business)};

        // The default label and the default cabinType are set together so the button text and the
        // value sent in the query agree before the user opens the picker.
        if (cabinTypeLabels.length > 0) {
            button.setText(cabinTypeLabels[0]);
            cabinType = CabinType.ECONOMY_LIMITED.getValue();
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String[] s = cabinTypeLabels;
                    // The picker uses a Holo light dialog theme wrapped around the activity
                    // context, whatever theme the activity itself has.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar));
                    builder.setItems(s, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            button.setText(s[which]);

                            // The picked label is compared with the string resources rather than
                            // mapped by index, so reordering cabinTypeLabels keeps values right;
                            // for example picking the third item, the business limited label, sets
                            // BUSINESS_LIMITED.
                            if (s[which].equals(getString(R.string.button_business))) {
                                cabinType = CabinType.BUSINESS.getValue();
                            } else if (s[which].equals(getString(R.string.button_business_limited))) {
                                cabinType = CabinType.BUSINESS_LIMITED.getValue();
                            } else if (s[which].equals(getString(R.string.button_economy))) {
                                cabinType = CabinType.ECONOMY.getValue();
                            } else if (s[which].equals(getString(R.string.button_economy_limited))) {
                                cabinType = CabinType.ECONOMY_LIMITED.getValue();
                            }
                        }
                    });
                    builder.create().show();
                }
            });
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final int getLayoutId() {
        return R.layout.layout_frag_thy_award_ticket_main;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void showPassengerDialog() {
        final DialogTHYPassengerSelection dialog =
                new DialogTHYPassengerSelection(getActivity(), this, passengerSelection, departurePort, arrivalPort, true);
        dialog.show();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final Bundle buildFlightListArgs() {
        // Reads the fields at call time, so it must run after openFlightList has stored the miles
        // and flight lists; returnDate may be null here when no return date was set.
        Bundle bundle = new Bundle();
        bundle.putParcelable("departurePort", departurePort);
        bundle.putParcelable("arrivalPort", arrivalPort);
        bundle.putString("cabinType", cabinType);
        bundle.putSerializable("departureDate", departureDate);
        bundle.putSerializable("returnDate", returnDate);
        bundle.putSerializable("passengerSelection", passengerSelection);
        bundle.putSerializable("tripType", tripType);
        bundle.putString("milesRequired", milesRequired);
        bundle.putString("totalMiles", totalMiles);
        bundle.putParcelableArrayList("departureFlights", departureFlights);
        bundle.putParcelableArrayList("returnFlights", returnFlights);
        bundle.putBoolean("isDomestic", domestic);
        return bundle;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void openFlightList() {
        // Both dates go to the server as day.month.year with two-digit day and month and a
        // four-digit year.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd.MM.yyyy");

        final String strDeptDate = dateFormatter.format(departureDate);
        // An empty string is sent when there is no return date, so the request always gets a
        // non-null return date value.
        final String strRetDate = returnDate != null ? dateFormatter.format(returnDate) : "";

        // The loading dialog is dismissed first in both the response and the error listener, so it
        // never stays up after the request ends.
        final DialogLoading loading = new DialogLoading(getActivity(), "");
        loading.show();

        RequestManager.requestQueryAwardTickets(departurePort.getCode(), arrivalPort.getCode(), passengerSelection,
                strDeptDate, strRetDate, cabinType, getActivity(), new MTSBaseRequest.MTSResponseListener() {
                    @Override
                    public final void onResponse(Object o) {
                        THYResponseQueryAwardTickets response = (THYResponseQueryAwardTickets) o;
                        loading.dismiss();
                        // A non-null event marks a service-level failure: its message is shown and
                        // none of the mile or flight fields are touched.
                        if (response.event != null) {
                            Toast.makeText(getActivity(), response.message, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        milesRequired = String.valueOf(response.milesRequired);
                        totalMiles = String.valueOf(response.totalMiles);

                        // Equal values count as enough; with totalMiles 20000 and milesRequired
                        // 20000 the flight list opens, while 19999 shows the shortfall dialog
                        // instead.
                        if (response.totalMiles >= response.milesRequired) {
                            departureFlights = response.departureFlights;
                            returnFlights = response.returnFlights;

                            Fragment fragment = new FragTHYAwardTicketFlightList();
                            fragment.setArguments(buildFlightListArgs());
                            replaceTagged(fragment, TAG);
                        } else {
                            // The dialog shows the required and available miles as the strings
                            // just stored.
                            DialogTHYAwardTicket dialogTHYAwardTicket = new DialogTHYAwardTicket(getActivity(), milesRequired, totalMiles,
                                    new DialogTHYAwardTicket.AwardTicketDialogListener() {
                                        @Override
                                        public final void onPurchaseRegularly() {
                                            // Choosing a regular purchase leaves the award flow
                                            // through resetDepartureDate.
                                            resetDepartureDate();
                                        }
                                    });

                            dialogTHYAwardTicket.show();
                        }
                    }
                }, new MTSBaseRequest.MTSErrorListener() {
                    @Override
                    public final void onError(MTSError error) {
                        loading.dismiss();
                        Toast.makeText(getActivity(), error.message, Toast.LENGTH_SHORT).show();
                    }
                },
                getActivity().getLocalClassName());
    }

    /**
     * Both limited cabins become plain ECONOMY, so BUSINESS_LIMITED also ends up as ECONOMY; other
     * values stay as they are. Calling super.openFlightList then skips this class's award query
     * and uses the inherited flow.
     */
    final void resetDepartureDate() {
        if (cabinType.equals(CabinType.ECONOMY_LIMITED.getValue()) || cabinType.equals(CabinType.BUSINESS_LIMITED.getValue()))
            cabinType = CabinType.ECONOMY.getValue();

        super.openFlightList();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void setPassengersEnabled(boolean passengersEnabled) {
        // The passed flag is ignored: passengers can be edited only when the validation response
        // says this is not the first award ticket. The host activity must be an ActTHYAwardTicket
        // or the cast fails.
        super.setPassengersEnabled(!((ActTHYAwardTicket)getActivity()).getValidationResponse().isFirstAwardTicket());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final AirportSelectionFlow getAirportSelectionFlow() {
        return AirportSelectionFlow.FLIGHT_AWARD;
    }
}
