/*
 * ButterKnife binding for TypeSelectorView: the constructor fills the target's four view fields
 * from the source view by id, and unbind sets them back to null.
 */
package com.renribex.mobile.ui.views;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renribex.mobile.R;

public class TypeSelectorView_ViewBinding<T extends TypeSelectorView> implements Unbinder {
	private T target;

	public TypeSelectorView_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup is required, so a missing id or a view of another type makes
		// findRequiredViewAsType throw, naming the quoted field in the message.
		target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.type_selector_title, "field 'textViewTitle'", THYTextView.class);
		target.radioGroupSelection = Utils.findRequiredViewAsType(source, R.id.type_selector_group, "field 'radioGroupSelection'", RadioGroup.class);
		target.buttonSelectionFirst = Utils.findRequiredViewAsType(source, R.id.type_selector_button_first, "field 'buttonSelectionFirst'", RadioButton.class);
		target.buttonSelectionSecond = Utils.findRequiredViewAsType(source, R.id.type_selector_button_second, "field 'buttonSelectionSecond'", RadioButton.class);
	}

	@Override
	public final void unbind() {
		T target = this.target;
		// A second unbind throws, since target is cleared at the end of the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.textViewTitle = null;
		target.radioGroupSelection = null;
		target.buttonSelectionFirst = null;
		target.buttonSelectionSecond = null;

		this.target = null;
	}
}
