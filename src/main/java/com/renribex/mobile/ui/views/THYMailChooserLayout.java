/*
 * Row of three mail-provider buttons bound by ButterKnife. Each click looks up a provider string
 * resource and passes it to the listener given to setListener. The listener must be set before any
 * click, since the handlers call it without a null check.
 */
package com.renribex.mobile.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renribex.mobile.R;

public class THYMailChooserLayout extends LinearLayout {

    private MailChooserLayoutlistener listener;

    public THYMailChooserLayout(Context context) {
        this(context, null);
    }

    public THYMailChooserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_mail_chooser, this);
        ButterKnife.bind(this);
    }

    public void setListener(MailChooserLayoutlistener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.mail_chooser_gmail)
    public void onClickGmail() {
        listener.onMailChosen(getContext().getString(R.string.mail_gmail));
    }

    @OnClick(R.id.mail_chooser_yahoo)
    public void onClickYahoo() {
        listener.onMailChosen(getContext().getString(R.string.mail_yahoo));
    }

    @OnClick(R.id.mail_chooser_hotmail)
    public void onClickHotmail() {
        listener.onMailChosen(getContext().getString(R.string.mail_hotmail));
    }

    /**
     * Callback that receives the resolved string of the chosen provider.
     */
    public interface MailChooserLayoutlistener {
        void onMailChosen(String mail);
    }
}
