/*
 * Wraps a ListView for PullToRefreshBase and tells it when the list sits at its top or bottom.
 * setAdapter passes straight through to the list.
 */
package com.renribex.mobile.ui.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * List that refreshes when pulled past its first or its last item.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        // Gives the list the standard android.R.id.list id.
        listView.setId(android.R.id.list);
        return listView;
    }

    public final void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView listView = getRefreshableView();
        // An empty list counts as being at both edges, so it can be refreshed from either side.
        if (listView.getCount() == 0) {
            return true;
        }
        View first = listView.getChildAt(0);
        // The top is reached only when the first item is shown and its top is at or below the top
        // padding, meaning the list cannot scroll further up.
        return listView.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= listView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView listView = getRefreshableView();
        if (listView.getCount() == 0) {
            return true;
        }
        // The last child on screen is the last visible item.
        View last = listView.getChildAt(listView.getChildCount() - 1);
        // The bottom is reached only when the last item is shown and its bottom is within the
        // bottom padding.
        return listView.getLastVisiblePosition() == listView.getCount() - 1 && last != null
                && last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
    }
}
