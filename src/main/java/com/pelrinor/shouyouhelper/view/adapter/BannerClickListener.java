/*
 * Opens ArticleActivity for a tapped banner entry. On click it copies id, title, summary and image
 * url from the ItemInfo into a new GameInfo, then sends that under the "article" extra.
 */
package com.pelrinor.shouyouhelper.view.adapter;

import android.content.Intent;
import android.view.View;

import com.pelrinor.shouyouhelper.ArticleActivity;
import com.pelrinor.shouyouhelper.model.GameInfo;
import com.pelrinor.shouyouhelper.model.ItemInfo;

class BannerClickListener implements View.OnClickListener
{
	final BannerAdapter adapter;
	final ItemInfo      source;

	BannerClickListener(BannerAdapter adapter, ItemInfo source)
	{
		this.adapter = adapter;
		this.source = source;
	}

	@Override
	public void onClick(View v)
	{
		// The time is the click time in milliseconds, which the lists format as a date.
		GameInfo article = new GameInfo();
		article.setId(source.getId());
		article.setName(source.getTitle());
		article.setSummary(source.getSummary());
		article.setImageUrl(source.getImageUrl());
		// The GameInfo is built anew on each click, so the time differs each time.
		article.setTime(System.currentTimeMillis());
		article.setLevel(58);

		//打开文章
		Intent intent = new Intent(adapter.context, ArticleActivity.class);
		// This uses the same "article" key as the list listeners, so ArticleActivity receives a
		// GameInfo from the banner as well.
		intent.putExtra("article", article);
		adapter.context.startActivity(intent);
	}
}
