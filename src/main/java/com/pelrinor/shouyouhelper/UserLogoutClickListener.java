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
		prefs.putString2("user", null);
		prefs.putString2("account", null);
		prefs.putString2("password", null);
		prefs.putString2("nickname", null);
		prefs.putString2("icon", null);

		File iconFile = new File(activity.getFilesDir(), activity.account + ".png");
		if (iconFile.exists()) {
			iconFile.delete();
		}

		activity.finish();
	}
}
