/*
 * Binds ActTHYWebView's webview field to the view with that ID found in the given source, and
 * clears the field again on unbind.
 */
package com.renribex.mobile.ui.activities;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renribex.mobile.R;

public class ActTHYWebView_ViewBinding<T extends ActTHYWebView> implements Unbinder {
  private T target;

  public ActTHYWebView_ViewBinding(T target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.activity_webview_content_webview, "field 'webview'", WebView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A second unbind throws, since the target is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webview = null;

    this.target = null;
  }
}
