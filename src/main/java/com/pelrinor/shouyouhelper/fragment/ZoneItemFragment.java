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

import com.tendcloud.tenddata.TCAgent;
import com.pelrinor.shouyouhelper.R;
import com.pelrinor.shouyouhelper.model.DetailInfo;
import com.pelrinor.shouyouhelper.model.GameInfo;
import com.pelrinor.shouyouhelper.request.GameRequest;
import com.pelrinor.shouyouhelper.request.InfoDetailRequest;
import com.pelrinor.shouyouhelper.request.InfoListRequest;
import com.pelrinor.shouyouhelper.util.RequestManager;
import com.pelrinor.shouyouhelper.view.adapter.ZoneAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * One zone's article list. Loaded data stays in fields and the pending lists, so a rebuilt view
 * can refill a new adapter without refetching. onDestroyView() drops the adapter and
 * onCreateView() recreates it.
 */
public class ZoneItemFragment extends Fragment {
    SwipeRefreshLayout refreshLayout;
    ZoneAdapter adapter;
    ArrayList<GameInfo> articles;
    HashMap<Integer, String[]> imageSets;
    HashSet<Integer> readIds;
    InfoListRequest request;
    /**
     * Each loading flag is set before its request and cleared by its callback on success or error.
     * isLoading() ignores loadingMore.
     */
    boolean loadingMore;
    boolean loadingTop;
    boolean loadingNames;
    boolean loadingItems;
    boolean canGetMore;
    private boolean firstResume;
    private int gameId;
    private String pageName;
    /**
     * Latest top articles and category ids and names, kept so callbacks that land with no adapter
     * are not lost.
     */
    ArrayList<GameInfo> pendingItems;
    ArrayList<Integer> pendingIds;
    ArrayList<String> pendingNames;

    final boolean isLoading() {
        return this.loadingItems || this.loadingTop || this.loadingNames;
    }

    /**
     * Callers set loadingItems, loadingTop and loadingNames first. The helper thread polls
     * isLoading() and hides the indicator only after all three callbacks have run.
     */
    final void refreshAll() {
        this.loadFirstPage();
        this.loadTopArticles();
        this.loadZoneNames();
        (new Thread(new RefreshStopRunnable(this))).start();
    }

    private void loadTopArticles() {
        // Top block: the 2 hot articles of type 0 for this game.
        InfoListRequest topRequest = (new InfoListRequest()).setRows(2).setType(0).setOrder("hot");
        topRequest.setGame(this.gameId);
        RequestManager.getInstance(this.getActivity()).add(new ZoneTopArticlesCallback(this, topRequest));
    }

    private void loadZoneNames() {
        RequestManager.getInstance(this.getActivity()).add(new ZoneNamesCallback(this, new GameRequest(this.gameId)));
    }

    /**
     * reset() restarts paging on the shared request, so later nextPage() calls continue from the
     * first page.
     */
    private void loadFirstPage() {
        this.request.setGame(this.gameId);
        RequestManager.getInstance(this.getActivity()).add(new ZoneFirstPageCallback(this, this.request.reset()));
    }

    final void loadNextPage() {
        RequestManager.getInstance(this.getActivity()).add(new ZoneNextPageCallback(this, this.request.nextPage()));
    }

    public static ZoneItemFragment newInstance(DetailInfo info) {
        ZoneItemFragment fragment = new ZoneItemFragment();
        Bundle b = new Bundle();
        b.putSerializable("data", info);
        fragment.setArguments(b);
        return fragment;
    }

    void loadImageSet(int articleId) {
        RequestManager.getInstance(this.getActivity()).add(new ZoneImageSetCallback(this, new InfoDetailRequest(articleId)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_zone_item, container, false);
        this.refreshLayout = (SwipeRefreshLayout)root.findViewById(R.id.strategySwipeRefreshLayout);
        this.refreshLayout.setColorSchemeColors(Color.parseColor("#5500DDFF"), Color.parseColor("#5599CC00"), Color.parseColor("#55FFBB33"), Color.parseColor("#55FF4444"));
        this.refreshLayout.setRefreshing(this.isLoading());
        this.refreshLayout.setOnRefreshListener(new ZoneItemRefreshListener(this));
        RecyclerView recyclerView = (RecyclerView)root.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new ZoneItemScrollListener(this, layoutManager));
        // gameId and pageName are set only here, so loads and the page events in onResume() and
        // onPause() depend on onCreateView() having run.
        DetailInfo info = (DetailInfo)this.getArguments().getSerializable("data");
        this.gameId = info.getId();
        this.pageName = info.getName();
        String prefix = info.getImageUrlPrefix();
        if(this.articles == null) {
            this.articles = new ArrayList();
        }

        // Only a build with no articles and no load running fetches the first page; a rebuilt view
        // reuses the kept articles.
        if(!this.loadingItems && this.articles.isEmpty()) {
            this.loadingItems = true;
            this.loadFirstPage();
        }

        // A new adapter is seeded with the image sets and read ids that callbacks stored while
        // no adapter existed.
        if(this.adapter == null) {
            this.adapter = new ZoneAdapter(this.getActivity(), this.gameId, this.articles);
            this.adapter.setReadArticleIds(this.readIds);
            this.adapter.setShowLoading(this.canGetMore);
            this.adapter.setGameName(this.pageName);
            this.adapter.setImageUrlPrefix(prefix);
            this.adapter.getSetImagesMap().putAll(this.imageSets);
        }

        recyclerView.setAdapter(this.adapter);
        // Cached top articles go straight into the adapter. An empty cache starts a load unless
        // one is already running.
        if(this.pendingItems.isEmpty()) {
            if(!this.loadingTop) {
                this.loadingTop = true;
                this.loadTopArticles();
            }
        } else {
            this.adapter.getTopArticles().addAll(this.pendingItems);
        }

        // Cached names are copied into the adapter when there are any. Otherwise a names load
        // starts unless one is running.
        if(!this.pendingIds.isEmpty() && !this.pendingNames.isEmpty()) {
            this.adapter.getCategoryIds().clear();
            this.adapter.getCategoryIds().addAll(this.pendingIds);
            this.adapter.getCategoryNames().clear();
            this.adapter.getCategoryNames().addAll(this.pendingNames);
        } else if(!this.loadingNames) {
            this.loadingNames = true;
            this.loadZoneNames();
        }

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first onResume() turns the indicator off, whatever isLoading() set it to when
        // the view was built.
        if(this.firstResume) {
            this.firstResume = false;
            this.refreshLayout.setRefreshing(false);
        }

        // Page start here and page end in onPause() use the same pageName, so each start has a
        // matching end.
        TCAgent.onPageStart(this.getActivity(), this.pageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this.getActivity(), this.pageName);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.adapter = null;
    }

    /**
     * canGetMore starts true so scrolling may page before any response arrives. firstResume makes
     * onResume() reset the indicator once.
     */
    public ZoneItemFragment() {
        this.imageSets = new HashMap();
        this.readIds = new HashSet();
        this.request = (new InfoListRequest()).setType(0);
        this.canGetMore = true;
        this.firstResume = true;
        this.pendingItems = new ArrayList();
        this.pendingIds = new ArrayList();
        this.pendingNames = new ArrayList();
    }
}
