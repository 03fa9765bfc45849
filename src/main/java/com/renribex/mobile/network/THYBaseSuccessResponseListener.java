/*
 * Adapts the untyped network callback to typed handlers: onResponse casts the response to T, and
 * dispatchResponse sends it to onEvent when its event field is set and to the abstract onSuccess
 * otherwise.
 */
package com.renribex.mobile.network;

import com.lorberix.android.network.requests.MTSBaseRequest;
import com.renribex.mobile.network.response.THYBaseResponseModel;

public abstract class THYBaseSuccessResponseListener<T extends THYBaseResponseModel> implements MTSBaseRequest.MTSResponseListener {

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(Object response) {
        dispatchResponse((T) response);
    }

    // Responses carrying an event go to onEvent instead of onSuccess
    public void dispatchResponse(T response) {
        if (response.event != null) {
            onEvent(response);
        } else {
            onSuccess(response);
        }
    }

    /**
     * Does nothing by default, so responses that carry an event are dropped unless a subclass
     * overrides this.
     */
    public void onEvent(THYBaseResponseModel response) {
    }

    public abstract void onSuccess(T response);

}
