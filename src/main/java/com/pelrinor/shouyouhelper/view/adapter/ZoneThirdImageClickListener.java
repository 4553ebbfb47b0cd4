/*
 * Opens the image viewer at the third image of an image-set row. When slot 2 is filled, it marks
 * the article read in the adapter's shared set, recolours the title and starts ImageActivity with
 * all URLs, position 2 and the article.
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
class ZoneThirdImageClickListener implements View.OnClickListener {

	final TextView titleView;
	final GameInfo article;
	final String[] displayImages;
	final String[] urls;
	final ZoneAdapter adapter;

	ZoneThirdImageClickListener(ZoneAdapter adapter, String[] displayImages,
			GameInfo article, TextView titleView, String[] urls) {
		this.adapter = adapter;
		this.displayImages = displayImages;
		this.article = article;
		this.titleView = titleView;
		this.urls = urls;
	}

	@Override
	public void onClick(View view) {
		// Sets with two or fewer images leave slot 2 null, so the tap does nothing; a set of five
		// still opens here at position 2 with all five URLs passed.
		if (displayImages[2] != null) {
			adapter.readArticleIds.add(article.getId());
			titleView.setTextColor(Color.parseColor("#616161"));
			Intent intent = new Intent(adapter.activity, ImageActivity.class);
			intent.putExtra("urls", urls);
			intent.putExtra("position", 2);
			intent.putExtra("article", article);
			adapter.activity.startActivity(intent);
		}
	}
}
