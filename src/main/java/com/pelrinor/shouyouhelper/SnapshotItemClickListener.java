/*
 * Tapping any snapshot page closes the viewer by finishing the activity held by the adapter.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

class SnapshotItemClickListener implements View.OnClickListener {

	final SnapshotPagerAdapter adapter;

	SnapshotItemClickListener(SnapshotPagerAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		adapter.activity.finish();
	}
}
