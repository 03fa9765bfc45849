/*
 * Shared behaviour for container views that hold no field map. Conditions and full refreshes are
 * forwarded to the host's parent when it is a FieldViewGroup, and field refreshes go down to the
 * host's children.
 */
package com.renribex.mobile.ui.views.formfields;

import android.view.View;
import android.view.ViewGroup;

import com.renribex.mobile.models.apis.Condition;

class PassiveFieldViewGroupDelegation implements FieldViewGroup
{
    private ViewGroup host;

    PassiveFieldViewGroupDelegation(ViewGroup host)
    {
        this.host = host;
    }

    @Override
    public final boolean checkCondition(Condition condition)
    {
        if (this.host.getParent() instanceof FieldViewGroup)
        {
            return ((FieldViewGroup) this.host.getParent()).checkCondition(condition);
        }

        return false;
    }

    @Override
    public final void refreshAll()
    {
        if (this.host.getParent() instanceof FieldViewGroup)
        {
            ((FieldViewGroup) this.host.getParent()).refreshAll();
        }
    }

    @Override
    public final void refreshFields()
    {
        // Only direct children are visited. A child group recurses through its own refreshFields,
        // and children that are neither a group nor a field view are ignored.
        for (int i = 0; i < this.host.getChildCount(); i++)
        {
            View viewAt = this.host.getChildAt(i);
            if (viewAt instanceof FieldViewGroup)
            {
                ((FieldViewGroup) viewAt).refreshFields();
            }
            else if (viewAt instanceof FieldView)
            {
                ((FieldView) viewAt).refresh();
            }
        }
    }
}
