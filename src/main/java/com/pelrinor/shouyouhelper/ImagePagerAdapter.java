/*
 * Supplies the gallery ViewPager with one full-size ImageView per URL. Each page is created on
 * demand, filled by Picasso with a placeholder, and removed when the pager discards it. The
 * adapter is every image's click listener and forwards each tap to the shared ActionListener.
 */
package com.pelrinor.shouyouhelper;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelrinor.shouyouhelper.view.ActionListener;
import com.squareup.picasso.Picasso;

/**
 * 图集页面适配器，单击图片时回调 ActionListener
 */
class ImagePagerAdapter extends PagerAdapter implements View.OnClickListener {

    final ImageActivity activity;
    final String[] urls;
    final ActionListener actionListener;

    ImagePagerAdapter(ImageActivity activity, String[] urls, ActionListener actionListener) {
        this.activity = activity;
        this.urls = urls;
        this.actionListener = actionListener;
    }

    @Override
    public int getCount() {
        return urls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so a reference comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        // The placeholder shows until Picasso finishes loading. A page that is destroyed and later
        // rebuilt loads its image again through this call.
        Picasso.with(activity).load(urls[position]).placeholder(R.mipmap.img_set_default).into(imageView);
        imageView.setOnClickListener(this);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This pairs with the addView call in instantiateItem; pages outside the pager's offscreen
        // limit are removed here.
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {
        actionListener.onAction();
    }
}
