/*
 * Presses each button on ShareArticleActivity and ShareAppActivity where neither QQ nor WeChat is
 * installed, and checks what each press leaves behind: a toast, a started intent, nothing at all,
 * or a finishing activity. Both tests use assertWechatFriendDoesNothing and assertCancels, and
 * call assertCancels last, because it finishes the activity.
 */
package com.pelrinor.shouyouhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 3: every button of the article and app share sheets; neither QQ nor WeChat is installed here. */
@RunWith(RobolectricTestRunner.class)
public class ArticlesShareTest {

    /**
     * The toast both share sheets show for the WeChat timeline button when the client cannot
     * handle it.
     */
    static final String NO_TIMELINE = "微信4.2以下不支持此功能，请先更新微信客户端到最新版本！";

    @Test
    public void shareArticle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareArticleActivity.class);
        intent.putExtra("url", "http://news.portal.example/newscs_1001.html");
        intent.putExtra("title", "六月手游新品前瞻");
        intent.putExtra("description", "七款大作");
        ShareArticleActivity activity = Robolectric.buildActivity(ShareArticleActivity.class, intent).setup().get();

        activity.findViewById(R.id.qqLinearLayout).performClick();
        // The QQ failure arrives through an error callback that the screen shows as a toast; only
        // the start is compared, because more text may follow.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("onError:code:-1, msg:QQ not installed"));
        assertWechatFriendDoesNothing(activity);
        activity.findViewById(R.id.wechatShareLinearLayout).performClick();
        assertEquals(NO_TIMELINE, ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.weiboLinearLayout).performClick();
        // The Weibo button starts a chooser, so the actual send intent is the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the title, one space, then the URL.
        assertEquals("六月手游新品前瞻 http://news.portal.example/newscs_1001.html", send.getStringExtra(Intent.EXTRA_TEXT));

        assertCancels(activity, R.id.cancelTextView);
    }

    @Test
    public void shareApp() {
        ShareAppActivity activity = Robolectric.buildActivity(ShareAppActivity.class).setup().get();

        assertWechatFriendDoesNothing(activity);
        activity.findViewById(R.id.wechatShareLinearLayout).performClick();
        assertEquals(NO_TIMELINE, ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.qqLinearLayout).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("onError:code:-1, msg:QQ not installed"));

        activity.findViewById(R.id.smsLinearLayout).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        // SMS uses ACTION_SENDTO with an smsto: URI that has no recipient, so the user chooses
        // one.
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        // Only the end of the SMS body is checked, the link to the app.
        assertTrue(sms.getStringExtra("sms_body").endsWith("http://www.app.example"));

        assertCancels(activity, R.id.cancelTextView);
    }

    /** 没装微信：SDK 拒绝请求，不启动活动，也不提示 */
    static void assertWechatFriendDoesNothing(Activity activity) {
        // Counting toasts before and after means an earlier toast cannot hide one caused by this
        // click.
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.wechatFriendLinearLayout).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    static void assertCancels(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The cancel view finishes the sheet.
        assertTrue(activity.isFinishing());
    }
}
