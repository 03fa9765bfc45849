/*
 * A white horizontal header row for one passenger's detail section. Its child views exist only
 * after bind inflates the header layout, so every child-view field is null until then, and the
 * setters and show/hide methods that touch those fields must run after bind. showClearLayout and
 * hideClearLayout swap the collapsed completion layout and the expanded icon when the other one is
 * showing. toggleExpandIcon picks between them by whether the clear layout is visible. Tapping the
 * clear text tells the registered listener and then collapses whichever completion indicator is
 * visible.
 */
package com.renribex.mobile.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;

public class THYPassengerDetailHeaderLayout extends LinearLayout
        implements View.OnClickListener {

    private LayoutInflater layoutInflater;
    private MTSTextView passengerTextView, contactInfoTextView, incompleteTextView, clearTextView;
    private LinearLayout completeCollapsedLayout, clearLayout, headerSeparator;
    private ImageView completeExpandedIcon;
    /**
     * A value of zero or below means no number is appended to the title.
     */
    private int passengerNumber;
    /**
     * The default title; setPassengerTitle falls back to it on blank input but never overwrites
     * it.
     */
    private String passengerTitle;
    /**
     * Only read by bind, so a change through setContactPerson shows in the label only at the next
     * bind.
     */
    private boolean contactPerson;
    private THYPassengerDetailHeaderListener headerListener;


    public THYPassengerDetailHeaderLayout(Context context) {
        this(context, null);
    }

    public THYPassengerDetailHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        setLayoutParams(layoutParams);
        setPadding(0, 0, 0, 0);
        setBackgroundColor(getResources().getColor(R.color.white));
        setOrientation(HORIZONTAL);
        setClickable(true);
    }

    /**
     * Each call rebuilds the children from scratch, so all child-view fields point at the newest
     * inflation.
     */
    public final void bind(boolean isContactPerson, String passengerTitle, int passengerNumber) {
        this.contactPerson = isContactPerson;
        this.passengerTitle = passengerTitle;
        this.passengerNumber = passengerNumber;

        // Without this, each bind would append another copy of the header, and findViewById would
        // keep returning the first, stale copy.
        this.removeAllViews();

        layoutInflater.inflate(R.layout.passenger_detail_header_layout, this);

        passengerTextView = (MTSTextView) findViewById(R.id.passenger_text);
        contactInfoTextView = (MTSTextView) findViewById(R.id.contact_info_text);
        clearTextView = (MTSTextView) findViewById(R.id.passenger_clear);
        incompleteTextView = (MTSTextView) findViewById(R.id.passenger_incomplete);
        completeCollapsedLayout =
                (LinearLayout) findViewById(R.id.passenger_complete_collapsed);
        clearLayout = (LinearLayout) findViewById(R.id.passenger_clear_layout);
        headerSeparator = (LinearLayout) findViewById(R.id.header_seperator);
        completeExpandedIcon = (ImageView) findViewById(R.id.passenger_complete_expanded);

        // Example: title "Adult" with number 2 shows "Adult 2"; with number 0 it shows just
        // "Adult".
        if (this.passengerNumber > 0) {
            passengerTextView.setText(this.passengerTitle + " " + this.passengerNumber);
        } else {
            passengerTextView.setText(this.passengerTitle);
        }

        if (this.contactPerson) {
            contactInfoTextView.setText(getResources().getString(R.string.pd_header_contact_person));
        } else {
            contactInfoTextView.setText("");
        }

        // Only the clear text uses this class as click listener; onClick routes by view id.
        clearTextView.setOnClickListener(this);
    }

    public void setContactPerson(boolean contactPerson) {
        this.contactPerson = contactPerson;
    }

    /**
     * Only spaces are stripped before the blank test, and a null argument fails at replaceAll.
     */
    public void setPassengerTitle(String passengerTitle) {

        // A blank title falls back to the stored default title and passenger number
        if (passengerTitle.replaceAll(" ", "").equals("")) {
            // Example: stored title "Adult" with number 3 shows "Adult 3"; with number 0 the
            // result is "Adult " with a trailing space.
            passengerTextView.setText(this.passengerTitle + " " + (passengerNumber > 0 ? passengerNumber : ""));
        } else {
            passengerTextView.setText(passengerTitle);
        }
    }

    public final void toggleExpandIcon() {
        if (clearLayout.getVisibility() == VISIBLE) {
            completeExpandedIcon.setVisibility(VISIBLE);
            completeCollapsedLayout.setVisibility(GONE);
        } else {
            completeExpandedIcon.setVisibility(GONE);
            completeCollapsedLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Hides at most one indicator per call, checking the collapsed layout first; afterwards
     * neither indicator may be visible.
     */
    public final void collapse() {
        if (completeCollapsedLayout.getVisibility() == VISIBLE) {
            completeCollapsedLayout.setVisibility(GONE);
        } else if (completeExpandedIcon.getVisibility() == VISIBLE) {
            completeExpandedIcon.setVisibility(GONE);
        }
    }

    public final void showIncomplete() {
        incompleteTextView.setVisibility(VISIBLE);
    }

    public final void hideIncomplete() {
        incompleteTextView.setVisibility(GONE);
    }

    /**
     * If collapse already hid both indicators, neither becomes visible here; only the clear layout
     * appears.
     */
    public final void showClearLayout() {
        clearLayout.setVisibility(VISIBLE);
        if (completeCollapsedLayout.getVisibility() == VISIBLE) {
            completeCollapsedLayout.setVisibility(GONE);
            completeExpandedIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * Mirrors showClearLayout: the collapsed layout returns only if the expanded icon was the one
     * showing.
     */
    public final void hideClearLayout() {
        clearLayout.setVisibility(GONE);
        if (completeExpandedIcon.getVisibility() == VISIBLE) {
            completeExpandedIcon.setVisibility(GONE);
            completeCollapsedLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.passenger_clear:
                // With no listener set, the tap does nothing at all, not even collapse.
                if (headerListener != null) {
                    headerListener.onClear(this);
                    collapse();
                }
                break;
            default:
                break;
        }

    }

    public void setHeaderListener(THYPassengerDetailHeaderListener headerListener) {
        this.headerListener = headerListener;
    }

    public final void hideSeparator() {
        // INVISIBLE keeps the separator's space in the row, so hiding it does not shift the
        // layout.
        headerSeparator.setVisibility(INVISIBLE);
    }

    public final void showSeparator() {
        headerSeparator.setVisibility(VISIBLE);
    }

    public interface THYPassengerDetailHeaderListener {
        /**
         * Receives the header itself, so one listener can tell several passenger headers apart.
         */
        void onClear(View headerView);
    }
}
