/*
 * Checks the zone tab: a ZoneItemFragment page inside ZoneFragment that shows one game zone's
 * header and article list, loaded from the server. The @Before step starts the server, opens the
 * tab and waits until the first page has finished loading with articles, so every test begins from
 * a filled list. Expected titles and hot ordering are compared against ZonesScreensTest's seed,
 * seedTitles and titles helpers. Header taps go through tap, which consumes each started intent so
 * the next tap sees only its own launch.
 */
package com.pelrinor.shouyouhelper.fragment;

import static com.pelrinor.shouyouhelper.ZonesScreensTest.seed;
import static com.pelrinor.shouyouhelper.ZonesScreensTest.seedTitles;
import static com.pelrinor.shouyouhelper.ZonesScreensTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelrinor.shouyouhelper.AppTestSupport;
import com.pelrinor.shouyouhelper.ArticleActivity;
import com.pelrinor.shouyouhelper.GameListActivity;
import com.pelrinor.shouyouhelper.MainActivity;
import com.pelrinor.shouyouhelper.R;
import com.pelrinor.shouyouhelper.ThisApplication;
import com.pelrinor.shouyouhelper.ZoneEventActivity;
import com.pelrinor.shouyouhelper.ZoneNewsActivity;
import com.pelrinor.shouyouhelper.ZoneShowtimeActivity;
import com.pelrinor.shouyouhelper.ZoneStrategyActivity;
import com.pelrinor.shouyouhelper.model.DetailInfo;
import com.pelrinor.shouyouhelper.util.MyZoneDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/** The zone tab: with no saved zone it shows the default zone (27) with its header and articles from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ZonesTabTest {

    MainActivity activity;
    ZoneItemFragment zone;

    @Before
    public void openZoneTab() {
        AppTestSupport.startServer();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.strategyMenuButton).performClick();
        ZoneFragment tab = null;
        // The loop does not break, so it keeps the last ZoneFragment found.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ZoneFragment) {
                tab = (ZoneFragment) f;
            }
        }
        // The tab's first child fragment is taken as the default zone page. Later tests keep using
        // this reference across tab switches.
        zone = (ZoneItemFragment) tab.getChildFragmentManager().getFragments().get(0);
        AppTestSupport.waitUntil(() -> !zone.isLoading() && !zone.articles.isEmpty());
    }

    RecyclerView list() {
        // findViewById searches the whole activity and returns the first view with this id.
        return activity.findViewById(R.id.recyclerView);
    }

    Intent tap(View header, int id) {
        header.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so consecutive taps each read
        // their own launch.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheDefaultZoneAndItsHeaderOpensTheZoneScreens() throws Exception {
        // Row 0 of the list is the header, so article titles start at index 1. They are compared
        // with the first 12 seed titles of zone 27, page 0.
        List<String> rows = titles(list(), 4000);
        View header = list().getChildAt(0);
        assertEquals("梦幻西游手游", ((TextView) header.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals(seedTitles(27, 0).subList(0, 12), rows.subList(1, rows.size()));
        // the two top articles are the zone's hottest
        List<JsonObject> hot = seed(27, 0);
        // Sorts by hot descending, then by num descending on ties. For example, hot 5 comes before
        // hot 3, and two items with hot 5 put the larger num first. The first two must fill the
        // left and right top slots.
        hot.sort((a, b) -> a.get("hot").getAsInt() != b.get("hot").getAsInt() ? b.get("hot").getAsInt() - a.get("hot").getAsInt()
                : b.get("num").getAsInt() - a.get("num").getAsInt());
        assertEquals(hot.get(0).get("title").getAsString(), ((TextView) header.findViewById(R.id.topLeftTitleTextView)).getText().toString());
        assertEquals(hot.get(1).get("title").getAsString(), ((TextView) header.findViewById(R.id.topRightTitleTextView)).getText().toString());

        assertEquals(ZoneNewsActivity.class.getName(), tap(header, R.id.newsTextView).getComponent().getClassName());
        Intent strategy = tap(header, R.id.strategyTextView);
        assertEquals(ZoneStrategyActivity.class.getName(), strategy.getComponent().getClassName());
        assertEquals(27, strategy.getIntExtra("gameId", 0));
        // The strategy screen receives the zone's four category ids, 11 to 14, and a names list of
        // the same length.
        assertEquals(Arrays.asList(11, 12, 13, 14), strategy.getSerializableExtra("categoryIds"));
        assertEquals(4, ((List<?>) strategy.getSerializableExtra("categoryNames")).size());
        Intent events = tap(header, R.id.eventTextView);
        assertEquals(ZoneEventActivity.class.getName(), events.getComponent().getClassName());
        assertEquals(27, events.getIntExtra("gameId", 0));
        assertEquals(ZoneShowtimeActivity.class.getName(), tap(header, R.id.showtimeTextView).getComponent().getClassName());
        assertEquals(GameListActivity.class.getName(), tap(header, R.id.addImageView).getComponent().getClassName());
        assertEquals(ArticleActivity.class.getName(), tap(header, R.id.topLeftLinearLayout).getComponent().getClassName());

        // a plain article row opens the article and turns grey
        int plain = 1;
        // Finds the first article without an image set. Article i is list child i + 1 because of
        // the header, so plain starts at 1 and tests articles[plain - 1]. If articles 0 and 1 are
        // image sets, plain ends at 3.
        while (zone.articles.get(plain - 1).isImageSet()) {
            plain++;
        }
        View row = list().getChildAt(plain);
        row.performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
        // After the click, the title's text color must be 0xFF616161.
        assertEquals(0xFF616161, ((TextView) row.findViewById(R.id.titleTextView)).getCurrentTextColor());
    }

    @Test
    public void pullToRefreshReloadsAndStopsTheSpinner() throws Exception {
        SwipeRefreshLayout refresh = zone.refreshLayout;
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Reflection on mListener lets the test fire onRefresh as a pull would, since
        // setRefreshing(true) only shows the spinner.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // isLoading is already true when onRefresh returns, so the reload starts inside the
        // listener call.
        assertTrue(zone.isLoading());
        AppTestSupport.waitUntil(() -> !zone.isLoading() && !refresh.isRefreshing());
        // Twelve is one page, so the reload replaced the list rather than appending to it.
        assertEquals(12, zone.articles.size());
    }

    @Test
    public void aRebuiltZoneViewKeepsItsCategoriesWithoutRefetching() {
        activity.findViewById(R.id.userMenuButton).performClick();
        // Leaving the tab drops the zone page's view, and its adapter field becomes null.
        assertTrue(zone.adapter == null);
        activity.findViewById(R.id.strategyMenuButton).performClick();
        // the new adapter got the kept names at once, and no names request was sent
        assertEquals(Arrays.asList(11, 12, 13, 14), zone.adapter.getCategoryIds());
        // loadingNames staying false shows that the new adapter got the categories from the
        // fragment without a new names request.
        assertFalse(zone.loadingNames);
    }

    @Test
    public void savedZonesGetAPageEachAndTheChosenOneOpens() throws Exception {
        // Two zones of type "我的专区" are saved, so the pager must show one page for each.
        for (int id : new int[] {27, 31}) {
            DetailInfo info = new DetailInfo();
            info.setId(id);
            info.setName("zone" + id);
            info.setType("我的专区");
            MyZoneDao.saveZone(activity, info);
        }
        // as My Zones does from the user tab: pick the zone, mark the zones changed, come back to the zone tab
        activity.findViewById(R.id.userMenuButton).performClick();
        ThisApplication app = (ThisApplication) activity.getApplication();
        // Setting current zone 31 together with the changed flag makes the tab rebuild its pages
        // and select zone 31 when it is shown again.
        app.setCurrentZoneId(31);
        app.setZonesChanged(true);
        activity.findViewById(R.id.strategyMenuButton).performClick();

        ViewPager pager = activity.findViewById(R.id.zonePager);
        assertEquals(2, pager.getAdapter().getCount());
        android.support.v4.app.FragmentManager pages = zone.getParentFragment().getChildFragmentManager();
        // FragmentPagerAdapter tags its pages "android:switcher:" + pager id + ":" + item id, and
        // the item id defaults to the position. This finds the current page's fragment once it is
        // attached.
        String tag = "android:switcher:" + R.id.zonePager + ":" + pager.getCurrentItem();
        AppTestSupport.waitUntil(() -> pages.findFragmentByTag(tag) != null);
        ZoneItemFragment shown = (ZoneItemFragment) pages.findFragmentByTag(tag);
        assertEquals(31, ((DetailInfo) shown.getArguments().getSerializable("data")).getId());
        // The tab clears the changed flag once it has rebuilt its pages.
        assertFalse(app.isZonesChanged());
        AppTestSupport.waitUntil(() -> !shown.isLoading() && shown.adapter != null);
        // Unlike the default-zone check, the whole page-0 title list of zone 31 must match, in
        // order.
        assertEquals(seedTitles(31, 0), shown.articles.stream().map(a -> a.getName()).collect(java.util.stream.Collectors.toList()));
    }
}
