/*
 * Finds the two selection views, the cabin type selector and the search button by id and stores
 * them on the fragment. Clicks on the search button are routed to onClickSearch, and unbind undoes
 * all of this.
 */
package com.renribex.mobile.ui.fragments;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renribex.mobile.R;
import com.renribex.mobile.ui.views.ChangeFlightSelectionView;
import com.renribex.mobile.ui.views.TypeSelectorView;

public class FragTHYChangeFlightLanding_ViewBinding<T extends FragTHYChangeFlightLanding> implements Unbinder {
    private T target;

    /**
     * Kept apart from target.buttonSearch so that unbind can still remove the click listener after
     * the fragment field has been cleared.
     */
    private View buttonSearchView;

    public FragTHYChangeFlightLanding_ViewBinding(final T target, View source) {
        this.target = target;

        target.selectionViewFirst = Utils.findRequiredViewAsType(source, R.id.change_flight_landing_selection_first, "field 'selectionViewFirst'", ChangeFlightSelectionView.class);
        target.selectionViewSecond = Utils.findRequiredViewAsType(source, R.id.change_flight_landing_selection_second, "field 'selectionViewSecond'", ChangeFlightSelectionView.class);
        target.typeSelectorCabinType = Utils.findRequiredViewAsType(source, R.id.change_flight_landing_type_selector, "field 'typeSelectorCabinType'", TypeSelectorView.class);
        View view;
        // The lookup and the cast are split so that the same View instance serves as both the
        // typed field and the source of clicks.
        view = Utils.findRequiredView(source, R.id.change_flight_landing_button_search, "field 'buttonSearch' and method 'onClickSearch'");
        target.buttonSearch = Utils.castView(view, R.id.change_flight_landing_button_search, "field 'buttonSearch'", Button.class);
        buttonSearchView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been
        // dispatched, so a double tap does not post two search events.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onClickSearch();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws because the target was cleared at the end of the first. Removing
        // the listener stops the button from calling into the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.selectionViewFirst = null;
        target.selectionViewSecond = null;
        target.typeSelectorCabinType = null;
        target.buttonSearch = null;

        buttonSearchView.setOnClickListener(null);
        buttonSearchView = null;

        this.target = null;
    }
}
