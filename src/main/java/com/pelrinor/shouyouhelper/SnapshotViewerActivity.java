/*
 * Full-screen pager over image URLs passed in the launching Intent, opened at a chosen page, with
 * pause and resume reported to TCAgent.
 */
package com.pelrinor.shouyouhelper;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.tendcloud.tenddata.TCAgent;

/**游戏截图全屏浏览，点击图片关闭
 *
 */
public class SnapshotViewerActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_snapshot_viewer);

		// If the "position" extra is missing, the pager opens on page 0.
		String[] urls = getIntent().getStringArrayExtra("urls");
		int position = getIntent().getIntExtra("position", 0);
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(new SnapshotPagerAdapter(this, urls));
		// This comes after setAdapter so that the page to move to already exists.
		viewPager.setCurrentItem(position);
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
