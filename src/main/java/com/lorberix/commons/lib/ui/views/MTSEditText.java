/*
 * An EditText that, outside the layout editor, replaces its typeface with one MTSTypefaceUtil
 * builds from the XML attributes and the default style.
 */
package com.lorberix.commons.lib.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.lorberix.commons.lib.utils.MTSTypefaceUtil;

/**
 * EditText whose typeface is built by MTSTypefaceUtil from the layout attributes and the default
 * style.
 */
public class MTSEditText extends EditText {

    public MTSEditText(Context context) {
        this(context, null);
    }

    public MTSEditText(Context context, AttributeSet attrs) {
        // The shorter constructors chain here with the platform edit-text style, so each inflated
        // or coded instance reaches the typeface setup below.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MTSEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor preview the utility is not called and the default typeface stays.
        if (!isInEditMode()) {
            Typeface typeface = MTSTypefaceUtil.createFromAttributes(context, attrs, defStyle);
            setTypeface(typeface);
        }
    }
}
