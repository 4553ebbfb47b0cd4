/*
 * Drives the game screens under Robolectric against the HTTP server that
 * AppTestSupport.startServer runs: the game detail, its screenshot viewer, the paged game list and
 * My Zones. openGame builds GameActivity with the extras a game row sends. It returns only after
 * the application's game type names and the detail's gameInfo have loaded, so callers can assert
 * on views at once. A zone is added through the detail's add button, then read back through
 * MyZoneDao and ThisApplication. MyZonesActivity later lists, taps and deletes that zone, and
 * swipe feeds it raw touch events.
 */
package com.pelrinor.shouyouhelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pelrinor.shouyouhelper.model.DetailInfo;
import com.pelrinor.shouyouhelper.util.MyZoneDao;
import com.pelrinor.shouyouhelper.view.SwipeListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;

/** Games: detail, screenshots, all games, My Zones, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    /** Before the app starts: its start-up requests (game type names) go to the stand-in. */
    @BeforeClass
    public static void server() {
        AppTestSupport.startServer();
    }

    /**
     * Image URL prefix of game 27: the icon is DIR plus 410_410.png and the screenshots are DIR
     * plus images/1.jpg to images/3.jpg. The zone stored by the add button must keep exactly this
     * prefix.
     */
    static final String DIR = "http://zone.example/data/apps/ca/38/2015060410150456/";

    /** GameActivity as a game row opens it (GameItemClickListener's extras), after the game types are in. */
    static GameActivity openGame(int id, String name, String dir) {
        // Each call makes sure the server runs before the activity's first request goes out.
        AppTestSupport.startServer();
        ThisApplication app = (ThisApplication) org.robolectric.RuntimeEnvironment.getApplication();
        AppTestSupport.waitUntil(() -> app.getGameTypeNames() != null);
        Intent intent = new Intent(app, GameActivity.class)
                .putExtra("gameId", id).putExtra("gameName", name)
                .putExtra("gameIcon", dir + "410_410.png").putExtra("gameSummary", "简介" + id);
        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().visible().get();
        // The detail's own request fills gameInfo asynchronously; until then the name, info and
        // screenshot views are not final.
        AppTestSupport.waitUntil(() -> game.gameInfo != null);
        return game;
    }

    /**
     * Works only for views that are TextViews; any other view type fails with ClassCastException.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void gameDetailShowsTheGameAndAddsItToMyZones() {
        GameActivity game = openGame(27, "梦幻西游手游", DIR);
        assertEquals("梦幻西游手游", text(game, R.id.gameNameTextView));
        assertEquals("角色扮演 | 315.6M", text(game, R.id.infoTextView));
        assertTrue(text(game, R.id.summaryTextView).startsWith("《梦幻西游》手游完美继承端游经典"));
        assertEquals(3, game.snapshotGrid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, game.downloadButton.getVisibility());
        assertEquals("加入专区", text(game, R.id.addButton));

        // One click is expected to store the zone, make game 27 the current zone, flag the zones
        // as changed and finish with RESULT_OK; the assertions below check each of these.
        game.findViewById(R.id.addButton).performClick();
        // Robolectric gives each test a fresh application, so exactly one stored zone means this
        // click added it.
        List<DetailInfo> zones = MyZoneDao.listZones(game, "我的专区");
        assertEquals(1, zones.size());
        assertEquals("梦幻西游手游", zones.get(0).getName());
        assertEquals(DIR, zones.get(0).getImageUrlPrefix());
        ThisApplication app = (ThisApplication) game.getApplication();
        assertEquals(27, app.getCurrentZoneId());
        assertTrue(app.isZonesChanged());
        assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
        assertTrue(game.isFinishing());
    }

    @Test
    public void snapshotViewerOpensAtTheTappedOneAndClosesOnTap() {
        GameActivity game = openGame(27, "梦幻西游手游", DIR);
        // RecyclerView binds holders during a layout pass, so the holder for position 1 may be
        // missing right after setup.
        AppTestSupport.waitUntil(() -> game.snapshotGrid.findViewHolderForAdapterPosition(1) != null);
        game.snapshotGrid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(SnapshotViewerActivity.class.getName(), intent.getComponent().getClassName());
        // The viewer gets every screenshot URL in grid order, not just the tapped one.
        assertArrayEquals(new String[]{DIR + "images/1.jpg", DIR + "images/2.jpg", DIR + "images/3.jpg"},
                intent.getStringArrayExtra("urls"));

        SnapshotViewerActivity viewer = Robolectric.buildActivity(SnapshotViewerActivity.class, intent).setup().visible().get();
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.viewPager);
        // Tapping position 1 opens the pager on that same index, out of 3 pages.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
        // ViewPager keeps neighbouring pages as children too, so the page on screen is the child
        // whose left edge equals the pager's horizontal scroll. If none matched, shown would stay
        // null and the click below would throw NullPointerException.
        View shown = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                shown = pager.getChildAt(i);
            }
        }
        shown.performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void gameListLoadsPagesAndARowOpensTheGame() throws Exception {
        AppTestSupport.startServer();
        GameListActivity list = Robolectric.buildActivity(GameListActivity.class).setup().visible().get();
        AppTestSupport.waitUntil(() -> list.adapter != null);
        assertEquals(View.GONE, list.loadingView.getVisibility());
        // the stand-in holds 20 games: a page of 18, then the last 2
        assertEquals(18, list.games.size());
        assertEquals("梦幻西游手游", list.games.get(0).getTitle());
        assertEquals("天天酷跑", list.games.get(2).getTitle());
        // A full page leaves canLoadMore true, which is what lets the scroll below fetch page two.
        assertTrue(list.canLoadMore);

        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recyclerView);
        // Scrolling far past the end reaches the last row, which makes the list request the next
        // page.
        recycler.scrollBy(0, 100000);
        // Waiting on both the size and loadingMore ensures the second page was appended and the
        // flag cleared before canLoadMore is read.
        AppTestSupport.waitUntil(() -> list.games.size() == 20 && !list.loadingMore);
        assertEquals("神木传说", list.games.get(19).getTitle());
        assertFalse(list.canLoadMore);
        // The adapter keeps one row more than the 20 games even when nothing more can load.
        assertEquals(21, list.adapter.getItemCount());

        recycler.scrollToPosition(0);
        AppTestSupport.waitUntil(() -> recycler.findViewHolderForAdapterPosition(0) != null);
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The list opens the game for a result, passing the row's id 27 and an icon built from
        // DIR.
        ShadowActivity.IntentForResult open = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(GameActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(27, open.intent.getIntExtra("gameId", 0));
        assertEquals(DIR + "410_410.png", open.intent.getStringExtra("gameIcon"));
        // the game was added to My Zones: back to the zone tab
        shadowOf(list).receiveResult(open.intent, Activity.RESULT_OK, null);
        assertTrue(list.isFinishing());
    }

    @Test
    public void gameListShowsNoNetworkAndRetries() throws Exception {
        AppTestSupport.startServer();
        // Binding a ServerSocket to port 0 takes a free port, and closing it leaves that port with
        // no listener. Requests sent through it as the HTTP proxy port therefore fail to connect.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        GameListActivity list = Robolectric.buildActivity(GameListActivity.class).setup().visible().get();
        AppTestSupport.waitUntil(() -> list.noNetworkView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.loadingView.getVisibility());

        // startServer runs again before the retry, which is then expected to load the first page
        // of 18.
        AppTestSupport.startServer();
        list.noNetworkView.performClick();
        assertEquals(View.VISIBLE, list.loadingView.getVisibility());
        AppTestSupport.waitUntil(() -> list.adapter != null);
        assertEquals(View.GONE, list.noNetworkView.getVisibility());
        assertEquals(18, list.games.size());
    }

    @Test
    public void myZonesListsOpensAndDeletesAZone() {
        // Zones are added from the detail screen, so the test goes through it to put game 31 into
        // My Zones.
        openGame(31, "大话西游手游", "http://zone.example/data/apps/1f/07/2015052110223017/")
                .findViewById(R.id.addButton).performClick();
        MyZonesActivity zones = Robolectric.buildActivity(MyZonesActivity.class).setup().visible().get();
        SwipeListView listView = zones.listView;
        assertEquals(1, listView.getAdapter().getCount());
        View row = listView.getChildAt(0);
        assertEquals("大话西游手游", ((TextView) row.findViewById(R.id.gameNameTextView)).getText().toString());

        // tap: the zone tab opens on this zone
        listView.performItemClick(row, 0, 0);
        assertEquals(31, zones.app.getCurrentZoneId());
        assertEquals(Activity.RESULT_OK, shadowOf(zones).getResultCode());
        assertTrue(zones.isFinishing());

        // swipe left shows delete; delete removes it and has the zone tab rebuilt
        zones = Robolectric.buildActivity(MyZonesActivity.class).setup().visible().get();
        // Clearing the flag makes the later isZonesChanged check prove that the delete set it.
        zones.app.setZonesChanged(false);
        listView = zones.listView;
        row = listView.getChildAt(0);
        swipe(listView, row, listView.getRightViewWidth());
        // The row's own scrollX equals the right view's width, so the whole delete area is shown.
        assertEquals(listView.getRightViewWidth(), row.getScrollX());
        row.findViewById(R.id.item_right).performClick();
        assertEquals(0, listView.getAdapter().getCount());
        assertTrue(MyZoneDao.listZones(zones, "我的专区").isEmpty());
        assertTrue(zones.app.isZonesChanged());
        // The delete also scrolls the row back to 0.
        assertEquals(0, row.getScrollX());
    }

    /** Drags the row left by dx and lets the row settle. */
    static void swipe(SwipeListView list, View row, int dx) {
        // Touches at the row's vertical centre and 10 px in from the list's right edge. For a list
        // 720 px wide and a dx of 200, x goes 710, 610, 510.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        // DOWN, two MOVEs at half and full distance, then UP, 50 ms apart. All events go to the
        // list, not the row, so SwipeListView's own touch handling sees the gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - dx / 2f, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x - dx, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x - dx, y, 0));
        // Idling the main looper for 500 ms lets any scroll the list posts after UP finish before
        // the caller reads scrollX.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
