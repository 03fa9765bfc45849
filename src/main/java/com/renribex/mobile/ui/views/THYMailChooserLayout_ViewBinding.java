/*
 * ButterKnife binding that finds the three provider views of THYMailChooserLayout and attaches
 * debouncing click listeners. These listeners call onClickGmail, onClickYahoo and onClickHotmail
 * on the target. The views are kept in fields so that unbind can detach each listener and drop the
 * reference. unbind throws IllegalStateException on a second call because target has already been
 * cleared.
 */
package com.renribex.mobile.ui.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renribex.mobile.R;

public class THYMailChooserLayout_ViewBinding<T extends THYMailChooserLayout> implements Unbinder {
    private T target;
    private View gmailView;
    private View yahooView;
    private View hotmailView;

    public THYMailChooserLayout_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredView throws when the id is missing from the source, naming the bound method
        // in its message.
        gmailView = Utils.findRequiredView(source, R.id.mail_chooser_gmail, "method 'onClickGmail'");
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so quick repeated taps call the target once.
        gmailView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onClickGmail();
            }
        });
        yahooView = Utils.findRequiredView(source, R.id.mail_chooser_yahoo, "method 'onClickYahoo'");
        yahooView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onClickYahoo();
            }
        });
        hotmailView = Utils.findRequiredView(source, R.id.mail_chooser_hotmail, "method 'onClickHotmail'");
        hotmailView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onClickHotmail();
            }
        });
    }

    @Override
    public final void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Each listener is removed before its reference is dropped, so a later tap on a view that
        // is still attached cannot reach the old target.
        gmailView.setOnClickListener(null);
        gmailView = null;
        yahooView.setOnClickListener(null);
        yahooView = null;
        hotmailView.setOnClickListener(null);
        hotmailView = null;

        this.target = null;
    }
}
