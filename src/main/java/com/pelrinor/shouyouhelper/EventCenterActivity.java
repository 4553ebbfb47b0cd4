/*
 * Shows a list of events, fetched as type-2 InfoListRequest items ordered by "hot", with
 * pull-to-refresh and load-more paging. onCreate finds the views, styles the loading spinner and
 * asks for the first page. The request callbacks receive this activity and work on its fields,
 * including eventList, eventAdapter, the three state flags and the loading and no-network views.
 * createAdapter must run before setupRecyclerView, because setupRecyclerView hands eventAdapter to
 * the RecyclerView. The single eventQuery object is reused for paging: reset() is called for the
 * first page and nextPage() for each following page.
 */
package com.pelrinor.shouyouhelper;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.pelrinor.shouyouhelper.model.GameInfo;
import com.pelrinor.shouyouhelper.request.InfoListRequest;
import com.pelrinor.shouyouhelper.util.RequestManager;
import com.pelrinor.shouyouhelper.util.WindowUtil;
import com.pelrinor.shouyouhelper.view.adapter.ArticleAdapter;

import java.util.List;

/**活动中心
 * 
 *
 */
public class EventCenterActivity extends AppCompatActivity   {

 	private RecyclerView recyclerView;
	
	/**
	 * Passed to refreshLayout in setupRecyclerView, so its value at that moment decides whether
	 * the refresh spinner starts out showing.
	 */
	boolean isRefreshing;

	/**
	 * Paging state, shared with the listeners and callbacks that receive this activity.
	 */
	boolean canLoadMore;

 	boolean isLoadingMore;

 	SwipeRefreshLayout refreshLayout;
	
	/** 活动*/
	InfoListRequest eventQuery = new InfoListRequest().setType(2)
			.setOrder("hot");
 
 	/** 活动列表重要变量*/
	ArticleAdapter eventAdapter;	
	/**
	 * Handed to ArticleAdapter in createAdapter, so it must be assigned before that call.
	 */
	List<GameInfo> eventList;	
	View loadingView;
	View noNetworkView;
  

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

		findViewById(R.id.titleBarView).getLayoutParams().height = actionBarHeight;

		((TextView) findViewById(R.id.titleBarTextView)).setText(title);

		View backImageView = findViewById(R.id.backImageView);
		backImageView.setVisibility(View.VISIBLE);
		backImageView.setOnClickListener(new EventBackClickListener(this));
	}
 
 	//设置网络提示
 	void showNoNetwork(boolean show) {
		// While shown, a tap on the no-network view reloads through EventReloadClickListener; when
		// hidden it is set to GONE, so it takes no layout space.
		if (show) {
			noNetworkView.setVisibility(View.VISIBLE);
			noNetworkView.setOnClickListener(new EventReloadClickListener(this));
		} else {
			noNetworkView.setVisibility(View.GONE);
		}
	}
	
	/**创建活动列表*/
    final void setupRecyclerView() {
 		// The four colors all have 0x55 alpha, so the refresh spinner's colors are partly
 		// transparent; onCreate gives the loading spinner the same set.
 		refreshLayout.setColorSchemeColors(
				Color.parseColor("#5500DDFF"), Color.parseColor("#5599CC00"),
				Color.parseColor("#55FFBB33"), Color.parseColor("#55FF4444"));
		refreshLayout.setRefreshing(isRefreshing);
	    refreshLayout.setOnRefreshListener(new EventCenterRefreshListener(this));
	    LinearLayoutManager layoutManager = new LinearLayoutManager(this);   
		recyclerView.setLayoutManager(layoutManager);  

		recyclerView.setAdapter(eventAdapter);
		// The scroll listener is given the same layoutManager so that it can read the visible
		// positions when deciding whether to load the next page.
		recyclerView.addOnScrollListener(new EventLoadMoreListener(this, layoutManager));
	}
 
	//创建活动列表适配器
    final void createAdapter() {
		// The adapter is built on eventList with the event row layout, and a footer view type is
		// added so the list can end in a footer row.
		eventAdapter = new ArticleAdapter(this,
				R.layout.item_activity_event_center, eventList);
	// Add footer view holder
		eventAdapter.addFooterViewType(R.layout.recyclerview_footer); 
		
	}

	/**第一页*/
	 final void loadFirstPage() {
			// The request is queued with RequestManager and the result arrives in
			// EventListCallback; reset() sends the shared query back to its first page.
			RequestManager.getInstance(this).add(
					new EventListCallback(this, eventQuery.reset()));
		}
	    
	/**下一页 */
		final void loadNextPage() {
			// nextPage() moves the same query forward, and EventNextPageCallback handles the
			// appended results.
			RequestManager.getInstance(this).add(
					new EventNextPageCallback(this, eventQuery.nextPage()));
		}
	

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setStatusBarTint() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			return;
		}

		final Window window = getWindow();

		// Without a tintable status bar, the window is left as it is.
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
		setContentView(R.layout.activity_event_center);
		setStatusBarTint();
		this.setupTitleBar("活动中心");

		// The no-network view is looked up before any request is made, so that showNoNetwork has a
		// view to change when a callback reports failure.
		noNetworkView = findViewById(R.id.noNetworkFrameLayout);
		
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.strategySwipeRefreshLayout);
	    recyclerView = (RecyclerView) findViewById(R.id.specialsRecyclerView); 
	    loadingView = findViewById(R.id.loadingProgressBarLinearLayout);
	    
	    CircleProgressBar progressBar = (CircleProgressBar) loadingView
	    .findViewById(R.id.loadingProgressBar);
	// The circle background is turned off and the refresh colors are reused, so the first-load
	// spinner matches the pull-to-refresh spinner.
	progressBar.setCircleBackgroundEnabled(false);
	progressBar.setColorSchemeColors(Color.parseColor("#5500DDFF"),
			Color.parseColor("#5599CC00"), Color.parseColor("#55FFBB33"),
			Color.parseColor("#55FF4444"));
	// Only the first request starts here; the adapter and RecyclerView are set up later, not in
	// onCreate.
	loadFirstPage();
 		
		
	}
 	@Override
 	protected void onPause() {
 		super.onPause();
 		// TCAgent is told about every pause and resume so that it can record how long the page
 		// stays in view.
 		TCAgent.onPause(this);
 	}

 	@Override
 	protected void onResume() {
 		super.onResume();
 		TCAgent.onResume(this);
 	}

}
