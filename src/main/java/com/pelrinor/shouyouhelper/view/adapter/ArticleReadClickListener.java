/*
 * Marks a plain article as read and opens it: onClick adds its id to the adapter's shared
 * readArticleIds, recolours the title, and starts ArticleActivity with the article.
 */
package com.pelrinor.shouyouhelper.view.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.pelrinor.shouyouhelper.ArticleActivity;
import com.pelrinor.shouyouhelper.model.GameInfo;

class ArticleReadClickListener implements View.OnClickListener {

	final GameInfo article;
	final TextView titleView;
	final ZoneAdapter adapter;

	ArticleReadClickListener(ZoneAdapter adapter,
			GameInfo article, TextView titleView) {
		this.adapter = adapter;
		this.article = article;
		this.titleView = titleView;
	}

	@Override
	public void onClick(View view) {
		adapter.readArticleIds.add(article.getId());
		// Setting the colour here shows the read state at once, and the id in readArticleIds keeps
		// that colour when ZoneAdapter rebinds the row.
		titleView.setTextColor(Color.parseColor("#616161"));
		Intent intent = new Intent(adapter.activity, ArticleActivity.class);
		intent.putExtra("article", article);
		adapter.activity.startActivity(intent);
	}
}
