/*
 * Click handler that asks the held UserHeaderActivity to open the gallery picker.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

class UserHeaderGalleryListener implements View.OnClickListener {

	final UserHeaderActivity activity;

	UserHeaderGalleryListener(UserHeaderActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.pickFromGallery();
	}
}
