/*
 * Gives a plain ViewGroup FieldViewGroup behavior by delegation. Condition checks and attach and
 * change notifications are forwarded to the wrapped group's parent when that parent is itself a
 * FieldViewGroup; otherwise checks answer false and notifications are dropped. Refresh goes the
 * other way, down to the direct children.
 */
package com.lorberix.mea.android.formify.util;

import android.view.View;
import android.view.ViewGroup;

import com.lorberix.mea.android.formify.models.Condition;
import com.lorberix.mea.android.formify.views.FieldView;
import com.lorberix.mea.android.formify.views.FieldViewGroup;

public class PassiveFieldViewGroupDelegation implements FieldViewGroup {
    private ViewGroup viewGroup;

    public PassiveFieldViewGroupDelegation(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public final boolean checkCondition(Condition condition) {
        if(this.viewGroup.getParent() instanceof FieldViewGroup){
            return ((FieldViewGroup)this.viewGroup.getParent()).checkCondition(condition);
        }

        return false;
    }

    @Override
    public final void onFieldAttached(FieldView field) {
        if(this.viewGroup.getParent() instanceof FieldViewGroup){
            ((FieldViewGroup)this.viewGroup.getParent()).onFieldAttached(field);
        }
    }

    @Override
    public final void refresh() {

        // Visits only direct children; nested groups reach their own subtrees through their
        // refresh. The FieldViewGroup test comes first, so a view implementing both interfaces is
        // refreshed as a group.
        for(int i = 0; i < this.viewGroup.getChildCount(); i++){
            View view = this.viewGroup.getChildAt(i);
            if(view instanceof FieldViewGroup){
                ((FieldViewGroup) view).refresh();
            }else if(view instanceof FieldView){
                ((FieldView) view).refresh();
            }
        }

    }

    @Override
    public final void onFieldChanged(FieldView field) {
        if(this.viewGroup.getParent() instanceof FieldViewGroup){
            ((FieldViewGroup)this.viewGroup.getParent()).onFieldChanged(field);
        }
    }
}
