/*
 * Reads user_agreement.txt from the assets, then posts the text to the main looper. There,
 * UserAgreementTextRunnable puts it into the view, because views may only be changed on the main
 * thread.
 */
package com.pelrinor.shouyouhelper;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

class UserAgreementLoadRunnable implements Runnable {

	final UserAgreementActivity activity;
	final TextView view;

	UserAgreementLoadRunnable(UserAgreementActivity activity, TextView view) {
		this.activity = activity;
		this.view = view;
	}

	public void run() {
		String text = activity.readAssetText("user_agreement.txt");
		new Handler(Looper.getMainLooper()).post(new UserAgreementTextRunnable(this, text));
	}
}
