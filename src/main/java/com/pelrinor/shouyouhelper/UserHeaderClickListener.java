/*
 * Opens UserHeaderActivity for a result, and the result comes back to UserActivity under request
 * code 8888.
 */
package com.pelrinor.shouyouhelper;

import android.content.Intent;
import android.view.View;

class UserHeaderClickListener implements View.OnClickListener {

	final UserActivity activity;

	UserHeaderClickListener(UserActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), UserHeaderActivity.class);
		activity.startActivityForResult(intent, 8888);
	}
}
