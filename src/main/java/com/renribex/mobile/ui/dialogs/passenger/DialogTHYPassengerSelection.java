/*
 * Lets the user set adult, child, infant and student counts with four counter views. It checks
 * those counts against rules that depend on whether both ports are domestic, and on success writes
 * them into the given PassengerSelection and passes it to the listener. The counters start from
 * that selection's values, so reopening the dialog shows the previous choice. Cancel closes
 * without touching the selection. The restricted flag only hides the student and infant counters;
 * the checks stay the same.
 */
package com.renribex.mobile.ui.dialogs.passenger;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.renribex.mobile.R;
import com.renribex.mobile.models.THYPort;
import com.renribex.mobile.ui.dialogs.DialogTHYFullscreenAnimated;
import com.renribex.mobile.ui.views.PassengerControllerView;
import com.renribex.mobile.util.ErrorDialogUtil;

public class DialogTHYPassengerSelection extends
        DialogTHYFullscreenAnimated {

    PassengerSelectionListener listener;
    PassengerSelection selection;
    PassengerControllerView adultController, childController, infantController, studentController;

    private ImageView cancelButton;
    private ImageView okButton;
    boolean domestic;
    /**
     * Cap on adults plus children plus students, with infants left out: 9 when both ports are
     * domestic, 7 otherwise.
     */
    int passengerLimit;
    private boolean restricted;

    public DialogTHYPassengerSelection(Context context,
            PassengerSelectionListener listener, PassengerSelection selection, THYPort departurePort,
            THYPort arrivalPort) {
        this(context, listener, selection, departurePort, arrivalPort, false);
    }

    public DialogTHYPassengerSelection(Context context,
            PassengerSelectionListener listener, PassengerSelection selection, THYPort departurePort,
            THYPort arrivalPort, boolean restricted) {
        super(context);
        setContentView(R.layout.layout_dialog_passenger_selection);
        this.listener = listener;
        this.selection = selection;
        // A route counts as domestic only when both ends are domestic.
        domestic = departurePort.isDomestic() && arrivalPort.isDomestic();
        passengerLimit = domestic ? 9 : 7;
        this.restricted = restricted;
        cancelButton = (ImageView) findViewById(R.id.iv_button_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        okButton = (ImageView) findViewById(R.id.iv_button_ok);
        // The handler reads the controller fields, which are assigned further down the
        // constructor; this works because a click can only arrive after construction has finished.
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // This check runs first, so a booking with no adults or students gets the
                // at-least-one-adult message on any route; students count as adults here.
                if (adultController.getCount() + studentController.getCount() <= 0) {
                    ErrorDialogUtil.showErrorDialog(getContext(),
                            getContext().getString(R.string.at_least_one_adult_error));
                }
                else {
                    // Infants are left out here because a later check caps them together with
                    // everyone else. Example: international, 5 adults and 2 children give 7, which
                    // passes the limit of 7.
                    int totalPassengers = adultController.getCount() + childController.getCount()
                            + studentController.getCount();

                    if (totalPassengers > passengerLimit) {
                        ErrorDialogUtil.showErrorDialog(getContext(), getContext().getResources()
                                .getString(R.string.passenger_limit_exceeded,
                                        passengerLimit,
                                        domestic ? getContext().getResources().getString(
                                                R.string.domestic) : getContext().getResources()
                                                .getString(R.string.international)));
                        // Each failed check shows one error and returns, so only the first broken
                        // rule is reported and the selection is left unchanged.
                        return;
                    }

                    // Domestic rules let students stand in for adults: each infant needs an adult
                    // or a student, and children need at least one of them.
                    if (domestic) {
                        if (infantController.getCount() > (adultController.getCount() + studentController.getCount())) {
                            ErrorDialogUtil.showErrorDialog(getContext(),
                                    getContext().getString(
                                            R.string.at_least_one_adult_or_student_per_infant_error));
                            return;
                        }

                        if (childController.getCount() > 0
                                && (adultController.getCount() + studentController.getCount() <= 0)) {
                            ErrorDialogUtil.showErrorDialog(getContext(),
                                    getContext().getString(R.string.at_least_one_adult_or_student_error));
                            return;
                        }

                        // Overall cap with infants included. Example: 9 adults and 7 infants give
                        // 16, over the domestic ceiling of 15.
                        if (totalPassengers + infantController.getCount() > 15) {
                            ErrorDialogUtil.showErrorDialog(getContext(),
                                    getContext().getResources().getString(R.string.passenger_with_baby_limit_exceeded,
                                            15,
                                            getContext().getResources().getString(R.string.domestic)));
                            return;
                        }
                    }
                    else {
                        // International rules count only adults, not students, when pairing
                        // infants and allowing children.
                        if (infantController.getCount() > adultController.getCount()) {
                            ErrorDialogUtil.showErrorDialog(getContext(),
                                    getContext().getString(
                                            R.string.at_least_one_adult_per_infnant_error));
                            return;
                        }

                        if (childController.getCount() > 0 && adultController.getCount() <= 0) {
                            ErrorDialogUtil.showErrorDialog(getContext(),
                                    getContext().getString(R.string.at_least_one_adult_error));
                            return;
                        }

                        // Example: 5 adults, 2 children and 3 infants give 10, over the
                        // international ceiling of 9, even though each infant has an adult.
                        if (totalPassengers + infantController.getCount() > 9) {
                            ErrorDialogUtil.showErrorDialog(getContext(),
                                    getContext().getResources().getString(R.string.passenger_with_baby_limit_exceeded,
                                            9,
                                            getContext().getResources().getString(R.string.international)));
                            return;
                        }
                    }

                    // all validations done.
                    DialogTHYPassengerSelection.this.selection.setAdultCount(adultController.getCount());
                    DialogTHYPassengerSelection.this.selection.setChildCount(childController.getCount());
                    DialogTHYPassengerSelection.this.selection.setInfantCount(infantController.getCount());
                    DialogTHYPassengerSelection.this.selection.setStudentCount(studentController.getCount());
                    // The same PassengerSelection object given to the constructor is updated in
                    // place and handed back, and then the dialog closes.
                    DialogTHYPassengerSelection.this.listener
                            .onPassengerSelected(DialogTHYPassengerSelection.this.selection);
                    DialogTHYPassengerSelection.this.dismiss();
                }
            }
        });

        // Counters are seeded from the incoming selection. Counters hidden below are still read by
        // the OK handler, so the counts they hold are still validated and saved.
        adultController = (PassengerControllerView) findViewById(R.id.passenger_controller_adult);
        adultController.setCount(selection.getAdultCount());

        childController = (PassengerControllerView) findViewById(R.id.passenger_controller_child);
        childController.setCount(selection.getChildCount());

        infantController = (PassengerControllerView) findViewById(R.id.passenger_controller_baby);
        infantController.setCount(selection.getInfantCount());

        studentController = (PassengerControllerView) findViewById(R.id.passenger_controller_student);
        studentController.setCount(selection.getStudentCount());

        // Students are only shown for domestic flights and hidden in
        // restricted mode.
        if (!domestic || restricted) {
            studentController.setVisibility(View.GONE);
        }

        // Restricted mode also hides the infant counter, which adds to the student counter hidden
        // just above.
        if(restricted){
            infantController.setVisibility(View.GONE);
        }
    }
}
