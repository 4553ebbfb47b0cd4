/*
 * Binds AppItem rows for a HeaderFooterAdapter list, showing an icon, title and summary for each.
 * The zone button and the whole row each get their own listener, and both open GameActivity with
 * the same extras. Headers are left unbound. The footer shows a four-color spinner while
 * showProgress is true and is removed from layout otherwise. Unlike ArticleAdapter, showProgress
 * starts false, so the spinner stays hidden until setShowProgress(true) is called.
 */
package com.pelrinor.shouyouhelper.view.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.pelrinor.shouyouhelper.R;
import com.pelrinor.shouyouhelper.model.AppItem;

import org.jalvevo.android.widget.adapter.HeaderFooterAdapter;

import java.util.ArrayList;

public class GameAdapter extends HeaderFooterAdapter{

    Activity activity;
    /**
     * Read only when the footer is bound, so a change appears after the next footer bind.
     */
    private boolean showProgress;

    public GameAdapter(Activity activity, int dataViewType, ArrayList<AppItem> items){
        super(activity, dataViewType, items);

        this.activity = activity;
    }

    @Override
    public void bindHeader(View headerView, int position) {

    }

    @Override
    public void bindItem(final View itemView, Object item, int position) {
        // Every data item must be an AppItem, or this cast throws.
        final AppItem appItem = (AppItem) item;

        ImageView imageView = (ImageView) itemView.findViewById(R.id.gameImageView);
        // The row image comes from getIconUrl() and the summary from getSummary(). The click listeners
        // send these same getters as extras.
        Picasso.with(activity)
                .load(appItem.getIconUrl())
                .placeholder(R.mipmap.game_default)
                .fit()
                .into(imageView);
        TextView textView = (TextView) itemView.findViewById(R.id.gameNameTextView);
        textView.setText(appItem.getTitle());
        textView = (TextView) itemView.findViewById(R.id.summaryTextView);
        textView.setText(appItem.getSummary());

        // The zone button is a clickable child, so a click on it goes to its own listener and not
        // to the row's listener.
        View view = itemView.findViewById(R.id.zoneButton);
        view.setOnClickListener(new GameZoneClickListener(this,appItem));

        itemView.setOnClickListener(new GameItemClickListener(this,appItem));
    }


    /**
     * Takes effect the next time bindFooter runs.
     */
    public void setShowProgress(boolean b) {
        showProgress = b;
    }

    @Override
    public void bindFooter(View footer, int position) {
        CircleProgressBar loadingProgressBar =
                (CircleProgressBar)footer.findViewById(R.id.loadingProgressBar);

        if(showProgress){
            loadingProgressBar.setVisibility(View.VISIBLE);
            loadingProgressBar.setCircleBackgroundEnabled(false);
            // Each color is in ARGB form with alpha 0x55, about one third opaque.
            loadingProgressBar.setColorSchemeColors(
                    Color.parseColor("#5500DDFF"), Color.parseColor("#5599CC00"),
                    Color.parseColor("#55FFBB33"), Color.parseColor("#55FF4444"));
        } else {
            // GONE, not INVISIBLE, so the footer takes no space for the spinner.
            loadingProgressBar.setVisibility(View.GONE);
        }
    }
}
