/*
 * Shows a list of search results in a RecyclerView, picking one of four row kinds for each item
 * from its runtime class and styling each new row from the current theme. The theme comes over the
 * default EventBus: the adapter registers in its constructor and again on attach if needed,
 * unregisters on detach, and onThemeChanged stores the theme that every holder constructor reads,
 * so a theme must have been posted before the first row is created. Binding fills each row's title
 * and subtitle through the ItemViewHolder setters. SectionSpacingDecoration groups runs of
 * non-header rows into sections, choosing spacing, background and separator from each row's type
 * and the type of the row after it.
 */
package com.dorvomex.sdk.internal.maps.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvomex.sdk.R;
import com.dorvomex.sdk.internal.maps.d.events.ThemeHolder;
import com.dorvomex.sdk.internal.maps.result.SearchResultImpl;
import com.dorvomex.sdk.internal.maps.results.NamedSearchResult;
import com.dorvomex.sdk.internal.maps.results.TextSearchResult;
import com.dorvomex.sdk.internal.maps.viewholder.ItemViewHolder;
import com.dorvomex.sdk.maps.model.SearchResult;
import com.dorvomex.sdk.maps.model.Theme;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchResultsAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    /**
     * Read by the onClick of the POI, relevant and autocomplete holders; while it is null their
     * clicks are ignored.
     */
    private OnItemClickListener listener;


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Set only by onThemeChanged. Holders copy its values at construction, so a later theme change
     * restyles only holders created afterwards.
     */
    private Theme theme;


    /**
     * These four values are returned by getItemViewType and compared by SectionSpacingDecoration,
     * where a TYPE_HEADER row is what starts a new section.
     */
    public static final int TYPE_HEADER = 0;

    public static final int TYPE_AUTOCOMPLETE = 1;

    public static final int TYPE_POI = 2;

    public static final int TYPE_RELEVANT = 3;

    /**
     * The list given to the constructor, kept without copying; item count, view type and binding
     * all index into it.
     */
    private List<SearchResult> results;

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder;
        // Every viewType other than header, autocomplete and POI, including TYPE_RELEVANT,
        // inflates the relevant row.
        if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ll_search_header_row, parent, false);
            holder = new HeaderViewHolder(v);
        } else if (viewType == TYPE_AUTOCOMPLETE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ll_search_autocomplete_row, parent, false);
            holder = new AutocompleteViewHolder(v);
        } else if (viewType == TYPE_POI) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_poi_row, parent, false);
            holder = new PoiViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_relevant_row, parent, false);
            holder = new RelevantViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        getItemViewType(position);

        SearchResult result = results.get(position);
        // SearchResultImpl rows show the category in brackets as the subtitle, so a category
        // "Cafe" gives "(Cafe)".
        if (result instanceof SearchResultImpl) {
            SearchResultImpl parent = (SearchResultImpl) result;

            holder.setTitle(parent.getName());
            // Both a null category and an empty category clear the subtitle, so a recycled
            // holder does not keep the subtitle of an earlier row.
            if (parent.getCategory() != null && !parent.getCategory().equals("")) {
                holder.setSubtitle("(" + parent.getCategory() + ")");
            } else {
                holder.setSubtitle("");
            }
        } else {
            // Other results use gate and terminal: with gate "B12" and terminal "T2" the subtitle
            // is "B12 - T2"; with a null or empty gate it is just "T2".
            holder.setTitle(result.getName());
            if (result.getGate() == null || result.getGate().length() == 0) {
                holder.setSubtitle(result.getTerminal());
            } else {
                holder.setSubtitle(result.getGate() + " - " + result.getTerminal());
            }
        }
    }

    public SearchResultsAdapter(List<SearchResult> results) {
        // Registering here lets the adapter receive a theme posted before it is attached; the
        // isRegistered guard in onAttachedToRecyclerView then avoids a second registration, which
        // EventBus rejects with an exception.
        EventBus.getDefault().register(this);

        this.results = results;
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in this order, so an item matching more than one class takes the first
        // match, and anything matching none is shown as a POI row.
        if (results.get(position) instanceof NamedSearchResult) {
            return TYPE_AUTOCOMPLETE;
        }else  if (results.get(position) instanceof TextSearchResult) {
            return TYPE_HEADER;
        } else if (results.get(position) instanceof SearchResultImpl) {
            return TYPE_RELEVANT;
        } else {
            return TYPE_POI;
        }
    }

    /**
     * Row with title, info line and separator, whose views are looked up and styled from theme
     * once, when the holder is created.
     */
    public class PoiViewHolder extends ItemViewHolder {

        public TextView infoView;

        public PoiViewHolder(View v) {
            super(v);

            titleView = (TextView)v.findViewById(R.id.titlepoi);
            infoView = (TextView)v.findViewById(R.id.infopoi);
            overlayView = v.findViewById(R.id.separator);

            titleView.setTextColor(theme.getPropertyAsColor("view.search.results.title.color.text"));
            titleView.setBackgroundColor(theme.getPropertyAsColor("view.search.results.title.color.background"));
            titleView.setTypeface(theme.getPropertyAsTypeface("view.search.results.title.font.name"));
            titleView.setTextSize(theme.getPropertyAsFloat("view.search.results.title.font.size"));
            titleView.invalidate();

            infoView.setTextColor(theme.getPropertyAsColor("view.search.results.info.color.text"));
            infoView.setBackgroundColor(theme.getPropertyAsColor("view.search.results.info.color.background"));
            infoView.setTypeface(theme.getPropertyAsTypeface("view.search.results.info.font.name"));
            infoView.setTextSize(theme.getPropertyAsFloat("view.search.results.info.font.size"));
            infoView.invalidate();

            overlayView.setBackgroundColor(theme.getPropertyAsColor("view.search.results.separator.color.background"));
            overlayView.invalidate();
        }

        @Override
        public void setSubtitle(String subtitle) {
            infoView.setText(subtitle);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }
    }

    /**
     * Uses the same view ids and theme keys as PoiViewHolder; only the inflated layout differs.
     */
    public class RelevantViewHolder extends ItemViewHolder {

        public TextView infoView;

        public RelevantViewHolder(View v) {
            super(v);

            titleView = (TextView)v.findViewById(R.id.titlepoi);
            infoView = (TextView)v.findViewById(R.id.infopoi);
            overlayView = v.findViewById(R.id.separator);

            titleView.setTextColor(theme.getPropertyAsColor("view.search.results.title.color.text"));
            titleView.setBackgroundColor(theme.getPropertyAsColor("view.search.results.title.color.background"));
            titleView.setTypeface(theme.getPropertyAsTypeface("view.search.results.title.font.name"));
            titleView.setTextSize(theme.getPropertyAsFloat("view.search.results.title.font.size"));
            titleView.invalidate();

            infoView.setTextColor(theme.getPropertyAsColor("view.search.results.info.color.text"));
            infoView.setBackgroundColor(theme.getPropertyAsColor("view.search.results.info.color.background"));
            infoView.setTypeface(theme.getPropertyAsTypeface("view.search.results.info.font.name"));
            infoView.setTextSize(theme.getPropertyAsFloat("view.search.results.info.font.size"));
            infoView.invalidate();

            overlayView.setBackgroundColor(theme.getPropertyAsColor("view.search.results.separator.color.background"));
            overlayView.invalidate();
        }

        @Override
        public void setSubtitle(String subtitle) {
            infoView.setText(subtitle);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }
    }

    /**
     * Has a title and a separator but no info line.
     */
    public class AutocompleteViewHolder extends ItemViewHolder {

        public AutocompleteViewHolder(View v) {
            super(v);

            titleView = (TextView)v.findViewById(R.id.titleautocomplete);

            overlayView = v.findViewById(R.id.separator);

            titleView.setTextColor(theme.getPropertyAsColor("view.search.results.title.color.text"));
            titleView.setBackgroundColor(theme.getPropertyAsColor("view.search.results.title.color.background"));
            titleView.setTypeface(theme.getPropertyAsTypeface("view.search.results.title.font.name"));
            titleView.setTextSize(theme.getPropertyAsFloat("view.search.results.title.font.size"));
            titleView.invalidate();

            overlayView.setBackgroundColor(theme.getPropertyAsColor("view.search.results.separator.color.background"));
            overlayView.invalidate();
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }
    }

    /**
     * Has only a title and no separator view; the section decoration hides the overlay on header
     * rows.
     */
    public class HeaderViewHolder extends ItemViewHolder {

        public HeaderViewHolder(View v) {
            super(v);

            titleView = (TextView)v.findViewById(R.id.titleTextView);

            titleView.setTextColor(theme.getPropertyAsColor("view.search.results.title.color.text"));
            titleView.setBackgroundColor(theme.getPropertyAsColor("view.search.results.title.color.background"));
            titleView.setTypeface(theme.getPropertyAsTypeface("view.search.results.title.font.name"));
            titleView.setTextSize(theme.getPropertyAsFloat("view.search.results.title.font.size"));
            titleView.invalidate();
        }

        @Override
        public void setTitle(String title) {
            titleView.setText(title);
        }
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Skips registration when the constructor's registration is still active; after a detach
        // it registers again so theme events reach the adapter.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Once detached the adapter receives no theme events until it is attached again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Sets the insets and section background of each row; spacing is the gap in pixels on the left
     * and right of every row, above a section's first row and below the list's last row.
     */
    public static class SectionSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SectionSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int count = parent.getAdapter().getItemCount();

            RecyclerView.Adapter adapter = parent.getAdapter();
            ItemViewHolder holder = (ItemViewHolder)parent.getChildViewHolder(view);

            int type = adapter.getItemViewType(position);

            // A header opens a section: it gets a gap above it, the top-section background and no
            // separator.
            if (type == TYPE_HEADER) {

                outRect.top = spacing;
                outRect.bottom = 0;

                view.setBackgroundResource(R.drawable.search_top_section_drawable);

                holder.hideOverlay();

            } else if (type == TYPE_AUTOCOMPLETE || type == TYPE_POI || type == TYPE_RELEVANT) {

                // The first row when it is not a header: if it is the only row, or the next row is
                // a header, it forms a whole section alone with no separator; otherwise it opens a
                // section and shows its separator.
                if (position == 0) {

                    outRect.top = spacing;
                    outRect.bottom = 0;

                    if (count > 1) {
                        int next = position + 1;

                        if (adapter.getItemViewType(next) == TYPE_HEADER) {

                            view.setBackgroundResource(R.drawable.search_complete_section_drawable);

                            holder.hideOverlay();

                        } else {

                            view.setBackgroundResource(R.drawable.search_top_section_drawable);

                            holder.showOverlay();
                        }

                    } else {

                        holder.hideOverlay();

                        view.setBackgroundResource(R.drawable.search_complete_section_drawable);
                    }

                } else if (position == count - 1) {

                    // The last row closes the final section with the bottom background, a gap
                    // below and no separator.
                    holder.hideOverlay();

                    view.setBackgroundResource(R.drawable.search_bottom_section_drawable);

                    outRect.top = 0;
                    outRect.bottom = spacing;

                } else {

                    // A row in the middle: it ends its section if the next row is a header. For
                    // types HEADER, POI, POI, HEADER, POI the row at 1 is a middle row, the row at
                    // 2 is a section bottom and the row at 4 is the last row.
                    holder.showOverlay();

                    outRect.top = 0;
                    outRect.bottom = 0;

                    int next = position + 1;

                    if (adapter.getItemViewType(next) == TYPE_HEADER) {

                        view.setBackgroundResource(R.drawable.search_bottom_section_drawable);

                        holder.hideOverlay();

                    } else {

                        view.setBackgroundResource(R.drawable.search_middle_section_drawable);

                        holder.showOverlay();
                    }

                }
            }

            // Left and right insets are applied to every row, whatever branch was taken above.
            outRect.left = spacing;
            outRect.right = spacing;
        }
    }

    public static class DividerDecoration extends RecyclerView.ItemDecoration {

        private Drawable divider;
        private int imageSpaceHeight;
        private int rightSpaceHeight;

        public DividerDecoration(Context context) {

            // getDimension returns pixels as a float and the casts truncate, so 12.75 becomes 12.
            divider = context.getResources().getDrawable(R.drawable.ll_divider);

            imageSpaceHeight = (int)context.getResources().getDimension(R.dimen.ll_poi_image_space_height);
            rightSpaceHeight = (int)context.getResources().getDimension(R.dimen.ll_poi_right_space_height);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        }
    }

    /**
     * Called on the posting thread under EventBus's default thread mode. Only rows created after
     * this call use the new theme.
     */
    @Subscribe
    public void onThemeChanged(ThemeHolder holder) {
        theme = holder.getTheme();
    }
}
