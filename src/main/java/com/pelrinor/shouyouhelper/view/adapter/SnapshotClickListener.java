/*
 * Opens SnapshotViewerActivity with the adapter's whole URL array and the clicked index under
 * "urls" and "position". This lets the viewer start at that screenshot while having access to all
 * of them.
 */
package com.pelrinor.shouyouhelper.view.adapter;

import android.content.Intent;
import android.view.View;

import com.pelrinor.shouyouhelper.SnapshotViewerActivity;

class SnapshotClickListener implements View.OnClickListener{
    final SnapshotAdapter adapter;
    final int position;
    SnapshotClickListener(SnapshotAdapter adapter, int pos)
    {
        super();
        this.adapter = adapter;
        position = pos;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, SnapshotViewerActivity.class);
        intent.putExtra("urls", adapter.urls);
        intent.putExtra("position", position);
        adapter.context.startActivity(intent);
    }
}
