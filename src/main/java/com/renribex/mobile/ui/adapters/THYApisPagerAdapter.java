/*
 * Fragment pager over a fixed number of APIS form fragments, all built in the constructor. Each
 * form is built with its index and a flag marking it as the last. getItem returns the prebuilt
 * instance for a position.
 */
package com.renribex.mobile.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renribex.mobile.ui.fragments.FragTHYAPISForm;
import com.renribex.mobile.ui.fragments.FragTHYAPISFormBuilder;

import java.util.ArrayList;
import java.util.List;

public class THYApisPagerAdapter extends FragmentPagerAdapter
{
	private List<FragTHYAPISForm>	forms;
	private int						count;

	@Override
	public Fragment getItem(int position)
	{
		return this.getForm(position);
	}

	public THYApisPagerAdapter(FragmentManager fm, int pageCount)
	{
		super(fm);
		this.count = pageCount;
		this.forms = new ArrayList<FragTHYAPISForm>(pageCount);
		for (int i = 0; i < count; i++)
		{
			// For pageCount 3, forms get indexes 0, 1 and 2, and only index 2 has the last flag
			// set.
			forms.add(new FragTHYAPISFormBuilder(i, (i == count - 1)).build());
		}
	}

	public final FragTHYAPISForm getForm(int index)
	{
		// Throws IndexOutOfBoundsException for an index outside 0 to count - 1.
		return forms.get(index);
	}

	@Override
	public int getCount()
	{
		return count;
	}
}
