/*
 * Handles a tap on the first of the three image slots in a MainFeedAdapter image-set row. If that
 * slot holds a url, it marks the article read, sets the title colour, and opens ImageActivity at
 * index 0.
 */
package com.pelrinor.shouyouhelper.view.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.pelrinor.shouyouhelper.ImageActivity;
import com.pelrinor.shouyouhelper.model.GameInfo;

class FirstImageClickListener implements View.OnClickListener
{
	final MainFeedAdapter adapter;
	final String[] displayImages;
	final GameInfo article;
	final TextView titleView;
	/**
	 * This is the article's full url array, which can be longer than the three shown slots.
	 */
	final String[] imageUrls;
	FirstImageClickListener(MainFeedAdapter adapter, String[] displayImages, GameInfo article, TextView titleView, String[] imageUrls)
	{
		this.adapter = adapter;
		this.displayImages = displayImages;
		this.article = article;
		this.titleView = titleView;
		this.imageUrls = imageUrls;
	}

	@Override
	public void onClick(View v)
	{
		// The slot is null when the image set has no urls. In that case the tap does nothing, and
		// the article is not marked read.
		if (displayImages[0] != null)
		{
			adapter.readIds.add(article.getId());

			titleView.setTextColor(Color.parseColor("#616161"));

			Intent intent = new Intent(adapter.context, ImageActivity.class);
			intent.putExtra("urls", imageUrls);
			// The index 0 matches the slot this listener checks, and "urls" carries the full
			// array.
			intent.putExtra("position", 0);
			intent.putExtra("article", article);
			adapter.context.startActivity(intent);
		}
	}
}
