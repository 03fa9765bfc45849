/*
 * Shows one promotion, passed in the launching intent under the extra key "promotionDetail", by
 * hosting a FragTHYPromotionDetail in R.id.container. The action bar uses a custom layout whose
 * back image and icon image share one PromotionDetailBackClickListener, so both leave the screen
 * the same way. If the extra is absent, the activity finishes instead of showing an empty screen.
 */
package com.renribex.mobile.ui.activities;

import android.app.ActionBar;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.renribex.mobile.R;
import com.renribex.mobile.models.THYPromotion;
import com.renribex.mobile.ui.fragments.FragTHYPromotionDetail;

/**
 * Detail Promotion Activity
 */
public class ActTHYPromotionDetail extends ActTHYSlidingMenu {

	/**
	 * Listener for actionbar back button and icon
	 */
	private View.OnClickListener backClickListener = new PromotionDetailBackClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_act_thypromotion_detail);
		ActionBar bar = getActionBar();
		bar.setCustomView(R.layout.layout_actionbar_promotion_detail);
		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		bar.setDisplayShowCustomEnabled(true);
		ImageView btn = (ImageView) bar.getCustomView().findViewById(R.id.actionbar_back);
		btn.setOnClickListener(backClickListener);
		ImageView but = (ImageView) bar.getCustomView().findViewById(R.id.actionbar_icon);
		but.setOnClickListener(backClickListener);
		bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar_background_gradient));
		bar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
		// The fragment is added only on first creation. After a recreation the fragment manager
		// restores the existing one, and adding again would stack a second copy in the container.
		if (savedInstanceState == null) {
			// Callers must start this activity with extras, because the bundle is dereferenced
			// here without a null check.
			Bundle b = getIntent().getExtras();
			THYPromotion promotion = b.getParcelable("promotionDetail");
			if (promotion != null) {
				getSupportFragmentManager().beginTransaction()
				                           .add(R.id.container, FragTHYPromotionDetail.newInstance(promotion))
				                           .commit();
			} else {
				// no promotion to show
				finish();
			}
		}
	}

}
