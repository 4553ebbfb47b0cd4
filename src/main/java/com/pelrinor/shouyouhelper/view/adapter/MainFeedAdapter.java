/*
 * Feeds a RecyclerView with one header, a list of articles, and one loading footer. Each layout id
 * doubles as the view type, and onBindViewHolder uses the same position checks to pick a bind
 * method. Articles marked as image sets show up to three images from imageSets, keyed by article
 * id. Other articles show one image with "新"/"热" tags. All article rows share readIds, which the
 * click listeners add to when an article is opened. The setters only store data, so the caller
 * refreshes the list afterwards.
 */
package com.pelrinor.shouyouhelper.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.pelrinor.shouyouhelper.R;
import com.pelrinor.shouyouhelper.model.AppItem;
import com.pelrinor.shouyouhelper.model.GameInfo;
import com.pelrinor.shouyouhelper.model.ItemInfo;
import com.pelrinor.shouyouhelper.util.DateUtil;
import com.pelrinor.shouyouhelper.view.BannerIndicator;
import com.pelrinor.shouyouhelper.view.BannerPager;
import com.pelrinor.shouyouhelper.view.IrregularGrid;
import com.pelrinor.shouyouhelper.view.RecommendationGrid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class MainFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	@Override
	public int getItemCount()
	{
		// For example, with one header, three articles and one footer, the count is 5.
		return headerCount + articles.size() + footerCount;
	}

	@Override
	public int getItemViewType(int position)
	{
		// With one header, one footer and three articles, position 0 is the header and position 4
		// is the footer, since 5 - 4 == 1. Positions 1 to 3 map to articles 0 to 2.
		return position < headerCount ?
				R.layout.recyclerview_header_fragment_main :
				getItemCount() - position == footerCount ?
				R.layout.recyclerview_footer :
				articles.get(position - headerCount).isImageSet() ?
				R.layout.item_fragment_main_image :
				R.layout.item_fragment_main_article;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int layoutId)
	{
		// The viewType is the layout id from getItemViewType, so it is inflated directly without a
		// lookup.
		View convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);

		return new MainFeedViewHolder(convertView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		// The branches follow the same order as getItemViewType, so each holder gets the bind that
		// matches the layout it was inflated from.
		if (position < headerCount)
		{
			bindHeader(holder.itemView);
		}
		else if (getItemCount() - position == footerCount)
		{
			bindLoading(holder.itemView);
		}
		else
		{
			int index = position - headerCount;

			GameInfo article = articles.get(index);

			if (article.isImageSet())
			{
				bindImageSet(holder.itemView, article);
			}
			else
			{
				bindArticle(holder.itemView, article);
			}
		}
	}

	/**
	 * The click listeners in this package use this context to start activities.
	 */
	Context            context;
	private ArrayList<ItemInfo>         recommendations;
	private ArrayList<AppItem>      gridItems;
	private ArrayList<GameInfo> recommendArticles;
	private ArrayList<GameInfo> articles;

	private int footerCount = 1;
	private int headerCount = 1;
	/**
	 * This set stays null until setReadIds is called. bindArticle and bindImageSet call contains
	 * on it, so it must be set before any article row is bound.
	 */
	HashSet<Integer> readIds;

	/**
	 * This maps an article id to all its image urls. It starts empty, and setImageSets replaces
	 * the whole map.
	 */
	private HashMap<Integer, String[]> imageSets = new HashMap<>();

	public MainFeedAdapter(Context context, ArrayList<GameInfo> articles)
	{
		super();
		this.context = context;
		this.articles = articles;
	}

	/**
	 * The banner is set up only when recommendations exist. The grid and recommendation grid get
	 * their data even if it is null.
	 */
	public void bindHeader(View view)
	{
		if (recommendations != null)
		{
			BannerPager bannerViewPager = (BannerPager) view.findViewById(R.id.bannerViewPager);
			bannerViewPager.setAdapter(new BannerAdapter(context, recommendations));
			bannerViewPager.setAutoScrollDurationFactor(5);
			bannerViewPager.setInterval(3000);

			BannerIndicator bannerIndicator = (BannerIndicator) view.findViewById(R.id.bannerIndicator);
			bannerIndicator.setViewPager(bannerViewPager);
		}

		IrregularGrid irregularGrid = (IrregularGrid) view.findViewById(R.id.irregularGrid);
		irregularGrid.bindData(gridItems);

		TextView columnTitleBarTextView = (TextView) view.findViewById(R.id.columnRecommendationTitleBar).findViewById(R.id.titleBarTextView);
		columnTitleBarTextView.setText("精品推荐");

		RecommendationGrid recommendationGrid = (RecommendationGrid) view.findViewById(R.id.recommendationGrid);
		recommendationGrid.bindData(recommendArticles);
	}

	public void bindImageSet(View convertView, final GameInfo article)
	{
		// This is null when the map has no entry for the id.
		String[] imageUrls = imageSets.get(article.getId());

		// There are always three slots. With two urls the slots are [u0, u1, null], and with five
		// urls only the first three are copied.
		String[] displayImages = new String[3];
		if (imageUrls != null)
		{
			for (int i = 0; i < imageUrls.length && i < displayImages.length; i++)
			{
				displayImages[i] = imageUrls[i];
			}
		}

		//显示已读文章
		final TextView titleTextView = (TextView) convertView.findViewById(R.id.titleTextView);

		if (readIds.contains(article.getId()))
		{
			titleTextView.setTextColor(Color.parseColor("#616161"));
		}
		else
		{
			titleTextView.setTextColor(Color.parseColor("#222222"));
		}
		titleTextView.setText(article.getName());

		ImageView imageView = (ImageView) convertView.findViewById(R.id.setImg1ImageView);
		// A null slot loads nothing. Picasso then shows the placeholder, which also replaces an
		// image left on a reused view.
		Picasso.with(context).load(displayImages[0])
				.placeholder(R.mipmap.img_set_default)
				.fit().centerCrop()
				.into(imageView);

		//显示已读文章
		imageView.setOnClickListener(new FirstImageClickListener(this, displayImages, article, titleTextView, imageUrls));

		imageView = (ImageView) convertView.findViewById(R.id.setImg2ImageView);
		Picasso.with(context).load(displayImages[1])
				.placeholder(R.mipmap.img_set_default)
				.fit().centerCrop()
				.into(imageView);

		//显示已读文章
		imageView.setOnClickListener(new SecondImageClickListener(this, displayImages, article, titleTextView, imageUrls));

		imageView = (ImageView) convertView.findViewById(R.id.setImg3ImageView);
		Picasso.with(context).load(displayImages[2])
				.placeholder(R.mipmap.img_set_default)
				.fit().centerCrop()
				.into(imageView);

		//显示已读文章
		imageView.setOnClickListener(new ThirdImageClickListener(this, displayImages, article, titleTextView, imageUrls));

		TextView dateTextView = (TextView) convertView.findViewById(R.id.dateTextView);
		dateTextView.setText(DateUtil.formatDate(article.getTime()));

		// The indicator shows the total url count, so five urls show "5" even though only three
		// images appear.
		if (imageUrls != null)
		{
			TextView indicatorTextView = (TextView) convertView.findViewById(R.id.indicatorTextView);
			indicatorTextView.setText(String.valueOf(imageUrls.length));
		}
		else
		{
			//清理复用视图
			TextView indicatorTextView = (TextView) convertView.findViewById(R.id.indicatorTextView);
			// An empty string clears a count left by a previous article on this reused view.
			indicatorTextView.setText("");
		}

		// A whole-row click opens the viewer only when at least the first image exists.
		if (displayImages[0] != null)
		{
			//显示已读文章
			convertView.setOnClickListener(new ItemImageClickListener(this, article, titleTextView, imageUrls));
		}
		else
		{
			// 复用的行去掉上一篇的监听
			convertView.setOnClickListener(null);
		}
	}

	public void setRecommendations(ArrayList<ItemInfo> recommendations)
	{
		this.recommendations = recommendations;
	}
	public void setImageSets(HashMap<Integer, String[]> imageSets)
	{
		this.imageSets = imageSets;
	}
	public void setReadIds(HashSet<Integer> readIds)
	{
		this.readIds = readIds;
	}

	/**
	 * This starts as true, so the footer shows the spinner before the first setLoading call.
	 */
	private boolean loading = true;

	public void setLoading(boolean loading)
	{
		this.loading = loading;
	}

	/**
	 * Visible while loading, with no background circle and four semi-transparent colours.
	 * Otherwise it is GONE.
	 */
	public void bindLoading(View view)
	{
		CircleProgressBar loadingProgressBar = (CircleProgressBar) view.findViewById(R.id.loadingProgressBar);

		if (loading)
		{
			loadingProgressBar.setVisibility(View.VISIBLE);
			loadingProgressBar.setCircleBackgroundEnabled(false);

			loadingProgressBar.setColorSchemeColors(
					Color.parseColor("#5500DDFF"),
					Color.parseColor("#5599CC00"),
					Color.parseColor("#55FFBB33"),
					Color.parseColor("#55FF4444"));
		}
		else
		{
			loadingProgressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * The row image is hidden when the url is null, and both title colours are set so recycled
	 * rows stay correct.
	 */
	public void bindArticle(View convertView, final GameInfo article)
	{
		ImageView strategyImageView = (ImageView) convertView.findViewById(R.id.strategyImageView);

		String url = article.getImageUrl();
		if (url == null)
		{
			strategyImageView.setVisibility(View.GONE);
		}
		else
		{
			strategyImageView.setVisibility(View.VISIBLE);

			Picasso.with(context).load(article.getImageUrl())
					.placeholder(R.mipmap.article_default)
					.fit()
					.into(strategyImageView);
		}

		//显示已读文章
		final TextView titleTextView = (TextView) convertView.findViewById(R.id.titleTextView);

		if (readIds.contains(article.getId()))
		{
			titleTextView.setTextColor(Color.parseColor("#616161"));
		}
		else
		{
			titleTextView.setTextColor(Color.parseColor("#222222"));
		}
		titleTextView.setText(article.getName());

		TextView dateTextView = (TextView) convertView.findViewById(R.id.dateTextView);
		dateTextView.setText(DateUtil.formatDate(article.getTime()));

		TextView indicatorTextView = (TextView) convertView.findViewById(R.id.indicatorTextView);

		//显示新发表
		if (System.currentTimeMillis() - article.getTime() < 3600000)
		{
			indicatorTextView.setVisibility(View.VISIBLE);
			indicatorTextView.setText("新");
		}
		//显示热闻
		else if (article.isHot())
		{
			indicatorTextView.setVisibility(View.VISIBLE);
			indicatorTextView.setText("热");
		}
		else
		{
			// Hiding the indicator in this branch clears a tag left by a previously bound article.
			indicatorTextView.setVisibility(View.GONE);
		}

		//显示已读文章
		convertView.setOnClickListener(new MainFeedArticleClickListener(this, article, titleTextView));
	}

	public void setGridItems(ArrayList<AppItem> gridItems)
	{
		this.gridItems = gridItems;
	}

	public void setRecommendArticles(ArrayList<GameInfo> recommendArticles)
	{
		this.recommendArticles = recommendArticles;
	}

	/**
	 * This returns the live map rather than a copy, so a caller can add entries before the next
	 * bind.
	 */
	public HashMap<Integer, String[]> getImageSets()
	{
		return imageSets;
	}
}
