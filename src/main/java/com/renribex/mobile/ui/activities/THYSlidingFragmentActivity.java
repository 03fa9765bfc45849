/*
 * Gives sliding-menu screens a common setup: a content layout and a title that subclasses can
 * override, an action bar with header and back buttons, and ButterKnife view binding. It also
 * registers with the default EventBus between onStart and onStop. Fragments are shown by replacing
 * the base container, tagged with their class's simple name, and are optionally added to the back
 * stack.
 */
package com.renribex.mobile.ui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.renribex.mobile.R;
import com.renribex.mobile.core.NoOpEvent;
import com.renribex.mobile.util.ActionBarCustomizer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class THYSlidingFragmentActivity extends ActTHYSlidingMenu
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The content view must be set before ButterKnife.bind, which looks up views in the
		// inflated layout.
		setContentView(getContentLayoutId());
		ActionBarCustomizer.forActivity(this).useStandardNavigation().setCustomLayout(R.layout.layout_actionbar_transparent).applyThemeBackground()
				.setHeaderResource(R.id.ab_header, getTitleResId()).setBackNavigationIds(new int[] { R.id.actionbar_back, R.id.actionbar_icon });
		ButterKnife.bind(this);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Paired with the unregister in onStop, so events are delivered only while the activity is
		// started.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop()
	{
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	@Subscribe
	public void noOpEventReceived(NoOpEvent noOpEvent)
	{
	}

	/**
	 * Read during onCreate; subclasses override it to supply their own layout, which must contain
	 * the views bound there.
	 */
	protected int getContentLayoutId()
	{
		return R.layout.act_base_container;
	}

	/**
	 * Read during onCreate to set the action bar header; subclasses override it for their own
	 * title.
	 */
	protected int getTitleResId()
	{
		return R.string.app_name;
	}

	/**
	 * Replaces the base container with the fragment and adds it to the back stack, so the previous fragment can be reached using the back button.
	 * 
	 * @param fragment
	 *            to show
	 */
	public final void pushFragment(Fragment fragment)
	{
		showFragmentInContainer(fragment, true, R.id.frag_container_base);
	}

	/**
	 * replaces the container view with fragment.
	 */
	public final void showFragment(Fragment fragment, boolean addContainerView)
	{
		// Never adds a back stack entry, so Back does not return to the fragment that was
		// replaced.
		showFragmentInContainer(fragment, false, R.id.frag_container_base);
	}

	private void showFragmentInContainer(Fragment frag, boolean addToBackStack, int container)
	{
		// The tag is the class's simple name, so two fragments of the same class share a tag and
		// back stack name.
		replaceFragment(frag, addToBackStack, container, true, frag.getClass().getSimpleName());
	}

	/**
	 * Replaces the given container with the fragment under the given tag.
	 */
	public final void replaceFragment(Fragment frag, boolean addToBackStack, int container, boolean useFadeAnim, String fragTAG)
	{
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		// replace removes whatever fragments are in the container before adding this one.
		fragmentTransaction.replace(container, frag, fragTAG);
		if (addToBackStack)
		{
			fragmentTransaction.addToBackStack(fragTAG);
		}
		// commit runs asynchronously; calling it after the activity's state is saved throws
		// IllegalStateException.
		fragmentTransaction.commit();
	}
}
