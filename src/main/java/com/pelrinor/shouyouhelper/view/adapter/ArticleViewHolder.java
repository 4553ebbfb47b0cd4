package com.pelrinor.shouyouhelper.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Plain holder of one article row's views; every field starts null.
 */
class ArticleViewHolder {

    View contentView;
    ImageView articleImageView;
    TextView dateTextView;
    View dividerView;
    TextView clipTextView;
    TextView titleTextView;
}
