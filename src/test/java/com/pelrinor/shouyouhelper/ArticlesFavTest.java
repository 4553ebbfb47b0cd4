/*
 * Robolectric test of the favourites list. An article is saved through ArticleActivity's
 * collection checkbox, then MyFavActivity must list it and reopen it with the stored name, summary
 * and id when it is tapped. A synthetic left swipe must reveal the delete area without opening
 * anything, and tapping that area must delete the entry and close the row. Saving another article
 * and then pausing and resuming the list must reload it.
 */
package com.pelrinor.shouyouhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pelrinor.shouyouhelper.model.GameInfo;
import com.pelrinor.shouyouhelper.util.MyZoneDao;
import com.pelrinor.shouyouhelper.view.SwipeListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Job 4: a saved article shows in My favourites, opens from there, and is deleted by swipe + delete. */
@RunWith(RobolectricTestRunner.class)
public class ArticlesFavTest {

    @Test
    public void listOpenSwipeAndDelete() {
        AppTestSupport.startServer();
        ArticleActivity article = ArticlesReadTest.open(ArticlesReadTest.article(1002, "手游玩家调查：每天玩多久最合适"));
        article.findViewById(R.id.collectionCheckBox).performClick();

        // visible() attaches and lays out the window, so the list has a child row to read and
        // touch.
        ActivityController<MyFavActivity> controller = Robolectric.buildActivity(MyFavActivity.class).setup().visible();
        MyFavActivity activity = controller.get();
        SwipeListView list = activity.listView;
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        assertEquals("手游玩家调查：每天玩多久最合适",
                ((TextView) row.findViewById(R.id.gameNameTextView)).getText().toString());

        // tap: the article opens again with what was saved
        list.performItemClick(row, 0, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), open.getComponent().getClassName());
        GameInfo reopened = (GameInfo) open.getSerializableExtra("article");
        assertEquals(1002, reopened.getId());
        assertEquals("手游玩家调查：每天玩多久最合适", reopened.getName());
        // The summary comes from the article built by ArticlesReadTest.article, which derives it
        // from the id.
        assertEquals("摘要1002", reopened.getSummary());

        // swipe left to reveal delete, then tap it
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - 100, y, 0));
        // The last move and the release are exactly getRightViewWidth() to the left of the start,
        // and the row must end up scrolled by that width.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x - list.getRightViewWidth(), y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x - list.getRightViewWidth(), y, 0));
        // Lets the scroll animation run to its end before the offset is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(list.getRightViewWidth(), row.getScrollX());
        // A swipe must not count as a tap that opens the article.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // Deleting removes the entry from the adapter and from MyZoneDao, and scrolls the row back
        // to 0.
        row.findViewById(R.id.item_right).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(MyZoneDao.listZones(activity, "文章").isEmpty());
        assertEquals(0, row.getScrollX());

        // saved in another article screen meanwhile: the list reloads when it shows again
        ArticlesReadTest.open(ArticlesReadTest.article(1003, "手机发热怎么办？")).findViewById(R.id.collectionCheckBox).performClick();
        // Pausing and resuming makes the list reload from storage, so the article saved meanwhile
        // appears.
        controller.pause().resume();
        assertEquals(1, list.getAdapter().getCount());
    }
}
