/*
 * Opens ZoneNewsActivity for the zone's game; gameId is read from the ZoneAdapter when tapped, so
 * it reflects the adapter's value at that moment.
 */
package com.pelrinor.shouyouhelper.view.adapter;

import android.content.Intent;
import android.view.View;

import com.pelrinor.shouyouhelper.ZoneNewsActivity;

class NewsClickListener implements View.OnClickListener {

	final ZoneAdapter adapter;

	NewsClickListener(ZoneAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.activity, ZoneNewsActivity.class);
		intent.putExtra("gameId", adapter.gameId);
		adapter.activity.startActivity(intent);
	}
}
