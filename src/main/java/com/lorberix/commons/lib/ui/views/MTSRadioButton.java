/*
 * Radio button whose typeface MTSTypefaceUtil resolves from the XML attributes and from
 * mtsRadioButtonStyle as the theme default. Every constructor funnels into the three-argument one.
 */
package com.lorberix.commons.lib.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.lorberix.commons.lib.R;
import com.lorberix.commons.lib.utils.MTSTypefaceUtil;

public class MTSRadioButton extends RadioButton {


    public MTSRadioButton(Context context) {
        this(context, null);
    }

    public MTSRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.mtsRadioButtonStyle);
    }

    public MTSRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // isInEditMode is true in layout previews, where the typeface lookup is skipped.
        if (!isInEditMode()) {
            setTypeface(context, attrs, defStyle);
        }
    }

    public void setTypeface(Context context, AttributeSet attrs, int defStyle) {
        Typeface typeface = MTSTypefaceUtil.createFromAttributes(context, attrs, defStyle);
        setTypeface(typeface);
    }
}
