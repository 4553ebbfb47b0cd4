/*
 * Shows a game's news, an info list of type 1 filtered by the gameId extra, as a vertical list of
 * article rows with pull-to-refresh and a footer row. onCreate binds the views, tints the status
 * bar and sets the title bar, then queues the first page through RequestManager with a
 * ZoneNewsLoadCallback. The shared request is passed through reset for a first page and through
 * nextPage for the next, and each call changes its state. The list, adapter, refresh and paging
 * flags and the layouts are package-visible, so the refresh, scroll, retry and load callbacks
 * given this activity can update them.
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
import com.pelrinor.shouyouhelper.view.adapter.ArticleListAdapter;

import java.util.ArrayList;

public class ZoneNewsActivity extends AppCompatActivity {
    /**
     * ArticleListAdapter receives this list as it stands when setupAdapter runs.
     */
    ArrayList<GameInfo> items;
    ArticleListAdapter adapter;

    private RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;

    /**
     * refreshing is copied onto refreshLayout in setupRecyclerView.
     */
    boolean refreshing;
    boolean hasMore;
    boolean loadingMore;

    View noNetworkLayout;
    View loadingLayout;

    // 新闻标识
    InfoListRequest request = new InfoListRequest().setType(1);

    private void setupTitleBar(String title) {
        // The platform actionBarSize is tried before the app attribute. If both fail, the height
        // stays 0 and the title bar collapses.
        int actionBarHeight = 0;
        TypedValue typedValue = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        } else if (getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        }
        View titleBarView = findViewById(R.id.titleBarView);
        ViewGroup.LayoutParams paramsTitleBar = titleBarView.getLayoutParams();
        // The height is set in the params before the first layout pass, because this runs from
        // onCreate.
        paramsTitleBar.height = actionBarHeight;
        ((TextView) findViewById(R.id.titleBarTextView)).setText(title);
        // 关闭
        View backImageView = findViewById(R.id.backImageView);
        backImageView.setVisibility(View.VISIBLE);
        backImageView.setOnClickListener(new ZoneNewsCloseListener(this));
    }

    void toggleNoNetwork(boolean show) {
        // A fresh ZoneNewsRetryListener is attached each time the layout is shown.
        if (show) {
            noNetworkLayout.setVisibility(View.VISIBLE);
            noNetworkLayout.setOnClickListener(new ZoneNewsRetryListener(this));
        } else {
            // GONE removes the layout from layout, not just from view.
            noNetworkLayout.setVisibility(View.GONE);
        }
    }

    final void setupRecyclerView() {
        // These are four translucent colors for the refresh spinner.
        refreshLayout.setColorSchemeColors(
                Color.parseColor("#5500DDFF"), Color.parseColor("#5599CC00"), Color.parseColor("#55FFBB33"), Color.parseColor("#55FF4444"));
        // A refresh already marked in progress shows its spinner as soon as the list is set up.
        refreshLayout.setRefreshing(refreshing);
        refreshLayout.setOnRefreshListener(new ZoneNewsRefreshListener(this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // setupAdapter must run before this, or a null adapter is attached.
        recyclerView.setAdapter(adapter);
        // The scroll listener shares the list's layout manager.
        recyclerView.addOnScrollListener(new ZoneNewsScrollListener(this, layoutManager));
    }

    final void setupAdapter() {
        adapter = new ArticleListAdapter(this, R.layout.item_fragment_main_article, items);
        // The footer layout is added to the adapter as its own view type.
        adapter.addFooterViewType(R.layout.recyclerview_footer);
    }

    final void loadFirstPage() {
        // The shared request is reset before it is handed to the first-page callback.
        RequestManager.getInstance(this).add(new ZoneNewsLoadCallback(this, request.reset()));
    }

    final void loadNextPage() {
        // nextPage advances the same request, so pages follow from the last load's state.
        RequestManager.getInstance(this).add(new ZoneNewsLoadMoreCallback(this, request.nextPage()));
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setupStatusBar() {
        // Below KitKat, or when WindowUtil says the window cannot be tinted, the status bar is
        // left alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            if (WindowUtil.canTintStatusBar(window)) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                // OR-ing keeps the window's existing flags. The tint manager then draws the light
                // color behind the translucent bar.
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
        setContentView(R.layout.activity_zone_news);

        setupStatusBar();

        setupTitleBar("新闻");

        // This is 0 when the extra is absent, and 0 is still sent as the game.
        int gameId = getIntent().getIntExtra("gameId", 0);
        request.setGame(gameId);

        // The views are bound before loadFirstPage, since its callback works on this activity's
        // fields.
        noNetworkLayout = findViewById(R.id.noNetworkFrameLayout);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.strategySwipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.specialsRecyclerView);

        loadingLayout = findViewById(R.id.loadingProgressBarLinearLayout);
        CircleProgressBar loadingProgressBar = (CircleProgressBar) loadingLayout.findViewById(R.id.loadingProgressBar);
        // With the circle background off, only the colored arc is drawn.
        loadingProgressBar.setCircleBackgroundEnabled(false);
        loadingProgressBar.setColorSchemeColors(
                Color.parseColor("#5500DDFF"), Color.parseColor("#5599CC00"), Color.parseColor("#55FFBB33"), Color.parseColor("#55FF4444"));

        // The adapter and list are set up later, through setupAdapter and setupRecyclerView.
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
