/*
 * Adds every item of a ListAdapter as a direct child of a vertical LinearLayout, with no scrolling
 * and no view recycling. An optional divider layout is inflated between neighbouring items. A
 * DataSetObserver registered on the adapter rebuilds all children whenever the adapter reports a
 * change.
 */
package com.lorberix.commons.lib.ui.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class MTSLinearList extends LinearLayout {

	private final LayoutInflater inflater;

	/**
	 * -1 means no divider; any other value is a layout resource that is inflated between items.
	 */
	private int dividerResId = -1;
	private ListAdapter adapter;
	private DataSetObserver adapterObserver;

	public MTSLinearList(Context context) {
		super(context);
		inflater = LayoutInflater.from(getContext());
		setOrientation(VERTICAL);
	}

	public MTSLinearList(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(getContext());
		setOrientation(VERTICAL);
	}

	private void setDividerResource(int dividerResId) {
		this.dividerResId = dividerResId;
	}

	/**
	 * Unregisters the observer from any previous adapter so that adapter stops rebuilding this
	 * view, then registers a fresh observer and rebuilds the children. A null adapter throws a
	 * NullPointerException when the observer is registered.
	 */
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null && adapterObserver != null) {
			this.adapter.unregisterDataSetObserver(adapterObserver);
		}

		this.adapter = adapter;
		adapterObserver = new AdapterDataSetObserver();
		this.adapter.registerDataSetObserver(adapterObserver);

		clearItems();
		addItems();
	}

	/**
	 * getView receives no convertView, so every item view is newly created. Dividers go only
	 * between items: three items give item, divider, item, divider, item.
	 */
	private void addItems() {
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			addView(adapter.getView(i, null, this));
			if (dividerResId != -1 && i != count - 1) {
				addView(inflater.inflate(dividerResId, this, false));
			}
		}
	}

	private void clearItems() {
		removeAllViews();
		invalidate();
	}
	
	/**
	 * Tied to its enclosing list. Its onChanged method removes all children and adds them again
	 * from the adapter's current data.
	 */
	class AdapterDataSetObserver extends DataSetObserver {

		private MTSLinearList list;

		AdapterDataSetObserver() {
			this.list = MTSLinearList.this;
		}

		@Override
		public void onChanged() {
			super.onChanged();
			list.clearItems();
			list.addItems();
		}

	}
}
