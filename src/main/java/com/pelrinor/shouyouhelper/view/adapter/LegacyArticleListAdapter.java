/*
 * Binds GameInfo rows for a HeaderFooterAdapter list, with the same layout as ArticleListAdapter
 * but its own read set and listener type. Each row shows an optional image, a title whose colour
 * depends on whether its id is in readIds, and a formatted date. The footer shows a spinner while
 * loading is set.
 */
package com.pelrinor.shouyouhelper.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.pelrinor.shouyouhelper.R;
import com.pelrinor.shouyouhelper.model.GameInfo;
import com.pelrinor.shouyouhelper.util.DateUtil;

import org.jalvevo.android.widget.adapter.HeaderFooterAdapter;

import java.util.ArrayList;
import java.util.HashSet;

public class LegacyArticleListAdapter extends HeaderFooterAdapter
{
    /**
     * LegacyArticleClickListener reads this package-visible context to start ArticleActivity.
     */
    Context context;

    /**
     * These ids are filled only by LegacyArticleClickListener and checked in bindItem. They are
     * separate from the set ArticleListAdapter keeps.
     */
    HashSet<Integer> readIds = new HashSet<>();
    private boolean loading;

    public LegacyArticleListAdapter(Context context, int dataViewType, ArrayList<GameInfo> data)
    {
        super(context, dataViewType, data);
        this.context = context;
    }

    /**
     * This hook binds nothing, so any header view keeps its inflated content.
     */
    @Override
    public void bindHeader(View view, int i)
    {

    }

    @Override
    public void bindItem(View view, Object o, int i)
    {
        // The cast requires the data list to contain only GameInfo objects.
        final GameInfo article = (GameInfo) o;

        ImageView strategyImageView = (ImageView) view.findViewById(R.id.strategyImageView);

        String url = article.getImageUrl();
        // A missing url hides the image. Setting it VISIBLE in the else branch undoes a hide left
        // on a recycled view.
        if (url == null)
        {
            strategyImageView.setVisibility(View.GONE);
        }
        else
        {
            strategyImageView.setVisibility(View.VISIBLE);

            Picasso.with(context).load(url)
					.placeholder(R.mipmap.article_default)
					.fit()
					.into(strategyImageView);
        }

        //显示已读文章
        final TextView titleTextView = (TextView) view.findViewById(R.id.titleTextView);

        // Setting the colour in both branches stops a reused row from keeping another article's
        // read colour.
        if (readIds.contains(article.getId()))
        {
            titleTextView.setTextColor(Color.parseColor("#616161"));
        }
        else
        {
            titleTextView.setTextColor(Color.parseColor("#222222"));
        }
        titleTextView.setText(article.getName());


        TextView dateTextView = (TextView) view.findViewById(R.id.dateTextView);
        // The article time goes through DateUtil.formatDate in the same way as the other article
        // lists.
        dateTextView.setText(DateUtil.formatDate(article.getTime()));

        TextView indicatorTextView = (TextView) view.findViewById(R.id.indicatorTextView);
        // The indicator is always hidden in this list, so it is hidden again on each bind.
        indicatorTextView.setVisibility(View.GONE);

        //显示已读文章
        view.setOnClickListener(new LegacyArticleClickListener(this, article, titleTextView));
    }

    /**
     * This only stores the flag. The footer reflects it the next time bindFooter runs.
     */
    public void setLoading(boolean loading)
    {
        this.loading = loading;
    }

    @Override
    public void bindFooter(View view, int i)
    {
        // The spinner shows only while loading is true. Otherwise it is removed from the layout.
        CircleProgressBar loadingProgressBar = (CircleProgressBar) view.findViewById(R.id.loadingProgressBar);

        if (loading)
        {
            loadingProgressBar.setVisibility(View.VISIBLE);
            // The spinner runs without its background circle and cycles through four
            // semi-transparent colours.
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
     * Emptying the set affects only later binds. Titles already on screen keep their current
     * colour.
     */
    public void clearReadIds()
    {
        readIds.clear();
    }
}
