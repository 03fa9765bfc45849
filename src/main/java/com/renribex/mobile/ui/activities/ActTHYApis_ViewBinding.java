/*
 * Binds ActTHYApis's viewPager to the pager view found in the given source, and clears that field
 * again on unbind.
 */
package com.renribex.mobile.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renribex.mobile.R;
import com.renribex.mobile.ui.views.formfields.FormFieldViewPager;

public class ActTHYApis_ViewBinding<T extends ActTHYApis> implements Unbinder {
  private T target;

  public ActTHYApis_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a FormFieldViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.layout_act_thy_apis_view_pager, "field 'viewPager'", FormFieldViewPager.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // The target is cleared after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;

    this.target = null;
  }
}
