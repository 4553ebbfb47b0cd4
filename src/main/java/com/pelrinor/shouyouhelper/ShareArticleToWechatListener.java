/*
 * Click handler that forwards each tap to the held activity's shareToWechatFriend. The clicked
 * view is ignored.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

class ShareArticleToWechatListener implements View.OnClickListener {

	final ShareArticleActivity activity;

	ShareArticleToWechatListener(ShareArticleActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.shareToWechatFriend();
	}
}
