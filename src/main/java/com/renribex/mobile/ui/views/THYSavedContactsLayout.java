/*
 * Lists saved passengers as tappable, long-pressable items above a contacts button. The
 * constructor stores the list and both click listeners, then rebuildContacts inflates the frame
 * and one item per passenger. Each item carries its list position as its tag, which callers turn
 * back into a THYPassengerDetail through getPassengerAt.
 */
package com.renribex.mobile.ui.views;

import android.content.ClipData;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYPassengerDetail;

import java.util.ArrayList;

public class THYSavedContactsLayout extends LinearLayout {
    private LayoutInflater layoutInflater;
    private ArrayList<THYPassengerDetail> passengerDetails;
    private Button contactsButton;

    /**
     * A long press starts a drag with empty clip data and the pressed item itself as local state,
     * so a drop target can reach the item and its tag; returning false leaves the long click
     * unconsumed.
     */
    private View.OnLongClickListener passengerLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(data, dragShadowBuilder, v, 0);
            return false;
        }
    };
    private View.OnClickListener passengerClickListener;
    private View.OnClickListener contactsButtonClickListener;

    public THYSavedContactsLayout(Context context, ArrayList<THYPassengerDetail> passengerDetails, View.OnClickListener passengerClickListener, View.OnClickListener contactsButtonClickListener) {
        this(context, null, passengerDetails, passengerClickListener, contactsButtonClickListener);
    }

    private THYSavedContactsLayout(Context context, AttributeSet attrs, ArrayList<THYPassengerDetail> passengerDetails, View.OnClickListener passengerClickListener, View.OnClickListener contactsButtonClickListener) {
        // attrs is not used and null is always passed up, so XML attributes never reach this view.
        super(context, null);

        this.passengerClickListener = passengerClickListener;
        this.contactsButtonClickListener = contactsButtonClickListener;

        layoutInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        this.passengerDetails = passengerDetails;

        rebuildContacts();
    }

    private void rebuildContacts() {
        // Clearing all children first keeps a rebuild from stacking a second copy of the frame and
        // its items.
        removeAllViews();

        layoutInflater.inflate(R.layout.saved_contacts_layout, this);

        LinearLayout passengersContainer = (LinearLayout) findViewById(R.id.saved_passengers_container);

        for (int i = 0; i < passengerDetails.size(); i++) {
            LinearLayout view = (LinearLayout) layoutInflater.inflate(R.layout.saved_passenger_item, null);
            MTSTextView nameView = (MTSTextView) view.findViewById(R.id.saved_passenger_name);
            ImageView icon = (ImageView) view.findViewById(R.id.passenger_gender_img);
            nameView.setText(passengerDetails.get(i).getFirstName() + " " + passengerDetails.get(i).getLastName());

            if (passengerDetails.get(i).isMale()) {
                icon.setImageResource(R.drawable.ic_contact_blue);
            } else {
                icon.setImageResource(R.drawable.ic_contact_red);
            }

            // The tag is the zero-based Integer position in passengerDetails, so the third
            // passenger gets 2, which lets the one shared click listener tell the items apart.
            view.setTag(i);
            view.setOnLongClickListener(passengerLongClickListener);
            view.setOnClickListener(passengerClickListener);

            passengersContainer.addView(view);
        }

        contactsButton = (Button) findViewById(R.id.layout_contacts_button);
        contactsButton.setVisibility(VISIBLE);
        contactsButton.setOnClickListener(contactsButtonClickListener);
    }

    /**
     * Replaces the listener given to the constructor; rebuildContacts runs only from the
     * constructor, so the replacement is not overwritten later.
     */
    public void setOnContactsClickedListener(View.OnClickListener listener) {
        contactsButton.setOnClickListener(listener);
    }

    /**
     * index is the tag written as text, so "2" returns the third passenger; non-numeric text
     * throws NumberFormatException and an out-of-range number throws IndexOutOfBoundsException.
     */
    public final THYPassengerDetail getPassengerAt(String index) {
        return passengerDetails.get(Integer.parseInt(index));
    }
}
