/*
 * Offers Mr and Mrs choices; a tap reports the localized title to the optional listener and then
 * hides the selector.
 */
package com.renribex.mobile.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renribex.mobile.R;

public class THYTitleSelectorView extends LinearLayout {

	private TitleSelectorListener titleSelectorListener;

	public THYTitleSelectorView(Context context) {
		this(context, null);
	}

	public THYTitleSelectorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public THYTitleSelectorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		inflate(context, R.layout.layout_title_selector, this);

		// Must follow the inflate call, because the generated binding looks up both title views by
		// id and fails when they are absent.
		ButterKnife.bind(this);
	}

	public void setListener(TitleSelectorListener listener) {
		titleSelectorListener = listener;
	}

	/**
	 * The view is hidden even when no listener is set, so a choice made without a listener is only
	 * dismissed.
	 */
	@OnClick(R.id.title_selector_mr) public void onClickMr() {
		if (titleSelectorListener != null) titleSelectorListener.onTitleSelected(getContext().getString((R.string.title_mr)));
		setVisibility(View.GONE);
	}

	@OnClick(R.id.title_selector_mrs) public void onClickMrs() {
		if (titleSelectorListener != null) titleSelectorListener.onTitleSelected(getContext().getString((R.string.title_mrs)));
		setVisibility(View.GONE);
	}

	public interface TitleSelectorListener {
		public abstract void onTitleSelected(String title);
	}
}
