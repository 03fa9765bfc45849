/*
 * Shows one page of the POI photo carousel by loading a single image URL into an image view with
 * Glide. Until the image arrives, a loading layout with a spinner and text is shown. The owning
 * carousel creates the holder and calls loadImage. The Glide listener then either hides the
 * loading layout or switches it to an error state, whose message depends on whether the device has
 * a network connection. For the first page of a multi-page carousel, a successful load also asks
 * the carousel's hint controller to show the swipe hint. Theme events restyle all of these views.
 */
package com.dorvomex.sdk.internal.maps.view.poi;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dorvomex.sdk.R;
import com.dorvomex.sdk.internal.ViewUtils;
import com.dorvomex.sdk.internal.maps.d.events.ThemeHolder;
import com.dorvomex.sdk.maps.model.POI;
import com.dorvomex.sdk.maps.model.Theme;
import com.dorvomex.sdk.maps.model.Venue;

import org.greenrobot.eventbus.Subscribe;

public final class PoiImageHolder extends PoiSectionView {

    /**
     * Supplies the context for the network check and the hint controller that the first page
     * triggers.
     */
    private final PoiCarouselHolder carousel;
    private final String imageUrl;
    private final ImageRequestListener requestListener;
    private final ImageView imageView;
    private final ProgressBar spinner;
    private final ImageView errorView;
    private final View loadingLayout;
    private final TextView loadingText;

    private Theme theme;

    PoiImageHolder(final PoiCarouselHolder carousel,
                   final View view,
                   final String imageUrl,
                   final boolean requestEventListener) {
        super(view);

        this.carousel = carousel;
        // A null URL is stored as empty, so loadImage can test it with isEmpty and go straight to
        // the error state.
        this.imageUrl = (imageUrl == null) ? "" : imageUrl;
        this.requestListener = new ImageRequestListener(requestEventListener);

        this.imageView = (ImageView) findViewById(R.id.image);
        this.spinner = (ProgressBar) findViewById(R.id.imageLoadingSpinner);
        this.errorView = (ImageView) findViewById(R.id.imageErrorView);
        this.loadingLayout = findViewById(R.id.imageLoadingLayout);
        this.loadingText = (TextView) findViewById(R.id.imageLoadingText);
    }

    /**
     * The content comes from the constructor arguments, so binding a venue and POI changes
     * nothing.
     */
    @Override
    final void bind(Venue venue, POI poi) {
        // do nothing
    }

    final void loadImage(final Context context) {
        // The views are reset to the loading state first, so each call starts with the spinner
        // shown and the error icon hidden, whatever an earlier load left behind.
        spinner.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingText.setText(R.string.ll_poi_photo_loading);
        if (!imageUrl.isEmpty()) {
            // The same drawable serves as both placeholder and error image. The listener handles
            // the surrounding loading layout.
            Glide.with(context)
                    .load(imageUrl)
                    .placeholder(R.drawable.ll_photo_na)
                    .error(R.drawable.ll_photo_na)
                    .listener(requestListener)
                    .into(imageView);
        } else {
            // An empty URL never reaches Glide, so the listener never runs and this page does not
            // start the swipe hint.
            showError();
        }
    }

    private void showError() {
        loadingLayout.setVisibility(View.VISIBLE);
        spinner.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        // The message separates a missing connection from an unavailable image, and the check uses
        // the carousel's context.
        if (!ViewUtils.hasNetworkConnection(carousel.getContext())) {
            loadingText.setText(R.string.ll_poi_photo_no_internet);
        } else {
            loadingText.setText(R.string.ll_poi_photo_not_available);
        }
    }

    /**
     * Apply the {@link #theme} to the views.
     * @param event the {@link ThemeHolder} event.
     */
    @Subscribe
    @SuppressWarnings("unused")
    public final void onThemeChanged(ThemeHolder event) {
        // applyTheme reads every property from this theme.
        this.theme = event.getTheme();
        applyTheme();
    }

    private void applyTheme() {
        imageView.setBackgroundColor(theme.getPropertyAsColor("view.poi.carousel.image.color.background"));
        imageView.invalidate();
        spinner.setBackgroundColor(theme.getPropertyAsColor("view.poi.carousel.loader.color.background"));
        spinner.invalidate();
        errorView.setBackgroundColor(theme.getPropertyAsColor("view.poi.carousel.error.color.background"));
        errorView.invalidate();
        loadingLayout.setBackgroundColor(theme.getPropertyAsColor("view.poi.carousel.loading.color.background"));
        loadingLayout.invalidate();
        loadingText.setTextColor(theme.getPropertyAsColor("view.poi.carousel.loading.text.color.text"));
        loadingText.setBackgroundColor(theme.getPropertyAsColor("view.poi.carousel.loading.text.color.background"));
        loadingText.setTextSize(theme.getPropertyAsFloat("view.poi.carousel.loading.text.font.size"));
        loadingText.setTypeface(theme.getPropertyAsTypeface("view.poi.carousel.loading.text.font.name"));
        loadingText.invalidate();
    }

    /**
     * Adapts Glide's untyped callbacks to the typed onLoadFailed and onLoadReady. The model is
     * cast to String because load is always given imageUrl.
     */
    private class ImageRequestListener implements RequestListener {

        /**
         * Set for the carousel's first page when other pages exist. Only then does a successful
         * load start the swipe hint.
         */
        private final boolean firstImage;

        @Override
        public boolean onException(Exception exception, Object model, Target target, boolean isFirstResource) {
            return onLoadFailed(exception, (String) model, target, isFirstResource);
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target,
                                       boolean isFromMemoryCache, boolean isFirstResource) {
            return onLoadReady((GlideDrawable) resource, (String) model, target, isFromMemoryCache, isFirstResource);
        }

        public ImageRequestListener(final boolean firstImage) {
            this.firstImage = firstImage;
        }

        public boolean onLoadFailed(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
            showError();
            // Returning false lets Glide go on to set the error drawable on the target as usual.
            return false;
        }

        public boolean onLoadReady(final GlideDrawable resource, final String model, final Target<GlideDrawable> target,
                                   final boolean isFromMemoryCache, final boolean isFirstResource) {
            if (firstImage) {
                // show only schedules the hint while a static flag in HintAutoHideController is
                // still set, so later first-page loads, in this carousel or another, do not show
                // it again.
                carousel.hintController.show();
            }
            loadingLayout.setVisibility(View.GONE);
            // Returning false lets Glide put the loaded drawable into imageView itself.
            return false;
        }
    }
}
