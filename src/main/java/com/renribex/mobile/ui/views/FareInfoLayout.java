/*
 * A ViewFlipper that shows one of three children at a time, chosen by id: an animation container,
 * an error text, or a price container. Setters fill in the title, amount, confirm-button text and
 * error text. Clicks on the info and confirm views reach onClickInfo and onClickConfirm through
 * debounced listeners that the ViewBinding installs. From there they go to the optional
 * FareInfoLayoutListener.
 */
package com.renribex.mobile.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renribex.mobile.R;

public class FareInfoLayout extends ViewFlipper {
    @BindView(R.id.fare_info_details) LinearLayout layoutDetails;
    @BindView(R.id.fare_info_button_info) ImageView buttonInfo;
    @BindView(R.id.fare_info_title) THYTextView textViewTitle;
    @BindView(R.id.fare_info_amount) THYTextView textViewAmount;
    @BindView(R.id.fare_info_button_confirm) Button buttonConfirm;
    @BindView(R.id.fare_info_error_text) THYTextView textViewError;
    private FareInfoLayoutListener listener;

    public FareInfoLayout(Context context) {
        this(context, null);
    }

    /**
     * The layout is inflated before ButterKnife.bind so the annotated fields can be found among
     * the new children.
     */
    public FareInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_fare_info, this);
        ButterKnife.bind(this);
    }

    /**
     * A click is dropped when no listener is set.
     */
    @OnClick(R.id.fare_info_button_info)
    public void onClickInfo() {
        if (listener != null) {
            listener.onInfoClicked();
        }
    }

    @OnClick(R.id.fare_info_button_confirm)
    public void onClickConfirm() {
        if (listener != null) {
            listener.onConfirmClicked();
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden info button takes no space in the layout.
     */
    public void setButtonInfoVisibility(boolean visible) {
        buttonInfo.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDetailsGravity(int gravity) {
        layoutDetails.setGravity(gravity);
    }

    public void setTitle(String title) {
        textViewTitle.setText(title);
    }

    public void setAmount(String amount) {
        textViewAmount.setText(amount);
    }

    public void setButtonConfirmText(String text) {
        buttonConfirm.setText(text);
    }

    public void setErrorText(String errorText) {
        textViewError.setText(errorText);
    }

    /**
     * The three show methods pick a child by id, so they do not depend on the order of children in
     * the layout.
     */
    public final void showAnimationContainer() {
        setDisplayedChildWithId(R.id.fare_info_animation_container);
    }

    public final void showErrorText() {
        setDisplayedChildWithId(R.id.fare_info_error_text);
    }

    public final void showPriceContainer() {
        setDisplayedChildWithId(R.id.fare_info_price_container);
    }

    /**
     * Scans every child without stopping early. If several children share the id, the last one
     * wins; if none match, the current child stays displayed.
     */
    private void setDisplayedChildWithId(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getId() == id) {
                setDisplayedChild(i);
            }
        }
    }

    public void setListener(FareInfoLayoutListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the two button clicks; set it through setListener.
     */
    public interface FareInfoLayoutListener {
        void onInfoClicked();
        void onConfirmClicked();
    }
}
