/*
 * Inflates layout_success into itself and binds textViewSuccessInfo through ButterKnife; every
 * constructor funnels into the three-argument one, with default style 0.
 */
package com.renribex.mobile.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renribex.mobile.R;

public class SuccessView extends LinearLayout {

    @BindView(R.id.success_info_text)
    THYTextView textViewSuccessInfo;

    public SuccessView(Context context) {
        this(context, null);
    }

    public SuccessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuccessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_success, this);
        ButterKnife.bind(this);
    }
}
