/*
 * Shows a list of DetailInfo favorites as rows built from R.layout.item_myfav. Like
 * DownloadAdapter, each row has a left view set to MATCH_PARENT and a right view of fixed width
 * itemWidth. A click on the right view goes through FavClickListener to whatever FavItemListener
 * was set, along with the row position. Each bind sets the name, a time string from
 * DateUtil.formatTime, and either a Picasso-loaded icon or the default image. Rows are recycled
 * through a FavHolder kept in the view tag.
 */
package com.pelrinor.shouyouhelper.view.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.pelrinor.shouyouhelper.R;
import com.pelrinor.shouyouhelper.model.DetailInfo;
import com.pelrinor.shouyouhelper.util.DateUtil;

import java.util.List;

public class FavAdapter extends BaseAdapter {

    private Activity activity = null;

    /**
     * Width in pixels applied to each row's right view.
     */
    private int itemWidth = 0;
    private List<DetailInfo> items;
    FavItemListener listener = null;

    public FavAdapter(Activity activity, List<DetailInfo> favs, int itemWidth) {
        this.activity = activity;
        this.items = favs;
        this.itemWidth = itemWidth;
    }

    public void setListener(FavItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so callers must look items up by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        FavHolder holder = null;

        // Only a freshly inflated row needs its views looked up. A recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity)
                    .inflate(R.layout.item_myfav, viewGroup, false);

            holder = new FavHolder();
            holder.leftView = convertView.findViewById(R.id.item_left);
            holder.rightView = convertView.findViewById(R.id.item_right);
            holder.iconView =
                    (ImageView) convertView.findViewById(R.id.gameImageView);
            holder.titleView =
                    (TextView) convertView.findViewById(R.id.gameNameTextView);
            holder.strategyTitleView =
                    (TextView) convertView.findViewById(R.id.strategyTitleTextView);
            // The delete view is cached here, but the click listener goes on rightView.
            holder.deleteButton =
                    (TextView) convertView.findViewById(R.id.buttonDelete);
            convertView.setTag(holder);
        } else {
            holder = (FavHolder) convertView.getTag();
        }

        // Layout params are applied again on every bind, so recycled rows get the same widths.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        holder.leftView.setLayoutParams(params);
        params = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        holder.rightView.setLayoutParams(params);

        DetailInfo detail = items.get(position);
        holder.titleView.setText(detail.getName());
        // The second text line shows the item's time through DateUtil, not a title.
        holder.strategyTitleView.setText(DateUtil.formatTime(detail.getTime()));
        // Rows whose icon is null or empty show the default image.
        if (!TextUtils.isEmpty(detail.getIcon())) {
            Picasso.with(activity)
                    .load(detail.getIcon())
                    .placeholder(R.mipmap.article_default)
                    .fit()
                    .into(holder.iconView);
        } else {
            // Cancels any load still pending for this recycled ImageView, so an earlier item's
            // image cannot arrive after the default image is set and replace it.
            Picasso.with(activity).cancelRequest(holder.iconView);
            holder.iconView.setImageResource(R.mipmap.article_default);
        }

        //添加删除事件
        holder.rightView.setOnClickListener(new FavClickListener(this, position));
        // Returns the same view it was given when recycling, now rebound to this position.
        return convertView;
    }
}
