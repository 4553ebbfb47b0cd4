/*
 * Drives MainActivity's home tab under Robolectric against the local HTTP server from
 * AppTestSupport, and checks what HomeFragment loads, shows and launches. Its static helpers are
 * also used by the other tab tests: page finds a shown fragment by class, settle advances the main
 * looper, texts gathers visible text, and openHome builds the activity and waits for the first
 * load. emptyCache and useDeadServer set up offline cases. emptyCache clears the article cache
 * directory, and useDeadServer points the HTTP proxy port at a closed socket. A test that needs
 * the network again after useDeadServer calls AppTestSupport.startServer.
 */
package com.pelrinor.shouyouhelper.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelrinor.shouyouhelper.AppTestSupport;
import com.pelrinor.shouyouhelper.ArticleActivity;
import com.pelrinor.shouyouhelper.GameActivity;
import com.pelrinor.shouyouhelper.MainActivity;
import com.pelrinor.shouyouhelper.R;
import com.pelrinor.shouyouhelper.model.GameInfo;
import com.pelrinor.shouyouhelper.request.BannerResult;
import com.pelrinor.shouyouhelper.request.TypedPagedRequest;
import com.pelrinor.shouyouhelper.util.ArticleCache;
import com.pelrinor.shouyouhelper.view.adapter.BannerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The home tab (精华) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    /**
     * Returns the first fragment in the activity's support fragment manager that is an instance of
     * type, cast to that type. When none matches, the test fails with an AssertionError naming the
     * class.
     */
    static <T> T page(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    /** Lets frames and posted work run. */
    static void settle() {
        // Robolectric's paused main looper runs only work that falls due within this 300 ms
        // advance. Layout passes and short posted tasks finish, while longer timers stay pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The visible texts under a view. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        // A view that is INVISIBLE or GONE adds nothing, and none of its children are visited, so
        // text inside a hidden panel never counts as shown.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // The walk is depth-first: a view's own text comes before its children's, in child order.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    static HomeFragment openHome() {
        // setup() takes the activity through create, start and resume, so the tab fragments are
        // attached before page looks them up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = page(main, HomeFragment.class);
        // waitUntil is used rather than settle because the feed arrives over HTTP. The loading
        // layout turning GONE marks the end of the first load.
        AppTestSupport.waitUntil(() -> home.loadingLayout.getVisibility() == View.GONE);
        settle();
        return home;
    }

    /** Lets the start-up prefetch (of this and of earlier tests) land, then empties the cache it filled. */
    static void emptyCache() {
        // Starting the server lets the start-up requests get answers, so they write their cache
        // files now rather than after the deletion below.
        AppTestSupport.startServer();
        // This is a fixed 500 ms of wall-clock time, not looper time, because the cache writes do
        // not run on the main looper. waitUntil simply polls until the deadline passes.
        long end = System.currentTimeMillis() + 500;
        AppTestSupport.waitUntil(() -> System.currentTimeMillis() > end);
        // listFiles returns null when the article directory does not exist yet; the loop condition
        // treats that as nothing to delete.
        File[] files = new File(RuntimeEnvironment.getApplication().getCacheDir(), "article").listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
    }

    static void useDeadServer() throws Exception {
        // Port 0 asks the system for a free port. The socket closes when the try block ends, so
        // the port written to http.proxyPort then has no listener, and requests sent through that
        // proxy fail to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
        }
    }

    @Test
    public void feedShowsBannersGamesRecommendationsAndArticlesThenTheNextPage() {
        AppTestSupport.startServer();
        HomeFragment home = openHome();
        // The first page holds four banners, two recommended (jp) articles and twelve feed
        // articles. Page 2 later doubles the article count to 24.
        assertEquals(4, home.banners.size());
        assertEquals(2, home.jpArticles.size());
        assertEquals(12, home.articles.size());
        View root = home.getView();
        ViewPager banner = (ViewPager) root.findViewById(R.id.bannerViewPager);
        assertEquals(4, ((BannerAdapter) banner.getAdapter()).getRealCount());
        List<String> shown = texts(root);
        assertTrue(shown.contains(home.games.get(0).getTitle()));
        assertTrue(shown.contains(home.jpArticles.get(0).getName()));
        // Each part of the header must appear as visible text: a game title, a recommended
        // article, the recommendation heading and a feed article.
        assertTrue(shown.contains("精品推荐"));
        assertTrue(shown.contains(home.articles.get(0).getName()));

        // the banner pages by itself
        int first = banner.getCurrentItem();
        // 3100 ms of looper time lets one automatic page turn fire, so the banner moves exactly
        // one item from where it started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(first + 1, banner.getCurrentItem());
        // a rebind of the header (image sets arriving) keeps the banner where it is
        home.adapter.notifyDataSetChanged();
        settle();
        assertEquals(first + 1, banner.getCurrentItem());

        // a tile of the four games opens the game
        ViewGroup grid = (ViewGroup) root.findViewById(R.id.irregularGrid);
        ((ViewGroup) grid.getChildAt(0)).performClick();
        // The game tile starts GameActivity for a result. getNextStartedActivityForResult takes
        // that launch off the shadow's queue, so later checks see only newer launches.
        Intent game = shadowOf(home.getActivity()).getNextStartedActivityForResult().intent;
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(home.games.get(0).getId(), game.getIntExtra("gameId", 0));

        // scrolling to the end loads page 2, and a plain row opens its article
        RecyclerView list = (RecyclerView) root.findViewById(R.id.strategyRecyclerView);
        // A scroll far past the content reaches the end of the list, which requests the next page.
        // waitUntil then waits for 12 + 12 = 24 articles.
        list.scrollBy(0, 100000);
        AppTestSupport.waitUntil(() -> home.articles.size() == 24);

        settle();
        // Only laid-out rows are children of the RecyclerView. The first row with both a title and
        // a strategy image is taken as a plain article row, and the test returns after checking
        // it; if no row qualifies, the throw below fails the test.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = (TextView) row.findViewById(R.id.titleTextView);
            if (title != null && row.findViewById(R.id.strategyImageView) != null) {
                row.performClick();
                Intent article = shadowOf(home.getActivity()).getNextStartedActivity();
                assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
                // The article is passed as a Serializable GameInfo under "article", and its name
                // must equal the tapped row's title.
                assertEquals(title.getText(), ((GameInfo) article.getSerializableExtra("article")).getName());
                return;
            }
        }
        throw new AssertionError("no article row shown");
    }

    @Test
    public void anEmptyBannerAnswerReplacesTheBannersAndKeepsTheRestOfTheHeader() {
        AppTestSupport.startServer();
        HomeFragment home = openHome();
        ViewPager banner = (ViewPager) home.getView().findViewById(R.id.bannerViewPager);
        // Gson's fromJson on a String parses leniently, so the unquoted keys are accepted. Result
        // 1 with an empty datas list is a successful answer that carries no banners.
        BannerResult none = new Gson().fromJson("{result:1,datas:[]}", BannerResult.class);
        // The callback receives the answer directly, with a fresh request and no network call. The
        // rebind that follows makes the header read the new, empty banner list.
        new BannerCallback(home, new TypedPagedRequest()).onSuccess(none);
        home.adapter.notifyDataSetChanged();
        settle();
        assertEquals(0, banner.getAdapter().getCount());
        // Only the banner pager empties; the game tiles from the earlier load still show.
        assertTrue(texts(home.getView()).contains(home.games.get(0).getTitle()));
    }

    @Test
    public void noNetworkShowsTheRetryViewThenPullRefreshesFromTheServer() throws Exception {
        // The cache is cleared first so nothing can be shown offline, which is what makes the
        // retry view appear.
        emptyCache();
        useDeadServer();
        HomeFragment home = openHome();
        View noNetwork = home.getView().findViewById(R.id.noNetworkFrameLayout);
        assertEquals(View.VISIBLE, noNetwork.getVisibility());

        AppTestSupport.startServer();
        // The retry view itself is the click target. Waiting for 12 articles with isLoading false
        // confirms a full reload once the server is back.
        noNetwork.performClick();
        AppTestSupport.waitUntil(() -> home.articles.size() == 12 && !home.isLoading());

        // pull to refresh reloads all four parts and stops the spinner, even when the user
        // leaves for a far tab meanwhile (the home view and its adapter are dropped)
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) home.getView().findViewById(R.id.strategySwipeRefreshLayout);
        // SwipeRefreshLayout keeps its listener in the private mListener field, and
        // setRefreshing(true) does not call it. The test reads the field by reflection and calls
        // onRefresh itself, as a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Clearing banners first means the later size of 4 can only come from this refresh, not
        // from the earlier load.
        home.banners = null;
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The tab changes while the refresh is still running, so its answers arrive after the home
        // view is gone.
        home.getActivity().findViewById(R.id.userMenuButton).performClick();
        AppTestSupport.waitUntil(() -> !refresh.isRefreshing());
        assertEquals(4, home.banners.size());
        home.getActivity().findViewById(R.id.essenceMenuButton).performClick();
        settle();
        // Back on the home tab, the rebuilt view must show the articles the fragment kept.
        assertTrue(texts(home.getView()).contains(home.articles.get(0).getName()));
    }

    @Test
    public void cachedFeedOpensWithoutNetwork() throws Exception {
        AppTestSupport.startServer();
        HomeFragment home = openHome();
        // All four cache entries (article_jp, article, banner and game) must be written before
        // going offline, so the second start does not race the writes.
        AppTestSupport.waitUntil(() -> ArticleCache.load(home.getActivity(), "article_jp") != null
                && ArticleCache.load(home.getActivity(), "article") != null
                && ArticleCache.load(home.getActivity(), "banner") != null
                && ArticleCache.load(home.getActivity(), "game") != null);
        useDeadServer();
        // This second MainActivity has a closed proxy port. No retry view and twelve articles show
        // that the feed came from the cache.
        HomeFragment again = openHome();
        assertEquals(View.GONE, again.getView().findViewById(R.id.noNetworkFrameLayout).getVisibility());
        assertEquals(12, again.articles.size());
        assertTrue(texts(again.getView()).contains(again.articles.get(0).getName()));
        // The server is started again so that later tests are not left offline.
        AppTestSupport.startServer();
    }
}
