/*
 * Handles a tap on an ArticleListAdapter row: it marks the article read in the adapter's shared
 * set and opens ArticleActivity with the article.
 */
package com.pelrinor.shouyouhelper.view.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.pelrinor.shouyouhelper.ArticleActivity;
import com.pelrinor.shouyouhelper.model.GameInfo;

class ArticleClickListener implements View.OnClickListener
{
	final ArticleListAdapter adapter;
	final GameInfo            article;
	final TextView titleView;
	ArticleClickListener(ArticleListAdapter adapter, GameInfo article, TextView titleView)
	{
		this.adapter = adapter;
		this.article = article;
		this.titleView = titleView;
	}

	@Override
	public void onClick(View v)
	{
		// Recording the id makes bindItem keep the read colour when this row is bound again.
		adapter.readIds.add(article.getId());

		// This is the same colour bindItem uses for read ids, so the title changes before any
		// rebind.
		titleView.setTextColor(Color.parseColor("#616161"));

		//打开文章
		Intent intent = new Intent(adapter.context, ArticleActivity.class);
		intent.putExtra("article", article);
		adapter.context.startActivity(intent);
	}
}
