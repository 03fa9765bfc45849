/*
 * Counter between 1 and a maximum set through reset, with add and remove image buttons bound
 * through ButterKnife. Clicks move count within those bounds, and updateState writes the number
 * and disables and dims each button at its limit. Before reset, count and maxCount are both 0 and
 * neither click changes the count.
 */
package com.renribex.mobile.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renribex.mobile.R;

public class PassengerCountSelector extends LinearLayout {

    @BindView(R.id.layout_selector_textview_count)
    THYTextView textViewCount;

    @BindView(R.id.layout_selector_textview_title)
    THYTextView textViewTitle;

    @BindView(R.id.layout_selector_textview_subtitle)
    THYTextView textViewSubtitle;

    @BindView(R.id.layout_selector_add_button)
    ImageView buttonAdd;

    @BindView(R.id.layout_selector_remove_button)
    ImageView buttonRemove;

    private int maxCount;
    private int count;

    public PassengerCountSelector(Context context) {
        this(context, null);
    }

    public PassengerCountSelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PassengerCountSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.layout_passenger_count_selector, this);
        ButterKnife.bind(this);
    }


    /**
     * Example: reset(3) gives count 1, with remove disabled and add enabled; two add clicks reach
     * 3 and disable add. With reset(1) both buttons start disabled.
     */
    public final void reset(final int maxCount) {
        this.count = 1;
        this.maxCount = maxCount;

        updateState();
    }

    private void updateState() {
        setCount(count);

        //  Minimum yolcu sayısında buton disable edilir.
        boolean disable = count == 1;

        buttonRemove.setEnabled(!disable);
        buttonRemove.setAlpha(disable ? 0.6f : 1f);

        //  Maksimum yolcu buton disable edilir.
        disable = count == maxCount;

        buttonAdd.setEnabled(!disable);
        buttonAdd.setAlpha(disable ? 0.6f : 1f);
    }

    @OnClick(R.id.layout_selector_remove_button)
    public void onClickRemovePassenger() {
        // The guards repeat the limits that updateState enforces by disabling buttons, so any
        // click that still arrives leaves count in range.
        if (count > 1) {
            count--;
        }
        updateState();
    }

    @OnClick(R.id.layout_selector_add_button)
    public void onClickAddPassenger() {
        if (count < maxCount) {
            count++;
        }
        updateState();
    }

    public int getCount() {
        return count;
    }

    /**
     * Display only: the count field, used by getCount and the click handlers, is not changed here.
     */
    public void setCount(int count) {
        this.textViewCount.setText(String.valueOf(count));
    }

    public void setTitle(String text) {
        this.textViewTitle.setText(text);
    }

    public void setSubtitle(String text) {
        this.textViewSubtitle.setText(text);
    }

}
