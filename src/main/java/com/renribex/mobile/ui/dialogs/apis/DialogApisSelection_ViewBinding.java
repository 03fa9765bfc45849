/*
 * Connects a DialogApisSelection to its layout. The constructor looks up three required views by
 * id, assigns them to the target's package-visible fields, and attaches debounced click listeners
 * to the back and icon actions, both of which call onBackClick. unbind reverses this once by
 * clearing the fields and listeners; a second call throws.
 */
package com.renribex.mobile.ui.dialogs.apis;

import android.view.View;
import android.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class DialogApisSelection_ViewBinding<T extends DialogApisSelection> implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private T target;

    /**
     * Kept so unbind can detach the listener added here.
     */
    private View viewActionbarBack;

    private View viewActionbarIcon;

    public DialogApisSelection_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from the source or the view is of
        // another type; the quoted text names the field in that error.
        target.listView = Utils.findRequiredViewAsType(source, R.id.layout_dialog_apis_selection_listview, "field 'listView'", StickyListHeadersListView.class);
        target.textViewHeader = Utils.findRequiredViewAsType(source, R.id.layout_dialog_apis_selection_textview_header, "field 'textViewHeader'", MTSTextView.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.layout_dialog_apis_selection_searchview, "field 'searchView'", SearchView.class);
        view = Utils.findRequiredView(source, R.id.actionbar_back, "method 'onBackClick'");
        viewActionbarBack = view;
        // The debouncing listener ignores rapid repeat clicks, so a double tap calls onBackClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onBackClick();
            }
        });
        // Both actions route to onBackClick, so either one dismisses the dialog.
        view = Utils.findRequiredView(source, R.id.actionbar_icon, "method 'onBackClick'");
        viewActionbarIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    public final void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.listView = null;
        target.textViewHeader = null;
        target.searchView = null;

        // Detaching the listeners drops the anonymous classes' references to the target.
        viewActionbarBack.setOnClickListener(null);
        viewActionbarBack = null;
        viewActionbarIcon.setOnClickListener(null);
        viewActionbarIcon = null;

        this.target = null;
    }
}
