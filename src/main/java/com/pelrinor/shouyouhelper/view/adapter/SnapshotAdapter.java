/*
 * A RecyclerView adapter that shows one item_snapshot view for each screenshot URL in the array.
 * onCreateViewHolder and onBindViewHolder pass their work to createSnapshotHolder and
 * bindSnapshot. Binding sets the spacing, loads the image with Picasso in RGB_565, and attaches a
 * click that opens SnapshotViewerActivity at that position. urls must not be null, since
 * getItemCount reads its length.
 */
package com.pelrinor.shouyouhelper.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.pelrinor.shouyouhelper.R;
import com.pelrinor.shouyouhelper.util.DisplayUtil;

public class SnapshotAdapter  extends RecyclerView.Adapter {

    Context context;
    String[] urls;

    public SnapshotAdapter(Context context, String[] urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getItemCount() {
        return urls.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSnapshotHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createSnapshotHolder.
        bindSnapshot((SnapshotHolder) holder, position);
    }

    public void bindSnapshot(SnapshotHolder holder, int position) {
        // With p the padding from DisplayUtil.dpToPx(context, 9), inner items get p on each side,
        // so neighbors are 2p apart. The first item gets 2p on the left and the last gets 2p on
        // the right, matching that gap at the ends. In a one-item list only the first branch runs,
        // so its right padding is p.
        int sizeInPixel = DisplayUtil.dpToPx(context, 9);
        if (position == 0) {
            holder.itemView.setPadding(sizeInPixel * 2, 0, sizeInPixel, 0);
        } else if (position == urls.length - 1) {
            holder.itemView.setPadding(sizeInPixel, 0, sizeInPixel * 2, 0);
        } else {
            holder.itemView.setPadding(sizeInPixel, 0, sizeInPixel, 0);
        }
        ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.image);
        Picasso.with(context)
                .load(urls[position])
                .placeholder(R.mipmap.snapshot_default)
                .fit()
                .config(Bitmap.Config.RGB_565)
                .into(imageView);

        // A new listener each bind captures the current position.
        holder.itemView.setOnClickListener(
                new SnapshotClickListener(this, position));
    }

    public SnapshotHolder createSnapshotHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_snapshot, viewGroup, false);
        return new SnapshotHolder(view);
    }

}
