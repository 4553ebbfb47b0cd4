/*
 * Robolectric test of ImageActivity. It is started with three image URLs, start position 1 and an
 * article. The test checks the "n/N" page indicator, the bar toggling on an image tap, saving the
 * article to favourites, the share Intent, and the back button.
 */
package com.pelrinor.shouyouhelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.pelrinor.shouyouhelper.model.DetailInfo;
import com.pelrinor.shouyouhelper.util.MyZoneDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Job 2: an image set opens at the tapped image, pages with "n/N", toggles its bars, is saved and shared. */
@RunWith(RobolectricTestRunner.class)
public class ArticlesImageTest {

    @Test
    public void browseSaveAndShareImageSet() {
        AppTestSupport.startServer();
        // Three URLs, so the indicator's denominator is 3.
        String[] urls = {"http://info.example/uploads/show/1202_1.jpg", "http://info.example/uploads/show/1202_2.jpg",
                "http://info.example/uploads/show/1202_3.jpg"};
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class);
        intent.putExtra("urls", urls);
        // Position is zero-based, so 1 opens the second image and the indicator reads "2/3".
        intent.putExtra("position", 1);
        intent.putExtra("article", ArticlesReadTest.article(1202, "玩家秀：我的神兽们"));
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();

        ViewPager pager = activity.findViewById(R.id.imageViewPager);
        TextView indicator = activity.findViewById(R.id.pageIndicatorTextView);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", indicator.getText().toString());
        // Moving to index 2 updates the indicator to "3/3".
        pager.setCurrentItem(2);
        assertEquals("3/3", indicator.getText().toString());

        // a tap on the image hides both bars, another shows them again
        View image = pager.getChildAt(0);
        image.performClick();
        assertEquals(View.GONE, activity.titleBar.getVisibility());
        assertEquals(View.GONE, activity.imageMenu.getVisibility());
        image.performClick();
        assertEquals(View.VISIBLE, activity.titleBar.getVisibility());
        assertEquals(View.VISIBLE, activity.imageMenu.getVisibility());

        // favourite: stored like an article's (name = title, url = summary, icon = picture)
        activity.findViewById(R.id.collectionCheckBox).performClick();
        // Favourites saved from the image screen go under the same "文章" type as articles.
        List<DetailInfo> saved = MyZoneDao.listZones(activity, "文章");
        assertEquals(1, saved.size());
        assertEquals("玩家秀：我的神兽们", saved.get(0).getName());
        assertEquals("摘要1202", saved.get(0).getSummary());
        // The stored icon is the article's own picture, not one of the URLs being browsed.
        assertEquals("http://info.example/uploads/1202.jpg", saved.get(0).getIcon());

        activity.findViewById(R.id.shareImageView).performClick();
        // Sharing opens ShareArticleActivity with a page URL derived from the article id, plus its
        // title and summary.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareArticleActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("http://news.portal.example/newscs_1202.html", share.getStringExtra("url"));
        assertEquals("玩家秀：我的神兽们", share.getStringExtra("title"));
        assertEquals("摘要1202", share.getStringExtra("description"));

        // The back icon finishes the activity.
        activity.findViewById(R.id.backImageView).performClick();
        assertEquals(true, activity.isFinishing());
    }
}
