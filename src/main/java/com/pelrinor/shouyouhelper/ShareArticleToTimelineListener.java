/*
 * Click handler that forwards each tap to the held activity's shareToWechatTimeline. It does not
 * read the tapped view.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

class ShareArticleToTimelineListener implements View.OnClickListener {

	final ShareArticleActivity activity;

	ShareArticleToTimelineListener(ShareArticleActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.shareToWechatTimeline();
	}
}
