/*
 * A chainable helper that styles and wires up the platform ActionBar of an activity, or of a
 * fragment's host activity. The factories capture the activity and its ActionBar once. Every
 * setter returns the same instance so calls can be chained. Methods that look up views inside the
 * custom view require setCustomLayout to have run first. Otherwise getCustomView has no layout to
 * search.
 */
package com.renribex.mobile.util;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.renribex.mobile.R;
import com.renribex.mobile.ui.interfaces.ToggleMenuListener;

/*
 * Helper to customize actionbar design of activity/fragment's
 */
public final class ActionBarCustomizer {

	/**
	 * Kept so the helpers can resolve colours and strings and trigger back navigation on the
	 * hosting activity.
	 */
	final Activity activity;

	private final ActionBar actionBar;

	/**
	 * The ActionBar is read once here, so an activity without one leaves the field null and any
	 * later call will fail.
	 */
	private ActionBarCustomizer(Activity activity) {
		this.activity = activity;
		this.actionBar = activity.getActionBar();
	}

	public static ActionBarCustomizer forActivity(Activity activity) {
		return new ActionBarCustomizer(activity);
	}

	/**
	 * Uses the activity the fragment is currently attached to, so the fragment must be attached
	 * when this is called.
	 */
	public static ActionBarCustomizer forFragment(Fragment fragment) {
		return new ActionBarCustomizer(fragment.getActivity());
	}

	public final ActionBarCustomizer useStandardNavigation() {
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		return this;
	}

	/**
	 * One ColorDrawable is shared by the main bar and its stacked bar, so both show the same theme
	 * colour.
	 */
	public final ActionBarCustomizer applyThemeBackground() {
		ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(activity, R.color.c_00a8d6));
		actionBar.setBackgroundDrawable(colorDrawable);
		actionBar.setStackedBackgroundDrawable(colorDrawable);
		return this;
	}

	/**
	 * setDisplayOptions with a single flag replaces all display options. After this only the
	 * custom view is shown; the title and home flags are cleared.
	 */
	public final ActionBarCustomizer setCustomLayout(int layoutId) {
		actionBar.setCustomView(layoutId);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		return this;
	}

	/**
	 * The null check runs at click time, so passing a null listener installs a click handler that
	 * does nothing.
	 */
	public final ActionBarCustomizer setMenuToggleListener(int menuIconId, final ToggleMenuListener listener) {
		View rootView = actionBar.getCustomView();
		View ivMenu = rootView.findViewById(R.id.actionbar_main_icon);
		ivMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onToggleMenu();
				}
			}
		});
		return this;
	}

	public final ActionBarCustomizer setHeaderResource(int textViewId, int stringId) {
		TextView tvHeader = (TextView) actionBar.getCustomView().findViewById(R.id.ab_header);
		tvHeader.setText(stringId);
		return this;
	}

	/**
	 * The text is built by formatting the mytrips_pnrdetail_actionbartitle string with params,
	 * using the activity's string lookup.
	 */
	public final ActionBarCustomizer setHeaderFormatted(int textViewId, int stringId, Object... params) {
		TextView tvHeader = (TextView) actionBar.getCustomView().findViewById(R.id.ab_header);
		tvHeader.setText(activity.getString(R.string.mytrips_pnrdetail_actionbartitle, params));
		return this;
	}

	public final ActionBarCustomizer setHeaderText(int textViewId, String text) {
		TextView tvHeader = (TextView) actionBar.getCustomView().findViewById(R.id.ab_header);
		tvHeader.setText(text);
		return this;
	}

	public final ActionBarCustomizer setSubtitle(String text) {
		TextView tvHeader = (TextView) actionBar.getCustomView().findViewById(R.id.ab_subtitle);
		tvHeader.setText(text);

		return this;
	}

	/**
	 * The null check lets this work with custom layouts that have no subtitle view.
	 */
	public final ActionBarCustomizer setSubtitleVisibility(int visibility) {
		View subtitle = actionBar.getCustomView().findViewById(R.id.ab_subtitle);
		if (subtitle != null) {
			subtitle.setVisibility(visibility);
		}

		return this;
	}

	public final ActionBarCustomizer setViewClickListener(int viewId, View.OnClickListener clickListener) {
		actionBar.getCustomView().findViewById(viewId).setOnClickListener(clickListener);
		return this;
	}

	/**
	 * Each wired view calls the activity's onBackPressed when clicked, so it behaves like the
	 * system back key.
	 */
	public final ActionBarCustomizer setBackNavigationIds(int... viewIds) {
		for (int i = 0; i < 2; i++) {
			setViewClickListener(viewIds[i], new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					activity.onBackPressed();
				}
			});
		}

		return this;
	}

	/**
	 * The popup is anchored to the custom view's actionbar_menu item and filled from the
	 * mytrips_detail menu resource. It opens each time that item is tapped. The menu is returned
	 * so callers can adjust its items.
	 */
	public final PopupMenu createOverflowMenu(int viewId, int menuId, PopupMenu.OnMenuItemClickListener onMenuItemClickListener) {
		View menuItem = actionBar.getCustomView().findViewById(R.id.actionbar_menu);
		final PopupMenu menu = new PopupMenu(menuItem.getContext(), menuItem);
		menu.setOnMenuItemClickListener(onMenuItemClickListener);
		menu.getMenuInflater().inflate(R.menu.mytrips_detail, menu.getMenu());
		menuItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				menu.show();

			}
		});
		return menu;
	}
}
