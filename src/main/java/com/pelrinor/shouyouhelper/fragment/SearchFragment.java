/*
 * Runs a game list page with a search panel layered over it. The list is filled from the "game"
 * cache or from a first-page request, and requestNextPage fetches further pages through the shared
 * searchRequest. The panel shows hot words from HotWordsCallback in randomly picked tables.
 * Tapping a word calls search(), and its SearchResultCallback shows either a result list or a
 * no-match panel with recommended words and game tiles. The listener and callback classes of this
 * package read and set the package-private fields directly. Adapters and lists live in fields, so
 * onCreateView can rebuild the views and reattach them.
 */
package com.pelrinor.shouyouhelper.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.pelrinor.shouyouhelper.PageSelectListener;
import com.pelrinor.shouyouhelper.R;
import com.pelrinor.shouyouhelper.model.AppItem;
import com.pelrinor.shouyouhelper.request.BaseResult;
import com.pelrinor.shouyouhelper.request.RecommendRequest;
import com.pelrinor.shouyouhelper.request.SearchRequest;
import com.pelrinor.shouyouhelper.util.ArticleCache;
import com.pelrinor.shouyouhelper.util.ArticleParser;
import com.pelrinor.shouyouhelper.util.RequestManager;
import com.pelrinor.shouyouhelper.view.adapter.GameAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

public class SearchFragment extends Fragment implements PageSelectListener {
    /**
     * Package-private fields like this one are used directly by the listener and callback classes
     * in this package, so making them private or renaming them breaks those classes.
     */
    EditText searchEditText;

    View hotWordContainer;
    private View cancelView;

    View noNetworkLayout;
    View loadingLayout;
    private View searchBarLayout;
    private View searchBarContainer;
    ImageView clearButton;

    private RecyclerView gameList;
    boolean isRequesting;
    boolean isLoadingMore;

    GameAdapter gameAdapter;
    /**
     * Controls whether the game adapter shows its progress footer. loadCachedGames sets it before
     * setupGameAdapter reads it.
     */
    boolean canLoadMore;
    /**
     * Backs gameAdapter and also feeds the game tiles in populateRecommendTable. Null means
     * nothing was loaded, which initGameList turns into the no-network layout.
     */
    ArrayList<AppItem> games;

    View contentLayout;

    View searchNoMatchLayout;
    View hotWordLayout;
    private TableLayout hotWordTable;
    private TableLayout historyTable;
    private TableLayout recommendWordTable;
    private LinearLayout recommendTable;

    private EditText searchInput;
    private ImageView clearIcon;

    /**
     * Only the game list's paging uses this request: requestFirstPage resets it and
     * requestNextPage advances it. search() builds its own SearchRequest instead.
     */
    SearchRequest searchRequest = new SearchRequest();
    /**
     * Null until HotWordsCallback stores a successful reply. Both table builders return early
     * while it is null or empty.
     */
    ArrayList<String> hotWords;

    RecyclerView searchResultList;
    GameAdapter resultAdapter;
    /**
     * The same list instance that was handed to resultAdapter. SearchResultCallback refills it in
     * place, so notifyDataSetChanged sees the new results.
     */
    ArrayList<AppItem> resultGames;
    boolean isSearching;
    private String currentKeyword = "";
    /**
     * Taken from the display's pixel width in onCreateView. populateRecommendTable sizes its game
     * tiles from it.
     */
    private int screenWidth = 0;

    /**
     * gameAdapter must be built first. The LoadMoreScrollListener gets this same layout manager.
     * Each view rebuild gives its new RecyclerView its own manager and listener.
     */
    private void setupGameList(){
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        gameList.setLayoutManager(manager);
        gameList.setAdapter(gameAdapter);

        gameList.addOnScrollListener(new LoadMoreScrollListener(this, manager));
    }

    /**
     * Reads games and canLoadMore, so both must be set before this call.
     */
    private void setupGameAdapter(){
        gameAdapter = new GameAdapter(getActivity(), R.layout.item_activity_game_list, games);
        gameAdapter.addFooterViewType(R.layout.recyclerview_footer);
        gameAdapter.setShowProgress(canLoadMore);
    }

    /**
     * Returns true only when the "game" cache holds an entry and parsing it gives a non-null list.
     * An empty cache returns false and leaves games as it was.
     */
    private boolean loadCachedGames(){
        Serializable obj = ArticleCache.load(getActivity(), "game");
        if(obj != null){
            com.pelrinor.shouyouhelper.request.ArticleListResult result = (com.pelrinor.shouyouhelper.request.ArticleListResult)obj;
            games =  ArticleParser.parse(result);
            canLoadMore = result.canGetMore();
            return games != null;
        }
        return false;
    }

    final void requestFirstPage(){
        RequestManager.getInstance(getActivity()).add(new GameResponseCallback(this, searchRequest.reset()));
    }

    final void requestNextPage(){
        RequestManager.getInstance(getActivity()).add(new GameMoreResponseCallback(this, searchRequest.nextPage()));
    }

    /**
     * Always hides the spinner first. A null games shows the no-network layout with its retry
     * listener; otherwise the adapter and list are built and that layout is hidden.
     */
    final void initGameList(){
        loadingLayout.setVisibility(View.GONE);
        if(games == null){
            showNoNetwork(true);
            return;
        }

        setupGameAdapter();
        setupGameList();
        showNoNetwork(false);
    }

    /**
     * Each call sends a fresh RecommendRequest; its reply is handled by HotWordsCallback.
     */
    private void loadHotWords() {
        RecommendRequest request = new RecommendRequest();
        RequestManager.getInstance(getActivity()).add(new HotWordsCallback(this, request));
    }

    /**
     * Splits a random pick of at most nine distinct hot words: the first six go to hotWordTable,
     * the rest to historyTable. For example, 8 words give hot rows [0,1,2] and [3,4,5] and the
     * history row [6,7,blank].
     */
    final void populateHotWordTables(){
        if(hotWords == null || hotWords.size() == 0) return;
        // One LayoutParams object is shared by every cell. Weight 1 splits each row's width evenly
        // among its cells.
        TableRow.LayoutParams p = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        p.weight = 1;
        p.setMargins(20, 15, 20, 15);  // hard coding pixels :-(
        hotWordTable.removeAllViews();

        ArrayList<String> buttons = new ArrayList<>();
        Random rand = new Random();
        int picked = 0;
        // Draws random indexes and skips words already taken until min(hotWords.size(), 9) words
        // are collected. For example, 12 hot words give 9, and 4 give all 4 in random order.
        do {
            String word = hotWords.get(rand.nextInt(hotWords.size()));
            if (!buttons.contains(word)) {
                buttons.add(word);
                picked++;
            }
        }while (picked < hotWords.size() && picked < 9);

        // A row is started every third word and attached when it holds three; a last partial
        // row is attached after the loop.
        int count = 0;
        TableRow tr = new TableRow(getActivity());
        for (final String word : buttons) {
            if (count % 3 == 0) {
                tr = new TableRow(getActivity());
            }
            TextView button = new TextView(getActivity());
            button.setText(word);
            button.setTag(word);
            button.setLayoutParams(p);
            button.setTextAppearance(getActivity(), R.style.HotWordButton);
            button.setBackgroundResource(R.drawable.bg_hotword);
            button.setPadding(15,15,15,15);
            button.setSingleLine(true);
            button.setOnClickListener(new HotWordClickListener(this));
            button.setGravity(Gravity.CENTER);
            tr.addView(button);
            if (count % 3 == 2) {
                hotWordTable.addView(tr);
            }
            count++;
            // Stops once count passes 6. A seventh word is put in a row that is not attached here,
            // and the history loop starts its own row at index 6.
            if(count > 6) break;
        }
        // Runs only for 1, 2, 4 or 5 words. For example, four words give rows [0,1,2] and [3], and
        // the second row is attached here.
        if (count < 6 && count % 3 != 0) {
            hotWordTable.addView(tr);
        }

        historyTable.removeAllViews();
        // the history table continues counting after the six slots of the hot word table
        int historyCount = 6;
        if (buttons.size() > 6) {
            // Indexes 6 to 8 make one row: index 6 starts it and index 8 attaches it. historyCount
            // ends equal to the word count, 7 to 9.
            for (int i = 6; i < buttons.size(); i++) {
                    if (i % 3 == 0) {
                        tr = new TableRow(getActivity());
                    }
                    TextView button = new TextView(getActivity());
                    button.setText(buttons.get(i));
                    button.setTag(buttons.get(i));
                    button.setLayoutParams(p);
                    button.setTextAppearance(getActivity(), R.style.HotWordButton);
                    button.setBackgroundResource(R.drawable.bg_hotword);
                    // Comes after setTextAppearance, so it overrides the style's text color for
                    // history cells only.
                    button.setTextColor(Color.BLACK);
                    button.setPadding(15,15,15,15);
                    button.setSingleLine(true);
                    button.setOnClickListener(new HistoryWordClickListener(this));
                    button.setGravity(Gravity.CENTER);
                    tr.addView(button);
                    if (i % 3 == 2) {
                        historyTable.addView(tr);
                    }
                    historyCount++;
            }
        }
        // Pads an unfinished row with blank cells that have no tag or listener, so every column
        // keeps a third of the width. Seven words get two blanks and eight get one. With six or
        // fewer, historyCount stays 6 and nothing is added.
        if (historyCount % 3 == 1) {
            for (int i = 0; i < 2; i++) {
                TextView button = new TextView(getActivity());
                button.setText("");
                button.setLayoutParams(p);
                tr.addView(button);
            }
            historyTable.addView(tr);
        }
        if (historyCount % 3 == 2) {
            TextView button = new TextView(getActivity());
            button.setText("");
            button.setLayoutParams(p);
            tr.addView(button);
            historyTable.addView(tr);
        }
    }

    /**
     * Fills the no-match panel with up to six random hot words in padded rows of three, then up to
     * ten game tiles. With no hot words it returns before the tiles as well.
     */
    private void populateRecommendTable(){
        if(hotWords == null || hotWords.size() == 0) return;
        TableRow.LayoutParams p = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        p.weight = 1;
        p.setMargins(20, 15, 20, 15);  // hard coding pixels :-(
        recommendWordTable.removeAllViews();

        ArrayList<String> buttons = new ArrayList<>();
        Random rand = new Random();
        int picked = 0;
        do {
            String word = hotWords.get(rand.nextInt(hotWords.size()));
            if (!buttons.contains(word)) {
                buttons.add(word);
                picked++;
            }
        }while (picked < hotWords.size() && picked < 6);

        int count = 0;
        TableRow tr = new TableRow(getActivity());
        for (final String word : buttons) {
            if (count % 3 == 0) {
                tr = new TableRow(getActivity());
            }
            TextView button = new TextView(getActivity());
            button.setText(word);
            button.setTag(word);
            button.setLayoutParams(p);
            button.setTextAppearance(getActivity(), R.style.HotWordButton);
            button.setBackgroundResource(R.drawable.bg_hotword);
            button.setPadding(15,15,15,15);
            button.setSingleLine(true);
            button.setOnClickListener(new RecommendWordClickListener(this));
            button.setGravity(Gravity.CENTER);
            tr.addView(button);
            if (count % 3 == 2) {
                recommendWordTable.addView(tr);
            }
            count++;
        }

        // Example with 5 words: row [0,1,2] is attached in the loop and count ends at 5. Since 5 %
        // 3 is 2, row [3,4] gets one blank and is attached.
        if (count % 3 == 1) {
            for (int i = 0; i < 2; i++) {
                TextView button = new TextView(getActivity());
                button.setText("");
                button.setLayoutParams(p);
                tr.addView(button);
            }
            recommendWordTable.addView(tr);
        }
        if (count % 3 == 2) {
            TextView button = new TextView(getActivity());
            button.setText("");
            button.setLayoutParams(p);
            tr.addView(button);
            recommendWordTable.addView(tr);
        }

        // Tiles are rebuilt only when games is loaded; otherwise recommendTable keeps its earlier
        // children.
        if(games != null){
            recommendTable.removeAllViews();
            int recommendCount = 0;
            for(AppItem item:games){
                View view = createResultItem(item);
                recommendTable.addView(view);

                // Read after addView, because the tile was inflated without a parent and gets its
                // layout params only when it is added.
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // Integer math with the multiplication first: a 1080-pixel screen gives 1080 * 95
                // / 400 = 256 pixels.
                params.width = screenWidth * 95 / 400;
                view.setLayoutParams(params);
                if(++recommendCount >= 10) break;
            }
        }
    }

    final void showResults(){
        searchNoMatchLayout.setVisibility(View.GONE);
        hotWordLayout.setVisibility(View.GONE);
        searchResultList.setVisibility(View.VISIBLE);
    }

    /**
     * Each call redraws the recommendations with a fresh random pick.
     */
    final void showNoMatch(){
        hotWordLayout.setVisibility(View.GONE);
        searchResultList.setVisibility(View.GONE);
        searchNoMatchLayout.setVisibility(View.VISIBLE);
        populateRecommendTable();
    }

    /**
     * Called when resultAdapter is first created and again for a rebuilt view; later searches
     * refill the same adapter.
     */
    final void setupResultList(){
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        searchResultList.setLayoutManager(manager);
        searchResultList.setAdapter(resultAdapter);
    }

    /**
     * Sets both search bar views to the theme's action bar height. It tries the framework
     * attribute first, then the app's own attribute, and uses 0 if neither resolves.
     */
    private void adjustActionBarHeight(){
        int actionBarHeight = 0;
        TypedValue value = new TypedValue();
        if (getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true))
        {
            // Converts the attribute's dimension to pixels with the current display metrics. For
            // example, 56dp at density 3 gives 168.
            actionBarHeight = TypedValue.complexToDimensionPixelSize(value.data, getResources().getDisplayMetrics());
        }
        else if(getActivity().getTheme().resolveAttribute(R.attr.actionBarSize, value, true)){
            actionBarHeight = TypedValue.complexToDimensionPixelSize(value.data, getResources().getDisplayMetrics());
        }
        searchBarLayout.getLayoutParams().height = actionBarHeight;
        searchBarContainer.getLayoutParams().height = actionBarHeight;
    }

    private View createResultItem(AppItem item){
        View v = View.inflate(getActivity(), R.layout.item_activity_game_list2, null);

        TextView gameNameTextView = (TextView)v.findViewById(R.id.gameNameTextView);
        gameNameTextView.setText(item.getTitle());

        ImageView imageView = (ImageView)v.findViewById(R.id.gameImageView);
        // getIconUrl() is the same value GameItemClickListener passes on as "gameIcon".
        com.squareup.picasso.Picasso.with(getActivity()).load(item.getIconUrl())
                .placeholder(R.mipmap.game_default).fit().into(imageView);

        v.setOnClickListener(new GameItemClickListener(this, item));

        return v;
    }

    /**
     * Does nothing when the input method manager reports that it is not active.
     */
    void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager)v.getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    /**
     * The clear icon is set INVISIBLE rather than GONE when the box is empty, so it keeps its
     * space in the layout.
     */
    private void initSearchBar(View searchBar, String keyword) {
        searchEditText = (EditText)searchBar.findViewById(R.id.searchEditText);
        searchEditText.setText(keyword);

        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        clearButton = (ImageView)searchBar.findViewById(R.id.clearImageView);
        clearButton.setOnClickListener(new ClearSearchListener(this));

        if (searchEditText.length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        }else{
            clearButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The lock is held only while the thread starts. The cache write itself runs on the new thread
     * in SaveCacheRunnable.
     */
    synchronized void saveCache(final BaseResult result, final String key) {
        new Thread(new SaveCacheRunnable(this, result, key)).start();
    }

    /**
     * SearchResultCallback later hides the spinner and shows results, the no-match panel or the
     * no-network layout.
     */
    void search(String keyword) {
        hideKeyboard(searchEditText);
        currentKeyword = keyword;
        hotWordLayout.setVisibility(View.GONE);
        searchNoMatchLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        SearchRequest request = new SearchRequest().setKeyword(keyword);
        RequestManager.getInstance(getActivity()).add(new SearchResultCallback(this, request));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_search, container, false);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics =  new DisplayMetrics();
        display.getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;

        searchBarLayout = view.findViewById(R.id.searchLinearLayout);
        searchBarContainer = view.findViewById(R.id.searchRelativeLayout);
        // Runs after both search bar views are found, because it writes their heights.
        adjustActionBarHeight();
        loadingLayout = view.findViewById(R.id.loadingProgressBarLinearLayout);
        noNetworkLayout = view.findViewById(R.id.noNetworkFrameLayout);

        searchInput = (EditText)view.findViewById(R.id.searchEditText);
        clearIcon = (ImageView)view.findViewById(R.id.clearImageView);
        hotWordContainer = view.findViewById(R.id.hotWordContainer);

        noNetworkLayout = view.findViewById(R.id.noNetworkFrameLayout);
        gameList = (RecyclerView)view.findViewById(R.id.strategyRecyclerView);
        searchResultList = (RecyclerView)view.findViewById(R.id.searchResultRecyclerView);
        searchNoMatchLayout = view.findViewById(R.id.searchNoMatchLinearLayout);
        hotWordLayout = view.findViewById(R.id.hotWordLinearLayout);
        contentLayout = view.findViewById(R.id.contentLinearLayout);

        hotWordTable = (TableLayout)view.findViewById(R.id.hotWordTable);
        historyTable = (TableLayout)view.findViewById(R.id.hotWordHisTable);
        recommendWordTable = (TableLayout)view.findViewById(R.id.hotWordTable2);
        recommendTable = (LinearLayout)view.findViewById(R.id.tuijianTable);

        CircleProgressBar loadingProgressBar = (CircleProgressBar)loadingLayout.findViewById(R.id.loadingProgressBar);
        loadingProgressBar.setCircleBackgroundEnabled(false);
        loadingProgressBar.setColorSchemeColors(Color.parseColor("#5500DDFF"),
                Color.parseColor("#5599CC00"), Color.parseColor("#55FFBB33"), Color.parseColor("#55FF4444"));
        //attempt to get cached data first
        if(gameAdapter == null) {
            // A null gameAdapter means this fragment has no list yet. It uses the cache if that
            // parses; otherwise it requests the first page and leaves the spinner up. An adapter
            // that survives is reattached to the new RecyclerView.
            if(loadCachedGames()){
                setupGameAdapter();
                setupGameList();
                loadingLayout.setVisibility(View.GONE);
            }else{
                requestFirstPage();
            }
        }else{
            setupGameList();
            loadingLayout.setVisibility(View.GONE);
        }
        // A rebuilt view gets the surviving result adapter back.
        if (resultAdapter != null) {
            setupResultList();
        }

        view.findViewById(R.id.hotWordButton).setOnClickListener(new RefreshHotWordsListener(this));

        view.findViewById(R.id.searchLinearLayout).setOnClickListener(new ShowSearchPanelListener(this));
        cancelView = view.findViewById(R.id.cancelTextView);
        cancelView.setOnClickListener(new CancelSearchListener(this));
        initSearchBar(view, "");
        loadHotWords();
        return view;
    }

    @Override
    public void selectPage(int pageIndex) {
        if(pageIndex == 0){
            if(contentLayout.getVisibility() == View.GONE){
                contentLayout.setVisibility(View.VISIBLE);
                hotWordContainer.setVisibility(View.GONE);
            }
        }else{
            if(hotWordContainer.getVisibility() == View.VISIBLE){
                cancelView.performClick();
            }
        }
    }

    void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * true shows the no-network layout and attaches a new GameListRetryListener each time.
     */
    void showNoNetwork(boolean showNoNetworkLayout){
        if(showNoNetworkLayout){
            noNetworkLayout.setVisibility(View.VISIBLE);
            noNetworkLayout.setOnClickListener(new GameListRetryListener(this));
        }else{
            noNetworkLayout.setVisibility(View.GONE);
        }
    }
}
