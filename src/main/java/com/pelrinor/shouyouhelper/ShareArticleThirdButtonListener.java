package com.pelrinor.shouyouhelper;

import android.view.View;

class ShareArticleThirdButtonListener implements View.OnClickListener {

	final ShareArticleActivity activity;

	ShareArticleThirdButtonListener(ShareArticleActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.shareToWechatTimeline();
	}
}
