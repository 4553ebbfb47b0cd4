/*
 * Feeds banner images to a pager as a seemingly endless loop. getCount reports Integer.MAX_VALUE,
 * and getView maps each page back into the banner list by modulo, reuses any ImageView it is
 * handed and loads the banner's image with Picasso.
 */
package com.pelrinor.shouyouhelper.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jakewharton.salvage.RecyclingPagerAdapter;
import com.squareup.picasso.Picasso;
import com.pelrinor.shouyouhelper.R;
import com.pelrinor.shouyouhelper.model.ItemInfo;

import java.util.ArrayList;

public class BannerAdapter extends RecyclingPagerAdapter {
    private ArrayList<ItemInfo> banners;

    Context context;
    public BannerAdapter(Context context, ArrayList<ItemInfo> banners) {
        this.context = context;
        this.banners = banners;
    }

    /**
     * E.g. with 3 banners, page 7 maps to 7 % 3 = 1, the second banner; size is not 0 here because
     * getCount returns 0 for an empty list, so no page is asked for.
     */
    private int toRealPosition(int position) {
        return position % banners.size();
    }

    public int getRealCount() {
        return this.banners.size();
    }

    /**
     * Returns Integer.MAX_VALUE for any banners, 0 for none; positions handed back are wrapped by
     * toRealPosition.
     */
    @Override
    public int getCount() {
        return banners.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        ItemInfo itemInfo = banners.get(toRealPosition(position));
        ImageView imageView = null;
        // Only a newly created view needs the FIT_XY scale type; a handed-back view already has it
        // and is reused as is.
        if (convertView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            imageView = (ImageView) convertView;
        }
        String url = itemInfo.getImageUrl();
        Picasso.with(context).load(url).placeholder(R.mipmap.banner_default).fit().into(imageView);
        // A new listener per call ties the tap to the banner now shown, not the one this recycled
        // view showed before.
        imageView.setOnClickListener(new BannerClickListener(this, itemInfo));
        return imageView;
    }
}
