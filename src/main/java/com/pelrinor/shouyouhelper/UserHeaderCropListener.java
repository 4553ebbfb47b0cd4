package com.pelrinor.shouyouhelper;

import android.view.View;

class UserHeaderCropListener implements View.OnClickListener {

	final UserHeaderActivity activity;

	UserHeaderCropListener(UserHeaderActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.pickFromGallery();
	}
}
