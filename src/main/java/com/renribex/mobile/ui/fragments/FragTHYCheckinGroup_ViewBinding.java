/*
 * Connects the group check-in fragment to its layout. The constructor looks up the required views,
 * stores them in the fragment's fields and attaches debounced click listeners that call onClickAdd
 * and onClickContinue. It also keeps its own references to the two clickable views so unbind can
 * detach their listeners after clearing the fragment's fields. unbind works once; a second call
 * throws.
 */
package com.renribex.mobile.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renribex.mobile.R;
import com.renribex.mobile.ui.views.PnrLayout;

public class FragTHYCheckinGroup_ViewBinding<T extends FragTHYCheckinGroup> implements Unbinder {
  private T target;

  private View buttonAddView;

  private View buttonContinueView;

  public FragTHYCheckinGroup_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with the quoted field name in the message if the id is missing or the
    // view has the wrong type.
    target.layoutPnr = Utils.findRequiredViewAsType(source, R.id.passenger_infos_pnr, "field 'layoutPnr'", PnrLayout.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.passenger_infos_container, "field 'layoutContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.passenger_infos_button_add, "field 'buttonAdd' and method 'onClickAdd'");
    target.buttonAdd = view;
    buttonAddView = view;
    // The debounced listener ignores repeat taps until the main thread has handled the previous
    // one, so one burst of taps adds at most one form.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClickAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.checkin_passengers_button_continue, "field 'buttonContinue' and method 'onClickContinue'");
    target.buttonContinue = Utils.castView(view, R.id.checkin_passengers_button_continue, "field 'buttonContinue'", Button.class);
    buttonContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClickContinue();
      }
    });
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A null target marks a binding that has already been unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutPnr = null;
    target.layoutContainer = null;
    target.buttonAdd = null;
    target.buttonContinue = null;

    // Clears the listeners so the views stop holding the anonymous listeners, which reference the
    // fragment.
    buttonAddView.setOnClickListener(null);
    buttonAddView = null;
    buttonContinueView.setOnClickListener(null);
    buttonContinueView = null;

    this.target = null;
  }
}
