/*
 * Handles a tap on the third image slot of a MainFeedAdapter image-set row. If that slot holds a
 * url, it marks the article read, sets the read title colour, and starts ImageActivity at index 2.
 */
package com.pelrinor.shouyouhelper.view.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.pelrinor.shouyouhelper.ImageActivity;
import com.pelrinor.shouyouhelper.model.GameInfo;

class ThirdImageClickListener implements View.OnClickListener
{
	final MainFeedAdapter adapter;
	final String[] displayImages;
	final GameInfo article;
	final TextView titleView;
	/**
	 * This is the article's full url array from imageSets, not the three-slot copy.
	 */
	final String[] imageUrls;
	ThirdImageClickListener(MainFeedAdapter adapter, String[] displayImages, GameInfo article, TextView titleView, String[] imageUrls)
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
		// This slot stays null when the article has fewer than three urls. A tap then does
		// nothing, and the title colour does not change.
		if (displayImages[2] != null)
		{
			adapter.readIds.add(article.getId());

			titleView.setTextColor(Color.parseColor("#616161"));

			Intent intent = new Intent(adapter.context, ImageActivity.class);
			intent.putExtra("urls", imageUrls);
			// Index 2 selects the same image in the full "urls" array that this slot displays.
			intent.putExtra("position", 2);
			intent.putExtra("article", article);
			adapter.context.startActivity(intent);
		}
	}
}
