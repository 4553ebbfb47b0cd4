/*
 * Shows the full game list from a paged search request. onCreate sets up the tint, title bar and
 * loading spinner, marks loading and calls refresh, which queues a first-page request with
 * GameListCallback. loadNextPage queues the following page with GameListNextPageCallback.
 * showLoadResult turns the first result into either the retry view (when games is null) or a
 * RecyclerView with a progress footer and a scroll listener. The flags, games and paging are
 * package-visible state shared with the callback and listener objects, which all receive this
 * activity.
 */
package com.pelrinor.shouyouhelper;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.tendcloud.tenddata.TCAgent;
import com.pelrinor.shouyouhelper.model.AppItem;
import com.pelrinor.shouyouhelper.request.SearchRequest;
import com.pelrinor.shouyouhelper.util.RequestManager;
import com.pelrinor.shouyouhelper.util.WindowUtil;
import com.pelrinor.shouyouhelper.view.adapter.GameAdapter;

import java.util.ArrayList;

/**全部游戏
 *
 */
public class GameListActivity extends AppCompatActivity {

	private RecyclerView recyclerView;

	/** 第一页请求中 */
	boolean loading;
	/** 服务器还有下一页 */
	boolean canLoadMore;
	/** 下一页请求中 */
	boolean loadingMore;

	/**
	 * One SearchRequest serves every page: refresh builds its request from paging.reset() and
	 * loadNextPage from paging.nextPage(), so both read and change the same paging state.
	 */
	SearchRequest paging = new SearchRequest();

	GameAdapter adapter;
	ArrayList<AppItem> games;
	View loadingView;
	View noNetworkView;

	/**
	 * Sizes the custom title bar to the theme's action bar height. It tries the platform attribute
	 * first and then the app's own attribute; if neither resolves, the height stays 0.
	 */
	private void setupTitleBar(String title) {
		int actionBarHeight = 0;

		// Calculate ActionBar height
		TypedValue tv = new TypedValue();
		if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
			// Converts the resolved dimension to pixels for the current density; for example, 56dp
			// at density 3.0 gives 168px.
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
		backImageView.setOnClickListener(new GameListBackClickListener(this));
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setStatusBarTint() {
		// Below API 19 the window keeps its default status bar.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			return;
		}

		final Window window = getWindow();

		if (!WindowUtil.canTintStatusBar(window)) {
			return;
		}

		WindowManager.LayoutParams attributes = window.getAttributes();
		// The OR keeps the window's existing flags and adds the translucent status flag, so
		// content draws under the status bar; SystemBarTintManager then draws its tint view there.
		attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		window.setAttributes(attributes);

		com.readystatesoftware.systembartint.SystemBarTintManager tintManager = new com.readystatesoftware.systembartint.SystemBarTintManager(
				this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintColor(Color.parseColor("#F6F6F7"));
	}

	/** 第一页 */
	void refresh() {
		// paging.reset() is evaluated as the constructor argument, so the paging state is back at
		// the first page before the request is queued.
		RequestManager.getInstance(this).add(
				new GameListCallback(this, paging.reset()));
	}

	/** 下一页 */
	void loadNextPage() {
		RequestManager.getInstance(this).add(
				new GameListNextPageCallback(this, paging.nextPage()));
	}

	/** 第一页返回后：失败显示网络提示，成功建列表 */
	void showLoadResult() {
		// The spinner is hidden on both outcomes. A null games list is treated as a failed load
		// and shows the no-network view with a click listener attached.
		loadingView.setVisibility(View.GONE);
		if (games == null) {
			noNetworkView.setVisibility(View.VISIBLE);
			noNetworkView.setOnClickListener(new GameListReloadClickListener(this));
			return;
		}
		noNetworkView.setVisibility(View.GONE);

		// The adapter gets an extra footer view type, and setShowProgress(canLoadMore) uses the
		// server flag to decide whether that footer shows progress.
		adapter = new GameAdapter(this, R.layout.item_activity_game_list, games);
		adapter.addFooterViewType(R.layout.recyclerview_footer);
		adapter.setShowProgress(canLoadMore);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		// The scroll listener gets the same LinearLayoutManager instance that the RecyclerView
		// uses.
		recyclerView.addOnScrollListener(new GameListScrollListener(this, layoutManager));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_list);
		setStatusBarTint();
		setupTitleBar("全部游戏");

		noNetworkView = findViewById(R.id.noNetworkFrameLayout);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		loadingView = findViewById(R.id.loadingProgressBarLinearLayout);

		CircleProgressBar progressBar = (CircleProgressBar) loadingView
				.findViewById(R.id.loadingProgressBar);
		// The loading spinner is drawn without a circle background and cycles through the four
		// given colours.
		progressBar.setCircleBackgroundEnabled(false);
		progressBar.setColorSchemeColors(Color.parseColor("#5500DDFF"),
				Color.parseColor("#5599CC00"), Color.parseColor("#55FFBB33"),
				Color.parseColor("#55FF4444"));

		// loading is set before refresh() queues the request, so the flag is already true while
		// the first page is in flight.
		loading = true;
		refresh();
	}

	// 游戏详情里加入或进入专区后，回到专区页
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result with request code 6637 and RESULT_OK also finishes this list screen.
		if (requestCode == 6637 && resultCode == RESULT_OK) {
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// TCAgent.onPause here and TCAgent.onResume in onResume are paired across the lifecycle,
		// as on the other screens.
		TCAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}
}
