/*
 * A non-swiping pager that acts as the field group for every page of a form. setPages builds a
 * name-to-field map, which checkCondition uses to evaluate visibility and other conditions. When a
 * child field reports a value, this pager refreshes all pages and recomputes which pages have no
 * visible fields. It then passes that array to the registered listener. Field changes run the
 * field's UI events through an ActionHandler, which is created on first use from the field views
 * present at that moment.
 */
package com.renribex.mobile.ui.views.formfields;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lorberix.mea.android.formify.fields.BaseField;
import com.lorberix.mea.android.formify.models.Condition;
import com.lorberix.mea.android.formify.models.FormifyPage;
import com.lorberix.mea.android.formify.util.evaluators.ActionHandler;
import com.lorberix.mea.android.formify.util.evaluators.ConditionChecker;
import com.lorberix.mea.android.formify.views.FieldView;
import com.lorberix.mea.android.formify.views.FieldViewGroup;
import com.lorberix.mea.android.formify.views.FormFieldPageLinearLayout;
import com.lorberix.mea.android.formify.views.FormFieldScrollView;
import com.renribex.mobile.ui.adapters.THYApisPagerAdapter;
import com.renribex.mobile.ui.views.NoScrollViewPager;
import com.renribex.mobile.util.ApisUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FormFieldViewPager extends NoScrollViewPager implements FieldViewGroup {

	private ConditionChecker conditionChecker = new ConditionChecker();

	/**
	 * Stays null until setPages runs with a non-empty list. ApisUtil.collectFieldMap returns null
	 * for null or empty pages.
	 */
	private Map<String, BaseField> fieldsByName;

	private ActionHandler actionHandler;

	/**
	 * Holds one flag per adapter page: true means no child of that page is visible. It is sized on
	 * the first onFieldAttached call.
	 */
	private boolean[] pageInvisibility;

	private PageInvisibilityStatusListener statusListener;

	public FormFieldViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPages(ArrayList<FormifyPage> pages) {
		this.fieldsByName = ApisUtil.collectFieldMap(pages);
	}

	/**
	 * Refreshing on attach applies each field's visibility condition as soon as the pages are on
	 * screen.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		refresh();
	}

	@Override
	public final boolean checkCondition(Condition condition) {
		return conditionChecker.matchesCondition(fieldsByName, condition);
	}

	/**
	 * Refreshing must come first so that the visibility flags read afterwards reflect the new
	 * values.
	 */
	@Override
	// refreshes the children and reports which pages have no visible fields
	public final void onFieldAttached(FieldView field) {
		refresh();
		THYApisPagerAdapter adapter = (THYApisPagerAdapter) getAdapter();
		// Allocated once, using the adapter count at the first call. Later calls reuse the same
		// array and overwrite its entries.
		if (pageInvisibility == null) {
			pageInvisibility = new boolean[adapter.getCount()];
		}

		for (int i = 0; i < adapter.getCount(); i++) {
			pageInvisibility[i] = ApisUtil.isPageHidden(adapter.getForm(i).getPageLinearLayout());
		}

		if (statusListener != null) {
			statusListener.onVisibilityChanged(pageInvisibility);
		}
	}

	/**
	 * Walks only direct children. A child that is both a group and a field view is treated as a
	 * group, because that test runs first.
	 */
	@Override
	public final void refresh() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof FieldViewGroup) {
				FieldViewGroup viewGroup = (FieldViewGroup) child;
				viewGroup.refresh();
			} else if (child instanceof FieldView) {
				FieldView fieldView = (FieldView) child;
				fieldView.refresh();
			}
		}
	}

	/**
	 * Does nothing when the changed field has no UI events, null or empty.
	 */
	@Override
	public final void onFieldChanged(FieldView fieldView) {
		if (fieldView.getField().getUiEvents() != null && !fieldView.getField().getUiEvents().isEmpty()) {
			getActionHandler().handleEvents(fieldView.getField().getUiEvents());
		}
	}

	/**
	 * Collects field views from every page: each FormFieldScrollView child wraps a page layout as
	 * its first child. If a name appears on more than one page, putAll keeps the view from the
	 * later child.
	 */
	private Map<String, FieldView> getFieldViews() {
		Map<String, FieldView> fieldViewMap = new HashMap<>();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof FormFieldScrollView) {
				FormFieldScrollView ffsv = (FormFieldScrollView) child;
				FormFieldPageLinearLayout pageLayout = (FormFieldPageLinearLayout) ffsv.getChildAt(0);
				fieldViewMap.putAll(pageLayout.getFieldMap());
			}
		}

		return fieldViewMap;
	}

	/**
	 * Created on the first field change, with the field views present then. Pages added to the
	 * pager after that are not in the map it was given.
	 */
	private ActionHandler getActionHandler() {
		if (actionHandler == null) {
			actionHandler = new ActionHandler(this, getContext(), getFieldViews());
		}
		return actionHandler;
	}

	public void setListener(PageInvisibilityStatusListener listener) {
		statusListener = listener;
	}

	/**
	 * Receives the per-page array in which true means the page has nothing visible.
	 */
	public interface PageInvisibilityStatusListener {
		void onVisibilityChanged(boolean[] visibility);
	}
}
