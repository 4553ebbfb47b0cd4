/*
 * Holds a MainFeedAdapter row view; every bind looks child views up from itemView.
 */
package com.pelrinor.shouyouhelper.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class MainFeedViewHolder extends RecyclerView.ViewHolder
{
    public MainFeedViewHolder(View layout)
    {
        super(layout);
    }
}
