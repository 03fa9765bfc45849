/*
 * Generic RecyclerView adapter over a list of models that binds each position by passing its model
 * to a THYBaseViewHolder, which first reports whether it accepts that model.
 */
package com.renribex.mobile.ui.adapters;

import android.support.v7.widget.RecyclerView;

import com.renribex.mobile.ui.adapters.viewholders.THYBaseViewHolder;

import java.util.List;

public abstract class THYBaseAdapter<M> extends RecyclerView.Adapter {

    private static String logTag = THYBaseAdapter.class.getSimpleName();

    /**
     * A holder that rejects the model is left unbound and keeps whatever it showed before.
     */
    public void bindItem(THYBaseViewHolder holder, int position) {
        if (holder.accepts(items.get(position))) {
            holder.bind(items.get(position));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((THYBaseViewHolder) holder, position);
    }

    private List<M> items;


    @Override
    public int getItemCount() {
        return items.size();
    }

    public final M getItemAt(int position) {
        return items.get(position);
    }

    public THYBaseAdapter(List<M> items) {
        this.items = items;
    }


}
