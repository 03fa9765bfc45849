package com.renribex.mobile.ui.views.formfields;

import com.renribex.mobile.models.apis.Condition;

/**
 * Container contract for form views: refresh its own fields, answer conditions, and refresh the
 * whole form.
 */
public interface FieldViewGroup
{
    void refreshFields();
    boolean checkCondition(Condition condition);
    void refreshAll();
}
