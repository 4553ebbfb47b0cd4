/*
 * Opens the image viewer at the second image of an image-set row. When slot 1 is filled, it marks
 * the article read in the adapter's shared set, recolours the title and starts ImageActivity with
 * all URLs, position 1 and the article.
 */
package com.pelrinor.shouyouhelper.view.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.pelrinor.shouyouhelper.ImageActivity;
import com.pelrinor.shouyouhelper.model.GameInfo;

/**
 * displayImages is the padded three-slot array and urls the full array from setImagesMap, so the
 * viewer gets every image.
 */
class ZoneSecondImageClickListener implements View.OnClickListener {

	final String[] displayImages;
	final GameInfo article;
	final TextView titleView;
	final String[] urls;
	final ZoneAdapter adapter;

	ZoneSecondImageClickListener(ZoneAdapter adapter, String[] displayImages,
			GameInfo article, TextView titleView, String[] urls) {
		this.adapter = adapter;
		this.displayImages = displayImages;
		this.article = article;
		this.titleView = titleView;
		this.urls = urls;
	}

	@Override
	public void onClick(View view) {
		// A set with fewer than two URLs leaves this slot null, e.g. a one-image set, so the tap
		// is ignored and nothing is marked read.
		if (displayImages[1] != null) {
			adapter.readArticleIds.add(article.getId());
			titleView.setTextColor(Color.parseColor("#616161"));
			Intent intent = new Intent(adapter.activity, ImageActivity.class);
			intent.putExtra("urls", urls);
			intent.putExtra("position", 1);
			intent.putExtra("article", article);
			adapter.activity.startActivity(intent);
		}
	}
}
