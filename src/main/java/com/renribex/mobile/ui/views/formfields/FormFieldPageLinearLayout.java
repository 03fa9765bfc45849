/*
 * One page of form fields. setPage builds the page's field views through FieldMapper, keeps them
 * in a String-keyed map and refreshes them, and validate walks that map to flag incomplete
 * editable fields. Conditions and full refreshes go up to an enclosing FieldViewGroup through the
 * delegation helper. With no such parent, conditions are false and refreshAll only refreshes this
 * page.
 */
package com.renribex.mobile.ui.views.formfields;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.renribex.mobile.models.THYStringKeyListValuePair;
import com.renribex.mobile.models.apis.Condition;
import com.renribex.mobile.models.apis.FieldMapper;
import com.renribex.mobile.models.apis.PassengerApisPage;

import java.util.ArrayList;
import java.util.Map;

public class FormFieldPageLinearLayout extends LinearLayout implements FieldViewGroup
{

    private Map<String,FieldView> fieldViews;

    private PassiveFieldViewGroupDelegation passiveDelegation = new PassiveFieldViewGroupDelegation(this);

    public FormFieldPageLinearLayout(Context context)
    {
        this(context, null);
    }

    public FormFieldPageLinearLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public FormFieldPageLinearLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void setPage(PassengerApisPage page, ArrayList<THYStringKeyListValuePair> comboBoxGroups)
    {
        // Old views are removed first so a new page does not stack on the previous one.
        // refreshFields needs setPage to have run, since fieldViews starts null.
        removeAllViews();

        this.fieldViews = FieldMapper.createFormPage(this, page.getFields(), comboBoxGroups);
        refreshFields();
    }

    @Override
    public final void refreshFields()
    {
        for (FieldView fieldView : this.fieldViews.values())
        {
            fieldView.refresh();
        }
    }

    public final FormFieldState validate()
    {
        FormFieldState firstError = null;

        for (FieldView fieldView : this.fieldViews.values())
        {
            FormFieldState state;
            if (fieldView instanceof EditableFieldView)
            {

                // Every editable view gets its error status updated, not only the first failing
                // one; non-editable views are skipped.
                state = ((EditableFieldView) fieldView).getCompletionState();

                ((EditableFieldView) fieldView).setErrorStatus(!state.isComplete());

                if (firstError == null && !state.isComplete())
                {
                    firstError = state;
                }
            }
        }

        // The result is the first incomplete state in the map's iteration order; when there is
        // none, a fresh complete state is returned.
        if (firstError == null)
        {
            return new FormFieldState(true);
        }

        return firstError;
    }

    @Override
    public final boolean checkCondition(Condition condition)
    {
        if (getParent() instanceof FieldViewGroup)
        {
            return this.passiveDelegation.checkCondition(condition);
        }

        return false;
    }

    @Override
    public final void refreshAll()
    {
        if (getParent() instanceof FieldViewGroup)
        {
            this.passiveDelegation.refreshAll();
        }
        else
        {
            refreshFields();
        }
    }
}
