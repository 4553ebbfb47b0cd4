package com.pelrinor.shouyouhelper;

import android.view.View;

class UserHeaderPickListener implements View.OnClickListener {

	final UserHeaderActivity activity;

	UserHeaderPickListener(UserHeaderActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.captureFromCamera();
	}
}
