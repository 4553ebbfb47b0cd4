/*
 * Waits half a second, then opens MainActivity and finishes the splash screen. An interrupt only
 * cuts the wait short.
 */
package com.pelrinor.shouyouhelper;

import android.content.Intent;

class SplashDelayRunnable implements Runnable {

	final SplashActivity activity;

	SplashDelayRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
		}

		activity.startActivity(new Intent(activity.getApplicationContext(), MainActivity.class));
		activity.finish();
	}
}
