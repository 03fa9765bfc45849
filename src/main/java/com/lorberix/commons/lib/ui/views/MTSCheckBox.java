/*
 * A CheckBox that, outside the layout editor, replaces its typeface with one MTSTypefaceUtil
 * builds from the XML attributes and the default style.
 */
package com.lorberix.commons.lib.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.lorberix.commons.lib.utils.MTSTypefaceUtil;

/**
 * CheckBox whose typeface is built by MTSTypefaceUtil from the layout attributes and the default
 * style.
 */
public class MTSCheckBox extends CheckBox {

    public MTSCheckBox(Context context) {
        this(context, null);
    }

    public MTSCheckBox(Context context, AttributeSet attrs) {
        // The one- and two-argument constructors both arrive here with the platform checkbox
        // style, so every construction path goes through the typeface setup below.
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public MTSCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The layout editor preview skips the utility and keeps the default typeface.
        if (!isInEditMode()) {
            Typeface typeface = MTSTypefaceUtil.createFromAttributes(context, attrs, defStyle);
            setTypeface(typeface);
        }
    }
}
