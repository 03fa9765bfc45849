package com.renribex.mobile.ui.views;

import android.support.v4.view.ViewPager;

/**
 * A PageIndicator is responsible to show an visual indicator on the total views a view pager has.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {}
