/*
 * Connects the two title views of THYTitleSelectorView to its onClickMr and onClickMrs methods and
 * can undo that link. The constructor finds each required view in source, keeps it and installs a
 * debouncing click listener that calls the target; unbind removes both listeners and drops every
 * reference.
 */
package com.renribex.mobile.ui.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renribex.mobile.R;

public class THYTitleSelectorView_ViewBinding<T extends THYTitleSelectorView> implements Unbinder {
  private T target;

  private View titleSelectorMrView;

  private View titleSelectorMrsView;

  public THYTitleSelectorView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_selector_mr, "method 'onClickMr'");
    titleSelectorMrView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first
    // one, so a quick double tap selects only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClickMr();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_selector_mrs, "method 'onClickMrs'");
    titleSelectorMrsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClickMrs();
      }
    });
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    titleSelectorMrView.setOnClickListener(null);
    titleSelectorMrView = null;
    titleSelectorMrsView.setOnClickListener(null);
    titleSelectorMrsView = null;

    this.target = null;
  }
}
