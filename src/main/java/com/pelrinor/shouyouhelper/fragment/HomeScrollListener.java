package com.pelrinor.shouyouhelper.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Starts paged article loads from scrolling. For example, with 20 items, a downward scroll loads
 * once the last visible position is 16 or more.
 */
class HomeScrollListener extends RecyclerView.OnScrollListener {

    final HomeFragment page;
    final LinearLayoutManager layoutManager;

    HomeScrollListener(HomeFragment page, LinearLayoutManager layoutManager) {
        this.page = page;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        super.onScrolled(rv, dx, dy);

        final int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        final int totalCount = layoutManager.getItemCount();

        // Load the next page when scrolling down within four items of the end
        if (lastVisiblePosition >= totalCount - 4 && dy > 0) {
            // nextArticlesLoading is set before the call, so later scroll events cannot start a
            // second request. ArticleMoreCallback clears it.
            if (page.articleHasMore && !page.nextArticlesLoading) {
                page.nextArticlesLoading = true;
                page.loadNextArticles();
            }
        }
    }
}
