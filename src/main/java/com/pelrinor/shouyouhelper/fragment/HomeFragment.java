/*
 * Home feed fragment that fills one RecyclerView through MainFeedAdapter with four sections:
 * banners, a game grid, recommended articles and a paged article list. On the first view creation
 * with nothing loaded, it tries to restore all four sections from ArticleCache. If any cache is
 * missing, it sets all four loading flags and requests every section through RequestManager, and
 * starts FinishLoadTask on its own thread. The request callbacks are given this fragment. The data
 * fields live on the fragment and so outlive the view, while the adapter is dropped in
 * onDestroyView and rebuilt over the same article list.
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
import com.pelrinor.shouyouhelper.model.AppItem;
import com.pelrinor.shouyouhelper.model.GameInfo;
import com.pelrinor.shouyouhelper.model.ItemInfo;
import com.pelrinor.shouyouhelper.request.ArticleListResult;
import com.pelrinor.shouyouhelper.request.BannerResult;
import com.pelrinor.shouyouhelper.request.BaseResult;
import com.pelrinor.shouyouhelper.request.InfoDetailRequest;
import com.pelrinor.shouyouhelper.request.InfoListRequest;
import com.pelrinor.shouyouhelper.request.InfoListResult;
import com.pelrinor.shouyouhelper.request.SearchRequest;
import com.pelrinor.shouyouhelper.request.TypedPagedRequest;
import com.pelrinor.shouyouhelper.util.ArticleCache;
import com.pelrinor.shouyouhelper.util.ArticleParser;
import com.pelrinor.shouyouhelper.util.RequestManager;
import com.pelrinor.shouyouhelper.view.adapter.MainFeedAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class HomeFragment extends Fragment {

    /**
     * The four loading flags are volatile, so a write on one thread is seen by reads on another;
     * isLoading() combines them.
     */
    volatile boolean bannersLoading;

    ArrayList<ItemInfo> banners;
    ArrayList<AppItem> games;
    ArrayList<GameInfo> jpArticles;
    ArrayList<GameInfo> articles;

    /**
     * Paged request for the main article list (type 0, order "first"). requestArticles resets it
     * and loadNextArticles advances it, so both share its page state.
     */
    InfoListRequest query;

    boolean nextArticlesLoading;

    View loadingLayout;

    /**
     * Starts true; restoreArticles copies it from the cached result, and it is passed to
     * adapter.setLoading.
     */
    boolean articleHasMore;

    volatile boolean gamesLoading;

    volatile boolean jpArticlesLoading;

    volatile boolean articlesLoading;

    /**
     * Image sets keyed by article id. The map is cleared before image sets are requested again
     * after a cache restore, and it is handed to each rebuilt adapter.
     */
    HashMap<Integer, String[]> imageSets = new HashMap<>();

    /**
     * Kept on the fragment and given to each new adapter, so read marks survive view recreation.
     */
    HashSet<Integer> readIds = new HashSet<>();

    public HomeFragment() {
        super();
        query = new InfoListRequest()
                .setType(0)
                .setOrder("first");
        articleHasMore = true;
    }

    /**
     * Returns true only when a cached entry exists and parses to a non-null list; the cast needs
     * the "banner" entry to be a BannerResult.
     */
    private boolean restoreBanners() {
        Serializable cacheData = ArticleCache.load(getActivity(), "banner");
        if (cacheData != null) {
            banners = ArticleParser.parse((BannerResult) cacheData);
            return banners != null;
        }

        return false;
    }

    private boolean restoreGames() {
        Serializable cacheData = ArticleCache.load(getActivity(), "game");
        if (cacheData != null) {
            games = ArticleParser.parse((ArticleListResult) cacheData);
            return games != null;
        }

        return false;
    }

    private boolean restoreJpArticles() {
        Serializable cacheData = ArticleCache.load(getActivity(), "article_jp");
        if (cacheData != null) {
            jpArticles = ArticleParser.parse((InfoListResult) cacheData);
            return jpArticles != null;
        }

        return false;
    }

    /**
     * Unlike the other restores, this one appends to articles, which onCreateView creates before
     * any restore runs. Success means at least one article was parsed. It also sets articleHasMore
     * from the cached result.
     */
    private boolean restoreArticles() {
        Serializable cacheData = ArticleCache.load(getActivity(), "article");
        if (cacheData != null) {
            InfoListResult result = (InfoListResult) cacheData;
            articleHasMore = result.canGetMore();
            articles.addAll(ArticleParser.parse(result));

            return !articles.isEmpty();
        }

        return false;
    }

    /**
     * True while any of the four section requests is marked in progress. onCreateView uses it for
     * the swipe spinner and to skip restoring or reloading.
     */
    boolean isLoading() {
        return articlesLoading || jpArticlesLoading || gamesLoading || bannersLoading;
    }

    View noNetworkLayout;

    /**
     * Shows the no-network overlay; tapping it runs ReloadClickListener with this fragment.
     */
    final void showNoNetwork() {
        noNetworkLayout.setVisibility(View.VISIBLE);
        noNetworkLayout.setOnClickListener(new ReloadClickListener(this));
    }

    SwipeRefreshLayout refreshLayout;

    /**
     * Issues the four section requests in turn and then starts FinishLoadTask on a new thread.
     * onCreateView sets all four loading flags before calling this.
     */
    final void loadAll() {
        requestBanners();
        requestGames();
        requestRecommend();
        requestArticles();

        new Thread(new FinishLoadTask(this)).start();
    }

    // 请求跑马灯数据
    private void requestBanners() {
        TypedPagedRequest bannerRequest = new TypedPagedRequest();
        BannerCallback bannerCallback = new BannerCallback(this, bannerRequest);
        RequestManager.getInstance(getActivity()).add(bannerCallback);
    }

    // 请求游戏推荐
    private void requestGames() {
        SearchRequest gameRequest = new SearchRequest();
        GameListCallback gameListCallback = new GameListCallback(this, gameRequest);
        RequestManager.getInstance(getActivity()).add(gameListCallback);
    }

    // 请求第一页推荐攻略
    private void requestRecommend() {
        // Recommended articles are type 0 with 2 rows, ordered by "recom".
        InfoListRequest recommendRequest = new InfoListRequest()
                .setType(0)
                .setRows(2)
                .setOrder("recom");
        RequestManager.getInstance(getActivity()).add(new JpArticleCallback(this, recommendRequest));
    }

    // 请求第一页攻略
    private void requestArticles() {
        // reset() returns query to its first page before ArticleListCallback is queued; the same
        // object is later advanced by loadNextArticles.
        RequestManager.getInstance(getActivity()).add(new ArticleListCallback(this, query.reset()));
    }

    final void loadNextArticles() {
        RequestManager.getInstance(getActivity()).add(new ArticleMoreCallback(this, query.nextPage()));
    }

    void requestImageSet(int articleId) {
        RequestManager.getInstance(getActivity()).add(new ImageSetCallback(this, new InfoDetailRequest(articleId)));
    }

    /**
     * The method is synchronized on the fragment, but that lock only covers starting the thread;
     * ArticleSaveTask does the write on the new thread.
     */
    synchronized void saveCache(BaseResult cacheData, String cacheKey) {
        new Thread(new ArticleSaveTask(this, cacheData, cacheKey)).start();
    }

    MainFeedAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_main, container, false);

        loadingLayout = inflate.findViewById(R.id.loadingProgressBarLinearLayout);
        CircleProgressBar loadingProgressBar = (CircleProgressBar) loadingLayout.findViewById(R.id.loadingProgressBar);
        loadingProgressBar.setCircleBackgroundEnabled(false);
        loadingProgressBar.setColorSchemeColors(Color.parseColor("#5500DDFF"), Color.parseColor("#5599CC00"),
                Color.parseColor("#55FFBB33"), Color.parseColor("#55FF4444"));

        noNetworkLayout = inflate.findViewById(R.id.noNetworkFrameLayout);

        refreshLayout = (SwipeRefreshLayout) inflate.findViewById(R.id.strategySwipeRefreshLayout);

        refreshLayout.setColorSchemeColors(Color.parseColor("#5500DDFF"), Color.parseColor("#5599CC00"),
                Color.parseColor("#55FFBB33"), Color.parseColor("#55FF4444"));
        // When the view is recreated while requests are still running, the spinner shows straight
        // away.
        refreshLayout.setRefreshing(isLoading());
        refreshLayout.setOnRefreshListener(new HomeRefreshListener(this));

        RecyclerView feedRecyclerView = (RecyclerView) inflate.findViewById(R.id.strategyRecyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        feedRecyclerView.setLayoutManager(layoutManager);

        feedRecyclerView.addOnScrollListener(new HomeScrollListener(this, layoutManager));

        // The list is created once and kept, so every adapter and restoreArticles work on the same
        // instance.
        if (articles == null) {
            articles = new ArrayList<>();
        }

        // The adapter survives view recreation; onDestroyView() sets it to null, so the next view
        // builds a new one over the same list.
        if (adapter == null) {
            adapter = new MainFeedAdapter(getActivity(), articles);
            adapter.setReadIds(readIds);
        }
        feedRecyclerView.setAdapter(adapter);

        // Restore or load happens only for a fragment with nothing loaded and nothing in flight.
        // In every other case the current fields are reused.
        if (!isLoading() && banners == null && games == null && jpArticles == null && articles.isEmpty()) {
            // The restores stop at the first failure. For example, if banners and games restore
            // but the "article_jp" cache is missing, restoreArticles is not called and loadAll
            // requests all four sections, while the restored fields keep their values.
            if (!restoreBanners()
                    || !restoreGames()
                    || !restoreJpArticles()
                    || !restoreArticles()) {
                articlesLoading = true;
                jpArticlesLoading = true;
                gamesLoading = true;
                bannersLoading = true;

                loadAll();
            } else {
                // Image sets are not cached, so after a restore they are requested again for each
                // article marked as an image set.
                adapter.setLoading(articleHasMore);
                adapter.setRecommendations(banners);
                adapter.setGridItems(games);
                adapter.setRecommendArticles(jpArticles);

                imageSets.clear();
                for (GameInfo item : articles) {
                    if (item.isImageSet()) {
                        requestImageSet(item.getId());
                    }
                }

                loadingLayout.setVisibility(View.GONE);
            }
        } else {
            // Data or pending requests already exist, so the new adapter gets the current fields,
            // including the imageSets collected earlier.
            adapter.setLoading(articleHasMore);
            adapter.setRecommendations(banners);
            adapter.setGridItems(games);
            adapter.setRecommendArticles(jpArticles);
            adapter.setImageSets(imageSets);

            loadingLayout.setVisibility(View.GONE);
        }

        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        adapter = null;
    }

}
