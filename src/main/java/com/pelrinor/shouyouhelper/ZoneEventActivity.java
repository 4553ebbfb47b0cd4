/*
 * Shows a game's events, an info list of type 2 filtered by the gameId extra, in a vertical
 * RecyclerView with pull-to-refresh and a footer row. onCreate binds the views, tints the status
 * bar and sets the title bar. It then queues the first page through RequestManager with a
 * ZoneEventLoadCallback. One request object serves every load: loadFirstPage passes it through
 * reset and loadNextPage through nextPage, so its state changes with each call. The
 * package-visible fields hold the list, adapter, flags and layouts that the listeners and
 * callbacks built with this activity can reach.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.tendcloud.tenddata.TCAgent;
import com.pelrinor.shouyouhelper.model.GameInfo;
import com.pelrinor.shouyouhelper.request.InfoListRequest;
import com.pelrinor.shouyouhelper.util.RequestManager;
import com.pelrinor.shouyouhelper.util.WindowUtil;
import com.pelrinor.shouyouhelper.view.adapter.EventAdapter;

import java.util.List;

public class ZoneEventActivity extends AppCompatActivity {
    /**
     * setupAdapter hands this list to EventAdapter as it stands at that moment.
     */
    List<GameInfo> items;
    EventAdapter adapter;

    private RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;

    /**
     * The pull-to-refresh state is applied to refreshLayout whenever setupRecyclerView runs.
     */
    boolean refreshing;
    boolean hasMore;
    boolean loadingMore;

    View noNetworkLayout;
    View loadingLayout;

    // 活动标识
    InfoListRequest request = new InfoListRequest().setType(2);

    private void setupTitleBar(String title) {
        // This stays 0 when neither the platform nor the app actionBarSize attribute resolves,
        // which leaves the title bar with zero height.
        int actionBarHeight = 0;
        TypedValue typedValue = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        } else if (getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        }
        View titleBarView = findViewById(R.id.titleBarView);
        ViewGroup.LayoutParams paramsTitleBar = titleBarView.getLayoutParams();
        // The params object is changed in place. This runs from onCreate before the first layout
        // pass, so the new height is used when the bar is first laid out.
        paramsTitleBar.height = actionBarHeight;
        ((TextView) findViewById(R.id.titleBarTextView)).setText(title);
        // 关闭
        View backImageView = findViewById(R.id.backImageView);
        backImageView.setVisibility(View.VISIBLE);
        backImageView.setOnClickListener(new ZoneEventCloseListener(this));
    }

    void toggleNoNetwork(boolean show) {
        // Each time the layout is shown, a new retry listener replaces the previous one. Hiding
        // uses GONE, so the layout then takes no space.
        if (show) {
            noNetworkLayout.setVisibility(View.VISIBLE);
            noNetworkLayout.setOnClickListener(new ZoneEventRetryListener(this));
        } else {
            noNetworkLayout.setVisibility(View.GONE);
        }

    }

    final void setupRecyclerView() {
        // These are four translucent colors that the refresh spinner cycles through.
        refreshLayout.setColorSchemeColors(
                Color.parseColor("#5500DDFF"), Color.parseColor("#5599CC00"), Color.parseColor("#55FFBB33"), Color.parseColor("#55FF4444"));
        // If refreshing is already true, the spinner shows at once.
        refreshLayout.setRefreshing(refreshing);
        refreshLayout.setOnRefreshListener(new ZoneRefreshListener(this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // adapter is attached as it is now, so setupAdapter has to run first or the list gets a
        // null adapter.
        recyclerView.setAdapter(adapter);
        // The scroll listener is given the same layout manager that the list uses.
        recyclerView.addOnScrollListener(new ZoneScrollListener(this, layoutManager));
    }

    final void setupAdapter() {
        adapter = new EventAdapter(this, R.layout.item_activity_event_center, items);
        // The footer layout is added as an extra view type on the adapter.
        adapter.addFooterViewType(R.layout.recyclerview_footer);
    }

    final void loadFirstPage() {
        // Every first-page load goes out on the shared request after reset. The callback receives
        // this activity to act on the result.
        RequestManager.getInstance(this).add(new ZoneEventLoadCallback(this, request.reset()));
    }

    final void loadNextPage() {
        // nextPage changes the same shared request, so it continues from whatever state the last
        // load left it in.
        RequestManager.getInstance(this).add(new ZoneEventLoadMoreCallback(this, request.nextPage()));
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setupStatusBar() {
        // Tinting applies only on KitKat and later, and only when WindowUtil.canTintStatusBar
        // allows it for this window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            if (WindowUtil.canTintStatusBar(window)) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                // The translucent-status flag is OR-ed in, so the window's other flags stay set.
                // The tint manager then paints a light color behind the bar.
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(attributes);
                com.readystatesoftware.systembartint.SystemBarTintManager tintManager = new com.readystatesoftware.systembartint.SystemBarTintManager(this);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setStatusBarTintColor(Color.parseColor("#F6F6F7"));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zone_event);

        setupStatusBar();

        setupTitleBar("活动");

        // A missing gameId extra gives 0, which is still set as the game filter.
        int gameId = getIntent().getIntExtra("gameId", 0);
        request.setGame(gameId);

        // All views are found before loadFirstPage queues its request, because that request's
        // callback is handed this activity.
        noNetworkLayout = findViewById(R.id.noNetworkFrameLayout);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.strategySwipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.specialsRecyclerView);

        loadingLayout = findViewById(R.id.loadingProgressBarLinearLayout);
        CircleProgressBar loadingProgressBar = (CircleProgressBar) loadingLayout.findViewById(R.id.loadingProgressBar);
        loadingProgressBar.setCircleBackgroundEnabled(false);
        // The loading spinner uses the same four colors as the refresh spinner.
        loadingProgressBar.setColorSchemeColors(
                Color.parseColor("#5500DDFF"), Color.parseColor("#5599CC00"), Color.parseColor("#55FFBB33"), Color.parseColor("#55FF4444"));

        // Only the first page is requested here. The adapter and list are wired by setupAdapter
        // and setupRecyclerView.
        loadFirstPage();
    }

    // 页面统计
    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    // 页面统计
    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
    }

}
