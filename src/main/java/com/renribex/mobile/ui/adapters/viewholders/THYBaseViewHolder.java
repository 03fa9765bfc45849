/*
 * Provides the base for list item holders over a model type M: subclasses report through accepts
 * whether they handle an item, and they fill their views in bind. The constructor inflates the
 * given layout without attaching it to the parent, then lets Butter Knife bind the annotated
 * fields against the new item view. It also offers helpers for formatted resource strings and
 * Picasso image loading.
 */
package com.renribex.mobile.ui.adapters.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.renribex.mobile.R;

public abstract class THYBaseViewHolder<M> extends RecyclerView.ViewHolder {
    public abstract boolean accepts(M obj);

    public abstract void bind(M obj);

    public void setSelectable(boolean value) {
    }

    private static View inflateView(ViewGroup viewGroup, int i, boolean attachToRoot) {
        // attachToRoot is false because the parent is passed only for layout parameters, and
        // RecyclerView adds item views itself.
        return LayoutInflater.from(viewGroup.getContext()).inflate(i, viewGroup, attachToRoot);
    }

    // Always inflates the stop-after-arrival layout into the holder's item view; the layout id argument is not used
    protected static View inflateItemLayout(THYBaseViewHolder thyBaseViewHolder, int layoutId) {
        // The item view is cast to ViewGroup, which throws if the holder's root layout is a single
        // non-group view.
        return inflateView((ViewGroup)thyBaseViewHolder.itemView, R.layout.item_connectedticket_stopafterarrival, false);
    }

    protected THYBaseViewHolder(ViewGroup viewGroup, int i) {
        super(inflateView(viewGroup, i, false));
        // This must follow super, because itemView is assigned there.
        ButterKnife.bind(this, this.itemView);
    }

    protected final String getString(int resId, Object... formatArgs) {
        return this.itemView.getResources().getString(resId, formatArgs);
    }

    public final void loadImage(ImageView imageView, String url) {
        // fit() makes Picasso wait until the ImageView has been measured, and centerInside scales
        // the image to fit inside it without cropping.
        Picasso.with(this.itemView.getContext()).load(url).fit().centerInside().into(imageView);
    }
}
