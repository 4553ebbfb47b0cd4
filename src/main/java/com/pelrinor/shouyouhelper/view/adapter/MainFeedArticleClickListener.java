/*
 * Handles a tap on a plain article row of MainFeedAdapter. It adds the id to the adapter's shared
 * readIds, sets the title to the read colour, and opens ArticleActivity with the article.
 */
package com.pelrinor.shouyouhelper.view.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.pelrinor.shouyouhelper.ArticleActivity;
import com.pelrinor.shouyouhelper.model.GameInfo;

class MainFeedArticleClickListener implements View.OnClickListener
{
	final MainFeedAdapter adapter;
	final GameInfo        article;
	final TextView titleView;
	MainFeedArticleClickListener(MainFeedAdapter adapter, GameInfo article, TextView titleView)
	{
		this.adapter = adapter;
		this.article = article;
		this.titleView = titleView;
	}
	@Override
	public void onClick(View v)
	{
		// readIds is the set passed to setReadIds. The added id persists for later binds and for
		// anyone else holding that set.
		adapter.readIds.add(article.getId());

		titleView.setTextColor(Color.parseColor("#616161"));

		Intent intent = new Intent(adapter.context, ArticleActivity.class);
		intent.putExtra("article", article);
		adapter.context.startActivity(intent);
	}
}
