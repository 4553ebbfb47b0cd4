/*
 * Closes the agreement screen by finishing UserAgreementActivity when the attached view is
 * clicked.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

class UserAgreementCloseListener implements View.OnClickListener {

	final UserAgreementActivity activity;

	UserAgreementCloseListener(UserAgreementActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
