/*
 * Opens ArticleActivity with the tapped Showtime article as the "article" extra. It records no
 * read state and changes no colours, unlike the feed listeners.
 */
package com.pelrinor.shouyouhelper.view.adapter;

import android.content.Intent;
import android.view.View;

import com.pelrinor.shouyouhelper.ArticleActivity;
import com.pelrinor.shouyouhelper.model.GameInfo;

class ShowtimeArticleClickListener implements View.OnClickListener
{
	final ShowtimeAdapter adapter;
	final GameInfo             article;

	ShowtimeArticleClickListener(ShowtimeAdapter adapter, GameInfo article)
	{
		this.adapter = adapter;
		this.article = article;
	}

	@Override
	public void onClick(View v)
	{
		//打开文章
		Intent intent = new Intent(adapter.context, ArticleActivity.class);
		intent.putExtra("article", article);
		adapter.context.startActivity(intent);
	}
}
