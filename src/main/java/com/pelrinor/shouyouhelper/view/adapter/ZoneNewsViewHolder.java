/*
 * Bare holder for every ZoneAdapter layout; views are found by id at bind time.
 */
package com.pelrinor.shouyouhelper.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class ZoneNewsViewHolder extends RecyclerView.ViewHolder {

    public ZoneNewsViewHolder(View view){
        super(view);
    }
}
