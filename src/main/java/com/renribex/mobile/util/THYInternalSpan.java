package com.renribex.mobile.util;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Internal Span Util Class to support more than one interactive region with spannable string
 */

public final class THYInternalSpan extends ClickableSpan {

    private View.OnClickListener listener;

    /**
     * The listener must be non-null, since every click is forwarded to it.
     */
    public THYInternalSpan(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        listener.onClick(widget);
    }
}
