/*
 * Click handler that forwards each tap on its view to the held activity's shareToQq.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

class ShareArticleToQqListener implements View.OnClickListener {

	final ShareArticleActivity activity;

	ShareArticleToQqListener(ShareArticleActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.shareToQq();
	}
}
