package com.pelrinor.shouyouhelper.view.adapter;

import android.view.View;

/**
 * The adapter's listener is read at click time, so one set after binding still fires; a null
 * listener ignores the click.
 */
class ItemClickListener implements View.OnClickListener {

    final int position;
    final ZoneAdapter2 adapter;

    ItemClickListener(ZoneAdapter2 zoneadapter2, int i)
    {
        this.adapter = zoneadapter2;
        this.position = i;
    }

    @Override
    public void onClick(View view)
    {
        if(this.adapter.listener != null)
            this.adapter.listener.onItemClick(view, this.position);
    }
}
