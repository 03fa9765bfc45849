/*
 * Lets the user edit up to two flights of a trip (origin port, target port, date) and the cabin
 * type, working directly on the THYChangeFlightUIModel argument. Keys of the model's flights
 * collection act as flight indices, and each selection view stores its index as its tag; the click
 * handlers, updatePort and hasChanges read that tag back. Port changes are posted as events on the
 * default EventBus, and updatePort applies the chosen port later. Dates are edited in place
 * through a calendar dialog, and search posts the whole model.
 */
package com.renribex.mobile.ui.fragments;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.renribex.mobile.R;
import com.renribex.mobile.events.ChangeArrivalPortForFlightEvent;
import com.renribex.mobile.events.ChangeDeparturePortForFlightEvent;
import com.renribex.mobile.events.SearchSelectedFlightsEvent;
import com.renribex.mobile.models.SelectorType;
import com.renribex.mobile.models.THYMyTripsFlight;
import com.renribex.mobile.models.THYPort;
import com.renribex.mobile.models.TypeSelectorStatus;
import com.renribex.mobile.ui.dialogs.date.DialogTHYCalendar;
import com.renribex.mobile.ui.model.PortChangeIntent;
import com.renribex.mobile.ui.model.THYChangeFlightUIModel;
import com.renribex.mobile.ui.views.ChangeFlightSelectionView;
import com.renribex.mobile.ui.views.TypeSelectorView;
import com.renribex.mobile.util.CabinType;
import com.renribex.mobile.util.MyTripsFlightUtil;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

@FragmentWithArgs
public class FragTHYChangeFlightLanding extends THYBaseFragment implements ChangeFlightSelectionView.ChangeFlightSelectionListener, TypeSelectorView.TypeSelectionListener {

    public final static String TAG = FragTHYChangeFlightLanding.class.getSimpleName();

    //region UI
    @BindView(R.id.change_flight_landing_selection_first)
    ChangeFlightSelectionView selectionViewFirst;

    @BindView(R.id.change_flight_landing_selection_second)
    ChangeFlightSelectionView selectionViewSecond;

    @BindView(R.id.change_flight_landing_type_selector)
    TypeSelectorView typeSelectorCabinType;

    @BindView(R.id.change_flight_landing_button_search)
    Button buttonSearch;
    //endregion

    //region Fields
    @Arg
    THYChangeFlightUIModel model;
    //endregion

    //region Lifecycle
    @Override
    protected int getLayoutId() {
        return R.layout.layout_frag_changeflight_selection;
    }

    @Override
    protected void initViews(View view) {
        // The flights collection is read by position, so position 0 must exist. With a single
        // flight, the second view gets a null flight and index -1, and both helpers hide it.
        setFlight(selectionViewFirst, model.getFlights().valueAt(0));
        setFlight(selectionViewSecond, model.getFlights().size() > 1 ? model.getFlights().valueAt(1) : null);

        // The key, not the position, becomes the index passed to the model getters and stored as
        // the tag. For example, keys 3 and 5 give the two views tags 3 and 5.
        bindSelection(selectionViewFirst, model.getFlights().keyAt(0));
        bindSelection(selectionViewSecond, model.getFlights().size() > 1 ? model.getFlights().keyAt(1) : -1);

        typeSelectorCabinType.setTypeSelection(null, SelectorType.CabinType);
        // Status FIRST means economy and any other status means business; onSelectionChanged
        // applies the same mapping in reverse.
        typeSelectorCabinType.setStatus(CabinType.ECONOMY.equals(model.getCabin()) ? TypeSelectorStatus.FIRST : TypeSelectorStatus.SECOND);
        typeSelectorCabinType.setListener(this);
    }

    //endregion

    //region listeners


    @OnClick(R.id.change_flight_landing_button_search)
    void onClickSearch() {
        EventBus.getDefault().post(new SearchSelectedFlightsEvent(model));
    }

    //endregion

    //region privates

    private void setFlight(ChangeFlightSelectionView view, THYMyTripsFlight flight) {
        // A null flight hides the view. Only the title is set here; ports and date are filled in
        // by bindSelection.
        if (flight == null) {
            view.setVisibility(View.GONE);
        } else {
            String title = MyTripsFlightUtil.buildLandingTitle(getContext(), flight);
            view.setTitle(title);
        }
    }

    /**
     * A negative index hides the view. Otherwise the index is stored as the tag that every click
     * handler casts back to an int, and the view is refilled from the model's current values,
     * which is why updatePort calls this again.
     */
    private void bindSelection(ChangeFlightSelectionView view, int flightIndex) {
        if (flightIndex < 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setListener(this);
            view.setTag(flightIndex);
            view.showFlight(model.getOriginPort(flightIndex), model.getDate(flightIndex), model.getTargetPort(flightIndex));
        }
    }

    //endregion

    //region implements


    @Override
    public void onDepartureClick(final ChangeFlightSelectionView view) {
        int flightIndex = (Integer) view.getTag();

        // The true flag marks a departure change; updatePort branches on it to decide whether to
        // replace the origin port or the target port.
        PortChangeIntent intent = new PortChangeIntent(flightIndex, model.getTargetPort(flightIndex), true);
        ChangeDeparturePortForFlightEvent changeDeparturePortForFlightEvent = new ChangeDeparturePortForFlightEvent(intent);
        EventBus.getDefault().post(changeDeparturePortForFlightEvent);

    }


    @Override
    public void onArrivalClick(final ChangeFlightSelectionView view) {
        int flightIndex = (int) view.getTag();

        PortChangeIntent intent = new PortChangeIntent(flightIndex, model.getOriginPort(flightIndex), false);
        ChangeArrivalPortForFlightEvent changeArrivalPortForFlightEvent = new ChangeArrivalPortForFlightEvent(intent);
        EventBus.getDefault().post(changeArrivalPortForFlightEvent);
    }

    @Override
    public void onDateClick(final ChangeFlightSelectionView view) {
        final int flightIndex = (Integer) view.getTag();


        DialogTHYCalendar thyCalendar = new DialogTHYCalendar(getContext());
        // Only a confirmed date is written, first to the model and then to the view. flightIndex
        // is final so the anonymous listener can capture it.
        thyCalendar.setListener(new DialogTHYCalendar.DialogCalendarListener() {
            @Override
            public void onDateConfirmed(Date date) {
                model.setDate(flightIndex, date);
                view.setDate(date);

            }
        });
        thyCalendar.setup(model.getEarliestDate(flightIndex), model.getEffectiveDate(flightIndex), model.getDate(flightIndex));
        thyCalendar.show();
    }

    /**
     * Receives the intent posted by a click handler together with the port that was picked. The
     * model is updated even when the views are not bound, and initViews shows the new value the
     * next time the views are built.
     */
    public void updatePort(PortChangeIntent intent, THYPort port) {
        if (intent.isDeparture()) {
            model.setOriginPort(intent.getFlightIndex(), port);
        } else {
            model.setTargetPort(intent.getFlightIndex(), port);
        }
        if (selectionViewFirst != null) {
            // Rebind the view that shows the changed flight
            boolean isFirstFlight = Integer.valueOf(intent.getFlightIndex()).equals(selectionViewFirst.getTag());
            bindSelection(isFirstFlight ? selectionViewFirst : selectionViewSecond, intent.getFlightIndex());
        }

    }

    @Override
    public void onSelectionChanged(TypeSelectorView view, int status) {
        // Reads the status from the view instead of the status parameter, mapping FIRST to economy
        // and anything else to business.
        model.setCabin(view.getStatus() == TypeSelectorStatus.FIRST ? CabinType.ECONOMY : CabinType.BUSINESS);
    }


    private boolean isFlightChanged(int flightIndex) {
        // -1 stands for "no second flight". Otherwise a flight counts as changed when its origin
        // port, target port or date differs from the model's defaults, and || stops at the first
        // difference.
        if (-1 == flightIndex) {
            return false;
        }
        boolean changed = !model.getOriginPort(flightIndex).equals(model.getDefaultOriginPort(flightIndex));
        changed = changed || !model.getTargetPort(flightIndex).equals(model.getDefaultTargetPort(flightIndex));
        changed = changed || !model.getDate(flightIndex).equals(model.getDepartureDate(flightIndex));
        return changed;
    }

    //endregion

    //region Public methods
    public boolean hasChanges() {


        // The second tag is read only when a second flight exists; otherwise -1 makes
        // isFlightChanged return false. The views must be bound here because the indices come from
        // their tags.
        int flightIndex2 = model.getFlights().size() > 1 ? (int) selectionViewSecond.getTag() : -1;

        return isFlightChanged((int) selectionViewFirst.getTag()) ||
                isFlightChanged(flightIndex2) ||
                !model.getDefaultCabin().equals(model.getCabin());
    }
    //endregion
}
