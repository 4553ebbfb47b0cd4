/*
 * Exercises the search and user tabs of MainActivity under Robolectric, reusing HomeFeedTest's
 * page, settle and texts helpers. openSearch switches to the search tab and waits until the
 * fragment's game adapter and hot word list have loaded before any test touches its views. The
 * keyword test walks one panel through empty input, a match, a miss and two cancel steps in that
 * order, each step starting from the state the last one left. The user tab test signs out through
 * PreferenceHelper before building the activity.
 */
package com.pelrinor.shouyouhelper.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.pelrinor.shouyouhelper.AppTestSupport;
import com.pelrinor.shouyouhelper.DownLoadsActivity;
import com.pelrinor.shouyouhelper.GameActivity;
import com.pelrinor.shouyouhelper.LoginActivity;
import com.pelrinor.shouyouhelper.MainActivity;
import com.pelrinor.shouyouhelper.MyZonesActivity;
import com.pelrinor.shouyouhelper.R;
import com.pelrinor.shouyouhelper.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The search tab (搜索) and the user tab (用户). */
@RunWith(RobolectricTestRunner.class)
public class SearchUserTabsTest {

    static SearchFragment openSearch(MainActivity main) {
        main.findViewById(R.id.searchMenuButton).performClick();
        SearchFragment search = HomeFeedTest.page(main, SearchFragment.class);
        // Both fields fill asynchronously after the tab opens, so their being non-null shows that
        // the hot words and games have arrived.
        AppTestSupport.waitUntil(() -> search.gameAdapter != null && search.hotWords != null);
        HomeFeedTest.settle();
        return search;
    }

    @Test
    public void searchByKeywordShowsResultsAndCancelClosesThePanel() {
        AppTestSupport.startServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchFragment search = openSearch(main);
        assertTrue(HomeFeedTest.texts(search.getView()).contains("梦幻西游手游"));

        // Tapping the search bar opens the search panel: the bottom menu group hides and the hot
        // word layout shows.
        search.getView().findViewById(R.id.searchLinearLayout).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.menuGroup).getVisibility());
        assertEquals(View.VISIBLE, search.hotWordLayout.getVisibility());

        EditText input = search.searchEditText;
        input.setText("");
        // onEditorAction with IME_ACTION_SEARCH acts like pressing the keyboard's search key. With
        // empty text, the latest toast must be the empty-content message.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());

        input.setText("梦幻");
        // Any text makes the clear button visible. Once cleared below, it becomes INVISIBLE rather
        // than GONE.
        assertEquals(View.VISIBLE, search.clearButton.getVisibility());
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // isSearching returns to false once the answer has been handled, so waiting on it covers
        // the network round trip.
        AppTestSupport.waitUntil(() -> !search.isSearching);
        HomeFeedTest.settle();
        assertEquals(View.VISIBLE, search.searchResultList.getVisibility());
        assertEquals("梦幻西游手游", search.resultGames.get(0).getTitle());
        search.searchResultList.getChildAt(0).performClick();
        Intent game = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        // The first result row starts GameActivity for a result, with the game's id 27 as gameId.
        assertEquals(27, game.getIntExtra("gameId", 0));

        // no match (result 0): six hot words in rows of three and the first ten games as cards
        input.setText("找不到的游戏");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.waitUntil(() -> !search.isSearching);
        assertEquals(View.GONE, search.searchResultList.getVisibility());
        assertEquals(View.VISIBLE, search.searchNoMatchLayout.getVisibility());
        // Six hot words at three per row make 6 / 3 = 2 rows in the second hot word table.
        assertEquals(2, ((TableLayout) search.getView().findViewById(R.id.hotWordTable2)).getChildCount());
        ViewGroup cards = (ViewGroup) search.getView().findViewById(R.id.tuijianTable);
        assertEquals(10, cards.getChildCount());
        assertTrue(HomeFeedTest.texts(cards.getChildAt(0)).contains("梦幻西游手游"));

        search.clearButton.performClick();
        assertEquals(View.INVISIBLE, search.clearButton.getVisibility());
        // Cancel works in two stages. The first leaves the results and returns to the hot words;
        // the second closes the whole container and brings the menu group back.
        search.getView().findViewById(R.id.cancelTextView).performClick();
        assertEquals(View.VISIBLE, search.hotWordLayout.getVisibility());
        search.getView().findViewById(R.id.cancelTextView).performClick();
        assertEquals(View.GONE, search.hotWordContainer.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.menuGroup).getVisibility());
    }

    @Test
    public void tappingAHotWordSearchesItAndFewWordsAreAllShown() {
        AppTestSupport.startServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchFragment search = openSearch(main);
        search.getView().findViewById(R.id.searchLinearLayout).performClick();
        TableLayout table = (TableLayout) search.getView().findViewById(R.id.hotWordTable);
        // This is row 0, cell 0 of the hot word table. The cell's tag holds its word, which the
        // check below reads.
        View word = ((TableRow) table.getChildAt(0)).getChildAt(0);
        word.performClick();
        // resultGames must also be non-null, because isSearching is already false before the
        // search starts.
        AppTestSupport.waitUntil(() -> !search.isSearching && search.resultGames != null);
        for (int i = 0; i < search.resultGames.size(); i++) {
            // Every result title must contain the tapped word, with both sides lower-cased so case
            // is ignored.
            assertTrue(search.resultGames.get(i).getTitle().toLowerCase().contains(word.getTag().toString().toLowerCase()));
        }

        // five words: a full row and a row of two
        search.hotWords = new ArrayList<String>(Arrays.asList("a", "b", "c", "d", "e"));
        // populateHotWordTables rebuilds the table from hotWords in rows of three, so five words
        // give one full row and a second row of 5 - 3 = 2.
        search.populateHotWordTables();
        assertEquals(2, table.getChildCount());
        assertEquals(2, ((TableRow) table.getChildAt(1)).getChildCount());
    }

    @Test
    public void signedOutUserTabShowsNotLoggedInAndItsRowsOpenTheirScreens() {
        AppTestSupport.startServer();
        // Writing null under "user" leaves no stored user, so the tab opens signed out.
        PreferenceHelper.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).putString("user", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.userMenuButton).performClick();
        UserFragment user = HomeFeedTest.page(main, UserFragment.class);
        View view = user.getView();
        assertTrue(HomeFeedTest.texts(view).contains("未登录"));

        view.findViewById(R.id.userRelativeLayout).performClick();
        // Each launch is read and consumed from the shadow activity in turn, so each assertion
        // sees only the launch of the row just clicked.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        view.findViewById(R.id.downloadsRelativeLayout).performClick();
        Intent downloads = shadowOf(main).getNextStartedActivity();
        assertEquals(DownLoadsActivity.class.getName(), downloads.getComponent().getClassName());
        // Masking with FLAG_ACTIVITY_SINGLE_TOP checks that one flag regardless of any other flags
        // on the intent.
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, downloads.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP);
        view.findViewById(R.id.zoneRelativeLayout).performClick();
        assertEquals(MyZonesActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
