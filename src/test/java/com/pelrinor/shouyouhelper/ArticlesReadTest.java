/*
 * Drives one article screen through a whole session under Robolectric. The activity is opened with
 * a GameInfo extra. What the page was told is read back as the WebView's last loaded URL, and what
 * the server recorded is read by fetching the article page over HTTP. The static helpers article,
 * open, lastUrl, page and likes are also used by ArticlesRulesTest. The test's steps depend on
 * order: the like count is read before the click, the login must finish before the second apply
 * click sends the comment, and the favourite box is clicked twice so the stored zone is removed
 * again.
 */
package com.pelrinor.shouyouhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.pelrinor.shouyouhelper.model.GameInfo;
import com.pelrinor.shouyouhelper.util.MyZoneDao;
import com.pelrinor.shouyouhelper.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Job 1: an article is read, liked, commented on (after logging in) and saved as a favourite. */
@RunWith(RobolectricTestRunner.class)
public class ArticlesReadTest {

    /**
     * Sets only the fields the screen uses; the summary and the image path are built from the id,
     * so id 1001 gets the summary "摘要1001".
     */
    static GameInfo article(int id, String title) {
        GameInfo info = new GameInfo();
        info.setId(id);
        info.setName(title);
        info.setSummary("摘要" + id);
        info.setImageUrl("http://info.example/uploads/" + id + ".jpg");
        info.setTime(System.currentTimeMillis());
        return info;
    }

    /**
     * Passes the model as the "article" extra, and setup runs create, start and resume so the
     * WebView has loaded before callers inspect it.
     */
    static ArticleActivity open(GameInfo info) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class);
        intent.putExtra("article", info);
        return Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
    }

    /**
     * The shadow records every load, so this returns either the page URL or the most recent
     * javascript: URL the activity evaluated, whichever came last.
     */
    static String lastUrl(ArticleActivity activity) {
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    /** The article page as the stand-in serves it now (likes and comments included). */
    static String page(int id) throws Exception {
        // Reads the page as served now, so likes and comments posted earlier in the same test show
        // up; try-with-resources closes the stream even if reading throws.
        try (InputStream in = new URL("http://news.portal.example/newscs_" + id + ".html").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static int likes(int id) throws Exception {
        // Takes the digits between the element with id zan and the next tag.
        Matcher m = Pattern.compile("id=\"zan\">(\\d+)<").matcher(page(id));
        // Fails the test plainly when the page has no counter, instead of letting group(1) throw.
        assertTrue(m.find());
        return Integer.parseInt(m.group(1));
    }

    /**
     * Starting the server and clearing the stored user before each test makes every test begin
     * logged out.
     */
    @Before
    public void setUp() {
        AppTestSupport.startServer();
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putString("user", null);
    }

    @Test
    public void readLikeCommentAndSave() throws Exception {
        ArticleActivity activity = open(article(1001, "六月手游新品前瞻：七款大作即将公测"));
        WebView webView = activity.webView;
        assertEquals("http://news.portal.example/newscs_1001.html", lastUrl(activity));

        // like: the page's script calls localService.likeClicked()
        int before = likes(1001);
        // Gets the object the page's script reaches as localService, so the like is triggered
        // without running the page's script.
        ArticleJsBridge bridge = (ArticleJsBridge) shadowOf(webView).getJavascriptInterface("localService");
        bridge.likeClicked();
        // Polls because the like completes asynchronously; evaluating upzan is how the page is
        // told to raise its shown count.
        AppTestSupport.waitUntil(() -> "javascript:upzan()".equals(lastUrl(activity)));
        Set<String> liked = PreferenceHelper.getInstance(activity).getStringSet("likes");
        assertTrue(liked.contains("1001"));
        assertTrue(bridge.isLikeClicked());
        // The server count must rise by exactly one, so the like was posted once.
        assertEquals(before + 1, likes(1001));

        // comment while logged out: the login screen opens, without going to the user centre
        EditText input = activity.commentInput;
        input.setText("写得不错");
        activity.applyButton.performClick();
        // While logged out, the first apply click starts LoginActivity instead of sending;
        // getBooleanExtra defaults to true here, so a missing userCenter extra would fail the next
        // assert.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(login.getBooleanExtra("userCenter", true));
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) loginActivity.findViewById(R.id.accountEditText)).setText("13800138000");
        ((EditText) loginActivity.findViewById(R.id.passwordEditText)).setText("abc123");
        loginActivity.loginButton.performClick();
        AppTestSupport.waitUntil(loginActivity::isFinishing);
        // After logging in, the login screen only finishes and starts nothing else, which returns
        // the user to the article.
        assertEquals(null, shadowOf(loginActivity).getNextStartedActivity());

        // back on the article: the comment is sent and shown in the page
        activity.applyButton.performClick();
        // The second click, now logged in, sends the comment, and the page shows it through
        // addreview with the text and the nickname the login stored.
        AppTestSupport.waitUntil(() -> lastUrl(activity).startsWith("javascript:addreview("));
        assertTrue(lastUrl(activity).contains("写得不错"));
        assertTrue(lastUrl(activity).contains("小鱼儿"));
        // The input is cleared only after a successful send.
        assertEquals("", input.getText().toString());
        // The server copy of the page must contain the comment as well.
        assertTrue(page(1001).contains("写得不错"));

        // favourite on, then off
        CheckBox favourite = activity.findViewById(R.id.collectionCheckBox);
        // Checking the box stores a zone of type 文章 under the article id and sets
        // myzonesRefreshing to "1".
        favourite.performClick();
        assertTrue(MyZoneDao.isZoneExists(activity, "1001", "文章"));
        assertEquals("1", PreferenceHelper.getInstance(activity).getString("myzonesRefreshing"));
        // Unchecking removes the same zone.
        favourite.performClick();
        assertFalse(MyZoneDao.isZoneExists(activity, "1001", "文章"));
    }
}
