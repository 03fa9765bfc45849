/*
 * Binds the key, status and value text views of KeyValueLayout by id, and releases them in unbind,
 * which nulls the fields and the target.
 */
package com.renribex.mobile.ui.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renribex.mobile.R;

public class KeyValueLayout_ViewBinding<T extends KeyValueLayout> implements Unbinder {
  private T target;

  public KeyValueLayout_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing under source or the view
    // is not a THYTextView.
    target.textViewKey = Utils.findRequiredViewAsType(source, R.id.key, "field 'textViewKey'", THYTextView.class);
    target.textViewStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'textViewStatus'", THYTextView.class);
    target.textViewValue = Utils.findRequiredViewAsType(source, R.id.value, "field 'textViewValue'", THYTextView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewKey = null;
    target.textViewStatus = null;
    target.textViewValue = null;

    this.target = null;
  }
}
