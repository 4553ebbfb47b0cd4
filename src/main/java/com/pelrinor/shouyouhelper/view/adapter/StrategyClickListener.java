/*
 * Opens ZoneStrategyActivity with the zone's game id, game name, category ids and category names,
 * all taken from the ZoneAdapter at click time.
 */
package com.pelrinor.shouyouhelper.view.adapter;

import android.content.Intent;
import android.view.View;

import com.pelrinor.shouyouhelper.ZoneStrategyActivity;

class StrategyClickListener implements View.OnClickListener {

	final ZoneAdapter adapter;

	StrategyClickListener(ZoneAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.activity, ZoneStrategyActivity.class);
		intent.putExtra("gameId", adapter.gameId);
		intent.putExtra("gameName", adapter.gameName);
		// Both ArrayLists go through putExtra's Serializable overload, and they are the adapter's
		// own lists as filled through its getters.
		intent.putExtra("categoryIds", adapter.categoryIds);
		intent.putExtra("categoryNames", adapter.categoryNames);
		adapter.activity.startActivity(intent);
	}
}
