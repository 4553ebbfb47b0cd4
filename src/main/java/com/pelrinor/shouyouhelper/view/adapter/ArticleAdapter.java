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

import org.jalvevo.android.widget.adapter.HeaderFooterAdapter;

import java.util.List;

/**
 * Binds GameInfo items as article rows. The footer shows the spinner by default, because
 * showProgress starts true.
 */
public class ArticleAdapter extends HeaderFooterAdapter {

    Context context;
    private boolean showProgress = true;

    public ArticleAdapter(Context context, int dataViewType, List<GameInfo> items) {
        super(context, dataViewType, items);

        this.context = context;
    }

    @Override
    public void bindHeader(View headerView, int position) {

    }

    @Override
    public void bindItem(final View itemView, Object item, int position) {
        final GameInfo articleInfo = (GameInfo) item;

        //设置图片
        ImageView imageView = (ImageView) itemView.findViewById(R.id.image);
        Picasso.with(context).load(articleInfo.getImageUrl())
                .placeholder(R.mipmap.event_default).fit().into(imageView);

        //主标题信息
        TextView textView = (TextView) itemView.findViewById(R.id.titleTextView);
        textView.setText(articleInfo.getName());

        //副标题+摘要
        textView = (TextView) itemView.findViewById(R.id.clipTextView);
        // The summary line takes its text from getSummary().
        textView.setText(articleInfo.getSummary());

        //设置热门以及最新的标记
        imageView = (ImageView) itemView.findViewById(R.id.indicatorTextView);
        // 24*60*60*1000 = 86,400,000 ms, which is one day. getTime() is compared with the current
        // epoch time, so it is a millisecond timestamp here. An item newer than a day gets the
        // "new" badge even when it is also marked hot.
        if (System.currentTimeMillis() - articleInfo.getTime() < 24 * 60 * 60 * 1000) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.event_new);
        } else if (articleInfo.isHot()) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.event_hot);
        } else {
            // Every branch sets visibility, so a recycled row never keeps the previous item's
            // badge.
            imageView.setVisibility(View.GONE);
        }

        //打开详情页
        itemView.setOnClickListener(
                new OpenArticleClickListener(this,articleInfo));
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    @Override
    public void bindFooter(View footer, int position) {
        CircleProgressBar loadingProgressBar =
                (CircleProgressBar)footer.findViewById(R.id.loadingProgressBar);

        // When true the spinner shows again, since an earlier bind may have hidden it.
        if(showProgress){
            loadingProgressBar.setVisibility(View.VISIBLE);
            loadingProgressBar.setCircleBackgroundEnabled(false);
            loadingProgressBar.setColorSchemeColors(
                    Color.parseColor("#5500DDFF"), Color.parseColor("#5599CC00"),
                    Color.parseColor("#55FFBB33"), Color.parseColor("#55FF4444"));
        } else{
            loadingProgressBar.setVisibility(View.GONE);
        }

    }
}
