package com.pelrinor.shouyouhelper.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Plain holder of one my-zones row's views; every field starts null.
 */
class MyZonesHolder {

    View contentView;
    ImageView iconView;
    TextView strategyTitleView;
    View rightView;
    TextView deleteButton;
    TextView titleTextView;
}
