/*
 * Connects a THYPrimaryContactDetailsLayout to the views under a source view. The constructor
 * looks up each child by id, casts it into the matching target field, and wires the title and
 * phone-code buttons to onClickTitle and onClickPhoneCode. It keeps references to those two
 * buttons so unbind can detach their listeners. unbind then nulls every bound field and the
 * target, and a second unbind throws.
 */
package com.renribex.mobile.ui.views;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renribex.mobile.R;

public class THYPrimaryContactDetailsLayout_ViewBinding<T extends THYPrimaryContactDetailsLayout> implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private T target;
    private View titleView;
    private View phoneCodeView;

    public THYPrimaryContactDetailsLayout_ViewBinding(final T target, View source) {
        this.target = target;
        // Throws if the id is absent; the description string names the field and method in the
        // error message.
        View view = Utils.findRequiredView(source, R.id.primary_contact_title, "field 'buttonTitle' and method 'onClickTitle'");
        target.buttonTitle = Utils.castView(view, R.id.primary_contact_title, "field 'buttonTitle'", Button.class);
        this.titleView = view;
        // ButterKnife's debouncing listener drops a click that arrives while an earlier one is
        // still being handled, so a double tap does not toggle the title selector twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onClickTitle();
            }
        });
        // Throws if the view is missing or is not a THYTitleSelectorView.
        target.layoutTitleSelector = Utils.findRequiredViewAsType(source, R.id.primary_contact_layout_title_selector, "field 'layoutTitleSelector'", THYTitleSelectorView.class);
        target.editTextName = Utils.findRequiredViewAsType(source, R.id.primary_contact_name, "field 'editTextName'", LabeledEditText.class);
        target.editTextSurname = Utils.findRequiredViewAsType(source, R.id.primary_contact_surname, "field 'editTextSurname'", LabeledEditText.class);
        target.editTextMail = Utils.findRequiredViewAsType(source, R.id.primary_contact_email, "field 'editTextMail'", LabeledEditText.class);
        target.layoutPhoneCode = Utils.findRequiredViewAsType(source, R.id.primary_contact_layout_phone_code, "field 'layoutPhoneCode'", LinearLayout.class);
        View view2 = Utils.findRequiredView(source, R.id.primary_contact_phone_code, "field 'buttonCountryCode' and method 'onClickPhoneCode'");
        target.buttonCountryCode = Utils.castView(view2, R.id.primary_contact_phone_code, "field 'buttonCountryCode'", Button.class);
        this.phoneCodeView = view2;
        // The phone-code button is wired the same way; its click reaches the target's listener,
        // which must already be set.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onClickPhoneCode();
            }
        });
        target.editTextPhone = Utils.findRequiredViewAsType(source, R.id.primary_contact_phone, "field 'editTextPhone'", LabeledEditText.class);
        target.layoutMailChooser = Utils.findRequiredViewAsType(source, R.id.primary_contact_layout_mail_chooser, "field 'layoutMailChooser'", THYMailChooserLayout.class);
    }

    @Override
    public final void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.buttonTitle = null;
        t.layoutTitleSelector = null;
        t.editTextName = null;
        t.editTextSurname = null;
        t.editTextMail = null;
        t.layoutPhoneCode = null;
        t.buttonCountryCode = null;
        t.editTextPhone = null;
        t.layoutMailChooser = null;
        // Detaching the listeners stops the buttons from calling back into the target after its
        // fields are nulled.
        this.titleView.setOnClickListener(null);
        this.titleView = null;
        this.phoneCodeView.setOnClickListener(null);
        this.phoneCodeView = null;
        this.target = null;
    }
}
