package com.pelrinor.shouyouhelper.view.adapter;

import android.app.Activity;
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

import java.util.List;

/**
 * Lists DetailInfo zones in the item_myzones layout. A null list counts as empty.
 */
public class ZoneAdapter2 extends BaseAdapter {
    private Activity activity = null;
    private List<DetailInfo> items;
    private int itemWidth = 0;
    OnItemClickListener listener = null;

    public ZoneAdapter2(Activity myZonesActivity, List<DetailInfo> objects, int width) {
        this.activity = myZonesActivity;
        this.items = objects;
        this.itemWidth = width;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        // Always returns null. Callers map the position to their own list.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ArticleViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity)
                    .inflate(R.layout.item_myzones, viewGroup, false);
            holder = new ArticleViewHolder();
            // Holder fields map by view id, not by name. dividerView is item_right, dateTextView
            // is strategyTitleTextView and clipTextView is buttonDelete.
            holder.contentView = convertView.findViewById(R.id.item_left);
            holder.dividerView = convertView.findViewById(R.id.item_right);
            holder.articleImageView =
                    (ImageView) convertView.findViewById(R.id.gameImageView);
            holder.titleTextView =
                    (TextView) convertView.findViewById(R.id.gameNameTextView);
            holder.dateTextView =
                    (TextView) convertView.findViewById(R.id.strategyTitleTextView);
            holder.clipTextView =
                    (TextView) convertView.findViewById(R.id.buttonDelete);
            convertView.setTag(holder);
        } else {
            holder = (ArticleViewHolder) convertView.getTag();
        }

        // The left part fills the row and item_right gets exactly itemWidth pixels. Both are
        // reapplied on every bind.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        holder.contentView.setLayoutParams(params);
        params = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        holder.dividerView.setLayoutParams(params);

        DetailInfo detail = items.get(position);
        holder.titleTextView.setText(detail.getName());
        // The date line shows getUrl().
        holder.dateTextView.setText(detail.getUrl());
        Picasso.with(activity)
                .load(detail.getIcon())
                .placeholder(R.mipmap.game_default)
                .fit()
                .into(holder.articleImageView);
        // item_right gets a fresh handler with the current position on every bind, since
        // convertView may have served another row.
        holder.dividerView.setOnClickListener(new ItemClickListener(this, position));
        return convertView;
    }
}
