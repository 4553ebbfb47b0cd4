/*
 * First-run screen with a ViewPager whose pages come from WelcomePagerAdapter. The adapter is
 * built with this activity and the support fragment manager.
 */
package com.pelrinor.shouyouhelper;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

/**
 * 首次运行的欢迎页，三页图片
 */
public class WelcomeActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		ViewPager welcomePager = (ViewPager) findViewById(R.id.welcomePager);
		welcomePager.setAdapter(new WelcomePagerAdapter(this, getSupportFragmentManager()));
	}
}
