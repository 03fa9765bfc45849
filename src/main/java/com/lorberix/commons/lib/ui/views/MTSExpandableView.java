/*
 * Builds a vertical layout holding a header view and a content view, and tapping the header shows
 * or hides the content with an animation. Both views come either from layout attributes read at
 * inflation or from the setters. The header is inserted at index 0 and the content is appended
 * after it. The expanded flag holds the state: expand and collapse change it first and then
 * animate, while expandImmediately and state restoration apply it without animation. Only that
 * flag is carried through a save and restore of instance state.
 */
package com.lorberix.commons.lib.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.lorberix.commons.lib.R;
import com.lorberix.commons.lib.ui.animation.CollapseAnimation;
import com.lorberix.commons.lib.ui.animation.ExpandAnimation;

public class MTSExpandableView extends MTSLinearLayout implements
		View.OnClickListener, View.OnLayoutChangeListener {

	public interface ExpandableViewListener {

	}

	private View headerView;
	private int headerResId;

	private View expandableView;
	private int expandableResId;
	/**
	 * Read from the content view's layout params when the view is attached, so it may be a pixel
	 * size or a negative LayoutParams constant such as WRAP_CONTENT. It is passed to
	 * ExpandAnimation as the height to expand to.
	 */
	private int expandableHeight;

	/**
	 * True when the content should be visible. It changes before any animation starts, so a tap
	 * during a running animation calls the opposite method.
	 */
	private boolean expanded;

	private ExpandableViewListener expandableViewListener;

	private Animation.AnimationListener expandAnimationListener;
	private Animation.AnimationListener collapseAnimationListener;

	public MTSExpandableView(Context context) {
		super(context);
		initialize(null);
	}

	public MTSExpandableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(attrs);
	}

	public MTSExpandableView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(attrs);
	}

	/**
	 * Runs from every constructor. The styleable attributes give resource ids for the header and
	 * content layouts, plus the starting expanded state, which is false when the attribute is
	 * absent. In the layout editor nothing is read or inflated, so the preview shows only an empty
	 * vertical layout.
	 */
	private void initialize(AttributeSet attrs) {
		setOrientation(VERTICAL);
		if (!isInEditMode()) {
			if (attrs != null) {
				TypedArray a = getContext().obtainStyledAttributes(attrs,
						R.styleable.MTSExpandableView);
				headerResId = a.getResourceId(
						R.styleable.MTSExpandableView_headerResId, 0);
				expandableResId = a.getResourceId(
						R.styleable.MTSExpandableView_expandableResId, 0);
				expanded = a.getBoolean(
						R.styleable.MTSExpandableView_startExpanded, false);
				a.recycle();
			}

			LayoutInflater inflater = LayoutInflater.from(getContext());

			if (headerView != null) {
				setHeaderView(headerView);
			} else if (headerResId != 0) {
				// Inflated with this view as parent but not attached, so the layout params come
				// from this layout while setHeaderView decides where the header is added.
				headerView = inflater.inflate(headerResId, this, false);
				setHeaderView(headerView);
			}

			if (expandableView != null) {
				setExpandableView(expandableView);
			} else if (expandableResId != 0) {
				expandableView = inflater
						.inflate(expandableResId, this, false);
				setExpandableView(expandableView);
			}

			if (expandableView != null) {
				expandableHeight = expandableView.getLayoutParams().height;
				if (expanded) {
					expandableView.setVisibility(View.VISIBLE);
				} else {
					expandableView.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Replaces any previous content view and moves the layout-change listener from the old view to
	 * the new one, so onLayoutChange rewrites only the current view's params. The new view is
	 * appended after the existing children and shown or hidden to match the expanded flag, with no
	 * animation. A null view throws when the listener is added to it.
	 */
	public void setExpandableView(View view) {
		if (expandableView != null) {
			expandableView.removeOnLayoutChangeListener(this);
			removeView(expandableView);
		}

		expandableView = view;
		expandableView.addOnLayoutChangeListener(this);
		addView(expandableView);

		expandableHeight = expandableView.getLayoutParams().height;
		if (expanded) {
			expandableView.setVisibility(View.VISIBLE);
		} else {
			expandableView.setVisibility(View.GONE);
		}
	}

	/**
	 * Inserting at index 0 keeps the header above the content whichever setter runs first.
	 * Registering this view as the click listener makes each tap toggle the content.
	 */
	public void setHeaderView(View view) {
		if (headerView != null) {
			removeView(headerView);
		}
		headerView = view;
		addView(headerView, 0);
		view.setOnClickListener(this);
	}

	public View getExpandableView() {
		return expandableView;
	}

	public View getHeaderView() {
		return headerView;
	}

	@Override
	public void onClick(View v) {
		if (expanded) {
			collapse();
		} else {
			expand();
		}
	}

	/**
	 * Does nothing when already expanded. If a content view exists, it runs a 350 ms
	 * ExpandAnimation built from this layout, the content view and the stored height, and attaches
	 * the caller's listener if one was set. It then marks the header selected so its drawable
	 * state can show the open state. Without a content view only the flag changes.
	 */
	public void expand() {
		if (!expanded) {
			expanded = true;

			if (expandableView != null) {
				final View v = expandableView;
				ExpandAnimation a = new ExpandAnimation(this, v,
						expandableHeight);
				a.setDuration(350);
				if (expandAnimationListener != null) {
					a.setAnimationListener(expandAnimationListener);
				}
				v.startAnimation(a);
				if (headerView != null) {
					headerView.setSelected(true);
				}
			}
		}
	}

	/**
	 * Mirrors expand: it clears the flag, runs a 350 ms CollapseAnimation on the content view and
	 * unselects the header. It does nothing when already collapsed.
	 */
	public void collapse() {
		if (expanded) {
			expanded = false;

			if (expandableView != null) {
				final View v = expandableView;
				CollapseAnimation a = new CollapseAnimation(v);
				a.setDuration(350);
				if (collapseAnimationListener != null) {
					a.setAnimationListener(collapseAnimationListener);
				}
				v.startAnimation(a);
				if (headerView != null) {
					headerView.setSelected(false);
				}
			}
		}
	}

	/**
	 * Shows the content with no animation and no check of the current state, so calling it twice
	 * has the same effect as calling it once.
	 */
	public final void expandImmediately() {
		expanded = true;
		if (headerView != null) {
			headerView.setSelected(true);
		}
		if (expandableView != null) {
			expandableView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Registered only on the content view. After each layout it writes the view's laid-out height
	 * back into its layout params, which replaces a value such as WRAP_CONTENT with an exact pixel
	 * height. For example, a view laid out from top 40 to bottom 160 gets a height of 120.
	 */
	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		v.getLayoutParams().height = bottom - top;
	}

	public final boolean isExpanded() {
		return expanded;
	}

	public void setExpandableViewListener(
			ExpandableViewListener expandableViewListener) {
		this.expandableViewListener = expandableViewListener;
	}

	public void setOnExpandAnimationListener(Animation.AnimationListener listener) {
		expandAnimationListener = listener;
	}

	public void setOnCollapseAnimationListener(Animation.AnimationListener listener) {
		collapseAnimationListener = listener;
	}

	/**
	 * Saves only the expanded flag, alongside the superclass state.
	 */
	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState savedState = new SavedState(superState);

		savedState.expanded = expanded;

		return savedState;
	}

	/**
	 * Parcelable holder for the flag. The flag is written as int 1 or 0 after the superclass
	 * fields, and the Parcel constructor reads it back in the same order.
	 */
	static class SavedState extends BaseSavedState {

		boolean expanded;

		SavedState(Parcelable superState) {
			super(superState);
		}

		private SavedState(Parcel in) {
			super(in);
			expanded = in.readInt() == 1 ? true : false;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(expanded ? 1 : 0);
		}

		/**
		 * Parcelable requires this field so the framework can rebuild a SavedState from a Parcel.
		 */
		public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

			@Override
			public Object createFromParcel(Parcel source) {
				return new SavedState(source);
			}

			@Override
			public Object[] newArray(int size) {
				return new SavedState[size];
			}

		};
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// State that onSaveInstanceState did not produce goes to the superclass unchanged.
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}

		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());

		expanded = savedState.expanded;

		// Applies the restored flag at once, without animation, setting the header selection and
		// the content visibility to match.
		if (expanded) {
			expandImmediately();
		} else {
			expanded = false;
			if (headerView != null) {
				headerView.setSelected(false);
			}
			if (expandableView != null) {
				expandableView.setVisibility(View.GONE);
			}
		}
	}
}
