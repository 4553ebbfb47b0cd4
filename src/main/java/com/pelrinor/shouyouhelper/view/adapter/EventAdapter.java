/*
 * Binds event entries in a header/footer list. Each item row shows a GameInfo's image, name,
 * summary and a new or hot badge, and opens ArticleActivity through EventArticleClickListener when
 * tapped. The footer shows or hides a loading spinner according to showLoading, and the header
 * binds nothing.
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

import org.jalvevo.android.widget.adapter.HeaderFooterAdapter;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class EventAdapter extends HeaderFooterAdapter {

    /**
     * Starts true, so the footer spinner shows until setShowLoading(false); the value is read only
     * when bindFooter runs, so a change appears once the footer is rebound.
     */
    private boolean showLoading = true;

    Context context;
    public EventAdapter(Context context, int resourceId, List<GameInfo> objects) {
        super(context, resourceId, objects);
        this.context = context;

    }

    @Override
    public void bindHeader(View view, int position) {

    }

    @Override
    public void bindItem(View view, Object item, int position) {
        GameInfo gameInfo = (GameInfo)item;
        ImageView imageView = (ImageView)view.findViewById(R.id.image);
        // Picasso shows the event placeholder until the image arrives, and fit() sizes it to the
        // view's bounds.
        Picasso.with(context).load(gameInfo.getImageUrl()).placeholder(R.mipmap.event_default).fit().into(imageView);
        TextView titleTextView = (TextView)view.findViewById(R.id.titleTextView);
        titleTextView.setText(gameInfo.getName());
        TextView clipTextView = (TextView)view.findViewById(R.id.clipTextView);
        clipTextView.setText(gameInfo.getSummary());
        ImageView indicatorView = (ImageView)view.findViewById(R.id.indicatorTextView);
        // getTime holds a millisecond timestamp compared with the current time.
        long date = gameInfo.getTime();
        // Items from the last 24 hours get the "new" badge, e.g. one posted 23 hours ago; a future
        // timestamp also counts. Otherwise isHot gives the "hot" badge.
        if(System.currentTimeMillis() - date < TimeUnit.DAYS.toMillis(1)){
            // VISIBLE is set explicitly because rows are recycled and an earlier bind may have
            // left the badge GONE.
            indicatorView.setVisibility(View.VISIBLE);
            indicatorView.setImageResource(R.mipmap.event_new);
        }
        else{
            if(gameInfo.isHot()){
                indicatorView.setVisibility(View.VISIBLE);
                indicatorView.setImageResource(R.mipmap.event_hot);
            }
            else{
                // Neither new nor hot removes the badge from layout, e.g. an item two days old
                // with isHot false.
                indicatorView.setVisibility(View.GONE);
            }
        }
        // A fresh listener per bind ties the tap to this row's current item rather than the one a
        // recycled view showed before.
        view.setOnClickListener(new EventArticleClickListener(this, gameInfo));
    }

    public void setShowLoading(boolean showLoading){
        this.showLoading = showLoading;
    }

    @Override
    public void bindFooter(View view, int position) {
        CircleProgressBar progressBar = (CircleProgressBar)view.findViewById(R.id.loadingProgressBar);
        // Uses the same four colours as ZoneAdapter's loading footer.
        if(showLoading){
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setCircleBackgroundEnabled(false);
            progressBar.setColorSchemeColors(
                    Color.parseColor("#5500DDFF"),
                    Color.parseColor("#5599CC00"),
                    Color.parseColor("#55FFBB33"),
                    Color.parseColor("#55FF4444")
            );
        }
        else{
            progressBar.setVisibility(View.GONE);
        }
    }
}
