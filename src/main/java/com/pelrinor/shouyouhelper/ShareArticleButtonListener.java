package com.pelrinor.shouyouhelper;

import android.view.View;

class ShareArticleButtonListener implements View.OnClickListener {

	final ShareArticleActivity activity;

	ShareArticleButtonListener(ShareArticleActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.shareToQq();
	}
}
