/*
 * Shows a game's strategy guides as tabbed pages, one per category, in a ViewPager with a
 * TabPagerIndicator. onCreate takes gameId, gameName and the category id and name lists from the
 * intent. When both lists hold more than three entries, it builds the pager at once. Otherwise it
 * sets pendingCategories and requests the game's categories with a GameRequest handled by
 * ZoneStrategyLoadCallback. The pager adapter, page listener and callbacks are each given this
 * activity, and the category lists, flags and layouts are package-visible to them.
 */
package com.pelrinor.shouyouhelper;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.tendcloud.tenddata.TCAgent;
import com.pelrinor.shouyouhelper.request.GameRequest;
import com.pelrinor.shouyouhelper.util.RequestManager;
import com.pelrinor.shouyouhelper.util.WindowUtil;

import java.util.ArrayList;

import org.jalvevo.android.widget.TabPagerIndicator;

public class ZoneStrategyActivity extends AppCompatActivity {
    /**
     * Both category lists are taken as-is from the intent extras in onCreate.
     */
    ArrayList<String> categoryNames;
    ArrayList<Integer> categoryIds;

    /**
     * The game id is used for the category request and is 0 when the extra is missing.
     */
    int gameId;
    String gameName;
    View loadingLayout;
    View noNetworkLayout;

    /**
     * This is set only when onCreate fetches categories instead of using the intent's lists.
     */
    boolean pendingCategories;

    private void setupTitleBar(String title) {
        // If both actionBarSize lookups fail, the title bar height becomes 0.
        int actionBarHeight = 0;
        TypedValue typedValue = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        } else if (getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        }
        View titleBarView = findViewById(R.id.titleBarView);
        ViewGroup.LayoutParams paramsTitleBar = titleBarView.getLayoutParams();
        // The height is changed in place during onCreate, before the first layout.
        paramsTitleBar.height = actionBarHeight;
        ((TextView) findViewById(R.id.titleBarTextView)).setText(title);
        // 关闭
        View backImageView = findViewById(R.id.backImageView);
        backImageView.setVisibility(View.VISIBLE);
        backImageView.setOnClickListener(new ZoneStrategyCloseListener(this));
    }

    void toggleNoNetwork(boolean show) {
        // The loading view is always hidden first, whichever way show goes, so both the retry and
        // content paths end the spinner.
        loadingLayout.setVisibility(View.GONE);
        if (show) {
            noNetworkLayout.setVisibility(View.VISIBLE);
            // A new retry listener is attached on every showing.
            noNetworkLayout.setOnClickListener(new ZoneStrategyRetryListener(this));
        } else {
            noNetworkLayout.setVisibility(View.GONE);
        }
    }

    final void loadCategories() {
        // This fetches the categories for the current gameId, and the callback receives this
        // activity.
        RequestManager.getInstance(this).add(new ZoneStrategyLoadCallback(this, new GameRequest(gameId)));
    }

    /**
     * Entry 0 of categoryNames is read for the analytics event; with no categories no event is sent.
     */
    final void setupPager() {
        ViewPager contentPager = (ViewPager) findViewById(R.id.contentPager);
        // The pager adapter is built from this activity and the support fragment manager.
        contentPager.setAdapter(new ZoneStrategyPagerAdapter(this, getSupportFragmentManager()));
        // Page changes go to a listener that holds this activity.
        contentPager.setOnPageChangeListener(new ZoneStrategyPageListener(this));
        if (!categoryNames.isEmpty()) {
            TCAgent.onEvent(this, "攻略分类", gameName + categoryNames.get(0));
        }
        // The indicator is bound last, once the pager has its adapter and listener.
        TabPagerIndicator titleTabPagerIndicator = (TabPagerIndicator) findViewById(R.id.titleTabPagerIndicator);
        titleTabPagerIndicator.setViewPager(contentPager);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setupStatusBar() {
        // The status bar is tinted only on KitKat and later, and only when WindowUtil allows it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            if (WindowUtil.canTintStatusBar(window)) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                // The translucent flag is OR-ed in so that other window flags stay set.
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
        setContentView(R.layout.activity_zone_strategy);

        setupStatusBar();

        setupTitleBar("攻略");

        Intent intent = getIntent();
        gameId = intent.getIntExtra("gameId", 0);
        // gameName is joined to the first category name in the analytics event, so a missing extra
        // appears there as the text "null".
        gameName = intent.getStringExtra("gameName");
        categoryIds = intent.getIntegerArrayListExtra("categoryIds");
        categoryNames = intent.getStringArrayListExtra("categoryNames");

        noNetworkLayout = findViewById(R.id.noNetworkFrameLayout);

        // The spinner stays visible until a later call such as toggleNoNetwork hides it.
        loadingLayout = findViewById(R.id.loadingProgressBarLinearLayout);
        CircleProgressBar loadingProgressBar = (CircleProgressBar) loadingLayout.findViewById(R.id.loadingProgressBar);
        loadingProgressBar.setCircleBackgroundEnabled(false);
        loadingProgressBar.setColorSchemeColors(Color.parseColor("#5500DDFF"),
                Color.parseColor("#5599CC00"),
                Color.parseColor("#55FFBB33"),
                Color.parseColor("#55FF4444"));

        // For example, 4 ids and 4 names skip the request and build the pager now. 3 or fewer in
        // either list fetch the categories first, and the spinner keeps showing.
        if (categoryIds.size() > 3 && categoryNames.size() > 3) {
            // When the intent already has the categories, the loading view is hidden before the
            // pager is built.
            loadingLayout.setVisibility(View.GONE);
            setupPager();
        } else {
            pendingCategories = true;
            loadCategories();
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
