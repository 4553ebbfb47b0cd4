/*
 * Sends a click on a favorite row's right view to the adapter's FavItemListener with the position
 * fixed at bind time. If no listener is set, the click does nothing.
 */
package com.pelrinor.shouyouhelper.view.adapter;

import android.view.View;

class FavClickListener implements View.OnClickListener{
    final FavAdapter adapter;
    final int position;
    FavClickListener(FavAdapter adapter, int pos){
        super();
        this.adapter = adapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(v, position);
        }
    }
}
