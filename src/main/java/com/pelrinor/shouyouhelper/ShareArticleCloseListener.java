/*
 * Closes the share screen by finishing ShareArticleActivity when the attached view is clicked.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

class ShareArticleCloseListener implements View.OnClickListener {

	final ShareArticleActivity activity;

	ShareArticleCloseListener(ShareArticleActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
