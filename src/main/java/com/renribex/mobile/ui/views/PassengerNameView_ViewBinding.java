/*
 * Looks up the icon and name views by id in the source view and stores them on the
 * PassengerNameView. unbind nulls both fields and is single-use.
 */
package com.renribex.mobile.ui.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renribex.mobile.R;

public class PassengerNameView_ViewBinding<T extends PassengerNameView> implements Unbinder {
  private T target;

  public PassengerNameView_ViewBinding(T target, View source) {
    this.target = target;

    target.imageViewIcon = Utils.findRequiredViewAsType(source, R.id.view_passengername_icon, "field 'imageViewIcon'", ImageView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.view_passengername_name, "field 'textViewName'", THYTextView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A second unbind throws here because target was cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageViewIcon = null;
    target.textViewName = null;

    this.target = null;
  }
}
