/*
 * MTSTextView variant whose setStyledText fills a string resource's format placeholders with args
 * and renders the result as HTML.
 */
package com.renribex.mobile.ui.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;

import com.lorberix.commons.lib.ui.views.MTSTextView;

public class THYTextView extends MTSTextView {

	public THYTextView(Context context) {
		super(context);
	}

	public THYTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public THYTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Formatting happens before HTML parsing, so any markup inside args is interpreted as well.
	 */
	public void setStyledText(int stringId, Object... args) {
        setText(Html.fromHtml(String.format(getResources().getString(stringId), args)));
	}
}
