/*
 * A form field view can refresh itself, expose its Android View, and name the group that answers
 * its conditions.
 */
package com.renribex.mobile.ui.views.formfields;

import android.view.View;

import com.renribex.mobile.models.apis.BaseField;

public interface FieldView<T extends BaseField>
{
    void refresh();
    View getView();
    FieldViewGroup getFieldParent();
}
