package com.lorberix.mea.android.formify.views;

import com.lorberix.mea.android.formify.models.Condition;

/**
 * Interface for grouping {@link FieldView}s together
 */
public interface FieldViewGroup {

    /**
     * Is called when a child field of this {@link FieldViewGroup} is changed, to notify
     * current FieldViewGroup. Exact field information will be extracted from <code>fieldView</code>
     *
     * @param fieldView - changed field's view
     */
    public void onFieldChanged(FieldView fieldView);

    /**
     * Returns whether the given condition is satisfied for current {@link FieldViewGroup}.<br>
     * Example: Current {@link FormFieldPageLinearLayout} will check condition, like this:<br>
     * * If it's not contained by another {@link FieldViewGroup}, then it will check condition against the fields of its page.<br>
     * * If current {@link FormFieldPageLinearLayout} is contained by another {@link FieldViewGroup}, then current {@link FormFieldPageLinearLayout} will ask its parent
     * whether the condition is satisfied or not.<br>
     *
     * @param condition condition whose key will be found, then checks whether condition is satisfied
     * @return true if the condition is satisfied
     */
    public boolean checkCondition(Condition condition);

    /**
     * Will be called whenever a new {@link FieldView} is attached to Android View hierarchy
     *
     * @param view to be attached
     */
    public void onFieldAttached(FieldView view);

    /**
     * Will be called whenever there is an action that the field group has to refresh desirably. Such as for fields dependent on each other. Through this method
     * all the fields' visibilities will be updated, and refreshed
     */
    public void refresh();
}
