/*
 * Wires a PassengerCountSelector to views found by id inside a source view. It looks up the remove
 * and add buttons and three text views, stores them in the target's fields, and routes button
 * clicks to the target's remove and add handlers. unbind reverses this by nulling the fields and
 * detaching both click listeners. unbind may run only once: the first call clears the target, so a
 * second call throws.
 */
package com.renribex.mobile.ui.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renribex.mobile.R;

public class PassengerCountSelector_ViewBinding<T extends PassengerCountSelector> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private T target;

  /**
   * Kept so unbind can clear the click listener on the remove button; viewButtonAdd serves the
   * same purpose for the add button.
   */
  private View viewButtonRemove;

  private View viewButtonAdd;

  public PassengerCountSelector_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming this field and method if source has no view
    // with this id, so the layout must contain it.
    view = Utils.findRequiredView(source, R.id.count_selector_button_remove, "field 'buttonRemove' and method 'onClickRemovePassenger'");
    target.buttonRemove = Utils.castView(view, R.id.count_selector_button_remove, "field 'buttonRemove'", ImageView.class);
    viewButtonRemove = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClickRemovePassenger();
      }
    });
    view = Utils.findRequiredView(source, R.id.count_selector_button_add, "field 'buttonAdd' and method 'onClickAddPassenger'");
    target.buttonAdd = Utils.castView(view, R.id.count_selector_button_add, "field 'buttonAdd'", ImageView.class);
    viewButtonAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClickAddPassenger();
      }
    });
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.count_selector_title, "field 'textViewTitle'", THYTextView.class);
    target.textViewSubtitle = Utils.findRequiredViewAsType(source, R.id.count_selector_subtitle, "field 'textViewSubtitle'", THYTextView.class);
    target.textViewCount = Utils.findRequiredViewAsType(source, R.id.count_selector_number, "field 'textViewCount'", THYTextView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A second unbind reaches this throw because target was set to null at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.buttonRemove = null;
    target.buttonAdd = null;
    target.textViewTitle = null;
    target.textViewSubtitle = null;
    target.textViewCount = null;

    // Removing the listeners drops the anonymous click listeners, which hold a reference to the
    // target.
    viewButtonRemove.setOnClickListener(null);
    viewButtonRemove = null;
    viewButtonAdd.setOnClickListener(null);
    viewButtonAdd = null;

    this.target = null;
  }
}
