/*
 * Turns pull gestures on the activity list into page changes. A pull from the start moves back one
 * page, and a pull from the end moves forward one page while hasNextPage is set. The page index
 * changes before the request goes out, and the error paths put it back through restoreShownPage.
 * After each move the pull mode is reset so that only directions with a page to reach stay open.
 * When there is no page to move to, the refresh indicator is ended at once.
 */
package com.renribex.mobile.ui.fragments;

import android.widget.ListView;

import com.renribex.mobile.ui.ptr.PullToRefreshBase;

class LastActivitiesRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    private FragTHYLastActivities fragment;

    LastActivitiesRefreshListener(FragTHYLastActivities fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            this.fragment.listView.getLoadingLayoutProxy().setRefreshingLabel("Loading previous 20 Activities");
            // On page 1 there is no earlier page, so nothing is requested.
            if (this.fragment.page > 1) {
                this.fragment.page--;
                this.fragment.loadActivities(false);
                // The page just left always follows this one, so pulling from the end stays
                // allowed; pulling from the start only while an earlier page remains.
                if (this.fragment.page > 1) {
                    this.fragment.listView.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    this.fragment.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }

            } else {
                // Ends the indicator at once, since no request will come back to end it.
                refreshView.onRefreshComplete();
                if (this.fragment.hasNextPage) {
                    this.fragment.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }

            }
        } else {
            // For example, on page 2 with hasNextPage set, the page becomes 3, page 3 is
            // requested, and both directions are allowed.
            if (this.fragment.hasNextPage && refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                this.fragment.listView.getLoadingLayoutProxy().setRefreshingLabel("Loading next 20 Activities");
                this.fragment.page++;
                this.fragment.loadActivities(false);
                if (this.fragment.page > 1) {
                    this.fragment.listView.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    this.fragment.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

                }
            } else {
                refreshView.onRefreshComplete();
                // On the last page of several, only a pull back towards earlier pages is left.
                if (this.fragment.page > 1 && !this.fragment.hasNextPage) {
                    this.fragment.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        }
    }
}
