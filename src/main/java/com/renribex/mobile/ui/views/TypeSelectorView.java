/*
 * Two-option radio selector with a title, built by inflating a layout into this vertical
 * LinearLayout and binding its children with ButterKnife, with styled attributes choosing the
 * button backgrounds and text colours. A caller sets the title and the two labels through
 * setSelection or setTypeSelection, which also registers this view as the group's check listener;
 * until then, checks do not update status. Each later check change records FIRST or SECOND in
 * status, clears the error backgrounds and forwards the checked id to the optional
 * TypeSelectionListener. Status is saved and restored through a Bundle, and restoring it re-checks
 * the matching button.
 */
package com.renribex.mobile.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renribex.mobile.R;
import com.renribex.mobile.models.SelectorType;
import com.renribex.mobile.models.TypeSelectorStatus;

public class TypeSelectorView extends LinearLayout implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.type_selector_title)
    THYTextView textViewTitle;

    @BindView(R.id.type_selector_group)
    RadioGroup radioGroupSelection;

    @BindView(R.id.type_selector_button_first)
    RadioButton buttonSelectionFirst;

    @BindView(R.id.type_selector_button_second)
    RadioButton buttonSelectionSecond;

    private TypeSelectionListener typeSelectionListener;

    /**
     * Starts UNDEFINED, meaning no option has been recorded; passing UNDEFINED to setStatus
     * unchecks both buttons.
     */
    private TypeSelectorStatus status = TypeSelectorStatus.UNDEFINED;

    /**
     * Resource ids read from attributes in the constructor; setError switches back to these two
     * backgrounds when the error state is cleared.
     */
    private int leftBackgroundRes;
    private int rightBackgroundRes;
    private int radioTextColorRes;

    public TypeSelectorView(Context context) {
        this(context, null);
    }

    public TypeSelectorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TypeSelectorView(Context context, AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation must come before ButterKnife.bind, because the bound fields are looked up
        // among the inflated children.
        inflate(context, R.layout.layout_type_selector_view, this);
        setOrientation(LinearLayout.VERTICAL);
        ButterKnife.bind(this);

        // Attributes are read by index within R.styleable.TypeSelectorView, and each falls back to
        // the default drawable given when it is absent; the width flag defaults to false, which
        // leaves the group's inflated layout width in place.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.TypeSelectorView, 0, 0);
        leftBackgroundRes = typedArray.getResourceId(1, R.drawable.selector_type_button_left);
        rightBackgroundRes = typedArray.getResourceId(0, R.drawable.selector_type_button_right);
        radioTextColorRes = typedArray.getResourceId(2, R.drawable.selector_radio_type);
        boolean wrapContentWidth = typedArray.getBoolean(3, false);
        if (wrapContentWidth) {
            radioGroupSelection.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
        }
        typedArray.recycle();

        buttonSelectionFirst.setBackgroundResource(leftBackgroundRes);
        buttonSelectionSecond.setBackgroundResource(rightBackgroundRes);

        // Both buttons share one colour state list, so their text follows the checked state the
        // same way.
        buttonSelectionFirst.setTextColor(ContextCompat.getColorStateList(getContext(), radioTextColorRes));
        buttonSelectionSecond.setTextColor(ContextCompat.getColorStateList(getContext(), radioTextColorRes));
    }

    /**
     * Wraps the parent state under "state" and the enum under "status"; onRestoreInstanceState
     * reads exactly these two keys and expects the Bundle built here.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        bundle.putParcelable("state", superState);
        bundle.putSerializable("status", status);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;
        Parcelable superState = bundle.getParcelable("state");
        super.onRestoreInstanceState(superState);
        TypeSelectorStatus status = (TypeSelectorStatus) bundle.getSerializable("status");
        // Going through setStatus re-checks the buttons, and if the check listener is registered
        // this can also run onCheckedChanged and notify the listener.
        setStatus(status);
    }

    public final void setTypeSelection(String title, SelectorType selectorType) {
        String[] selections = new String[]{
                getResources().getString(selectorType.getFirstSelectionResId()),
                getResources().getString(selectorType.getSecondSelectionResId())
        };
        setSelection(title, selections);
    }

    /**
     * The check listener is registered here, so a selector that never receives labels never
     * reports changes; the array needs at least two entries and only the first two are used.
     */
    public final void setSelection(String title, String[] selections) {
        setOnCheckedChangeListener(this);
        textViewTitle.setText(title);
        buttonSelectionFirst.setText(selections[0]);
        buttonSelectionSecond.setText(selections[1]);
    }

    public void setTitle(String title) {
        textViewTitle.setText(title);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any check change first clears the error look by restoring the configured backgrounds.
        setError(false);
        // Any id other than the first button's maps to SECOND, so checking the first button gives
        // FIRST and checking the second gives SECOND.
        status = R.id.type_selector_button_first == checkedId ? TypeSelectorStatus.FIRST : TypeSelectorStatus.SECOND;
        if (typeSelectionListener != null)
            typeSelectionListener.onSelectionChanged(this, checkedId);
    }

    public void setListener(TypeSelectionListener typeSelectionListener) {
        this.typeSelectionListener = typeSelectionListener;
    }

    /**
     * Reads the group directly rather than status, so it reflects the checked button even before
     * the listener is registered.
     */
    public final boolean isFirstSelected() {
        return R.id.type_selector_button_first == radioGroupSelection.getCheckedRadioButtonId();
    }

    public TypeSelectorStatus getStatus() {
        return status;
    }

    /**
     * Status is stored first and the buttons are set after; with the listener registered, the
     * resulting check change runs onCheckedChanged, which derives status again from the checked
     * id.
     */
    public void setStatus(TypeSelectorStatus status) {
        this.status = status;
        buttonSelectionFirst.setChecked(status == TypeSelectorStatus.FIRST);
        buttonSelectionSecond.setChecked(status == TypeSelectorStatus.SECOND);
    }

    /**
     * The error backgrounds are fixed drawables, while false restores the ids chosen from
     * attributes rather than the defaults.
     */
    public void setError(boolean isError) {
        final int leftBG = isError ? R.drawable.bg_type_button_error_left : leftBackgroundRes;
        final int rightBG = isError ? R.drawable.bg_type_button_error_right : rightBackgroundRes;
        buttonSelectionFirst.setBackgroundResource(leftBG);
        buttonSelectionSecond.setBackgroundResource(rightBG);
    }

    protected void setOnCheckedChangeListener(final RadioGroup.OnCheckedChangeListener onCheckedChangeListener) {
        radioGroupSelection.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    public interface TypeSelectionListener {

        void onSelectionChanged(TypeSelectorView selectorView, int selectedId);

    }

}
