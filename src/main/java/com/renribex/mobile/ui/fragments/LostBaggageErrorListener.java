/*
 * Handles a failed baggage search by closing the loading dialog that searchBaggage opened and
 * showing the error's message in a dialog.
 */
package com.renribex.mobile.ui.fragments;

import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.renribex.mobile.util.ErrorDialogUtil;

class LostBaggageErrorListener implements MTSBaseRequest.MTSErrorListener {
    private FragTHYLostBaggage fragment;

    LostBaggageErrorListener(FragTHYLostBaggage fragTHYLostBaggage) {
        this.fragment = fragTHYLostBaggage;
    }

    @Override
    public final void onError(MTSError mtsError) {
        this.fragment.loadingDialog.dismiss();
        ErrorDialogUtil.showErrorDialog(this.fragment.getActivity(), mtsError.message);
    }
}
