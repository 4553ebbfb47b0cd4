/*
 * Forwards a click on a download row's right view to the adapter's DownloadItemListener, with the
 * position captured at bind time. If no listener is set, the click does nothing.
 */
package com.pelrinor.shouyouhelper.view.adapter;

import android.view.View;

class DownloadClickListener implements View.OnClickListener{

    final DownloadAdapter adapter;
    final int position;
    DownloadClickListener(DownloadAdapter adapter, int pos){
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
