/*
 * Shows a POI's photos in a swipeable pager, with a page-count label and a swipe hint over it. The
 * constructor starts with an empty adapter, and each bind replaces it with one built from the
 * POI's main image URL followed by its additional URLs. setAdapter records the page count, which
 * the page-change listener reuses to relabel the current page. Each page is a PoiImageHolder that
 * loads its own image. When there is more than one page, the holder of page 0 starts the hint
 * through hintController once its image is ready. Theme events from the default EventBus restyle
 * the pager and the label.
 */
package com.dorvomex.sdk.internal.maps.view.poi;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvomex.sdk.R;
import com.dorvomex.sdk.internal.ViewUtils;
import com.dorvomex.sdk.internal.maps.d.events.ThemeHolder;
import com.dorvomex.sdk.internal.maps.view.TouchFadeController;
import com.dorvomex.sdk.maps.model.POI;
import com.dorvomex.sdk.maps.model.Theme;
import com.dorvomex.sdk.maps.model.Venue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class PoiCarouselHolder extends PoiSectionView {

    private final ViewPager pager;
    private final TextView label;
    private final TouchFadeController labelHint;
    /**
     * Read directly by PoiImageHolder, whose first-page listener calls show on it after that
     * page's image is ready.
     */
    final HintAutoHideController hintController;

    /**
     * Page count of the current adapter, kept so the page-change listener can build the label
     * without asking the adapter.
     */
    private int pageCount;
    private Theme theme;

    PoiCarouselHolder(final View view) {
        super(view);

        // The check keeps the same instance from being registered twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        stayRegisteredWhileAttached(view);

        this.pager = (ViewPager) findViewById(R.id.poiImages);
        this.label = (TextView) findViewById(R.id.poiImagesLabel);
        this.labelHint = new TouchFadeController(label);
        this.hintController = new HintAutoHideController(findViewById(R.id.poiImagesHint));

        this.pager.addOnPageChangeListener(new PageChangeListener());
        // An empty URL list is replaced by emptyUrls, so this starting adapter gives the pager a
        // single blank page until bind supplies the POI.
        setAdapter(new CarouselAdapter(this));
    }

    @Override
    final void bind(Venue venue, POI poi) {
        setAdapter(CarouselAdapter.create(this, poi));
    }

    private void setAdapter(final CarouselAdapter adapter) {
        pager.setAdapter(adapter);
        // For 3 URLs this shows the label with arguments 1 and 3. With one page the label is
        // hidden because there is nothing to page through.
        pageCount = adapter.urls.size();
        if (pageCount > 1) {
            showPageLabel(0, pageCount);
        } else {
            labelHint.hide();
        }
    }

    private void showPageLabel(final int index, final int count) {
        if (count > 1) {
            // The resource is formatted with a 1-based page number, so index 2 of 5 passes 3 and
            // 5.
            final String text = getResources().getString(R.string.ll_poi_photo__d_of__d, index + 1, count);
            label.setText(text);
            labelHint.show();
        }
    }

    /**
     * Apply the {@link #theme} to the views.
     * @param event the {@link ThemeHolder} event.
     */
    @Subscribe
    @SuppressWarnings("unused")
    public final void onThemeChanged(ThemeHolder event) {
        // The theme is kept only for applyTheme. It stays null until the first event arrives, so
        // nothing is styled before then.
        this.theme = event.getTheme();
        applyTheme();
    }

    private void applyTheme() {
        pager.setBackgroundColor(theme.getPropertyAsColor("view.poi.carousel.color.background"));
        pager.invalidate();

        label.setTextColor(theme.getPropertyAsColor("view.poi.carousel.label.color.text"));
        label.setBackgroundColor(theme.getPropertyAsColor("view.poi.carousel.label.color.background"));
        label.setTextSize(theme.getPropertyAsFloat("view.poi.carousel.label.font.size"));
        label.setTypeface(theme.getPropertyAsTypeface("view.poi.carousel.label.font.name"));
        label.invalidate();
    }

    private static final class CarouselAdapter extends PagerAdapter {

        /**
         * One-element list holding an empty URL. It is used whenever no URLs are given, so the
         * pager still has one page, and that page's holder shows the error state instead of
         * loading.
         */
        private static final List<String> emptyUrls;

        static {
            final List<String> urls = new ArrayList<>(1);
            urls.add("");
            emptyUrls = Collections.unmodifiableList(urls);
        }

        private final PoiCarouselHolder carousel;
        private final List<String> urls;
        private final LayoutInflater inflater;

        private CarouselAdapter(final PoiCarouselHolder carousel) {
            this(carousel, Collections.<String>emptyList());
        }

        private CarouselAdapter(final PoiCarouselHolder carousel, final List<String> urls) {
            this.carousel = carousel;
            // A non-empty list is wrapped as a read-only view rather than used as given.
            this.urls = (urls.isEmpty()) ? emptyUrls : Collections.unmodifiableList(urls);
            this.inflater = LayoutInflater.from(carousel.getContext());
        }

        /**
         * The main image always takes the first slot and is trimmed to an empty string if absent,
         * so the result has at least one URL. A POI with no main image and two extra images gives
         * three pages, and the first of them shows the error state.
         */
        private static CarouselAdapter create(final PoiCarouselHolder carousel, final POI poi) {
            final List<String> additional = ViewUtils.emptyIfNull(poi.getAdditionalImageUrls());
            final List<String> urls = new ArrayList<>(additional.size()+1);
            urls.add(ViewUtils.trimToEmpty(poi.getImageUrl()));
            urls.addAll(additional);
            return new CarouselAdapter(carousel, urls);
        }

        @Override
        public final Object instantiateItem(final ViewGroup container, final int position) {
            final String imageUrl = urls.get(position);
            final View view = inflater.inflate(R.layout.ll_poi_view_image, container, false);
            // Only page 0 gets a listener that can start the swipe hint, and only when there are
            // other pages to swipe to.
            final boolean requestListener = position == 0 && urls.size() > 1;
            final PoiImageHolder imageView = new PoiImageHolder(carousel, view, imageUrl, requestListener);
            imageView.loadImage(carousel.getContext());
            container.addView(view);
            return imageView;
        }

        @Override
        public final void destroyItem(final ViewGroup container, final int position, final Object object) {
            if (object instanceof PoiImageHolder) {
                final PoiImageHolder imageHolder = (PoiImageHolder) object;
                ((ViewGroup)imageHolder.getView()).removeAllViews();
                container.removeView(imageHolder.getView());
            }
        }

        @Override
        public final int getCount() {
            return urls.size();
        }

        @Override
        public final boolean isViewFromObject(final View view, final Object object) {
            // Pages are matched by the identity of the holder's view, which is the same view added
            // to the container in instantiateItem.
            return object instanceof PoiImageHolder && ((PoiImageHolder) object).getView() == view;
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // do nothing
        }
        @Override
        public void onPageSelected(int position) {
            // Keeps the label in step with swipes. For a single page, showPageLabel does nothing.
            showPageLabel(position, pageCount);
        }
        @Override
        public void onPageScrollStateChanged(int state) {
            // do nothing
        }
    }
}
