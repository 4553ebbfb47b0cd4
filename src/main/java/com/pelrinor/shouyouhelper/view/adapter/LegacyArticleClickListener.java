/*
 * Handles a tap on a LegacyArticleListAdapter row. It adds the article id to that adapter's
 * readIds, gives the title the read colour, and opens ArticleActivity with the article as the
 * "article" extra.
 */
package com.pelrinor.shouyouhelper.view.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.pelrinor.shouyouhelper.ArticleActivity;
import com.pelrinor.shouyouhelper.model.GameInfo;

class LegacyArticleClickListener implements View.OnClickListener
{
    final LegacyArticleListAdapter adapter;
    final GameInfo                  article;
    final TextView titleView;
    LegacyArticleClickListener(LegacyArticleListAdapter adapter, GameInfo article, TextView titleView)
    {
        this.adapter = adapter;
        this.article = article;
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v)
    {
        // The id stays in the set until clearReadIds, so later binds of this article keep the read
        // colour.
        adapter.readIds.add(article.getId());

        titleView.setTextColor(Color.parseColor("#616161"));

        //打开文章
        Intent intent = new Intent(adapter.context, ArticleActivity.class);
        intent.putExtra("article", article);
        adapter.context.startActivity(intent);
    }
}
