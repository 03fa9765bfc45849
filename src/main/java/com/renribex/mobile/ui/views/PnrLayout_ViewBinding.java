/*
 * Binds the single title text view of a PnrLayout by id and clears it on unbind. unbind throws if
 * it is called again after the target reference has been cleared.
 */
package com.renribex.mobile.ui.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renribex.mobile.R;

public class PnrLayout_ViewBinding<T extends PnrLayout> implements Unbinder {
  private T target;

  public PnrLayout_ViewBinding(T target, View source) {
    this.target = target;

    target.textViewPnr = Utils.findRequiredViewAsType(source, R.id.layout_pnr_title, "field 'textViewPnr'", THYTextView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewPnr = null;

    this.target = null;
  }
}
