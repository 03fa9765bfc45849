/*
 * Ignores every request error and discards its constructor argument; ActTHYSlidingMenu subclasses
 * it to add real handling.
 */
package com.renribex.mobile.ui.activities;

import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.requests.MTSBaseRequest;

class NoOpErrorListener implements MTSBaseRequest.MTSErrorListener
{
    NoOpErrorListener(ActTHYSlidingMenu menu)
    {
    }

    @Override
    public void onError(MTSError mtsError)
    {
    }
}
