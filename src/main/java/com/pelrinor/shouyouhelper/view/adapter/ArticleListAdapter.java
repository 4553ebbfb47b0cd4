/*
 * Binds GameInfo rows into a list built by HeaderFooterAdapter, which calls the three bind hooks.
 * Each item row shows an optional image, a title coloured by read state, and a date, and gets an
 * ArticleClickListener. The click listener adds to readIds, and bindItem checks it. The footer
 * shows a spinner while the loading flag is set.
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

public class ArticleListAdapter extends HeaderFooterAdapter
{
    /**
     * The click listeners use this package-visible context to start activities.
     */
    Context context;
    /**
     * This is read only in bindFooter, so a change appears only when the footer is bound again.
     */
    private boolean loading;

    /**
     * These are the ids of articles opened from this adapter. ArticleClickListener adds to it
     * directly, and it is emptied only by clearReadIds.
     */
    HashSet<Integer> readIds = new HashSet<>();

    /**
     * The data list is passed to HeaderFooterAdapter, and only the context is kept here.
     */
    public ArticleListAdapter(Context context, int dataViewType, ArrayList<GameInfo> data)
    {
        super(context, dataViewType, data);
        this.context = context;
    }

    /**
     * No header content is bound. The hook is left empty.
     */
    @Override
    public void bindHeader(View view, int i)
    {

    }

    /**
     * The Object is cast to GameInfo, so the data list must hold only GameInfo items.
     */
    @Override
    public void bindItem(View view, Object o, int i)
    {
        final GameInfo article = (GameInfo) o;

        ImageView strategyImageView = (ImageView) view.findViewById(R.id.strategyImageView);

        String url = article.getImageUrl();
        // A null url hides the image view. The else branch makes it visible again, which a
        // recycled row hidden earlier needs.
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

        // Both branches set a colour, so a recycled view never keeps the previous article's read
        // colour.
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
        // getTime is the value passed to DateUtil.formatDate as the date.
        dateTextView.setText(DateUtil.formatDate(article.getTime()));

        TextView indicatorTextView = (TextView) view.findViewById(R.id.indicatorTextView);
        // This list never shows the indicator. It is hidden on every bind because the layout may
        // show it by default.
        indicatorTextView.setVisibility(View.GONE);

        //显示已读文章
        view.setOnClickListener(new ArticleClickListener(this, article, titleTextView));
    }

    /**
     * The footer view holds the spinner, which shows only while loading is true.
     */
    @Override
    public void bindFooter(View view, int i)
    {
        CircleProgressBar loadingProgressBar = (CircleProgressBar) view.findViewById(R.id.loadingProgressBar);

        if (loading)
        {
            loadingProgressBar.setVisibility(View.VISIBLE);
            // The background circle is turned off, and four semi-transparent colours are set for
            // the spinner to use.
            loadingProgressBar.setCircleBackgroundEnabled(false);

            loadingProgressBar.setColorSchemeColors(
                                                       Color.parseColor("#5500DDFF"),
                                                       Color.parseColor("#5599CC00"),
                                                       Color.parseColor("#55FFBB33"),
                                                       Color.parseColor("#55FF4444"));
        }
        else
        {
            // GONE hides the spinner and also frees its space when nothing is loading.
            loadingProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * This only stores the flag and does not notify the list, so the caller must trigger a refresh
     * to show the change.
     */
    public void setLoading(boolean loading)
    {
        this.loading = loading;
    }
    /**
     * After this, every title takes the unread colour on its next bind. Rows already on screen
     * keep their colour until then.
     */
    public void clearReadIds()
    {
        readIds.clear();
    }
}
