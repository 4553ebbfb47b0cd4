/*
 * Opens ArticleActivity for the first pinned article in the ZoneAdapter header, passing the
 * GameInfo as the "article" extra; the tap does not add it to readArticleIds.
 */
package com.pelrinor.shouyouhelper.view.adapter;

import android.content.Intent;
import android.view.View;

import com.pelrinor.shouyouhelper.ArticleActivity;
import com.pelrinor.shouyouhelper.model.GameInfo;

class TopLeftArticleClickListener implements View.OnClickListener {

	final GameInfo article;
	final ZoneAdapter adapter;

	TopLeftArticleClickListener(ZoneAdapter adapter, GameInfo article) {
		super();
		this.adapter = adapter;
		this.article = article;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.activity, ArticleActivity.class);
		intent.putExtra("article", article);
		adapter.activity.startActivity(intent);
	}
}
