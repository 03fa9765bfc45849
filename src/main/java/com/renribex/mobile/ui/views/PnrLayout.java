/*
 * Vertical layout that shows a single code string in a title text view. The constructors inflate
 * layout_pnr into this view and bind that text view, so setPnr works only once construction has
 * finished.
 */
package com.renribex.mobile.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renribex.mobile.R;

public class PnrLayout extends LinearLayout {

    @BindView(R.id.layout_pnr_title)
    THYTextView textViewPnr;

    public PnrLayout(Context context) {
        this(context, null);
    }

    public PnrLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PnrLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.layout_pnr, this);
        setOrientation(VERTICAL);
        ButterKnife.bind(this);
    }

    public final void setPnr(String code) {
        // The code is shown exactly as given, with no formatting.
        this.textViewPnr.setText(code);
    }
}
