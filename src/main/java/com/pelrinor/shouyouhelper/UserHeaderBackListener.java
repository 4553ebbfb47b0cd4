/*
 * Finishes UserHeaderActivity when the back view is clicked.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

class UserHeaderBackListener implements View.OnClickListener {

	final UserHeaderActivity activity;

	UserHeaderBackListener(UserHeaderActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
