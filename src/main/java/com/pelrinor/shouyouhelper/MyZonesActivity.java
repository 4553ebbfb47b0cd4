/*
 * Shows the records MyZoneDao lists with type "我的专区" in a SwipeListView with a delete area
 * revealed on swipe, after setting the status-bar tint and a title bar sized to the action bar
 * height. The list is read once in onCreate and handed to MyZonesAdapter. The delete and
 * item-click listeners receive this activity, and refreshList only notifies the adapter, so any
 * change must be made to that same zones list instance.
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

import com.tendcloud.tenddata.TCAgent;
import com.pelrinor.shouyouhelper.model.DetailInfo;
import com.pelrinor.shouyouhelper.util.MyZoneDao;
import com.pelrinor.shouyouhelper.util.WindowUtil;
import com.pelrinor.shouyouhelper.view.SwipeListView;
import com.pelrinor.shouyouhelper.view.adapter.MyZonesAdapter;

import java.util.List;

/**我的专区
 *
 */
public class MyZonesActivity extends AppCompatActivity {

	List<DetailInfo> zones;
	/**
	 * The cast requires the running application object to be a ThisApplication; any other type
	 * throws ClassCastException in onCreate.
	 */
	ThisApplication app;
	SwipeListView listView;
	private MyZonesAdapter adapter;

	/**
	 * If neither the platform nor the app attribute resolves, actionBarHeight stays 0 and the
	 * title bar gets zero height.
	 */
	private void setupTitleBar(String title) {
		int actionBarHeight = 0;

		// Calculate ActionBar height
		TypedValue tv = new TypedValue();
		if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
			actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
					getResources().getDisplayMetrics());
		} else if (getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
			actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
					getResources().getDisplayMetrics());
		}

		// The layout params are changed in place without a layout request. This works because it
		// runs inside onCreate, before the first layout pass.
		findViewById(R.id.titleBarView).getLayoutParams().height = actionBarHeight;

		((TextView) findViewById(R.id.titleBarTextView)).setText(title);

		View backImageView = findViewById(R.id.backImageView);
		backImageView.setVisibility(View.VISIBLE);
		backImageView.setOnClickListener(new MyZonesBackListener(this));
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setStatusBarTint() {
		// Below API 19 the status bar keeps its default look.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			return;
		}

		final Window window = getWindow();

		if (!WindowUtil.canTintStatusBar(window)) {
			return;
		}

		WindowManager.LayoutParams attributes = window.getAttributes();
		// The OR adds the translucent status flag without clearing the window's other flags.
		attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		window.setAttributes(attributes);

		com.readystatesoftware.systembartint.SystemBarTintManager tintManager = new com.readystatesoftware.systembartint.SystemBarTintManager(
				this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintColor(Color.parseColor("#F6F6F7"));
	}

	/** 删除后刷新列表 */
	void refreshList() {
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myzones);
		setStatusBarTint();
		setupTitleBar("我的专区");

		app = (ThisApplication) getApplication();
		// Read once here; onResume does not reload it, so this list reflects storage as of the
		// activity's creation.
		zones = MyZoneDao.listZones(this, "我的专区");
		listView = (SwipeListView) findViewById(R.id.listview);
		// 删除按钮宽度：屏幕宽度的四分之一
		int width = getResources().getDisplayMetrics().widthPixels / 4;
		listView.setRightViewWidth(width);
		adapter = new MyZonesAdapter(this, zones, width);
		adapter.setListener(new MyZonesDeleteListener(this));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MyZonesItemClickListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}
}
