/*
 * Shared base for the app's API requests. It points every subclass at the base URL stored under
 * "url" in MTSNetworkStack and adds an Accept-Language header taken from THYApplication. It also
 * reports failures to GAScreenTracker. sendWithContext wraps the caller's listener: a response
 * whose event is "sexp" opens a confirm dialog and is not passed on, while any other non-null
 * event is tracked as an error and then forwarded. deliverError first hands the error to the
 * superclass, then tracks the HTTP status and body text under the subclass path.
 */
package com.renribex.mobile.network.request;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.lorberix.android.network.core.MTSNetworkStack;
import com.lorberix.android.network.models.MTSBaseResponseModel;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.renribex.mobile.core.THYApplication;
import com.renribex.mobile.network.response.THYBaseResponseModel;
import com.renribex.mobile.ui.activities.ActTHYMain;
import com.renribex.mobile.util.ErrorDialogUtil;
import com.renribex.mobile.util.GAScreenTracker;
import com.renribex.mobile.util.SharedPreferenceUtil;

import java.util.Map;

/**
 * T only has to extend MTSBaseResponseModel, but sendWithContext casts every non-null response to
 * THYBaseResponseModel. Subclasses therefore need response types of that family, or the cast
 * throws ClassCastException.
 */
public abstract class THYBaseRequest<T extends MTSBaseResponseModel> extends MTSBaseRequest<T> {

    private static final String TAG = THYBaseRequest.class.getSimpleName();

    /**
     * Sets a response listener that uses the given context to handle the session expired ("sexp") event.
     */
    public final void sendWithContext(final Context context, final MTSResponseListener<T> listener) {
        // Only the wrapper is registered, so the caller's listener sees a response only when the
        // wrapper reaches its final forwarding call.
        super.setResponseListener(new MTSResponseListener<T>() {
            @Override
            public final void onResponse(T response) {
                // A null response, or one with no event, skips both branches and goes straight to
                // the caller's listener.
                if ((response != null) && (((THYBaseResponseModel) response).event != null)) {
                    if (((THYBaseResponseModel) response).event.equals("sexp")) {
                        // The dialog shows the server's message. The cleanup and navigation below
                        // run only when the user clicks the dialog, not when it is shown.
                        ErrorDialogUtil.showConfirmDialog(context, ((THYBaseResponseModel) response).message,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Four encrypted entries holding member and login data are
                                        // removed before the main screen is restarted, so the
                                        // restarted screen cannot read them from the expired
                                        // session.
                                        SharedPreferenceUtil.getInstance().removeEncryptedString(
                                                context, "member_profile");
                                        SharedPreferenceUtil.getInstance().removeEncryptedString(
                                                context, "login_response");
                                        SharedPreferenceUtil.getInstance().removeEncryptedString(
                                                context, "milesStatus");
                                        SharedPreferenceUtil.getInstance().removeEncryptedString(
                                                context, "memberProfileResponse");
                                        // The intent is built from the application context but
                                        // started from the caller's context.
                                        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing ActTHYMain
                                        // and finishes the activities above it. The extra
                                        // sessionExpired=true is there for ActTHYMain to read.
                                        Intent i = new Intent(THYApplication.getInstance().getApplicationContext(), ActTHYMain.class);
                                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        i.putExtra("sessionExpired", true);
                                        // Only navigation is guarded against a null context; the
                                        // removal calls above run either way.
                                        if (context != null) {
                                            context.startActivity(i);
                                        }
                                    }
                                }, false);
                        // Returning here keeps the expired-session response from reaching the
                        // caller's listener.
                        return;
                    } else {
                        // A null or empty message becomes "", so the tracker is always given a
                        // string here.
                        String message = !TextUtils.isEmpty(((THYBaseResponseModel) response).getMessage()) ? ((THYBaseResponseModel) response)
                                .getMessage() : "";
                        // THYBaseRequest.this is the outer request, so getPath gives the subclass
                        // path, for example "/booking/fareNotes.json?completed=true". Tracking
                        // does not block the response, which is still forwarded below.
                        GAScreenTracker.trackError(THYBaseRequest.this.getPath(), ((THYBaseResponseModel) response).getEvent(), message);
                    }
                }
                listener.onResponse(response);
            }
        });
    }

    @Override
    public final void setErrorListener(MTSErrorListener errorListener) {
        super.setErrorListener(errorListener);
    }

    @Override
    public final void deliverError(VolleyError error) {
        // The superclass gets the error first, so the tracking below never delays that delivery.
        // Tracking happens only when the error carries a network response with a body.
        super.deliverError(error);
        if (error != null) {
            if (error.networkResponse != null) {
                if (error.networkResponse.data != null) {
                    String dataString = null;
                    String statusCode = "";
                    try {
                        // The body is decoded as UTF-8. If that throws, both values are reset and
                        // the error is still tracked, with an empty status code and a null body.
                        dataString = new String(error.networkResponse.data, "UTF-8");
                        statusCode = String.valueOf(error.networkResponse.statusCode);
                    } catch (Exception ex) {
                        dataString = null;
                        statusCode = "";
                        ex.getMessage();
                    }
                    GAScreenTracker.trackError(getPath(), statusCode, dataString);
                }
            }
        }
    }

    @Override
    protected String getBaseUrl() {
        // The value is read from the network stack on every call rather than cached, so a changed
        // "url" entry affects requests built after the change.
        return MTSNetworkStack.getInstance().getUrl("url");
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        // The header is added to the map the superclass returns, keeping its headers. The language
        // is read per call, so switching the app language affects the next request.
        final Map<String, String> map = super.getHeaders();
        map.put("Accept-Language", THYApplication.getInstance().getLanguage());
        return map;
    }
}
