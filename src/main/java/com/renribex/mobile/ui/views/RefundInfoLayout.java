/*
 * Builds a refund breakdown entirely in code. It adds a header text for the description, then one
 * tinted, padded vertical block per price item list. Each block holds a key-value row per price
 * item, optionally followed by a thin divider. setRefundInfo rebuilds everything on each call, so
 * it can be called again with new data without stacking old rows.
 */
package com.renribex.mobile.ui.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.renribex.mobile.R;
import com.renribex.mobile.models.RefundInfo;
import com.renribex.mobile.models.THYPriceItem;
import com.renribex.mobile.models.THYPriceItemList;

public class RefundInfoLayout extends LinearLayout {

    public RefundInfoLayout(Context context) {
        this(context, null);
    }

    public RefundInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefundInfoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setRefundInfo(RefundInfo refundInfoList) {
        // Clearing first stops repeated calls from appending a second copy of the header and
        // blocks.
        removeAllViews();

        //add main description
        String refundInfoDescription = refundInfoList.getDescription();
        THYTextView refundInfoHeader = new THYTextView(getContext());
        // Only left padding is applied, using the same dimension as the blocks, so the header text
        // lines up with the block content.
        refundInfoHeader.setPadding(getResources().getDimensionPixelSize(R.dimen.refund_info_item_padding), 0, 0, 0);
        refundInfoHeader.setTextColor(ContextCompat.getColor(getContext(), R.color.c_0f456c));
        refundInfoHeader.setText(refundInfoDescription);
        addView(refundInfoHeader);

        //add rows
        for (THYPriceItemList priceItemList : refundInfoList.getPriceItemLists()) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(VERTICAL);
            // Each block fills the width and wraps its content height; blocks stack below the
            // header in call order.
            layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            layout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.c_66CBE9F2));

            int refundInfoItemPadding = getResources().getDimensionPixelSize(R.dimen.refund_info_item_padding);
            layout.setPadding(refundInfoItemPadding, refundInfoItemPadding, refundInfoItemPadding, refundInfoItemPadding);

            addPriceItemList(layout, priceItemList);
            addView(layout);
        }
    }

    private void addPriceItemList(LinearLayout layout, THYPriceItemList itemList) {
        // The for-each loop works because the list type is iterable over THYPriceItem, one row per
        // item.
        for (THYPriceItem item : itemList) {
            KeyValueLayout view = new KeyValueLayout(getContext());
            view.setKey(item.getDescription());
            view.setStatus(item.getStatus());
            view.setValue(item.getAmount());
            // Transaction items are shown in bold.
            view.setBold(item.isTransaction());
            layout.addView(view);

            // The divider is 1 pixel high and spans the full width. It is added after its row, so
            // it sits directly beneath it.
            if (item.hasLine()) {
                View horizontalLine = new View(getContext());
                horizontalLine.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
                horizontalLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.c_0f456c));
                layout.addView(horizontalLine);
            }
        }
    }
}
