package com.lorberix.commons.lib.ui.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Shows a view and grows its height from zero to its full height.
 */
public class ExpandAnimation extends Animation {

	private final View target;
	private final int fromHeight;
	private final int finalHeight;

	/**
	 * @param parent the layout that holds the view; its width measures the view when height is not
	 *               a pixel size
	 * @param target the view to expand
	 * @param height the height to reach in pixels; 0 or a MATCH_PARENT / WRAP_CONTENT constant
	 *               measures the view and leaves it wrapping its content at the end
	 */
	public ExpandAnimation(ViewGroup parent, View target, int height) {
		this.target = target;
		// A fixed pixel height is both the growth target and the end value.
		if (height > 0) {
			fromHeight = height;
			finalHeight = height;
		} else {
			int width = parent.getWidth();
			// Uses the exact width once the parent is laid out, otherwise width 0 would be forced.
			// Height is unspecified, so the content decides it.
			target.measure(View.MeasureSpec.makeMeasureSpec(width, width > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			fromHeight = target.getMeasuredHeight();
			// Ends wrapping its content, so later content changes still resize the view.
			finalHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		// Set to zero before the view is made visible, so the first frame does not show it at full
		// size.
		target.getLayoutParams().height = 0;
		target.setVisibility(View.VISIBLE);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// For example, fromHeight 300 at time 0.5 gives 150. At the end the final height is set
		// exactly, with no rounding.
		target.getLayoutParams().height = interpolatedTime >= 1 ? finalHeight : (int) (fromHeight * interpolatedTime);
		target.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
