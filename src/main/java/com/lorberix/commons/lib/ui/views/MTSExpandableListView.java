/*
 * A ListView subclass that adds no behaviour of its own. Each of its three constructors and its
 * setAdapter override pass their arguments straight to ListView, so it can be used anywhere a
 * ListView is expected.
 */
package com.lorberix.commons.lib.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

public class MTSExpandableListView extends ListView {

	public MTSExpandableListView(Context context) {
		super(context);
	}

	public MTSExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MTSExpandableListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}
}
