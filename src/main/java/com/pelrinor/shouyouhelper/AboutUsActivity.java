/*
 * Shows a static about screen. onCreate inflates the layout, tints the status bar on KitKat and
 * later, then sizes and labels the custom title bar, whose back arrow closes the screen through
 * CloseClickListener. onPause and onResume forward the lifecycle to the analytics agent so time on
 * this screen is tracked.
 */
package com.pelrinor.shouyouhelper;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.pelrinor.shouyouhelper.util.WindowUtil;

public class AboutUsActivity extends AppCompatActivity {
	/**
	 * Sizes the title bar to the theme's action bar height, trying the platform attribute first
	 * and the support library attribute second; if neither resolves, the height stays 0 and the
	 * bar collapses.
	 */
	private void setupTitleBar(String string) {
		int mActionBarSize = 0;
		TypedValue tv = new TypedValue();
		if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
		    mActionBarSize = TypedValue.complexToDimensionPixelSize(
		            tv.data, getResources().getDisplayMetrics());
		} else if (getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
			mActionBarSize = TypedValue.complexToDimensionPixelSize(
		            tv.data, getResources().getDisplayMetrics());
		}
		findViewById(R.id.titleBarView).getLayoutParams().height = mActionBarSize;
		((TextView) findViewById(R.id.titleBarTextView)).setText(string);
		View backImageView = findViewById(R.id.backImageView);
		backImageView.setVisibility(View.VISIBLE);
		backImageView.setOnClickListener(new CloseClickListener(AboutUsActivity.this));
	}

	/**
	 * Runs only when the window reports that its status bar can be tinted. The translucent flag
	 * lets content draw under the bar, and SystemBarTintManager paints a fixed color behind it so
	 * the bar stays readable.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTransparentStatusBar() {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //4.4开始的版本才提供系统状态栏着色方法
            Window window = getWindow();
            if (WindowUtil.canTintStatusBar(window)) {
            	//透明状态栏
                WindowManager.LayoutParams params = window.getAttributes();
                params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(params);
            	
            	SystemBarTintManager tintManager = new SystemBarTintManager(this);
            	tintManager.setStatusBarTintEnabled(true);
            	tintManager.setStatusBarTintColor(Color.parseColor("#F6F6F7"));
            }
    	}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
		
		setTransparentStatusBar();
		setupTitleBar("关于我们");
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.tendcloud.tenddata.TCAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.tendcloud.tenddata.TCAgent.onResume(this);
	}
}
