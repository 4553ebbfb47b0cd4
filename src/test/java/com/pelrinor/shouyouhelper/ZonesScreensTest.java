/*
 * Tests the zone screens (news, strategy, events, player shows) and the event centre under
 * Robolectric, comparing each screen's rows with the seed file under stubs/server. seed and
 * seedTitles read that file directly and filter it by game and infotype, so expected lists come
 * from data rather than literals. titles forces a layout of a chosen height and reads the row
 * titles RecyclerView has actually created. Some tests set http.proxyPort to a local HttpServer
 * that fails or answers in a chosen way. They restore the saved port in finally, so later tests
 * reach the normal server again.
 */
package com.pelrinor.shouyouhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrinor.shouyouhelper.model.GameInfo;
import com.pelrinor.shouyouhelper.util.ProtocolCodec;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileReader;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** The zone screens the zone header opens, and the event centre: each loads its list from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ZonesScreensTest {

    /**
     * The game whose zone the screens open in most tests.
     */
    static final int GAME = 27;

    /** Seed articles of a game and infotype (0 = all, as the stand-in reads them), newest first. */
    public static List<JsonObject> seed(int game, int infotype) throws Exception {
        List<JsonObject> list = new ArrayList<>();
        // A path relative to the working directory, so the tests must run from the directory that
        // holds stubs.
        try (FileReader in = new FileReader("stubs/server/data/seed.json")) {
            for (JsonElement e : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("articles")) {
                JsonObject a = e.getAsJsonObject();
                // A zero argument disables its filter, so seed(0, 2) returns the infotype 2
                // articles of every game.
                if ((game == 0 || a.get("game").getAsInt() == game) && (infotype == 0 || a.get("infotype").getAsInt() == infotype)) {
                    list.add(a);
                }
            }
        }
        // Ascending hoursAgo puts the most recent first, so hoursAgo 0.5, 3 and 1 sort to 0.5, 1,
        // 3. List.sort is stable, so ties keep their file order.
        list.sort((a, b) -> Double.compare(a.get("hoursAgo").getAsDouble(), b.get("hoursAgo").getAsDouble()));
        return list;
    }

    public static List<String> seedTitles(int game, int infotype) throws Exception {
        List<String> titles = new ArrayList<>();
        for (JsonObject a : seed(game, infotype)) {
            titles.add(a.get("title").getAsString());
        }
        return titles;
    }

    /** Lays the screen out and returns the titles of the rows the list shows. */
    public static List<String> titles(RecyclerView list, int height) {
        // Measures and lays out the whole root, not the list alone, so the list gets the size its
        // parents give it within 720 by height pixels.
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, height);
        List<String> titles = new ArrayList<>();
        // RecyclerView creates children only for rows that fit, so the height decides how many
        // titles come back; 4000 px holds the first page of 12 news rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.titleTextView);
            // Children without a titleTextView, such as the footer row that footer() reads, are
            // skipped.
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    static <T extends Activity> T open(Class<T> type, int gameId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // Only gameId is passed; setup runs create, start and resume, so the first load begins.
        intent.putExtra("gameId", gameId);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the first row and returns the article the opened ArticleActivity gets. */
    static GameInfo tapFirst(Activity activity, RecyclerView list) {
        // The tapped row must start ArticleActivity with a GameInfo in the "article" extra; if it
        // starts anything else, the assertion fails.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), next.getComponent().getClassName());
        return (GameInfo) next.getSerializableExtra("article");
    }

    static int footer(RecyclerView list) {
        // Reads the last laid-out child, which is the footer only when the last layout was tall
        // enough to reach the list's end.
        View last = list.getChildAt(list.getChildCount() - 1);
        return last.findViewById(R.id.loadingProgressBar).getVisibility();
    }

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @Test
    public void zoneNewsLoadsAndOpensAnArticle() throws Exception {
        ZoneNewsActivity activity = open(ZoneNewsActivity.class, GAME);
        RecyclerView list = activity.findViewById(R.id.specialsRecyclerView);
        AppTestSupport.waitUntil(() -> activity.adapter != null);
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
        // The first page holds the 12 newest news articles (infotype 1) of the game.
        assertEquals(seedTitles(GAME, 1).subList(0, 12), titles(list, 4000));

        TextView title = list.getChildAt(0).findViewById(R.id.titleTextView);
        assertEquals(seedTitles(GAME, 1).get(0), tapFirst(activity, list).getName());
        // After the tap, the row's title is expected to be drawn in 0xFF616161.
        assertEquals(0xFF616161, title.getCurrentTextColor());
    }

    @Test
    public void zoneNewsLoadsTheNextPageOnScrollAndRefreshesFromTheFirst() throws Exception {
        List<String> all = seedTitles(GAME, 1);
        ZoneNewsActivity activity = open(ZoneNewsActivity.class, GAME);
        RecyclerView list = activity.findViewById(R.id.specialsRecyclerView);
        AppTestSupport.waitUntil(() -> activity.adapter != null);
        assertEquals(12, activity.items.size());
        titles(list, 4000);
        // With 12 items shown, the footer spinner is visible because more pages remain.
        assertEquals(View.VISIBLE, footer(list));

        // A 600 px layout makes the list scrollable, so scrollBy can reach its end and start
        // loading the next page.
        titles(list, 600);
        list.scrollBy(0, 10000);
        // The scroll sets loadingMore synchronously, before the request returns.
        assertTrue(activity.loadingMore);
        AppTestSupport.waitUntil(() -> !activity.loadingMore);
        // Laid out 6000 px tall, the list shows every news article of the game, and the footer
        // spinner is hidden since no page is left.
        assertEquals(all, titles(list, 6000));
        assertEquals(View.GONE, footer(list));

        // pull to refresh: back to the first page, and the footer spinner shows again
        activity.refreshLayout.setRefreshing(true);
        new ZoneNewsRefreshListener(activity).onRefresh();
        // onRefresh is called directly after setRefreshing(true), as a pull would; the wait ends
        // when the reload clears refreshing.
        AppTestSupport.waitUntil(() -> !activity.refreshLayout.isRefreshing());
        // The refresh keeps only page one, so paging starts over.
        assertEquals(all.subList(0, 12), titles(list, 6000));
        assertEquals(View.VISIBLE, footer(list));
    }

    @Test
    public void zoneStrategyWithFourCategoriesInTheIntentNeedsNoFetch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZoneStrategyActivity.class);
        intent.putExtra("gameId", GAME);
        intent.putExtra("categoryIds", new ArrayList<>(java.util.Arrays.asList(11, 12, 13, 14)));
        intent.putExtra("categoryNames", new ArrayList<>(java.util.Arrays.asList("a", "b", "c", "d")));
        // create alone is enough here: with four categories given, the tabs exist and the loading
        // layout is already gone.
        ZoneStrategyActivity activity = Robolectric.buildActivity(ZoneStrategyActivity.class, intent).create().get();
        org.jalvevo.android.widget.TabPagerIndicator tabs = activity.findViewById(R.id.titleTabPagerIndicator);
        assertEquals(4, tabs.getChildCount());
        assertEquals("d", ((TextView) tabs.getChildAt(3)).getText().toString());
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
    }

    @Test
    public void zoneStrategyFetchesFourCategoriesAndEachTabLoadsItsList() throws Exception {
        // the zone header sends empty lists until its category names arrive
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZoneStrategyActivity.class);
        intent.putExtra("gameId", GAME);
        intent.putExtra("gameName", "梦幻西游手游");
        intent.putExtra("categoryIds", new ArrayList<Integer>());
        intent.putExtra("categoryNames", new ArrayList<String>());
        ZoneStrategyActivity activity = Robolectric.buildActivity(ZoneStrategyActivity.class, intent).setup().get();
        org.jalvevo.android.widget.TabPagerIndicator tabs = activity.findViewById(R.id.titleTabPagerIndicator);
        // Empty lists make the activity ask for its categories, so the wait ends when four tabs
        // exist.
        AppTestSupport.waitUntil(() -> tabs.getChildCount() == 4);
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());

        android.support.v4.view.ViewPager pager = activity.findViewById(R.id.contentPager);
        for (int i = 0; i < 4; i++) {
            // Each click must select the same pager page, show the category name in the selected
            // colour, and that page's list must match the seed articles whose infotype equals the
            // category id.
            tabs.getChildAt(i).performClick();
            assertEquals(i, pager.getCurrentItem());
            assertEquals(activity.categoryNames.get(i), ((TextView) tabs.getChildAt(i)).getText().toString());
            assertEquals(tabs.getSelectedTextColor(), ((TextView) tabs.getChildAt(i)).getCurrentTextColor());
            View page = activity.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.contentPager + ":" + i).getView();
            RecyclerView list = page.findViewById(R.id.strategyRecyclerView);
            AppTestSupport.waitUntil(() -> list.getAdapter() != null);
            assertEquals(seedTitles(GAME, activity.categoryIds.get(i)), titles(list, 4000));
        }
    }

    @Test
    public void zoneStrategyGivesEachCategoryAPageHoweverManyThereAre() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZoneStrategyActivity.class);
        intent.putExtra("categoryIds", new ArrayList<>(java.util.Arrays.asList(11, 12, 13, 14, 15)));
        intent.putExtra("categoryNames", new ArrayList<>(java.util.Arrays.asList("a", "b", "c", "d", "e")));
        ZoneStrategyActivity five = Robolectric.buildActivity(ZoneStrategyActivity.class, intent).setup().get();
        // Five categories give five pages, so the page count follows the list size.
        assertEquals(5, ((android.support.v4.view.ViewPager) five.findViewById(R.id.contentPager)).getAdapter().getCount());

        // a game with two categories, then one with none; other requests fail
        intent.putExtra("categoryIds", new ArrayList<Integer>());
        intent.putExtra("categoryNames", new ArrayList<String>());
        String port = System.getProperty("http.proxyPort");
        // Two runs, each with its own server: first the answer lists two categories, then none.
        for (String datas : new String[] {"{id:11,name:'a'},{id:12,name:'b'}", ""}) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", ex -> {
                byte[] body = ProtocolCodec.encode("{result:1,datas:[" + datas + "]}").getBytes("US-ASCII");
                // Drops the first five characters of the raw query and decodes the rest with
                // ProtocolCodec. Only requests whose decoded text contains 10017 get 200; every
                // other request gets 503 with the same body.
                boolean names = ProtocolCodec.decode(ex.getRequestURI().getRawQuery().substring(5)).contains("10017");
                ex.sendResponseHeaders(names ? 200 : 503, body.length);
                ex.getResponseBody().write(body);
                ex.close();
            });
            server.start();
            // Requests go to this server until the finally block puts the saved port back.
            System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
            try {
                ZoneStrategyActivity activity = Robolectric.buildActivity(ZoneStrategyActivity.class, intent).setup().get();
                // Loading must end and the no-network layout stay hidden, even though the other
                // requests fail.
                AppTestSupport.waitUntil(() -> activity.loadingLayout.getVisibility() == View.GONE);
                assertEquals(View.GONE, activity.noNetworkLayout.getVisibility());
                View tabs = activity.findViewById(R.id.titleTabPagerIndicator);
                // The tab count equals the categories answered: 2, or 0 for the empty list.
                assertEquals(datas.isEmpty() ? 0 : 2, ((android.view.ViewGroup) tabs).getChildCount());
                // a new size divides by the visible tab count
                tabs.getRootView().measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
                // The measure above uses a height spec of 0, which is UNSPECIFIED mode. Laying out
                // at 720 px wide must complete with both 2 and 0 tabs, as nothing is asserted
                // after it.
                tabs.getRootView().layout(0, 0, 720, 1280);
            } finally {
                System.setProperty("http.proxyPort", port);
                server.stop(0);
            }
        }
    }

    @Test
    public void zoneEventsLoadAndOpenAnArticle() throws Exception {
        ZoneEventActivity activity = open(ZoneEventActivity.class, GAME);
        RecyclerView list = activity.findViewById(R.id.specialsRecyclerView);
        AppTestSupport.waitUntil(() -> activity.adapter != null);
        assertEquals(seedTitles(GAME, 2), titles(list, 4000));
        assertEquals(seedTitles(GAME, 2).get(0), tapFirst(activity, list).getName());
    }

    @Test
    public void zoneShowsLoadWithTheirImageCounts() throws Exception {
        ZoneShowtimeActivity activity = open(ZoneShowtimeActivity.class, GAME);
        RecyclerView grid = activity.findViewById(R.id.specialsRecyclerView);
        List<JsonObject> shows = seed(GAME, 3);
        // Waits until every show is loaded and each item's status is above zero before the image
        // counts are checked.
        AppTestSupport.waitUntil(() -> activity.items.size() == shows.size() && activity.items.stream().allMatch(i -> i.getStatus() > 0));
        assertEquals(seedTitles(GAME, 3), titles(grid, 4000));
        for (int i = 0; i < shows.size(); i++) {
            // Each grid cell's count shows how many pics the matching seed show has, in the same
            // newest-first order.
            TextView count = grid.getChildAt(i).findViewById(R.id.indicatorTextView);
            assertEquals(View.VISIBLE, count.getVisibility());
            assertEquals(String.valueOf(shows.get(i).getAsJsonArray("pics").size()), count.getText().toString());
        }
        assertEquals(seedTitles(GAME, 3).get(0), tapFirst(activity, grid).getName());
    }

    @Test
    public void eventCentreLoadsEveryGamesEvents() throws Exception {
        EventCenterActivity activity = Robolectric.buildActivity(EventCenterActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.specialsRecyclerView);
        AppTestSupport.waitUntil(() -> activity.eventAdapter != null);
        // Compared as sets: only which events of all games appear is checked, not their order or
        // repeats.
        assertEquals(new HashSet<>(seedTitles(0, 2)), new HashSet<>(titles(list, 4000)));
        // The first row on screen is the one tapFirst opens.
        assertEquals(titles(list, 4000).get(0), tapFirst(activity, list).getName());
    }

    @Test
    public void noNetworkThenRetryLoadsTheList() throws Exception {
        // a server that fails every request stands for a network that is down
        HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        down.createContext("/", ex -> {
            // Every request gets 503 with no body, which is what a length of -1 sends.
            ex.sendResponseHeaders(503, -1);
            ex.close();
        });
        down.start();
        // The old port is saved first so finally can restore it whatever the outcome.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(down.getAddress().getPort()));
        try {
            ZoneEventActivity activity = open(ZoneEventActivity.class, GAME);
            AppTestSupport.waitUntil(() -> activity.noNetworkLayout.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, activity.loadingLayout.getVisibility());
            // No adapter is set when loading fails.
            assertTrue(activity.adapter == null);

            // Restoring the port before the click lets the retry reach the normal server.
            System.setProperty("http.proxyPort", port);
            activity.noNetworkLayout.performClick();
            // The click shows loading at once; the no-network layout is gone once the list
            // arrives.
            assertEquals(View.VISIBLE, activity.loadingLayout.getVisibility());
            AppTestSupport.waitUntil(() -> activity.adapter != null);
            assertEquals(View.GONE, activity.noNetworkLayout.getVisibility());
            assertEquals(seedTitles(GAME, 2), titles(activity.findViewById(R.id.specialsRecyclerView), 4000));
        } finally {
            System.setProperty("http.proxyPort", port);
            down.stop(0);
        }
    }
}
