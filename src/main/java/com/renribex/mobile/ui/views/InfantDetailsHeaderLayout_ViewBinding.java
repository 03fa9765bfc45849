/*
 * Binds InfantDetailsHeaderLayout's four view fields from a source view and clears them on unbind.
 */
package com.renribex.mobile.ui.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renribex.mobile.R;

public class InfantDetailsHeaderLayout_ViewBinding<T extends InfantDetailsHeaderLayout> implements Unbinder {
  private T target;

  public InfantDetailsHeaderLayout_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view has the wrong type.
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.infant_detail_header_title, "field 'textViewTitle'", THYTextView.class);
    target.imageViewDone = Utils.findRequiredViewAsType(source, R.id.infant_detail_header_image_done, "field 'imageViewDone'", ImageView.class);
    target.textViewError = Utils.findRequiredViewAsType(source, R.id.infant_detail_header_error, "field 'textViewError'", THYTextView.class);
    // The header line is used as a plain View, so it is looked up without a type check.
    target.viewHeaderLine = Utils.findRequiredView(source, R.id.infant_detail_header_line, "field 'viewHeaderLine'");
  }

  /**
   * Works once only; a second call throws IllegalStateException because target has already been
   * cleared.
   */
  @Override
  public final void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewTitle = null;
    target.imageViewDone = null;
    target.textViewError = null;
    target.viewHeaderLine = null;

    this.target = null;
  }
}
