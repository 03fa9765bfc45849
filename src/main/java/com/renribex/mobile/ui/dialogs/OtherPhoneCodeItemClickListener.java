/*
 * Turns a click in the other-codes list into a call on the dialog's clickListener, passing a new
 * throwaway view tagged with the phone code.
 */
package com.renribex.mobile.ui.dialogs;

import android.view.View;
import android.widget.AdapterView;

class OtherPhoneCodeItemClickListener implements AdapterView.OnItemClickListener {

    private CountryPhoneCodesDialogFragment fragment;

    OtherPhoneCodeItemClickListener(CountryPhoneCodesDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the selected phone code is passed on as the tag of a new view
        View newView = new View(fragment.getContext());
        // The row id, not the position, indexes otherCodes, so the adapter's ids must match list
        // indexes; the position would also count the header row.
        newView.setTag(fragment.otherCodes.get((int) id).getPhoneCode());
        if (fragment.clickListener != null) {
            fragment.clickListener.onClick(newView);
        }
    }
}
