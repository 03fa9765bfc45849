/*
 * Two-option selector made of a female and a male text view. Selecting an option paints its
 * background, sets its text to the selected color and removes its click listener, while
 * deselecting the other option restores that option's listener, so only the unselected option
 * responds to clicks. status records the choice as 0 for none, 1 for female and 2 for male, and
 * setStatus maps each value to the matching select and deselect calls.
 */
package com.renribex.mobile.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;

public class THYGenderSelectorView extends LinearLayout {

    private MTSTextView femaleView;
    private MTSTextView maleView;
    private LayoutInflater inflater;
    /**
     * Changed only by selectMale and selectFemale, so after setStatus(0) it keeps its previous
     * value.
     */
    private boolean selectedMale;
    private int status;

    public THYGenderSelectorView(Context context) {
        this(context, null);
    }

    public THYGenderSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_gender_selector, this);

        femaleView = (MTSTextView) findViewById(R.id.tv_female);
        // selectFemale runs before maleView is looked up, so status starts at 1 and the male view
        // keeps its layout appearance with the shared listener attached.
        selectFemale();
        maleView = (MTSTextView) findViewById(R.id.tv_male);
        maleView.setOnClickListener(clickListener);
    }


    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor attaches it.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            switch (viewId) {
                case R.id.tv_female:
                    selectFemale();
                    deselectMale();
                    break;
                case R.id.tv_male:
                    selectMale();
                    deselectFemale();
                    break;
            }
        }
    };

    final void selectFemale() {
        femaleView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_left_corners_rounded_c_d3d3d3));
        femaleView.setTextColor(getResources().getColor(R.color.c_ffffff));
        femaleView.setOnClickListener(null);
        selectedMale = false;

        status = 1;
    }

    final void deselectFemale() {
        femaleView.setBackgroundDrawable(null);
        femaleView.setTextColor(getResources().getColor(R.color.c_4d222222));
        femaleView.setOnClickListener(clickListener);
    }

    final void selectMale() {
        maleView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_right_corners_rounded_c_d3d3d3));
        maleView.setTextColor(getResources().getColor(R.color.c_ffffff));
        maleView.setOnClickListener(null);
        selectedMale = true;

        status = 2;
    }

    final void deselectMale() {
        maleView.setBackgroundDrawable(null);
        maleView.setTextColor(getResources().getColor(R.color.c_4d222222));
        maleView.setOnClickListener(clickListener);
    }

    public final boolean isMale() {
        return selectedMale;
    }

    public void setGender(boolean male) {
        if (male) {
            selectMale();
            deselectFemale();
        } else {
            selectFemale();
            deselectMale();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the two option views change; this layout's own enabled flag stays as it was because
        // super is not called.
        femaleView.setEnabled(enabled);
        maleView.setEnabled(enabled);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;

        // Values other than 0, 1 and 2 are stored but change no views.
        switch (status) {
            case 0:
                deselectFemale();
                deselectMale();
                break;
            case 1:
                selectFemale();
                deselectMale();
                break;
            case 2:
                deselectFemale();
                selectMale();
                break;
        }
    }
}
