/*
 * Header with two lines and a confirmation image. The constructor inflates layout_success_header
 * into the view and binds the three fields through ButterKnife, so they are set once construction
 * returns.
 */
package com.renribex.mobile.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renribex.mobile.R;

public class SuccessHeaderView extends LinearLayout {

    /**
     * Package-private so the generated ButterKnife binding can assign these fields.
     */
    @BindView(R.id.confirm_line_1)
    View viewLineStart;

    @BindView(R.id.confirm_line_2)
    View viewLineEnd;

    @BindView(R.id.confirm_image)
    ImageView imageViewConfirm;

    public SuccessHeaderView(Context context) {
        this(context, null);
    }

    public SuccessHeaderView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.layout_success_header, this);
        ButterKnife.bind(this);
    }

    /**
     * Both lines are painted with the c_0c456c color resource.
     */
    public final void setLineColors(final int colorResId1, final int colorResId2) {
        viewLineStart.setBackgroundColor(getResources().getColor(R.color.c_0c456c));
        viewLineEnd.setBackgroundColor(getResources().getColor(R.color.c_0c456c));
    }
}
