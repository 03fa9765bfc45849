/*
 * Inflates a layout holding one text view and sets that view's text from a styled XML attribute.
 */
package com.renribex.mobile.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;

public class CustomTextView extends LinearLayout {
    private MTSTextView textViewValue;

    public CustomTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TextViewOptions);
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Styled attribute index 7 may name a different layout; otherwise the default
        // custom-text-view layout is inflated into this view.
        inflater.inflate(array.getResourceId(7, R.layout.layout_custom_text_view), this, true);
        textViewValue = (MTSTextView) findViewById(R.id.tv_value);
        // The text comes from styled attribute index 5; TypedArray.getString returns null when
        // that attribute is absent.
        textViewValue.setText(array.getString(5));
        textViewValue.getTextColors().getDefaultColor();
        textViewValue.getHintTextColors().getDefaultColor();
        // Recycled only after every styled value has been read.
        array.recycle();
    }

}
