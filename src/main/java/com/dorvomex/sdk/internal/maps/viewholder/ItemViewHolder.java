/*
 * Base RecyclerView row holder that registers itself as the click listener for its row view and
 * offers title setting and overlay show and hide.
 */
package com.dorvomex.sdk.internal.maps.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public abstract class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Subclasses must assign this before setTitle is called, or setTitle throws.
     */
    public TextView titleView;
    /**
     * This may stay null, in which case showOverlay and hideOverlay do nothing.
     */
    public View overlayView;

    public ItemViewHolder(View itemView)
    {

        super(itemView);

        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

    }

    public void setTitle(String title)
    {
        titleView.setText(title);
    }

    public void setSubtitle(String subtitle)
    {

    }

    public void hideOverlay()
    {
        if (overlayView != null)
        {
            // INVISIBLE hides the overlay but keeps its layout space, unlike GONE.
            overlayView.setVisibility(View.INVISIBLE);
        }
    }

    public void showOverlay()
    {
        if (overlayView != null)
        {
            overlayView.setVisibility(View.VISIBLE);
        }
    }

}
