/*
 * Stand-in for play-services-maps' SupportMapFragment. The served play-services-maps 17.0.0 builds
 * it on AndroidX fragments, which the app's support-library fragment managers can't hold, and its
 * map runs only through Google Play services. This one is a support-library Fragment whose view is
 * a plain solid placeholder (no tiles, nothing drawn) and whose map is the GoogleMap stand-in: it
 * hands that map to each getMapAsync callback once its view exists. A host that keeps its inflated
 * layout across view re-creation keeps showing the first placeholder, so the map stays ready then.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    /** The placeholder's colour, a sea blue. */
    private static final int PLACEHOLDER_COLOR = 0xFFA9CCE3;

    private final GoogleMap map = new GoogleMap();
    private View placeholder;
    /** Callbacks asked for before the view is made, as the library's fragment takes them too. */
    private final List<OnMapReadyCallback> pending = new ArrayList<>();

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        placeholder = new View(inflater.getContext());
        placeholder.setBackgroundColor(PLACEHOLDER_COLOR);
        return placeholder;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (OnMapReadyCallback callback : pending) {
            callback.onMapReady(map);
        }
        pending.clear();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (placeholder == null) {
            pending.add(callback);
        } else {
            callback.onMapReady(map);
        }
    }
}
