/*
 * Opens NicknameActivity from the user screen on click, without waiting for a result.
 */
package com.pelrinor.shouyouhelper;

import android.content.Intent;
import android.view.View;

class UserNicknameClickListener implements View.OnClickListener {

	final UserActivity activity;

	UserNicknameClickListener(UserActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.startActivity(new Intent(activity, NicknameActivity.class));
	}
}
