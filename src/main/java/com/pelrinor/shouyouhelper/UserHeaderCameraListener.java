/*
 * Click handler that asks the held UserHeaderActivity to launch camera capture.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

class UserHeaderCameraListener implements View.OnClickListener {

	final UserHeaderActivity activity;

	UserHeaderCameraListener(UserHeaderActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.captureFromCamera();
	}
}
