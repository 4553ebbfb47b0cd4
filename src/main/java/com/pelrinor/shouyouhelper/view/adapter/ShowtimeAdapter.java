/*
 * Feeds a RecyclerView of GameInfo items that alternate between a left and a right layout by
 * position. Each layout id serves as its view type and is inflated as is. Binding loads the image,
 * title and a numeric status badge, and attaches a listener that opens ArticleActivity. This
 * adapter keeps no read set.
 */
package com.pelrinor.shouyouhelper.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.pelrinor.shouyouhelper.R;
import com.pelrinor.shouyouhelper.model.GameInfo;

import java.util.List;

public class ShowtimeAdapter extends RecyclerView.Adapter<ShowtimeViewHolder>
{
    @Override
    public int getItemCount()
    {
        // There are no header or footer rows, so positions map one-to-one to list indices.
        return articles.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Even positions use the left layout and odd positions the right, so position 3 gets the
        // right layout.
        return position % 2 == 0 ?
                R.layout.item_activity_zone_showtime_left :
                R.layout.item_activity_zone_showtime_right;
    }

    @Override
    public ShowtimeViewHolder onCreateViewHolder(ViewGroup parent, int layoutId)
    {
        // The view type is a layout id, so inflateViewHolder inflates it directly.
        return inflateViewHolder(parent, layoutId);
    }

    @Override
    public void onBindViewHolder(ShowtimeViewHolder holder, int position)
    {
        bindShowtime(holder, position);
    }

    /**
     * ShowtimeArticleClickListener reads this package-visible context to start the activity.
     */
    Context context;
    /**
     * This is the caller's list reference, so changes to it show up after the caller notifies the
     * adapter.
     */
    private List<GameInfo> articles;

    public ShowtimeAdapter(Context context, List<GameInfo> articles)
    {
        this.context = context;
        this.articles = articles;
    }

    public void bindShowtime(ShowtimeViewHolder holder,int position)
    {
        GameInfo article = articles.get(position);

        ImageView titleImageView = (ImageView) holder.itemView.findViewById(R.id.image);

        // The image is loaded unconditionally. The placeholder shows until the load finishes.
        Picasso.with(context).load(article.getImageUrl())
                .placeholder(R.mipmap.showtime_default)
                             .fit().centerCrop()
                .into(titleImageView);

        TextView titleTextView = (TextView) holder.itemView.findViewById(R.id.titleTextView);
        titleTextView.setText(article.getName());

        TextView indicatorTextView = (TextView) holder.itemView.findViewById(R.id.indicatorTextView);
        // Only a positive status shows as a number. Zero or a negative status hides the badge,
        // which also clears it on reused rows.
        if (article.getStatus() > 0)
        {
            indicatorTextView.setVisibility(View.VISIBLE);
            indicatorTextView.setText(String.valueOf(article.getStatus()));
        }
        else
        {
            indicatorTextView.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new ShowtimeArticleClickListener(this, article));
    }

    public ShowtimeViewHolder inflateViewHolder(ViewGroup parent,int viewType)
    {
        // Inflated against the parent, so the layout params on the XML root apply.
        View convertView = LayoutInflater.from(context).inflate(viewType, parent, false);
        return new ShowtimeViewHolder(convertView);
    }
}
