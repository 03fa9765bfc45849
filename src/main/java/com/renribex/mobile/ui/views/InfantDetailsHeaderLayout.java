/*
 * Header for one infant's details section. It shows a title built from the infant's index, an
 * active or inactive colour on the title and underline, and either an error text or a done image.
 * The done flag is saved in a Bundle with the view's own state and reapplied on restore. The index
 * and title are not saved, so they come from setInfantIndex again.
 */
package com.renribex.mobile.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renribex.mobile.R;

public class InfantDetailsHeaderLayout extends LinearLayout {
    @BindView(R.id.infant_detail_header_title) THYTextView textViewTitle;
    @BindView(R.id.infant_detail_header_image_done) ImageView imageViewDone;
    @BindView(R.id.infant_detail_header_error) THYTextView textViewError;
    @BindView(R.id.infant_detail_header_line) View viewHeaderLine;

    /**
     * Number shown in the title; set only through setInfantIndex.
     */
    private int infantIndex;

    /**
     * When true, the done image is visible and the error text is hidden; when false, the reverse.
     */
    private boolean statusDone;

    public InfantDetailsHeaderLayout(Context context) {
        this(context, null);
    }

    public InfantDetailsHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The view is vertical and clickable, so it receives click events as a whole.
     */
    public InfantDetailsHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_infant_details_header, this);
        setOrientation(LinearLayout.VERTICAL);
        setClickable(true);
        ButterKnife.bind(this);
    }

    /**
     * Wraps the superclass state under "state" and the done flag under "status".
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        bundle.putParcelable("state", parcelable);
        bundle.putBoolean("status", statusDone);
        return bundle;
    }

    /**
     * The state must be the Bundle built by onSaveInstanceState, or the cast fails. The flag goes
     * through setStatusDone, so the visibilities are reapplied as well as the field.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        Bundle savedState = (Bundle) state;
        super.onRestoreInstanceState(savedState.getParcelable("state"));
        setStatusDone(savedState.getBoolean("status"));
    }

    /**
     * The index is passed as the format argument of the title string resource, so index 2 yields
     * that title with 2 filled in.
     */
    public final void setInfantIndex(final int index) {
        infantIndex = index;
        setTitle(getResources().getString(R.string.infant_detail_header_title, index));
    }

    public void setTitle(String title) {
        textViewTitle.setText(title);
    }

    /**
     * The title and the header line always get the same colour, one resource for active and
     * another for inactive.
     */
    public void setHeaderActive(boolean active) {
        int color = ContextCompat.getColor(getContext(), active ? R.color.c_00a8d6 : R.color.c_13466b);
        textViewTitle.setTextColor(color);
        viewHeaderLine.setBackgroundColor(color);
    }

    public void setStatusDone(boolean done) {
        statusDone = done;
        textViewError.setVisibility(done ? GONE : VISIBLE);
        imageViewDone.setVisibility(done ? VISIBLE : GONE);
    }

    public int getInfantIndex() {
        return infantIndex;
    }
}
