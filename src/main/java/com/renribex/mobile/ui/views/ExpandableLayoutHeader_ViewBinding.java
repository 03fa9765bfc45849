/*
 * Binds the two view fields of an ExpandableLayoutHeader from a source view and clears them again
 * on unbind.
 */
package com.renribex.mobile.ui.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renribex.mobile.R;

public class ExpandableLayoutHeader_ViewBinding<T extends ExpandableLayoutHeader> implements Unbinder {
  private T target;

  /**
   * findRequiredViewAsType throws if the id is missing from source or the view has the wrong type,
   * using the quoted field name in the message.
   */
  public ExpandableLayoutHeader_ViewBinding(T target, View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.layout_expandable_title, "field 'textViewTitle'", THYTextView.class);
    target.imageViewArrow = Utils.findRequiredViewAsType(source, R.id.layout_expandable_image_arrow, "field 'imageViewArrow'", ImageView.class);
  }

  /**
   * A binding can be cleared only once; a second call throws IllegalStateException because target
   * is already null.
   */
  @Override
  public final void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewTitle = null;
    target.imageViewArrow = null;

    this.target = null;
  }
}
