/*
 * Handles the answer for one page of activities. A non-null event means the server reported an
 * error, so the page index goes back to the page still shown and the server's message is shown in
 * a dialog. Otherwise the fragment records hasNextPage and the new shown page, and replaces the
 * list adapter with this page's activities.
 */
package com.renribex.mobile.ui.fragments;

import com.lorberix.android.network.requests.MTSBaseRequest;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseActivities;
import com.renribex.mobile.ui.adapters.THYLastActivitiesAdapter;
import com.renribex.mobile.util.ErrorDialogUtil;

class LastActivitiesResponseListener implements MTSBaseRequest.MTSResponseListener {
    final FragTHYLastActivities fragment;
    final boolean firstRequest;

    LastActivitiesResponseListener(FragTHYLastActivities fragTHYLastActivities, boolean firstRequest) {
        fragment = fragTHYLastActivities;
        this.firstRequest = firstRequest;
    }

    @Override
    public final void onResponse(Object response) {
        THYResponseActivities resActivities = (THYResponseActivities) response;
        if (resActivities.event != null) {
            this.fragment.restoreShownPage();
            ErrorDialogUtil.showErrorDialogWithListener(this.fragment.getActivity(),
                    resActivities.message,
                    new LastActivitiesErrorDialogClickListener(this));
        } else {
            this.fragment.hasNextPage = resActivities.hasNextPage;
            // Recording the page here gives restoreShownPage the page to go back to if a later
            // request fails.
            this.fragment.shownPage = this.fragment.page;
            this.fragment.listView.setAdapter(new THYLastActivitiesAdapter(this.fragment.getActivity(), resActivities.memberActivities));
        }
        // Runs on both paths, so the pull indicator always stops.
        this.fragment.listView.onRefreshComplete();
    }
}
