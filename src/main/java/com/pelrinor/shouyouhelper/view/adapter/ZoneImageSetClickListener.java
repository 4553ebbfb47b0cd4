/*
 * Handles a tap on an image-set row outside its three images. It marks the article read in the
 * adapter's shared set, recolours the title and opens ImageActivity at position 0 with the set's
 * full URL list and the article.
 */
package com.pelrinor.shouyouhelper.view.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.pelrinor.shouyouhelper.ImageActivity;
import com.pelrinor.shouyouhelper.model.GameInfo;

class ZoneImageSetClickListener implements View.OnClickListener {

	final GameInfo article;
	final TextView titleView;
	final String[] urls;
	final ZoneAdapter adapter;

	ZoneImageSetClickListener(ZoneAdapter adapter,
			GameInfo article, TextView titleView, String[] urls) {
		this.adapter = adapter;
		this.article = article;
		this.titleView = titleView;
		this.urls = urls;
	}

	@Override
	public void onClick(View view) {
		// ZoneAdapter attaches this listener only when the set's first image slot is filled.
		adapter.readArticleIds.add(article.getId());
		titleView.setTextColor(Color.parseColor("#616161"));
		Intent intent = new Intent(adapter.activity, ImageActivity.class);
		intent.putExtra("urls", urls);
		intent.putExtra("position", 0);
		intent.putExtra("article", article);
		adapter.activity.startActivity(intent);
	}
}
