/*
 * A RadioGroup that meets the form framework's FieldView contract: it returns itself as its view
 * and looks up its parent as a field group.
 */
package com.renribex.mobile.ui.views.apis;

import android.view.View;
import android.widget.RadioGroup;

import com.lorberix.mea.android.formify.fields.RadioButtonField;
import com.lorberix.mea.android.formify.views.FieldView;
import com.lorberix.mea.android.formify.views.FieldViewGroup;

public class ApisRadioGroup extends RadioGroup implements FieldView<RadioButtonField> {

	protected ApisRadioGroup() {
		super(null);
	}

	@Override
	public RadioButtonField getField() {
		return null;
	}

	@Override
	public final void refresh() {
	}

	/**
	 * The cast fails when the parent is not a FieldViewGroup, and the method then returns null, so
	 * callers must handle a null parent.
	 */
	@Override
	public FieldViewGroup getFieldParent() {
		FieldViewGroup parent = null;
		try {
			parent = (FieldViewGroup) getParent();
		} catch (ClassCastException e) {
			// parent does not implement FieldViewGroup
		}
		return parent;
	}

	@Override
	public View getView() {
		return this;
	}

}
