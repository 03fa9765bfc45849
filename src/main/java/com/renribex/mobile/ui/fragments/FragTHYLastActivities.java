package com.renribex.mobile.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorberix.android.network.core.MTSNetworkStack;
import com.renribex.mobile.R;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.request.model.THYRequestModelActivities;
import com.renribex.mobile.ui.ptr.PullToRefreshBase;
import com.renribex.mobile.ui.ptr.PullToRefreshListView;

/**
 * Shows one page of member activities at a time; pulling from the start loads the previous page
 * and pulling from the end loads the next one.
 */
public class FragTHYLastActivities extends FragTHYBase {
    /**
     * One-based page index sent with each request; the refresh listener keeps it at 1 or above.
     */
    int page = 1;
    /**
     * The page whose activities the list shows; set on each successful response so a failed
     * request can put page back to it.
     */
    int shownPage = 1;
    PullToRefreshListView listView;
    /**
     * Set from the last successful response and read by the refresh listener to decide which pull
     * directions stay enabled.
     */
    boolean hasNextPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_frag_last_activities, container, false);
        listView = (PullToRefreshListView) v.findViewById(R.id.listview_last_activities);
        // Only pulling from the end is offered at first, since page 1 has no previous page.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new LastActivitiesRefreshListener(this));
        loadActivities(true);

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The page requests are tagged with this fragment; an answer after this would find no
        // activity for its list.
        MTSNetworkStack.getInstance().getRequestQueue().cancelAll(this);
    }

    /**
     * After a failed request for another page, puts the page index and the pull directions back
     * to the page still shown.
     */
    final void restoreShownPage() {
        page = shownPage;
        listView.setMode(page == 1 ? PullToRefreshBase.Mode.PULL_FROM_END
                : hasNextPage ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
    }

    /**
     * Requests the current page; firstRequest is passed to the response listener so an error on
     * the first load closes the screen.
     */
    final void loadActivities(final boolean firstRequest) {
        THYRequestModelActivities activitiesRequest = new THYRequestModelActivities();
        activitiesRequest.pageIndex = page;
        activitiesRequest.isFirstRequest = firstRequest;
        RequestManager.requestActivities(getActivity(), new LastActivitiesResponseListener(this, firstRequest),
                new LastActivitiesErrorListener(this), activitiesRequest
                , this);
    }
}
