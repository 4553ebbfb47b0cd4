package com.pelrinor.shouyouhelper.fragment;

import android.text.TextUtils;
import com.pelrinor.shouyouhelper.net.ApiRequest;
import com.pelrinor.shouyouhelper.model.AppItem;
import com.pelrinor.shouyouhelper.request.ArticleListResult;
import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.util.ArticleParser;

/**
 * Loads the game block. Its pending flag is gamesLoading, which is cleared after any response.
 */
class GameListCallback extends ApiRequest<ArticleListResult> {

    final HomeFragment page;

    GameListCallback(HomeFragment page, BaseRequest request) {
        super(request);
        this.page = page;
    }

    @Override
    public void onSuccess(ArticleListResult result) {
        if (result.getResult() == 1) {
            page.saveCache(result, "game");
            page.games = ArticleParser.parse(result);
            if (page.games != null) {
                // Only the first four games (or fewer, when fewer came back) get their text adjusted.
                for (int i = 0; i < 4 && i < page.games.size(); ++i) {
                    AppItem item = page.games.get(i);
                    String url;
                    // A null or empty value becomes "", so the length checks below always have a
                    // string.
                    if (TextUtils.isEmpty(item.getSummary())) {
                        url = "";
                    } else {
                        url = item.getSummary();
                    }

                    // Shorten the text of the second to fourth entries
                    if (i == 1 && url.length() > 12) {
                        url = url.substring(0, 12) + "...";
                    } else if (i == 2 && url.length() > 5) {
                        url = url.substring(0, 5) + "...";
                    } else if (i == 3 && url.length() > 5) {
                        url = url.substring(0, 5) + "...";
                    }
                    item.setSummary(url);
                }
            }
            if (page.adapter != null) {
                page.adapter.setGridItems(page.games);
            }
        }
        page.gamesLoading = false;
    }

    @Override
    public void onError(Exception ex) {
        page.gamesLoading = false;
    }
}
