/*
 * Wires FragTHYPrimaryContact's bound fields and click handlers to the views in its layout, and
 * removes that wiring on unbind. The constructor looks up each required view by id and casts it
 * where a field needs a typed view. It then attaches one debouncing listener per button, and each
 * listener calls back into the fragment. The three button views are kept so that unbind can detach
 * their listeners.
 */
package com.renribex.mobile.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renribex.mobile.R;
import com.renribex.mobile.ui.views.THYPrimaryContactDetailsLayout;

public class FragTHYPrimaryContact_ViewBinding<T extends FragTHYPrimaryContact> implements Unbinder {
    private T target;
    private View viewSave;
    private View viewChoose;
    private View viewNew;

    /**
     * Each required lookup throws with the field or method name in its message when the id is
     * absent from source, so a layout mismatch shows up at bind time.
     */
    public FragTHYPrimaryContact_ViewBinding(T target, View source) {
        this.target = target;

        View view;
        target.textViewPnr = Utils.findRequiredViewAsType(source, R.id.primary_contact_text_pnr, "field 'textViewPnr'", TextView.class);
        target.layoutContactDetails = Utils.findRequiredViewAsType(source, R.id.primary_contact_layout_fields, "field 'layoutContactDetails'", THYPrimaryContactDetailsLayout.class);
        view = Utils.findRequiredView(source, R.id.primary_contact_button_save, "field 'buttonSave' and method 'onClickSavePrimaryContact'");
        target.buttonSave = Utils.castView(view, R.id.primary_contact_button_save, "field 'buttonSave'", Button.class);
        viewSave = view;
        // The save button is both a field target and a click target, so a single lookup serves
        // both.
        view.setOnClickListener(new PrimaryContactSaveClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.primary_contact_button_choose, "method 'onClickChoosePrimaryContact'");
        viewChoose = view;
        view.setOnClickListener(new PrimaryContactChooseClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.primary_contact_button_new, "method 'onClickCreatePrimaryContact'");
        viewNew = view;
        view.setOnClickListener(new PrimaryContactCreateClickListener(this, target));
    }

    @Override
    public final void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.textViewPnr = null;
        target.layoutContactDetails = null;
        target.buttonSave = null;

        viewSave.setOnClickListener(null);
        viewSave = null;
        viewChoose.setOnClickListener(null);
        viewChoose = null;
        viewNew.setOnClickListener(null);
        viewNew = null;

        this.target = null;
    }
}
