/*
 * Opens RegisterActivity in change-password mode. The extras set its title and field label, turn
 * the agreement off, and pass the current account.
 */
package com.pelrinor.shouyouhelper;

import android.content.Intent;
import android.view.View;

class UserPasswordClickListener implements View.OnClickListener {

	final UserActivity activity;

	UserPasswordClickListener(UserActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), RegisterActivity.class);
		intent.putExtra("title", "修改密码");
		intent.putExtra("label", "新密码");
		intent.putExtra("agreement", false);
		intent.putExtra("account", activity.account);
		activity.startActivity(intent);
	}
}
