/*
 * Gives RecyclerView items a fixed top gap, read once in pixels from a dimension resource, except
 * the item at adapter position 0, so gaps appear only between items.
 */
package com.renribex.mobile.ui.adapters.itemdecorations;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public VerticalSpaceItemDecoration(Context context, int dimenResId) {
        Resources r = context.getResources();
        spacing = r.getDimensionPixelSize(dimenResId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view with no adapter position (RecyclerView.NO_POSITION, -1) also gets the gap.
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.top = spacing;
        }
    }
}
