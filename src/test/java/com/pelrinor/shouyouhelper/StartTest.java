/*
 * Covers the app's start under Robolectric. SplashActivity chooses WelcomeActivity or MainActivity
 * from the firstRun preference, and WelcomeActivity clears that flag. MainActivity ties its
 * ViewPager of four fragments to the bottom radio buttons in both directions. Other tests check
 * the start-up prefetch ThisApplication runs and how MainActivity handles a zone result and the
 * back key with the search panel open. They also check which SearchFragment it drives after being
 * recreated and the dialog a compulsory update shows.
 */
package com.pelrinor.shouyouhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.pelrinor.shouyouhelper.fragment.HomeFragment;
import com.pelrinor.shouyouhelper.fragment.SearchFragment;
import com.pelrinor.shouyouhelper.fragment.UserFragment;
import com.pelrinor.shouyouhelper.fragment.ZoneFragment;
import com.pelrinor.shouyouhelper.request.UpdateRequest;
import com.pelrinor.shouyouhelper.request.UpdateResult;
import com.pelrinor.shouyouhelper.util.ArticleCache;
import com.pelrinor.shouyouhelper.util.PreferenceHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start: splash, welcome on first run, the main screen's four tabs, the start-up prefetch. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Before the app starts: its start-up requests go to the stand-in. */
    @BeforeClass
    public static void server() {
        AppTestSupport.startServer();
    }

    /** Runs the splash as Android would and returns the activity it starts. */
    static Intent runSplash() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash starts its next activity later, not during setup, so the intent is peeked
        // without being consumed until it exists, then taken.
        AppTestSupport.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashReachesMainActivityWithItsFourTabs() {
        AppTestSupport.startServer();
        // With firstRun false the splash goes straight to the main screen.
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putBoolean("firstRun", false);
        Intent next = runSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(4, main.contentPager.getAdapter().getCount());
        MainPagerAdapter pages = (MainPagerAdapter) main.contentPager.getAdapter();
        // Page order is home, zone, search, user; the tests below rely on zone being index 1 and
        // user index 3.
        assertTrue(pages.getItem(0) instanceof HomeFragment);
        assertTrue(pages.getItem(1) instanceof ZoneFragment);
        assertTrue(pages.getItem(2) instanceof SearchFragment);
        assertTrue(pages.getItem(3) instanceof UserFragment);
        // The first radio button is checked at start, matching page 0.
        assertEquals(R.id.essenceMenuButton, main.menuGroup.getCheckedRadioButtonId());

        // the bottom menu switches the pages, and a swipe checks the matching button
        main.findViewById(R.id.userMenuButton).performClick();
        assertEquals(3, main.contentPager.getCurrentItem());
        main.contentPager.setCurrentItem(1);
        // Changing the page in code also moves the check, here to the button for page 1.
        assertEquals(R.id.strategyMenuButton, main.menuGroup.getCheckedRadioButtonId());
    }

    @Test
    public void firstRunShowsTheWelcomePagesOnce() {
        PreferenceHelper prefs = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
        // Set explicitly rather than relying on whatever the store holds.
        prefs.putBoolean("firstRun", true);
        Intent next = runSplash();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        // The OK button is expected to write firstRun false, start the main screen and finish the
        // welcome.
        welcome.findViewById(R.id.btnOK).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        assertFalse(prefs.getBoolean("firstRun", true));
        // A second splash run now skips the welcome pages.
        assertEquals(MainActivity.class.getName(), runSplash().getComponent().getClassName());
    }

    @Test
    public void startUpPrefetchFillsTheCacheAndTheSharedState() {
        ThisApplication app = (ThisApplication) RuntimeEnvironment.getApplication();
        // The prefetch starts with the application, so this test only waits for it before reading
        // the type names and the default zone it fills.
        AppTestSupport.waitForStartUpPrefetch(app);
        assertEquals("角色扮演", app.getGameTypeNames().get(1));
        assertEquals("梦幻西游手游", app.getDefaultZone().getName());
        // A finished prefetch leaves zonesChanged set.
        assertTrue(app.isZonesChanged());
    }

    @Test
    public void zoneResultOpensTheZoneTabAndBackClosesTheSearchPanelFirst() {
        AppTestSupport.startServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The same request code with RESULT_CANCELED leaves the pager on page 0; only RESULT_OK
        // switches to the zone tab at index 1.
        main.onActivityResult(6637, Activity.RESULT_CANCELED, null);
        assertEquals(0, main.contentPager.getCurrentItem());
        main.onActivityResult(6637, Activity.RESULT_OK, null);
        assertEquals(1, main.contentPager.getCurrentItem());

        main.findViewById(R.id.searchMenuButton).performClick();
        // Tapping the search box on the search tab opens the search panel, which hides the bottom
        // menu.
        main.findViewById(R.id.searchLinearLayout).performClick();
        assertEquals(View.GONE, main.menuGroup.getVisibility());
        // The first back closes the panel and hides the hot words instead of leaving; only the
        // second back finishes.
        main.onBackPressed();
        assertEquals(View.VISIBLE, main.menuGroup.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.hotWordContainer).getVisibility());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void afterTurningThePhoneTheSearchTabDrivesTheSearchPageThePagerShows() {
        AppTestSupport.startServer();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.searchMenuButton).performClick();
        View search = ((Fragment) controller.get().searchPage).getView();
        // Waits until the hot words are drawn and the spinner is gone, so the recreate happens
        // after the search page has loaded.
        AppTestSupport.waitUntil(() -> ((ViewGroup) search.findViewById(R.id.hotWordTable)).getChildCount() > 0
                && search.findViewById(R.id.loadingProgressBarLinearLayout).getVisibility() == View.GONE);
        // recreate builds a new activity whose fragment manager restores the old fragments. The
        // test checks that searchPage is that restored SearchFragment, not another instance.
        MainActivity main = controller.recreate().get();
        main.findViewById(R.id.searchMenuButton).performClick();
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Keeps the last SearchFragment in the manager's list, or null if there is none.
            shown = fragment instanceof SearchFragment ? fragment : shown;
        }
        assertSame(shown, main.searchPage);
    }

    @Test
    public void aCompulsoryUpdateOffersUpdateOrExit() {
        AppTestSupport.startServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gson's fromJson reads the unquoted names and single-quoted strings here; updatetype 1 is
        // the kind whose dialog this test checks.
        UpdateResult update = new com.google.gson.Gson().fromJson(
                "{result:1,filepath:'api.example/new.apk',updatelog:'新功能',updatetype:1}", UpdateResult.class);
        // Calling onSuccess directly runs the callback on a chosen result without any request.
        new UpdateCheckCallback(main, new UpdateRequest(main, "1.0")).onSuccess(update);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        // Not cancelable, and the negative button exits the app, so the dialog leaves only
        // updating or leaving.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("退出应用", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), service.getComponent().getClassName());
        assertEquals("http://api.example/new.apk", service.getStringExtra("downUrl"));
        // The update info is also saved to ArticleCache under "update", later than the service
        // start, hence the wait.
        AppTestSupport.waitUntil(() -> ArticleCache.load(main, "update") != null);
    }
}
