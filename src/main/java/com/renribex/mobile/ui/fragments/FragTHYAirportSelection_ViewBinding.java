/*
 * Assigns the fragment's four view fields from views found by id in the inflated layout and sets
 * them back to null in unbind. Every lookup is required, so a layout that lacks one of the ids
 * fails at bind time with that field's name in the message.
 */
package com.renribex.mobile.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;

public class FragTHYAirportSelection_ViewBinding<T extends FragTHYAirportSelection> implements Unbinder {
  private T target;

  public FragTHYAirportSelection_ViewBinding(T target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_flight_list_domestic, "field 'progressBar'", ImageView.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.progress_text_fl_domestic, "field 'progressText'", MTSTextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.airport_list_view, "field 'listview'", ListView.class);
    target.textViewInfo = Utils.findRequiredViewAsType(source, R.id.airpot_selection_textview_info, "field 'textViewInfo'", TextView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // unbind can run only once per binding; a second call throws because target was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressBar = null;
    target.progressText = null;
    target.listview = null;
    target.textViewInfo = null;

    this.target = null;
  }
}
