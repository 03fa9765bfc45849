package com.lorberix.mea.android.formify.views;

import android.view.View;

import com.lorberix.mea.android.formify.fields.BaseField;

/**
 * View for {@link BaseField}
 */
public interface FieldView<T extends BaseField> {

    /**
     * @return {@link FieldViewGroup} that's responsible for child field (of this {@link FieldView})
     */
    public FieldViewGroup getFieldParent();

    /**
     * @return AndroidView of {@link FieldView}
     */
    public View getView();

    /**
     * @return {@link BaseField} that's associated with current {@link FieldView}
     */
    public T getField();

    /**
     * When called, view should refresh itself satisfying whether it's mandatory, hidden, etc. conditions.
     */
    public void refresh();
}
