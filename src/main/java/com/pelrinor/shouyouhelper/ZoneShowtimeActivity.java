/*
 * Shows a game's player-show entries, an info list of type 3 filtered by the gameId extra, as a
 * two-column grid. onCreate binds the views and, when no adapter exists yet, queues one load
 * through RequestManager with a ZoneShowtimeLoadCallback. showContent then hides the loading view.
 * It shows the retry layout when items is empty, or otherwise builds the adapter and grid. There
 * is no refresh or paging: loadFirstPage sends the same request object each time without changing
 * it. loadImageCount sends a separate detail request for one entry id.
 */
package com.pelrinor.shouyouhelper;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import com.pelrinor.shouyouhelper.request.InfoDetailRequest;
import com.pelrinor.shouyouhelper.request.InfoListRequest;
import com.pelrinor.shouyouhelper.util.RequestManager;
import com.pelrinor.shouyouhelper.util.WindowUtil;
import com.pelrinor.shouyouhelper.view.adapter.ShowtimeAdapter;

import java.util.ArrayList;
import java.util.List;

public class ZoneShowtimeActivity extends AppCompatActivity {
    ShowtimeAdapter adapter;
    /**
     * The list starts empty rather than null, so showContent can call isEmpty even before any data
     * has arrived.
     */
    List<GameInfo> items = new ArrayList<>();
    boolean loading;

    private RecyclerView recyclerView;

    View loadingLayout;
    View noNetworkLayout;

    /**
     * The request is private and only its game is set, in onCreate.
     */
    private InfoListRequest request = new InfoListRequest().setType(3);

    void loadImageCount(int id) {
        // Each call queues its own InfoDetailRequest for the given id, and the callback gets this
        // activity to act on the result.
        RequestManager.getInstance(this).add(new ZoneShowtimeImgCountCallback(this, new InfoDetailRequest(id)));
    }

    private void setupTitleBar(String title) {
        int actionBarHeight = 0;
        TypedValue typedValue = new TypedValue();
        // If neither actionBarSize attribute resolves, the title bar gets height 0.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        } else if (getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        }
        View titleBarView = findViewById(R.id.titleBarView);
        ViewGroup.LayoutParams paramsTitleBar = titleBarView.getLayoutParams();
        // This runs from onCreate, so the changed height applies at the first layout.
        paramsTitleBar.height = actionBarHeight;
        ((TextView) findViewById(R.id.titleBarTextView)).setText(title);
        // 关闭
        View backImageView = findViewById(R.id.backImageView);
        backImageView.setVisibility(View.VISIBLE);
        backImageView.setOnClickListener(new ZoneShowtimeCloseListener(this));
    }

    /**
     * This is private, so only showContent switches it here.
     */
    private void toggleNoNetwork(boolean show) {
        if (show) {
            noNetworkLayout.setVisibility(View.VISIBLE);
            // Each showing attaches a new retry listener.
            noNetworkLayout.setOnClickListener(new ZoneShowtimeRetryListener(this));
        } else {
            noNetworkLayout.setVisibility(View.GONE);
        }
    }

    private void setupRecyclerView() {
        // The grid has two entries per row.
        android.support.v7.widget.GridLayoutManager layoutManager = new android.support.v7.widget.GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        // In showContent, setupAdapter always runs just before this, so adapter is set when
        // attached.
        recyclerView.setAdapter(adapter);
    }

    private void setupAdapter() {
        adapter = new ShowtimeAdapter(this, items);
    }

    final void loadFirstPage() {
        // The request goes out unchanged, so every call repeats the same query.
        RequestManager.getInstance(this).add(new ZoneShowtimeLoadCallback(this, request));
    }

    final void showContent() {
        // The loading view is hidden whether or not any items came back.
        loadingLayout.setVisibility(View.GONE);
        if (items.isEmpty()) {
            // An empty list is shown as the no-network layout with retry. No other empty or error
            // view is used here.
            toggleNoNetwork(true);
        } else {
            // A new adapter is built from the current items before the grid is wired to it.
            setupAdapter();
            setupRecyclerView();
            toggleNoNetwork(false);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setupStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // Tinting needs both KitKat or later and WindowUtil's approval for this window.
            if (WindowUtil.canTintStatusBar(window)) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                // The translucent flag is added to the existing flags. The tint manager colors the
                // area behind the bar.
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
        setContentView(R.layout.activity_zone_showtime);

        setupStatusBar();

        setupTitleBar("玩家秀");

        int gameId = getIntent().getIntExtra("gameId", 0);
        // 0 is used when the extra is missing.
        request.setGame(gameId);

        loadingLayout = findViewById(R.id.loadingProgressBarLinearLayout);
        noNetworkLayout = findViewById(R.id.noNetworkFrameLayout);
        recyclerView = (RecyclerView) findViewById(R.id.specialsRecyclerView);

        // With no adapter yet, the spinner is styled and the load is queued. With an adapter
        // present, the grid is re-bound without a new request.
        if (adapter == null) {
            CircleProgressBar loadingProgressBar = (CircleProgressBar) loadingLayout.findViewById(R.id.loadingProgressBar);
            loadingProgressBar.setCircleBackgroundEnabled(false);
            loadingProgressBar.setColorSchemeColors(Color.parseColor("#5500DDFF"),
                    Color.parseColor("#5599CC00"), Color.parseColor("#55FFBB33"), Color.parseColor("#55FF4444"));
            loadFirstPage();
        } else {
            loadingLayout.setVisibility(View.GONE);
            // This reattaches the existing adapter to the grid.
            setupRecyclerView();
        }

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
