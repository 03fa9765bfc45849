package com.renribex.mobile.ui.fragments;

import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.renribex.mobile.R;
import com.renribex.mobile.util.ErrorDialogUtil;

/**
 * Ends the pull indicator, puts the page index and the pull directions back to the page still
 * shown, and tells the member that the request failed, so an empty first page is not taken for no
 * activities.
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
        ErrorDialogUtil.showErrorDialog(fragment.getActivity(), fragment.getString(R.string.network_error_occured));
    }
}
