/*
 * Checks profile form input and shows pick-list dialogs. validateFields marks every invalid field
 * through LabeledEditText.setErrorUI and returns false if any check fails. Both dialog methods
 * reuse one AlertDialog.Builder made from the constructor's Context, and showListDialog turns pair
 * values into strings before handing them to showItemsDialog.
 */
package com.renribex.mobile.ui.helpers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.lorberix.mea.android.utils.MTSIdentificationNumberUtil;
import com.renribex.mobile.models.THYStringKeyStringValuePair;
import com.renribex.mobile.ui.views.LabeledEditText;
import com.renribex.mobile.util.ValidationUtil;

import java.util.ArrayList;

public class ProfileFormHelper {

    /**
     * Shared by every dialog call, so each call overwrites the previous title and items before
     * create() makes a fresh dialog.
     */
    private AlertDialog.Builder dialogBuilder;

    public ProfileFormHelper(Context context) {
        dialogBuilder = new AlertDialog.Builder(context);
    }

    /**
     * When country is Turkey it checks identity number validity and checks user email validity.
     */
    public final boolean validateFields(LabeledEditText identityNumber, LabeledEditText email, String selectedCountryId) {
        boolean valid = true;

        // TextUtils.equals accepts a null country id and returns false for it, so the identity
        // check is skipped.
        if (TextUtils.equals(selectedCountryId, "TR")) {
            if (!MTSIdentificationNumberUtil.isValid(identityNumber.getText())) {
                identityNumber.setErrorUI();
                valid = false;
            }
        }
        // The email check runs even when the identity check has already failed, so both fields can
        // be marked in one pass.
        if (!ValidationUtil.isValidEmail(email.getText())) {
            email.setErrorUI();
            valid = false;
        }
        // Example: country "DE" with a bad email returns false and marks only the email field.
        return valid;
    }

    /**
     * Shows a dialog listing the values of the given pairs.
     */
    public final void showListDialog(ArrayList<THYStringKeyStringValuePair> objects , DialogInterface.OnClickListener onClickListener, String dialogTitle) {
        if (objects != null) {
            // Items keep the list's order, so the index the click listener receives is also the
            // position of the pair in objects.
            String[] items = new String[objects.size()];
            for (int i = 0; i < objects.size(); i++) {
                items[i] = objects.get(i).getValue();
            }
            showItemsDialog(items, onClickListener, dialogTitle);
        }
    }

    /**
     * Shows a dialog with the given title and list of items.
     */
    public final void showItemsDialog(String[] items, DialogInterface.OnClickListener onClickListener,String dialogTitle) {
        // A null array shows nothing.
        if (items == null) {
            return;
        }
        dialogBuilder.setTitle(dialogTitle);
        dialogBuilder.setItems(items, onClickListener);
        final AlertDialog countryCodeDialog = dialogBuilder.create();
        countryCodeDialog.show();
    }

}
