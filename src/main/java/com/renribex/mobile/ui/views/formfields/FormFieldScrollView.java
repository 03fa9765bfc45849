/*
 * Scrolling form container that stores no fields itself. refreshFields refreshes its direct
 * children and recurses into nested groups, while checkCondition and refreshAll are passed to an
 * enclosing FieldViewGroup by the delegation helper. Without such a parent, conditions evaluate to
 * false and refreshAll does nothing.
 */
package com.renribex.mobile.ui.views.formfields;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.renribex.mobile.models.apis.Condition;

public class FormFieldScrollView extends ScrollView implements FieldViewGroup
{
    private PassiveFieldViewGroupDelegation passiveDelegation = new PassiveFieldViewGroupDelegation(this);

    public FormFieldScrollView(Context context)
    {
        super(context);
    }

    public FormFieldScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public FormFieldScrollView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void refreshFields()
    {
        this.passiveDelegation.refreshFields();
    }

    @Override
    public final boolean checkCondition(Condition condition)
    {
        return passiveDelegation.checkCondition(condition);
    }

    @Override
    public final void refreshAll()
    {
        this.passiveDelegation.refreshAll();
    }
}
