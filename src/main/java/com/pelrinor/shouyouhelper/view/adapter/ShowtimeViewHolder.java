/*
 * Holds a ShowtimeAdapter row view; binding looks child views up from itemView.
 */
package com.pelrinor.shouyouhelper.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class ShowtimeViewHolder extends RecyclerView.ViewHolder
{
    public ShowtimeViewHolder(View layout)
    {
        super(layout);
    }
}
