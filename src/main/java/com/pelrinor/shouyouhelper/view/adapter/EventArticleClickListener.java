/*
 * Opens ArticleActivity for one event entry, passing the GameInfo as the "article" extra and
 * starting it from the EventAdapter's context; unlike ArticleReadClickListener, it marks nothing
 * as read.
 */
package com.pelrinor.shouyouhelper.view.adapter;

import android.content.Intent;
import android.view.View;

import com.pelrinor.shouyouhelper.ArticleActivity;
import com.pelrinor.shouyouhelper.model.GameInfo;

class EventArticleClickListener implements View.OnClickListener {

	final GameInfo article;
	final EventAdapter adapter;

	EventArticleClickListener(EventAdapter adapter, GameInfo article) {
		this.adapter = adapter;
		this.article = article;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.context, ArticleActivity.class);
		intent.putExtra("article", article);
		adapter.context.startActivity(intent);
	}
}
