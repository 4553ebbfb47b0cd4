/*
 * Launch screen that branches on the stored firstRun flag, which counts as true when unset. When
 * it is true, it opens the welcome pages and finishes at once. Otherwise it hands off to
 * SplashDelayRunnable on a new thread.
 */
package com.pelrinor.shouyouhelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelrinor.shouyouhelper.util.PreferenceHelper;

/**
 * 启动页：首次运行进入欢迎页，否则停留片刻后进入主界面
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		// WelcomeButtonListener 在欢迎页结束时写入 false
		if (PreferenceHelper.getInstance(this).getBoolean("firstRun", true)) {
			startActivity(new Intent(getApplicationContext(), WelcomeActivity.class));
			// Finishing removes the splash from the back stack, so Back from the welcome pages
			// does not land here.
			finish();
		} else {
			// SplashDelayRunnable 要睡 500 ms，放在工作线程
			new Thread(new SplashDelayRunnable(this)).start();
		}
	}
}
