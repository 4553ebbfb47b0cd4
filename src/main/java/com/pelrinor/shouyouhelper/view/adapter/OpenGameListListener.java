/*
 * Opens GameListActivity from the zone header's add button, started from the ZoneAdapter's
 * activity with no extras, so no game context is passed.
 */
package com.pelrinor.shouyouhelper.view.adapter;

import android.content.Intent;
import android.view.View;

import com.pelrinor.shouyouhelper.GameListActivity;

class OpenGameListListener implements View.OnClickListener {

	final ZoneAdapter adapter;

	OpenGameListListener(ZoneAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.activity, GameListActivity.class);
		adapter.activity.startActivity(intent);
	}
}
