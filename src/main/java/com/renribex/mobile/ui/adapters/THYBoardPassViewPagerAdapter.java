/*
 * Pages through boarding passes, building one FragTHYBoardingPass per pass with the shared compact
 * flag and its page index. The page count is the size of the list as it is at that moment.
 */
package com.renribex.mobile.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renribex.mobile.models.THYBoardingPass;
import com.renribex.mobile.ui.fragments.FragTHYBoardingPass;

import java.util.ArrayList;

public class THYBoardPassViewPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<THYBoardingPass> passes;
    private boolean compact;

    public THYBoardPassViewPagerAdapter(FragmentManager fm, ArrayList<THYBoardingPass> passes, boolean compact) {
        super(fm);
        this.passes = passes;
        this.compact = compact;
    }

    @Override
    public int getCount() {
        return passes.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The index is passed along with the pass, so each fragment knows which page it sits on.
        return FragTHYBoardingPass.newInstance(passes.get(position),compact, position);
    }
}
