/*
 * Plain RecyclerView holder that wraps one item view and keeps no other state.
 */
package org.jalvevo.android.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SimpleViewHolder extends RecyclerView.ViewHolder {
    public SimpleViewHolder(View view) {
        super(view);
    }
}
