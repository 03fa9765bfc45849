/*
 * Shows one campaign as a card: an image loaded from a URL, the upper-cased city name and a "from"
 * price with the amount enlarged. The campaign arrives in the arguments under "campaign" and is
 * saved in instance state under the same key; when both exist, the saved value wins. Taps on the
 * card holder go to a listener that only newInstance sets. With no campaign or no images, the card
 * shows a fallback image and hides the plane icon and the price.
 */
package com.renribex.mobile.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.NetworkImageView;
import com.lorberix.android.network.core.MTSNetworkStack;
import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYCampaigns;
import com.renribex.mobile.ui.interfaces.OnPromotionSelectionListener;

public class FragTHYCampaign extends Fragment implements View.OnClickListener {

    //region Members
    private View rootView;
    private THYCampaigns campaigns;
    /**
     * Not stored in the Bundle. It stays null unless newInstance sets it, which is why onClick
     * checks for null.
     */
    private OnPromotionSelectionListener mSelectionListener;
    //endregion

    //region Lifecycle
    public static FragTHYCampaign newInstance(THYCampaigns campaigns, OnPromotionSelectionListener listener) {
        FragTHYCampaign campignFrag = new FragTHYCampaign();
        Bundle args = new Bundle();
        args.putParcelable("campaign", campaigns);
        campignFrag.setArguments(args);
        campignFrag.mSelectionListener = listener;
        return campignFrag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            campaigns = getArguments().getParcelable("campaign");
        }
        // Saved state is read after the arguments so that it overrides them. A null campaign here
        // sends the code into the fallback branch below.
        if (savedInstanceState != null) {
            campaigns = savedInstanceState.getParcelable("campaign");
        }

        rootView = inflater.inflate(R.layout.layout_frag_thy_campaign, container, false);
        NetworkImageView offerImage = (NetworkImageView) rootView.findViewById(R.id.offer_image);
        final MTSTextView priceFrom = (MTSTextView) rootView.findViewById(R.id.campaign_price_from);
        if (campaigns != null && campaigns.getImages() != null) {
            offerImage.setDefaultImageResId(R.drawable.anamenu);
            offerImage.setImageUrl(campaigns.getImages().getMediumImage(),
                    MTSNetworkStack.getInstance().getImageLoader());

            MTSTextView cityName = (MTSTextView) rootView.findViewById(R.id.campaign_city);
            cityName.setText(campaigns.getCity().toUpperCase());

            // For example, a price of 99 and currency "EUR" give "99 EUR". That substring is then
            // located inside the localized "from" text.
            String fullPriceText = String.format("%s %s", campaigns.getPrice(), campaigns.getCurrency());
            String fullText = getString(R.string.fragment_campaign_from, fullPriceText);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(fullText);
            // indexOf finds the first occurrence of the price text. The span therefore covers the
            // amount wherever the translated template places it, drawn at 1.5 times the normal
            // size.
            int spanStart = fullText.indexOf(fullPriceText);
            int spanEnd = spanStart + fullPriceText.length();
            spannableStringBuilder.setSpan(new RelativeSizeSpan(1.5f), spanStart, spanEnd, 0);
            priceFrom.setText(spannableStringBuilder);

            // The click listener is attached only when campaign data is present, so the fallback
            // card does not respond to taps.
            rootView.findViewById(R.id.rl_campaign_holder).setOnClickListener(this);
        } else {
            rootView.findViewById(R.id.iv_plane).setVisibility(View.GONE);
            priceFrom.setVisibility(View.GONE);
            offerImage.setImageResource(R.drawable.anamenu);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            campaigns = savedInstanceState.getParcelable("campaign");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the current campaign, which may be null, so that onCreateView and
        // onActivityCreated can restore it after recreation.
        outState.putParcelable("campaign", campaigns);
    }
    //endregion

    //region Listeners
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_campaign_holder:
                if (mSelectionListener != null) {
                    mSelectionListener.onPromotionSelected();
                }
                break;
        }
    }
    //endregion
}
