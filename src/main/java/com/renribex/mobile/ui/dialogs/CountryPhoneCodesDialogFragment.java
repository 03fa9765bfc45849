/*
 * Shows a fullscreen picker of country phone codes, with the frequent codes as fixed rows in a
 * header above a sticky-header list of the other codes. A tap on either kind of row reaches the
 * clickListener set by setClickListener as a view whose tag holds the chosen phone code.
 * FrequentPhoneCodeClickListener and OtherPhoneCodeItemClickListener read that shared field at
 * click time, so it may be set after construction. The close icon dismisses the dialog.
 */
package com.renribex.mobile.ui.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYCountryPhoneCode;
import com.renribex.mobile.ui.adapters.THYCountryPhoneCodesAdapter;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class CountryPhoneCodesDialogFragment extends DialogTHYFullscreenAnimated implements View.OnClickListener {

    /**
     * Read by OtherPhoneCodeItemClickListener to map a clicked row id back to its phone code.
     */
    ArrayList<THYCountryPhoneCode> otherCodes;
    /**
     * Null until setClickListener is called; while it is null, selections are ignored.
     */
    View.OnClickListener clickListener;

    public CountryPhoneCodesDialogFragment(Context context, ArrayList<THYCountryPhoneCode> frequentCodes, ArrayList<THYCountryPhoneCode> otherCodes) {
        super(context);
        setContentView(R.layout.layout_country_phone_codes);

        this.frequentCodes = frequentCodes;
        this.otherCodes = otherCodes;

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with a null parent, since it becomes a list header rather than a child of the
        // dialog layout.
        frequentContainer = (LinearLayout) inflater.inflate(R.layout.frequent_phone_codes_container, null);

        for (int i = 0; i < this.frequentCodes.size(); i++) {
            LinearLayout child = (LinearLayout) inflater.inflate(R.layout.country_phone_code_item, frequentContainer, false);
            ((MTSTextView) child.findViewById(R.id.country_name)).setText(this.frequentCodes.get(i).getCountryName());
            ((MTSTextView) child.findViewById(R.id.phone_code)).setText(this.frequentCodes.get(i).getPhoneCode());
            // The tag carries the code to clickListener, which receives this row view itself.
            child.setTag(this.frequentCodes.get(i).getPhoneCode());
            child.setClickable(true);
            // itemClickHandler is already set here even though it is declared below, because field
            // initializers run after super() and before the rest of the constructor body.
            child.setOnClickListener(itemClickHandler);
            frequentContainer.addView(child);
        }

        StickyListHeadersListView listView = (StickyListHeadersListView) findViewById(R.id.other_phone_codes_list);
        // the frequent codes container is attached to the list above the other codes
        listView.addHeaderView(frequentContainer);
        listView.setAdapter(new THYCountryPhoneCodesAdapter(getContext(), this.otherCodes));
        listView.setOnItemClickListener(new OtherPhoneCodeItemClickListener(this));

        ImageView countryPhoneCodesCloseIcon = (ImageView) findViewById(R.id.iv_close);
        countryPhoneCodesCloseIcon.setClickable(true);
        countryPhoneCodesCloseIcon.setOnClickListener(this);
    }

    private ArrayList<THYCountryPhoneCode> frequentCodes;
    private LinearLayout frequentContainer;

    /**
     * One shared handler serves every frequent row and forwards to whatever clickListener holds at
     * the moment of the click.
     */
    private View.OnClickListener itemClickHandler = new FrequentPhoneCodeClickListener(this);

    public final void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View view) {
        // Only the close icon is registered with this listener; any other id falls through.
        switch (view.getId()) {
            case R.id.iv_close:
                this.dismiss();
                break;
            default:
                break;
        }
    }
}
