/*
 * Wheel adapter that lists the bank names of installment options. The list comes from
 * setInstitutions, which tells the wheel to reload. Item views use the institution item layout,
 * with the name in its institution_name text view.
 */
package com.renribex.mobile.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

import com.renribex.mobile.R;
import com.renribex.mobile.models.THYInstallmentOptions;

import java.util.ArrayList;

public class InstallmentInstitutionPickerAdapter extends AbstractWheelTextAdapter
{
	private ArrayList<THYInstallmentOptions> institutions;

	public InstallmentInstitutionPickerAdapter(Context context)
	{
		super(context, R.layout.layout_institution_adapter_item, R.id.institution_name);
	}

	@Override
	public final View getItem(int index, View cachedView, ViewGroup parent)
	{
		return super.getItem(index, cachedView, parent);
	}

	@Override
	public final int getItemsCount()
	{
		// institutions stays null until setInstitutions is called, so the wheel must not query
		// items before then.
		return institutions.size();
	}

	@Override
	protected final CharSequence getItemText(int index)
	{
		return institutions.get(index).getBankName();
	}

	public final void setInstitutions(ArrayList<THYInstallmentOptions> institutionList)
	{
		this.institutions = institutionList;
		// Makes the wheel query the count and item texts again for the new list.
		notifyDataChangedEvent();
	}
}
