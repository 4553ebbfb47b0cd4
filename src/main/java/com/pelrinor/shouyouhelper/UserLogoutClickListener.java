/*
 * Logs out by writing null to the five stored user keys, deleting the cached avatar file for the
 * current account, and then finishing UserActivity.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

import com.pelrinor.shouyouhelper.util.PreferenceHelper;

import java.io.File;

class UserLogoutClickListener implements View.OnClickListener {

	final UserActivity activity;
	final PreferenceHelper prefs;

	UserLogoutClickListener(UserActivity activity, PreferenceHelper prefs) {
		this.activity = activity;
		this.prefs = prefs;
	}

	public void onClick(View v) {
		prefs.putString("user", null);
		prefs.putString("account", null);
		prefs.putString("password", null);
		prefs.putString("nickname", null);
		prefs.putString("icon", null);

		// The name comes from activity.account, the same account.png name that UserHandler reads
		// the avatar from.
		File iconFile = new File(activity.getFilesDir(), activity.account + ".png");
		if (iconFile.exists()) {
			iconFile.delete();
		}

		activity.finish();
	}
}
