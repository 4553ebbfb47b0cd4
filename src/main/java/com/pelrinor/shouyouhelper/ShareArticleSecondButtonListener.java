package com.pelrinor.shouyouhelper;

import android.view.View;

class ShareArticleSecondButtonListener implements View.OnClickListener {

	final ShareArticleActivity activity;

	ShareArticleSecondButtonListener(ShareArticleActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.shareToWechatFriend();
	}
}
