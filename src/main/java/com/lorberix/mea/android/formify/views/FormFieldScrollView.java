/*
 * A ScrollView that acts as a FieldViewGroup by forwarding refresh, onFieldChanged, checkCondition
 * and onFieldAttached to a PassiveFieldViewGroupDelegation bound to itself. Because it is a
 * FieldViewGroup, a FormFieldPageLinearLayout placed directly inside it takes its nested branches
 * and routes those calls here.
 */
package com.lorberix.mea.android.formify.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.lorberix.mea.android.formify.models.Condition;
import com.lorberix.mea.android.formify.util.PassiveFieldViewGroupDelegation;

/**
 * ScrollView specific implementation of FieldViewGroup
 */
public class FormFieldScrollView extends ScrollView implements FieldViewGroup {


    /**
     * Created in every constructor, so it is never null when the overridden methods run.
     */
    private PassiveFieldViewGroupDelegation passiveFieldGroupDelegation;

    public FormFieldScrollView(Context context) {
        super(context);
        passiveFieldGroupDelegation = new PassiveFieldViewGroupDelegation(this);
    }

    public FormFieldScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        passiveFieldGroupDelegation = new PassiveFieldViewGroupDelegation(this);
    }

    public FormFieldScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        passiveFieldGroupDelegation = new PassiveFieldViewGroupDelegation(this);
    }


    @Override
    public final void refresh() {
        passiveFieldGroupDelegation.refresh();
    }


    @Override
    public final void onFieldChanged(FieldView fieldView) {
        passiveFieldGroupDelegation.onFieldChanged(fieldView);
    }

    @Override
    public final boolean checkCondition(Condition condition) {
        return passiveFieldGroupDelegation.checkCondition(condition);
    }

    @Override
    public final void onFieldAttached(FieldView view) {
        passiveFieldGroupDelegation.onFieldAttached(view);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Refreshes through the delegation once the view is in a window, matching the page
        // layout's attach behaviour.
        passiveFieldGroupDelegation.refresh();
    }

}
