/*
 * Finishes UserHeaderActivity when the close view is clicked.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

class UserHeaderCloseListener implements View.OnClickListener {

	final UserHeaderActivity activity;

	UserHeaderCloseListener(UserHeaderActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
