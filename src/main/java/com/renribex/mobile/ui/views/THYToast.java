/*
 * Builds a centered, long-duration toast whose custom SuccessView shows a message taken from a
 * string resource.
 */
package com.renribex.mobile.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class THYToast extends Toast {
    private Context context;
    public THYToast(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Only configures the toast; the caller still has to call show() for it to appear.
     */
    public final void showSuccessMessage(int message) {
        String msg = context.getString(message);
        SuccessView v = new SuccessView(context);
        v.textViewSuccessInfo.setText(msg);
        this.setGravity(Gravity.CENTER, 0, 0);
        this.setDuration(LENGTH_LONG);
        this.setView(v);
    }
}
