/*
 * Wraps the library expandable view with a switch that can block expanding and collapsing, while
 * still telling one optional listener. expand and collapse pass to the parent only when the switch
 * is off, then report to the listener either way.
 */
package com.renribex.mobile.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lorberix.commons.lib.ui.views.MTSExpandableView;

public class CustomExpandableView extends MTSExpandableView {

	public interface ExpandableViewListener {
		void onExpand(View expandableView);

		void onCollapse(View expandableView);
	}

	/**
	 * Only one listener is held: a later setter call replaces the earlier one, and null turns
	 * notification off.
	 */
	private ExpandableViewListener expandableViewListener;
	private boolean expandableDisabled;

	public CustomExpandableView(Context context) {
		this(context, null);
	}

	public CustomExpandableView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomExpandableView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void expand() {
		if (!expandableDisabled) {
			super.expand();
		}
		// This runs even when the switch blocked the parent call, so the listener also hears
		// requests made while disabled.
		if (expandableViewListener != null) {
			expandableViewListener.onExpand(this);
		}
	}

	@Override
	public void collapse() {
		if (!expandableDisabled) {
			super.collapse();
		}
		if (expandableViewListener != null) {
			expandableViewListener.onCollapse(this);
		}
	}

	public void setExpandableViewListener(ExpandableViewListener expandableViewListener) {
		this.expandableViewListener = expandableViewListener;
	}

	public void setExpandableDisabled(boolean expandableDisabled) {
		this.expandableDisabled = expandableDisabled;
	}
}
