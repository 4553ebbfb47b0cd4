/*
 * Checks rules of the game detail screen and of SwipeListView, the list on MyZonesActivity whose
 * rows slide open to show a right view. saveZone writes zones straight into MyZoneDao before a
 * screen opens, so the screen starts from that stored state. GamesTest supplies openGame, text,
 * swipe and the game directory path. The swipe test works with raw touch events and moves the main
 * clock forward so clicks and scroll animations have run before each check.
 */
package com.pelrinor.shouyouhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.pelrinor.shouyouhelper.model.DetailInfo;
import com.pelrinor.shouyouhelper.util.MyZoneDao;
import com.pelrinor.shouyouhelper.view.SwipeListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The rules the game screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class GamesRulesTest {

    /** Before the app starts: its start-up requests (game type names) go to the stand-in. */
    @BeforeClass
    public static void server() {
        // Runs once for the whole class, ahead of every test method.
        AppTestSupport.startServer();
    }

    static void saveZone(int id, String name) {
        DetailInfo zone = new DetailInfo();
        zone.setId(id);
        zone.setName(name);
        // 我的专区 is the type that both MyZonesActivity and listZones use here.
        zone.setType("我的专区");
        zone.setIcon(GamesTest.DIR + "410_410.png");
        MyZoneDao.saveZone(RuntimeEnvironment.getApplication(), zone);
    }

    @Test
    public void aSavedGameOffersToEnterItsZoneWithoutSavingAgain() {
        saveZone(27, "梦幻西游手游");
        GameActivity game = GamesTest.openGame(27, "梦幻西游手游", GamesTest.DIR);
        // Advances the main clock 20 ms so the screen can see the stored zone and change the
        // button's label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals("进入专区", GamesTest.text(game, R.id.addButton));

        ThisApplication app = (ThisApplication) game.getApplication();
        // Clearing the flag first lets the assert show that the click did not set it.
        app.setZonesChanged(false);
        game.findViewById(R.id.addButton).performClick();
        // Entering the zone keeps a single stored zone, sets the current zone id to 27 and returns
        // RESULT_OK.
        assertEquals(1, MyZoneDao.listZones(game, "我的专区").size());
        assertFalse(app.isZonesChanged());
        assertEquals(27, app.getCurrentZoneId());
        assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
    }

    @Test
    public void aGameWithoutAFileHasNoDownloadButton() {
        // The directory has no package file on the server, so the button stays gone.
        GameActivity game = GamesTest.openGame(46, "刀塔传奇", "http://zone.example/x/");
        assertEquals("加入专区", GamesTest.text(game, R.id.addButton));
        assertEquals(View.GONE, game.downloadButton.getVisibility());
    }

    static void touch(SwipeListView list, int action, float x, float y) {
        // Down and up events get the same timestamp, so the pair is treated as a quick tap.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void swipeListViewTapsSwipesAndKeepsOneRowOpen() {
        saveZone(31, "大话西游手游");
        saveZone(27, "梦幻西游手游");
        // visible() lays the list out, so children have positions and the list has a width.
        MyZonesActivity zones = Robolectric.buildActivity(MyZonesActivity.class).setup().visible().get();
        SwipeListView list = zones.listView;
        // A one-element array so the lambda can count clicks.
        int[] clicks = {0};
        list.setOnItemClickListener((parent, view, position, id) -> clicks[0]++);
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        float y0 = first.getTop() + first.getHeight() / 2f;
        float y1 = second.getTop() + second.getHeight() / 2f;
        // 10 pixels in from the right edge, inside the area a right view covers.
        float x = list.getWidth() - 10;

        // a tap is an item click
        touch(list, MotionEvent.ACTION_DOWN, x, y0);
        touch(list, MotionEvent.ACTION_UP, x, y0);
        // Gives the delayed click 500 ms of main clock to fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, clicks[0]);

        // a short swipe springs back, a long one opens the row; neither clicks
        GamesTest.swipe(list, first, list.getRightViewWidth() / 3);
        assertEquals(0, first.getScrollX());
        GamesTest.swipe(list, first, list.getRightViewWidth());
        assertEquals(list.getRightViewWidth(), first.getScrollX());
        assertEquals(1, clicks[0]);

        // touching another row only closes the open one
        touch(list, MotionEvent.ACTION_DOWN, x, y1);
        touch(list, MotionEvent.ACTION_UP, x, y1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, first.getScrollX());
        assertEquals(0, second.getScrollX());
        assertEquals(1, clicks[0]);

        // opening the second row leaves the first closed; closeRightView shuts it
        GamesTest.swipe(list, second, list.getRightViewWidth());
        assertEquals(list.getRightViewWidth(), second.getScrollX());
        assertEquals(0, first.getScrollX());
        list.closeRightView();
        // 500 ms lets the closing scroll finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, second.getScrollX());
        // Swiping and closing delete nothing; both zones stay stored.
        assertEquals(2, MyZoneDao.listZones(zones, "我的专区").size());
        assertTrue(clicks[0] == 1);
    }
}
