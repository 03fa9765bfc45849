package com.renribex.mobile.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.lorberix.mea.android.utils.MTSListUtils;
import com.lorberix.commons.lib.utils.MTSTypefaceUtil;
import com.renribex.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a row of numbered steps.
 * Steps are represented by progress tracker step views.
 * The separators between each step are represented by image views inflated from the progress tracker separator layout.
 * <p/>
 * The step count is read from the view attributes; the current step is set by
 * {@link THYProgressTracker#setProgressTrackerStep(int)}.
 */
public class THYProgressTracker extends LinearLayout {

    private List<ImageView> separators;
    private List<MTSTextView> stepViews;
    THYProgressTrackerListener listener;
    int currentStep;

    private int stepDrawableRes;
    private ColorStateList textColor;
    private int disabledSeparatorDrawableRes;
    private Typeface typeface;
    private int textSizeUnit;
    private float textSize;

    public THYProgressTracker(Context context) {
        this(context, null);
    }

    public THYProgressTracker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public THYProgressTracker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Step count and styling come from attributes; in the layout editor nothing is built, so
        // the step lists stay null there.
        setGravity(Gravity.CENTER);
        if (!isInEditMode()) {
            typeface = MTSTypefaceUtil.createFromAttributes(context, attrs, defStyle);

            final TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.THYProgressTracker);

            // Attributes are read by their index within the THYProgressTracker styleable.
            stepDrawableRes = attributes.getResourceId(3, 0);
            textColor = attributes.getColorStateList(5);
            disabledSeparatorDrawableRes = attributes.getResourceId(4, 0);
            textSize = attributes.getDimension(0, 0);
            // The dimension attribute is already in pixels, so the size is applied in pixel units.
            textSizeUnit = TypedValue.COMPLEX_UNIT_PX;
            int stepsTotal = attributes.getInt(2, 0);
            attributes.recycle();

            // A zero step count builds no steps and leaves both lists null, so
            // setProgressTrackerStep would then throw.
            if (stepsTotal != 0) {
                // n steps need n - 1 separators, e.g. 4 steps need 3.
                separators = new ArrayList<>(stepsTotal - 1);
                stepViews = new ArrayList<>(stepsTotal);

                removeAllViews();
                addSteps(stepsTotal);
            }

        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable state = super.onSaveInstanceState();
        SavedState savedState = new SavedState(state);

        savedState.currentStep = currentStep;

        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // State not written by this view is handed straight to the superclass.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        currentStep = savedState.currentStep;
        // Redraws the restored step rather than only storing it, since the rebuilt steps start at
        // step 0.
        setProgressTrackerStep(currentStep);
    }

    private void addSteps(int stepsTotal) {
        for (int i = stepsTotal; i != 0; i--) {
            // A separator goes before every step except the first, giving the order step,
            // separator, step.
            if (!MTSListUtils.isNullOrEmpty(stepViews)) {
                ImageView separator = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.view_progress_tracker_separator, this, false);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1;
                separator.setLayoutParams(layoutParams);
                if (disabledSeparatorDrawableRes != 0) {
                    separator.setBackgroundResource(disabledSeparatorDrawableRes);
                }
                separator.setEnabled(false);
                separator.setSelected(false);
                addView(separator);

                separators.add(separator);
            }
            MTSTextView stepView = (MTSTextView) LayoutInflater.from(getContext()).inflate(R.layout.view_progress_tracker_step, null);
            stepView.setBackgroundResource(stepDrawableRes);
            stepView.setTextColor(textColor);
            stepView.setEnabled(false);
            stepView.setSelected(false);
            stepView.setTypeface(typeface);
            stepView.setTextSize(textSizeUnit, textSize);
            addView(stepView);

            stepViews.add(stepView);

            // Labels are 1-based while indexes are 0-based: the third step added shows "3".
            stepView.setText(String.valueOf(stepViews.size()));

            // The first step starts selected as the current step.
            if (stepViews.size() == 1) {
                stepView.setSelected(true);
                currentStep = 0;
            }
        }
    }

    /**
     * Marks the step at position as current and enables every step and separator before it
     *
     * @param position  index of the step to start from
     * @param isCurrent whether the step at position is the current step
     */
    private void updateStepState(int position, boolean isCurrent) {
        // Walks from position down to 0; only the first pass counts as current, since isCurrent is
        // cleared at the end of each pass, and the earlier steps become enabled and clickable.
        for (int i = position; i >= 0; i--) {
            MTSTextView stepView = stepViews.get(i);
            stepView.setBackgroundResource(stepDrawableRes);
            stepView.setTextColor(textColor);
            stepView.requestLayout();

            if (isCurrent) {
                currentStep = position;
                stepView.setSelected(true);
            } else {
                stepView.setEnabled(true);
                stepView.setSelected(false);

                final int stepIndex = i;

                stepView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks on earlier steps only move the tracker when a listener is set.
                        if (listener != null) {
                            setProgressTrackerStep(stepIndex);
                        }
                    }
                });
            }

            if (i > 0) {
                // Separator i - 1 lies between step i - 1 and step i.
                ImageView separator = separators.get(i - 1);
                if (disabledSeparatorDrawableRes != 0) {
                    separator.setBackgroundResource(disabledSeparatorDrawableRes);
                }
                separator.setEnabled(true);
                separator.setSelected(false);
                separator.requestLayout();
            }
            isCurrent = false;
        }
    }

    /**
     * Disables all step views from position 0 to count
     *
     * @param count number of steps to disable
     */
    private void resetSteps(int count) {
        // Walks from the last step down; the separator before step i - 1 has index i - 2, e.g.
        // step index 2 uses separator 1.
        for (int i = count; i != 0; i--) {
            MTSTextView stepView = stepViews.get(i - 1);
            stepView.setBackgroundResource(stepDrawableRes);
            stepView.setTextColor(textColor);
            stepView.setEnabled(false);
            stepView.setSelected(false);
            stepView.setOnClickListener(null);

            if (i > 1) {
                int separatorIndex = i - 1 - 1;
                ImageView separator = separators.get(separatorIndex);
                if (disabledSeparatorDrawableRes != 0) {
                    separator.setBackgroundResource(disabledSeparatorDrawableRes);
                }
                separator.setEnabled(false);
                separator.setSelected(false);
            }
        }
    }

    /**
     * Set the progress tracker step. The current position index starts from provided position and it goes back to first step
     * in reverse order.
     *
     * @param position The index of the current step
     */
    public void setProgressTrackerStep(int position) {
        // Resetting every step first means moving back also disables the steps after the new
        // position.
        resetSteps(stepViews.size()); // clear all steps to disable them.
        updateStepState(position, true); // Set the current step and draw steps before current step
    }

    /**
     * Set custom listener to the progress tracker
     *
     * @param listener listener that enables clicks on previous steps
     */
    public void setProgressTrackerListener(THYProgressTrackerListener listener) {
        this.listener = listener;
    }

    public int getDisabledSeparatorDrawableRes() {
        return disabledSeparatorDrawableRes;
    }

    public void setDisabledSeparatorDrawableRes(int disabledSeparatorDrawableRes) {
        this.disabledSeparatorDrawableRes = disabledSeparatorDrawableRes;
    }

    public int getStepDrawableRes() {
        return stepDrawableRes;
    }

    public void setStepDrawableRes(int stepDrawableRes) {
        this.stepDrawableRes = stepDrawableRes;
    }

    public ColorStateList getTextColor() {
        return textColor;
    }

    public void setTextColor(ColorStateList textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setTextSize(int unit, float textSize) {
        this.textSize = textSize;
        this.textSizeUnit = unit;
    }

    /**
     * Retrieve the typeface will use for Step Text
     *
     * @return Current active Typeface
     */
    public Typeface getTypeface() {
        return typeface;
    }

    /**
     * Change the typeface will be used for Step Text
     *
     * @param typeface New typeface instance to use
     */
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * Saves only the current step index, as one int after the superclass state.
     */
    static class SavedState extends BaseSavedState {
        int currentStep;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            currentStep = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(currentStep);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * Holds no methods; setting any listener only makes earlier steps clickable.
     */
    public interface THYProgressTrackerListener {
    }
}
