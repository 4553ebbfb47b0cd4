/*
 * Updates the page indicator when the ViewPager selects a page; the two scroll callbacks are left
 * empty. The text is one-based over the URL array length, so position 0 of 5 images shows 1/5.
 */
package com.pelrinor.shouyouhelper;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

/**
 * 页码变化监听器
 */
class ImagePageChangeListener implements ViewPager.OnPageChangeListener {

    final ImageActivity activity;
    final TextView pageIndicator;
    final String[] imageUrls;

    ImagePageChangeListener(ImageActivity activity, TextView pageIndicator, String[] imageUrls) {
        this.activity = activity;
        this.pageIndicator = pageIndicator;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        pageIndicator.setText((position + 1) + "/" + imageUrls.length);
    }

}
