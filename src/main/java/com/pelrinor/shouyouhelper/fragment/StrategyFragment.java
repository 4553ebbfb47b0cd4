/*
 * Shows a game's strategy articles for one type id in a pull-to-refresh list that loads further
 * pages as the user scrolls. newInstance() stores the two ids, and onCreateView() applies them to
 * the shared InfoListRequest. It then either starts the first-page load or reattaches the existing
 * adapter. StrategyFirstPageCallback and StrategyNextPageCallback write their results into the
 * package-visible fields. The refresh, retry and scroll listeners read the loading, loadingMore
 * and canGetMore flags to decide whether to start a request.
 */
package com.pelrinor.shouyouhelper.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.pelrinor.shouyouhelper.R;
import com.pelrinor.shouyouhelper.model.GameInfo;
import com.pelrinor.shouyouhelper.request.InfoListRequest;
import com.pelrinor.shouyouhelper.util.RequestManager;
import com.pelrinor.shouyouhelper.view.adapter.LegacyArticleListAdapter;

import java.util.ArrayList;

public class StrategyFragment extends Fragment {
    private RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    LegacyArticleListAdapter adapter;
    ArrayList<GameInfo> articles;
    InfoListRequest request;
    View loadingView;
    View noNetworkView;
    /**
     * Guards first-page loads: refresh and retry start one only while this is false, and
     * StrategyFirstPageCallback clears it.
     */
    boolean loading;
    /**
     * Guards next-page loads started by the scroll listener; StrategyNextPageCallback clears it.
     */
    boolean loadingMore;
    boolean canGetMore;

    /**
     * The request is created once and reused by every load, so its settings outlast rebuilt views.
     */
    public StrategyFragment() {
        this.request = new InfoListRequest();
    }

    /**
     * Called from onCreateView() when an adapter already exists, and from
     * StrategyFirstPageCallback after the adapter is first built. The indicator starts in the
     * current loading state.
     */
    final void setupList() {
        this.refreshLayout.setColorSchemeColors(Color.parseColor("#5500DDFF"), Color.parseColor("#5599CC00"), Color.parseColor("#55FFBB33"), Color.parseColor("#55FF4444"));
        this.refreshLayout.setRefreshing(this.loading);
        this.refreshLayout.setOnRefreshListener(new StrategyRefreshListener(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnScrollListener(new StrategyScrollListener(this, layoutManager));
    }

    final void createAdapter() {
        this.adapter = new LegacyArticleListAdapter(this.getActivity(), R.layout.item_fragment_main_article, this.articles);
        this.adapter.addFooterViewType(R.layout.recyclerview_footer);
    }

    final void loadFirstPage() {
        RequestManager.getInstance(this.getActivity()).add(new StrategyFirstPageCallback(this, this.request.reset()));
    }

    final void loadNextPage() {
        RequestManager.getInstance(this.getActivity()).add(new StrategyNextPageCallback(this, this.request.nextPage()));
    }

    public static StrategyFragment newInstance(int gameId, int typeId) {
        StrategyFragment fragment = new StrategyFragment();
        Bundle b = new Bundle();
        b.putInt("gameId", gameId);
        b.putInt("typeId", typeId);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * The retry listener is attached again each time the view is shown.
     */
    void showNoNetwork(boolean show) {
        if(show) {
            this.noNetworkView.setVisibility(View.VISIBLE);
            this.noNetworkView.setOnClickListener(new NoNetworkRetryListener(this));
        } else {
            this.noNetworkView.setVisibility(View.GONE);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ids are applied to the request before any load below uses it.
        int type = this.getArguments().getInt("typeId");
        int game = this.getArguments().getInt("gameId");
        this.request.setType(type).setGame(game);
        View root = inflater.inflate(R.layout.tab_fragment_strategy, container, false);
        this.loadingView = root.findViewById(R.id.loadingProgressBarLinearLayout);
        this.noNetworkView = root.findViewById(R.id.noNetworkFrameLayout);
        this.refreshLayout = (SwipeRefreshLayout)root.findViewById(R.id.strategySwipeRefreshLayout);
        this.recyclerView = (RecyclerView)root.findViewById(R.id.strategyRecyclerView);
        CircleProgressBar progressBar = (CircleProgressBar) this.loadingView.findViewById(R.id.loadingProgressBar);
        progressBar.setCircleBackgroundEnabled(false);
        progressBar.setColorSchemeColors(Color.parseColor("#5500DDFF"), Color.parseColor("#5599CC00"), Color.parseColor("#55FFBB33"), Color.parseColor("#55FF4444"));
        // An adapter that survived a view rebuild means data is already loaded, so the list is
        // rebuilt without a request.
        if(this.adapter == null) {
            this.loadFirstPage();
        } else {
            this.loadingView.setVisibility(View.GONE);
            this.setupList();
        }

        return root;
    }
}
