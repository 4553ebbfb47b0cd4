/*
 * Runs on the main thread and sets the agreement text loaded by UserAgreementLoadRunnable into
 * that loader's TextView.
 */
package com.pelrinor.shouyouhelper;

class UserAgreementTextRunnable implements Runnable {

	final UserAgreementLoadRunnable loader;
	final String text;

	UserAgreementTextRunnable(UserAgreementLoadRunnable loader, String text) {
		this.loader = loader;
		this.text = text;
	}

	public void run() {
		loader.view.setText(text);
	}
}
