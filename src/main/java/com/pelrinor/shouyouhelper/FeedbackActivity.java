/*
 * Shows a feedback form with a title bar, a text box, a live word count and a submit button.
 * onCreate wires the text box to FeedbackWordCounter, which is given the count view, and wires the
 * submit button to FeedbackSubmitListener. That listener receives both the button and the text
 * box, so it can read the entered text when the button is tapped.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.pelrinor.shouyouhelper.util.WindowUtil;

public class FeedbackActivity extends AppCompatActivity {

	private void setupTitleBar(String title) {
		int actionBarHeight = 0;

		// Calculate ActionBar height
		TypedValue tv = new TypedValue();
		// The title bar takes its height from the theme's actionBarSize, first the platform
		// attribute and then the app's own; it stays at 0 if neither resolves.
		if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
			actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
					getResources().getDisplayMetrics());
		} else if (getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
			actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
					getResources().getDisplayMetrics());
		}

		findViewById(R.id.titleBarView).getLayoutParams().height = actionBarHeight;

		((TextView) findViewById(R.id.titleBarTextView)).setText(title);

		View backImageView = findViewById(R.id.backImageView);
		backImageView.setVisibility(View.VISIBLE);
		// The back arrow is hidden by default in the shared title bar layout's use here until it
		// is made visible and given a listener.
		backImageView.setOnClickListener(new FeedbackBackClickListener(this));
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setStatusBarTint() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			return;
		}

		final Window window = getWindow();

		// Tinting is skipped before KitKat and whenever WindowUtil reports that this window cannot
		// tint its status bar.
		if (!WindowUtil.canTintStatusBar(window)) {
			return;
		}

		WindowManager.LayoutParams attributes = window.getAttributes();

		attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		window.setAttributes(attributes);

		com.readystatesoftware.systembartint.SystemBarTintManager tintManager = new com.readystatesoftware.systembartint.SystemBarTintManager(
				this);
		tintManager.setStatusBarTintEnabled(true);

		tintManager.setStatusBarTintColor(Color.parseColor("#F6F6F7"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);

		setStatusBarTint();

		setupTitleBar("意见反馈");

		final TextView wordCountTextView = (TextView) findViewById(R.id.wordCountTextView);
		final EditText contentEditText = (EditText) findViewById(R.id.contentEditText);
		// The counter is told about every edit to the text box, so the count view follows what has
		// been typed.
		contentEditText.addTextChangedListener(new FeedbackWordCounter(this,
				wordCountTextView));

		Button applyButton = (Button) findViewById(R.id.applyButton);
		// The listener is given the button itself as well as the text box, so it can change the
		// button while the feedback is being sent.
		applyButton
				.setOnClickListener(new FeedbackSubmitListener(this, applyButton, contentEditText));
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Pause and resume are reported to TCAgent so that time on this page is recorded.
		TCAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		TCAgent.onResume(this);
	}
}
