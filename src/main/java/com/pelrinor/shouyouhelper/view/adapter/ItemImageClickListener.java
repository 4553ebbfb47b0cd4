/*
 * Handles a tap on a whole image-set row in MainFeedAdapter. It marks the article read, sets the
 * title colour, and opens ImageActivity at the first image with the full url list.
 */
package com.pelrinor.shouyouhelper.view.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.pelrinor.shouyouhelper.ImageActivity;
import com.pelrinor.shouyouhelper.model.GameInfo;

class ItemImageClickListener implements View.OnClickListener
{
	final MainFeedAdapter adapter;
	final GameInfo        article;
	final TextView titleView;
	final String[] imageUrls;
	ItemImageClickListener(MainFeedAdapter adapter, GameInfo article, TextView titleView, String[] imageUrls)
	{
		this.adapter = adapter;
		this.article = article;
		this.titleView = titleView;
		this.imageUrls = imageUrls;
	}

	@Override
	public void onClick(View v)
	{
		// Unlike the slot listeners, this does no null check. bindImageSet attaches it only when
		// the first slot has a url.
		adapter.readIds.add(article.getId());

		titleView.setTextColor(Color.parseColor("#616161"));

		Intent intent = new Intent(adapter.context, ImageActivity.class);
		// This passes the full url array, not the three-slot copy, so the viewer can page through
		// every image.
		intent.putExtra("urls", imageUrls);
		intent.putExtra("position", 0);
		intent.putExtra("article", article);
		adapter.context.startActivity(intent);
	}
}
