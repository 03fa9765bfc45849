/*
 * Pages through campaigns, one FragTHYCampaign per entry, with every page given the same promotion
 * listener. Because it is a state pager adapter, off-screen pages can be destroyed and rebuilt
 * through getItem.
 */
package com.renribex.mobile.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renribex.mobile.models.THYCampaigns;
import com.renribex.mobile.ui.fragments.FragTHYCampaign;
import com.renribex.mobile.ui.interfaces.OnPromotionSelectionListener;

import java.util.List;

public class THYCampaignsAdapter extends FragmentStatePagerAdapter {

    private final List<THYCampaigns> campaigns;
    private final OnPromotionSelectionListener listener;

    public THYCampaignsAdapter(FragmentManager fm, List<THYCampaigns> campaigns, OnPromotionSelectionListener listener) {
        super(fm);
        this.campaigns = campaigns;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return campaigns.size();
    }

    @Override
    public Fragment getItem(int position) {
        return FragTHYCampaign.newInstance(campaigns.get(position), listener);
    }
}
