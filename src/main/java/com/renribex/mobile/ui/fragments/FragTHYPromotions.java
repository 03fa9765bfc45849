/*
 * Lists promotions in a grid. When a city was given but no promotions came with it, a message
 * naming the city is shown instead. onCreate reads the list and the optional city from the
 * arguments, and onCreateView builds the grid and the empty text from them.
 */
package com.renribex.mobile.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.renribex.mobile.R;
import com.renribex.mobile.models.THYPromotion;
import com.renribex.mobile.ui.adapters.THYPromotionsGridAdapter;

import java.util.ArrayList;

public class FragTHYPromotions extends FragTHYBase {
    private ArrayList<THYPromotion> promotions;
    private GridView gridView;
    private TextView emptyView;
    private String promotionCity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_frag_thypromotions_all_offers, container, false);
        gridView = (GridView) view.findViewById(R.id.gv_promotions);
        emptyView = (TextView) view.findViewById(android.R.id.empty);
        emptyView.setVisibility(View.GONE);

        // The adapter is set only for a non-empty list, so a null or empty list leaves the grid
        // without an adapter.
        if (promotions != null && promotions.size() > 0) {
            gridView.setAdapter(new THYPromotionsGridAdapter(getActivity(), promotions));
        }

        // The message appears only when a non-empty city comes with a null or empty list; with no
        // city the screen stays blank. For city "Paris" and no promotions, prom_empty is formatted
        // with "Paris".
        if (promotionCity != null && !promotionCity.equals("") && (promotions == null || promotions.size() == 0)) {
            emptyView.setText(String.format(getString(R.string.prom_empty), promotionCity));
            emptyView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set. A missing list key yields a null list, while the city is read
        // only when its key exists.
        Bundle args = getArguments();
        promotions = args.getParcelableArrayList("all_promotions");
        if (args.containsKey("promotion_city")) {
            promotionCity = args.getString("promotion_city");
        }
    }
}
