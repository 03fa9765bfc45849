/*
 * Appends one styled text view per THYLogoText, with an optional logo drawable on its left chosen
 * through CancellationPaymentType.
 */
package com.renribex.mobile.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.renribex.mobile.R;
import com.renribex.mobile.models.CancellationPaymentType;
import com.renribex.mobile.models.THYLogoText;

import java.util.List;

public class LogoTextListLayout extends LinearLayout {

	public LogoTextListLayout(Context context) {
		this(context, null);
	}

	public LogoTextListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Views are added after any existing children and nothing is removed, so each call grows the
	 * list.
	 */
	public final void addLogoTexts(List<THYLogoText> logoTexts) {
		Resources resources = getResources();
		THYTextView textView;
		for (THYLogoText logoText : logoTexts) {
			textView = new THYTextView(getContext());

			if (!TextUtils.isEmpty(logoText.getLogoType())) {
				// The logo type must match a CancellationPaymentType constant name exactly, or
				// Enum.valueOf throws IllegalArgumentException; an empty or null type skips the
				// drawable.
				int drawableId = CancellationPaymentType.valueOf(logoText.getLogoType())
						.getLogoResId();

				textView.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
				textView.setCompoundDrawablePadding(resources
						.getDimensionPixelSize(R.dimen.result_items_drawable_padding));
			}

			textView.setText(logoText.getMessage());
			textView.setTextColor(resources.getColor(R.color.c_0c456c));
			// getDimensionPixelSize already gives pixels, so the size is set with COMPLEX_UNIT_PX
			// to avoid scaling it a second time.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					resources.getDimensionPixelSize(R.dimen.result_items_text_size));
			// Horizontal padding reuses the drawable padding dimension on both sides.
			textView.setPadding(resources
					.getDimensionPixelSize(R.dimen.result_items_drawable_padding), 0,
					resources.getDimensionPixelSize(R.dimen.result_items_drawable_padding), 0);
			addView(textView);
		}
	}
}
