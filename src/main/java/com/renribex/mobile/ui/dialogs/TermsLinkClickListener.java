/*
 * Opens the web view screen with the terms link string from resources, passed in a Serializable
 * extra named "content" and started from the dialog's context. The dialog is not dismissed and
 * stays open underneath.
 */
package com.renribex.mobile.ui.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renribex.mobile.R;
import com.renribex.mobile.ui.activities.ActTHYWebView;

class TermsLinkClickListener implements View.OnClickListener {

    private DialogTermsConditions conditions;

    TermsLinkClickListener(DialogTermsConditions conditions) {
        super();
        this.conditions = conditions;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.conditions.getContext(), ActTHYWebView.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("content", this.conditions.getContext().getString(R.string.ci_terms_and_conditions_link));
        intent.putExtras(bundle);
        this.conditions.getContext().startActivity(intent);
    }
}
