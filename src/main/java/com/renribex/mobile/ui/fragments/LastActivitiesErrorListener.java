package com.renribex.mobile.ui.fragments;

import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.requests.MTSBaseRequest;

/**
 * Only ends the pull indicator; no message is shown and the page index is left as already changed.
 */
class LastActivitiesErrorListener implements MTSBaseRequest.MTSErrorListener {
    private FragTHYLastActivities fragment;

    LastActivitiesErrorListener(FragTHYLastActivities fragTHYLastActivities) {
        this.fragment = fragTHYLastActivities;
    }

    /**
     * Without ending the refresh, the list would stay in its refreshing state and ignore further
     * pulls.
     */
    @Override
    public final void onError(MTSError error) {
        fragment.listView.onRefreshComplete();
    }
}
