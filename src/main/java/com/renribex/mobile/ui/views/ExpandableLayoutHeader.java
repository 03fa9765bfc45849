/*
 * Header row for an expandable section, with a title and an arrow image. ButterKnife fills the two
 * view fields after the header layout is inflated, and setArrow animates the arrow's rotation to
 * show the expanded or collapsed state.
 */
package com.renribex.mobile.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renribex.mobile.R;

public class ExpandableLayoutHeader extends LinearLayout {
    @BindView(R.id.layout_expandable_title) THYTextView textViewTitle;
    @BindView(R.id.layout_expandable_image_arrow) ImageView imageViewArrow;
    /**
     * The shorter constructors pass null attributes and a zero style attribute down to the
     * three-argument constructor.
     */
    public ExpandableLayoutHeader(Context context) {
        this(context, null);
    }

    public ExpandableLayoutHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableLayoutHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before ButterKnife.bind, because binding looks up the inflated
        // children by id.
        inflate(context, R.layout.layout_expandable_header, this);
        ButterKnife.bind(this);

        imageViewArrow.setImageResource(R.drawable.sonuc_arrow);
    }

    public void setTitle(String title) {
        textViewTitle.setText(title);
    }

    public void setTitleColor(int color) {
        textViewTitle.setTextColor(color);
    }

    /**
     * Rotation is absolute: 180 degrees when expanded, 0 when collapsed, so repeating a call with
     * the same value leaves the arrow where it is. The duration comes from an integer resource,
     * and the animation slows down towards its end.
     */
    public void setArrow(boolean expanded) {
        imageViewArrow.animate().rotation(expanded ? 180 : 0).setDuration(getResources().getInteger(R.integer.animation_duration_view)).setInterpolator(new DecelerateInterpolator()).start();
    }
}
