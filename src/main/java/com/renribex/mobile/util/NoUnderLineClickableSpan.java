/*
 * A clickable text span drawn without an underline; subclasses still supply onClick.
 */
package com.renribex.mobile.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class NoUnderLineClickableSpan extends ClickableSpan {

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setUnderlineText(false);
	}
}
