/*
 * A plain ViewHolder; bindSnapshot finds the image view from itemView itself.
 */
package com.pelrinor.shouyouhelper.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SnapshotHolder extends RecyclerView.ViewHolder {

    public SnapshotHolder(View itemView) {
        super(itemView);
    }
}
