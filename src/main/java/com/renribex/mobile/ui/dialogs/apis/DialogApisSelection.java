/*
 * A full-screen dialog that lists key/value items under a title, lets the user narrow them with a
 * search box and reports the tapped item to a registered listener. The constructor inflates the
 * layout, binds the views and wires the list adapter and the search callbacks. Typing filters
 * through the adapter's Filter, opening the search hides the title and closing it shows the title
 * again. Tapping a row hides the keyboard and hands the adapter's item at that position to the
 * listener without dismissing; the back and icon actions dismiss.
 */
package com.renribex.mobile.ui.dialogs.apis;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SearchView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.lorberix.mea.android.formify.models.KeyValuePair;
import com.renribex.mobile.R;
import com.renribex.mobile.ui.adapters.ThyApisSelectionAdapter;
import com.renribex.mobile.ui.dialogs.DialogTHYFullscreenAnimated;
import com.renribex.mobile.util.KeyboardUtil;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class DialogApisSelection extends DialogTHYFullscreenAnimated implements View.OnClickListener, AdapterView.OnItemClickListener, SearchView.OnCloseListener, SearchView.OnQueryTextListener {

    @BindView(R.id.layout_dialog_apis_selection_listview)
    StickyListHeadersListView listView;

    @BindView(R.id.layout_dialog_apis_selection_searchview)
    SearchView searchView;

    @BindView(R.id.layout_dialog_apis_selection_textview_header)
    MTSTextView textViewHeader;

    private ArrayList<KeyValuePair> items;
    private String header;

    /**
     * The listener can be set or replaced at any time after construction; while it is null, a tap
     * only hides the keyboard.
     */
    public final void setItemSelectionListener(final ItemSelectionListener itemSelectionListener) {
        this.itemSelectionListener = itemSelectionListener;
    }

    private ItemSelectionListener itemSelectionListener;

    public DialogApisSelection(final Context context, final String header, final ArrayList<KeyValuePair> items) {
        super(context);
        setContentView(R.layout.layout_dialog_apis_selection);
        // Binding has to follow setContentView so the annotated views exist; it fills the three
        // view fields and attaches the back and icon click handlers.
        ButterKnife.bind(this);
        // Only touches outside are blocked; the back and icon actions still close the dialog.
        setCanceledOnTouchOutside(false);

        this.items = items;
        this.header = header;
        // The adapter receives the same list instance the caller passed in.
        final ThyApisSelectionAdapter adapter = new ThyApisSelectionAdapter(getContext(), this.items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        textViewHeader.setText(this.header);
        searchView.setOnQueryTextListener(this);
        // Routes the search view's open click to onClick below.
        searchView.setOnSearchClickListener(this);
        searchView.setOnCloseListener(this);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        KeyboardUtil.hideKeyboard(getContext(), searchView);
        if (itemSelectionListener != null) {
            // The item is read through the list's current adapter rather than the items field, so
            // the position is resolved against whatever rows the adapter currently shows.
            itemSelectionListener.onItemSelected((KeyValuePair) listView.getAdapter().getItem(position));
        }
    }

    @OnClick({R.id.actionbar_back, R.id.actionbar_icon})
    public void onBackClick() {
        dismiss();
    }

    @Override
    public boolean onQueryTextSubmit(final String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // runs on every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(final String newText) {
        // The cast relies on the constructor having set a ThyApisSelectionAdapter.
        final ThyApisSelectionAdapter adapter = (ThyApisSelectionAdapter) listView.getAdapter();
        adapter.getFilter().filter(newText);
        // Android's Filter publishes its results asynchronously; returning true marks the change
        // as handled.
        return true;
    }

    // Search view opened: hide the header while searching
    @Override
    public void onClick(final View v) {
        textViewHeader.setVisibility(View.GONE);
    }

    @Override
    public boolean onClose() {
        textViewHeader.setVisibility(View.VISIBLE);
        // Returning false lets the SearchView do its usual collapse after the header is shown
        // again.
        return false;
    }

    public interface ItemSelectionListener {
        void onItemSelected(KeyValuePair item);
    }
}
