/*
 * Checks the edge cases of the article screen and of FavAdapter: an empty comment, a comment the
 * server rejects, reply drafts kept per review, filtering of typed characters, and the icon reset
 * in a recycled favourite row. setUp gives each test a fresh, logged-out ArticleActivity for
 * article 1003, built with ArticlesReadTest's helpers. Tests that need a login call logIn first,
 * which writes the preferences directly instead of going through the login screen. After each call
 * into the page's JavaScript bridge, the main looper is idled, because the input and its hint
 * change only once that looper runs.
 */
package com.pelrinor.shouyouhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelrinor.shouyouhelper.model.DetailInfo;
import com.pelrinor.shouyouhelper.util.AesEncryptor;
import com.pelrinor.shouyouhelper.util.DeviceId;
import com.pelrinor.shouyouhelper.util.PreferenceHelper;
import com.pelrinor.shouyouhelper.view.adapter.FavAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The rules the article and favourite screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class ArticlesRulesTest {

    /**
     * The activity under test, rebuilt for each test by setUp.
     */
    ArticleActivity activity;
    /**
     * That activity's comment input, which the tests type into and read back.
     */
    EditText input;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putString("user", null);
        activity = ArticlesReadTest.open(ArticlesReadTest.article(1003, "手机发热怎么办？"));
        input = activity.commentInput;
    }

    /** Logged in as LoginCallback stores it. */
    static void logIn() {
        Context app = RuntimeEnvironment.getApplication();
        // The key is the device's unique id, and both values are stored encrypted with it, in the
        // same form the login flow leaves in preferences.
        String key = DeviceId.getUniqueId(app);
        PreferenceHelper pref = PreferenceHelper.getInstance(app);
        pref.putString("user", new AesEncryptor().encrypt(key, "1001"));
        pref.putString("nickname", new AesEncryptor().encrypt(key, "小鱼儿"));
    }

    @Test
    public void emptyCommentIsNotSent() {
        logIn();
        input.setText("");
        activity.applyButton.performClick();
        // An empty comment is refused with a toast, and even when logged in nothing is started.
        assertEquals("请先输入评论内容！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rejectedCommentKeepsTextAndCanBeSentAgain() {
        logIn();
        // a reply to a review the server does not have
        ((ArticleJsBridge) shadowOf(activity.webView).getJavascriptInterface("localService"))
                .replyToUser("{\"reviewid\":999,\"nickname\":\"阿飞\"}");
        // Runs the posted work so the hint switches to the reply form for the nickname 阿飞.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("回复 阿飞：", input.getHint().toString());
        input.setText("同意");
        activity.applyButton.performClick();
        // Waits for isSending to clear, which marks the request as finished whether it succeeded
        // or not.
        AppTestSupport.waitUntil(() -> !activity.isSending);
        assertEquals("回复的评论不存在", ShadowToast.getTextOfLatestToast());
        // After a rejection the typed text and the reply target 999 are kept and the page gets no
        // addreview, so pressing apply again retries the same reply.
        assertEquals("同意", input.getText().toString());
        assertEquals(999, activity.replyId);
        assertFalse(shadowOf(activity.webView).getLastLoadedUrl().startsWith("javascript:addreview"));
    }

    @Test
    public void replyDraftIsKeptPerReview() {
        ArticleJsBridge bridge = (ArticleJsBridge) shadowOf(activity.webView).getJavascriptInterface("localService");
        bridge.replyToUser("{\"reviewid\":7,\"nickname\":\"阿飞\"}");
        shadowOf(Looper.getMainLooper()).idle();
        input.setText("回复一半");
        // the input loses focus: the draft is put aside and the input goes back to a plain comment
        input.clearFocus();
        // Advances the main clock a full second so that a delayed reset after losing focus has
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("发表评论", input.getHint().toString());
        assertEquals("", input.getText().toString());
        // replying to the same review again brings the draft back
        bridge.replyToUser("{\"reviewid\":7,\"nickname\":\"阿飞\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("回复一半", input.getText().toString());
        assertEquals(View.VISIBLE, activity.applyButton.getVisibility());
    }

    @Test
    public void typingStripsUnsafeCharactersAndKeepsTheCursor() {
        // Setting "a<b>c" drops the angle brackets, leaving "abc" with the cursor at its end,
        // position 3.
        input.setText("a<b>c");
        assertEquals("abc", input.getText().toString());
        assertEquals(3, input.getSelectionEnd());
        // typing in the middle stays in the middle
        input.setSelection(1);
        // With the cursor at 1, inserting x and then y gives "axybc", so after filtering the
        // cursor stays after each insert rather than jumping to the end.
        input.getText().insert(input.getSelectionStart(), "x");
        input.getText().insert(input.getSelectionStart(), "y");
        assertEquals("axybc", input.getText().toString());
        input.setText("");
        // An empty input hides the apply button.
        assertEquals(View.GONE, activity.applyButton.getVisibility());
    }

    @Test
    public void recycledFavouriteRowWithoutIconShowsTheDefault() {
        DetailInfo fav = new DetailInfo();
        fav.setName("无图收藏");
        fav.setIcon("");
        List<DetailInfo> list = new ArrayList<>();
        list.add(fav);
        FavAdapter adapter = new FavAdapter(activity, list, 100);
        FrameLayout parent = new FrameLayout(activity);
        // The first call has no convertView, so a fresh row is inflated.
        View row = adapter.getView(0, null, parent);
        ImageView icon = row.findViewById(R.id.gameImageView);
        // Puts a different picture in the row, as a recycled row would still show its previous
        // item's image.
        icon.setImageDrawable(new ColorDrawable(0xFF00FF00)); // the previous row's picture
        // Passing the row back as convertView must reuse it rather than inflate a new one.
        assertEquals(row, adapter.getView(0, row, parent));
        assertNotEquals(ColorDrawable.class, icon.getDrawable().getClass());
        // An empty icon string must reset the image to the article_default mipmap.
        assertEquals(R.mipmap.article_default, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
