/*
 * Closes the user screen by finishing UserActivity on click.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

class UserCloseListener implements View.OnClickListener {

	final UserActivity activity;

	UserCloseListener(UserActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
