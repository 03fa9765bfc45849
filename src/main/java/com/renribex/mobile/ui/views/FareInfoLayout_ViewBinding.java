/*
 * Binds FareInfoLayout's six view fields and installs debounced click listeners on the info and
 * confirm views that call back into the layout. unbind clears the fields and removes those
 * listeners.
 */
package com.renribex.mobile.ui.views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renribex.mobile.R;

public class FareInfoLayout_ViewBinding<T extends FareInfoLayout> implements Unbinder {
  private T target;

  /**
   * The two clickable views are kept so unbind can detach their listeners after the target's
   * fields are cleared.
   */
  private View viewButtonInfo;

  private View viewButtonConfirm;

  public FareInfoLayout_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The info and confirm views are found first and then cast, so the uncast reference can be
    // stored and given a listener; a missing view or wrong type throws.
    view = Utils.findRequiredView(source, R.id.fare_info_button_info, "field 'buttonInfo' and method 'onClickInfo'");
    target.buttonInfo = Utils.castView(view, R.id.fare_info_button_info, "field 'buttonInfo'", ImageView.class);
    viewButtonInfo = view;
    // The listener holds the target and calls its onClickInfo; the confirm view is wired the same
    // way to onClickConfirm.
    view.setOnClickListener(new FareInfoInfoButtonClickListener(this, target));
    target.layoutDetails = Utils.findRequiredViewAsType(source, R.id.fare_info_details, "field 'layoutDetails'", LinearLayout.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.fare_info_title, "field 'textViewTitle'", THYTextView.class);
    target.textViewAmount = Utils.findRequiredViewAsType(source, R.id.fare_info_amount, "field 'textViewAmount'", THYTextView.class);
    view = Utils.findRequiredView(source, R.id.fare_info_button_confirm, "field 'buttonConfirm' and method 'onClickConfirm'");
    target.buttonConfirm = Utils.castView(view, R.id.fare_info_button_confirm, "field 'buttonConfirm'", Button.class);
    viewButtonConfirm = view;
    view.setOnClickListener(new FareInfoConfirmButtonClickListener(this, target));
    target.textViewError = Utils.findRequiredViewAsType(source, R.id.fare_info_error_text, "field 'textViewError'", THYTextView.class);
  }

  /**
   * Throws IllegalStateException on a second call. Otherwise it clears the fields, then removes
   * both click listeners so the views no longer reach the target.
   */
  @Override
  public final void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.buttonInfo = null;
    target.layoutDetails = null;
    target.textViewTitle = null;
    target.textViewAmount = null;
    target.buttonConfirm = null;
    target.textViewError = null;

    viewButtonInfo.setOnClickListener(null);
    viewButtonInfo = null;
    viewButtonConfirm.setOnClickListener(null);
    viewButtonConfirm = null;

    this.target = null;
  }
}
