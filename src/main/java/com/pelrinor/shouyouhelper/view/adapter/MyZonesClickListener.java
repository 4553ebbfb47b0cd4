/*
 * Forwards a row tap to the MyZonesAdapter's OnItemClickListener with the row position fixed at
 * construction; with no listener set, the tap is ignored.
 */
package com.pelrinor.shouyouhelper.view.adapter;

import android.view.View;

class MyZonesClickListener implements View.OnClickListener {

    final int position;
    final MyZonesAdapter adapter;

    MyZonesClickListener(MyZonesAdapter adapter, int i)
    {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View view)
    {
        if(this.adapter.listener != null)
            this.adapter.listener.onItemClick(view, this.position);
    }
}
