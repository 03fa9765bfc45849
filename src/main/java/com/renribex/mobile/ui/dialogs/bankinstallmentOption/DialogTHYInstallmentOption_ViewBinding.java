/*
 * Connects a DialogTHYInstallmentOption to its layout. The constructor assigns the two containers
 * and the two wheels to the target's fields and attaches debounced listeners that call onClickOkay
 * and onClickCancel. The dialog's progress, options and wheel code depends on these fields being
 * set during binding. unbind clears the fields and listeners once; a second call throws
 * IllegalStateException.
 */
package com.renribex.mobile.ui.dialogs.bankinstallmentOption;

import android.view.View;
import android.widget.LinearLayout;

import antistatic.spinnerwheel.AbstractWheel;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renribex.mobile.R;

public class DialogTHYInstallmentOption_ViewBinding<T extends DialogTHYInstallmentOption> implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private T target;

    /**
     * Kept so unbind can detach the OK listener.
     */
    private View viewButtonOk;

    private View viewButtonCancel;

    public DialogTHYInstallmentOption_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message.
        target.llProgressBarContainer = Utils.findRequiredViewAsType(source, R.id.bp_installment_progress_container, "field 'llProgressBarContainer'", LinearLayout.class);
        target.llInstallmentOptionsContainer = Utils.findRequiredViewAsType(source, R.id.bp_installment_options_container, "field 'llInstallmentOptionsContainer'", LinearLayout.class);
        target.institutionPicker = Utils.findRequiredViewAsType(source, R.id.bp_installment_institution_picker, "field 'institutionPicker'", AbstractWheel.class);
        target.installmentNumberPicker = Utils.findRequiredViewAsType(source, R.id.bp_installment_number, "field 'installmentNumberPicker'", AbstractWheel.class);
        view = Utils.findRequiredView(source, R.id.bp_installment_button_ok, "method 'onClickOkay'");
        viewButtonOk = view;
        // Debounced, so a rapid double tap on OK reports the selection only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onClickOkay();
            }
        });
        view = Utils.findRequiredView(source, R.id.bp_installment_button_cancel, "method 'onClickCancel'");
        viewButtonCancel = view;
        // Cancel is debounced the same way and only cancels requests and dismisses.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onClickCancel();
            }
        });
    }

    @Override
    public final void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.llProgressBarContainer = null;
        target.llInstallmentOptionsContainer = null;
        target.institutionPicker = null;
        target.installmentNumberPicker = null;

        // Detaching the listeners removes their references to the target, so the dialog is no
        // longer held through these views.
        viewButtonOk.setOnClickListener(null);
        viewButtonOk = null;
        viewButtonCancel.setOnClickListener(null);
        viewButtonCancel = null;

        this.target = null;
    }
}
