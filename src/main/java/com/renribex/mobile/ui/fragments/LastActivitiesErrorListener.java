package com.renribex.mobile.ui.fragments;

import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.requests.MTSBaseRequest;

/**
 * Ends the pull indicator and puts the page index and the pull directions back to the page still
 * shown; no message is shown.
 */
class LastActivitiesErrorListener implements MTSBaseRequest.MTSErrorListener {
    private FragTHYLastActivities fragment;

    LastActivitiesErrorListener(FragTHYLastActivities fragTHYLastActivities) {
        this.fragment = fragTHYLastActivities;
    }

    @Override
    public final void onError(MTSError error) {
        fragment.restoreShownPage();
        fragment.listView.onRefreshComplete();
    }
}
