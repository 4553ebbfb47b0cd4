/*
 * Caches the views of one item_myfav row for FavAdapter's reuse of recycled rows.
 */
package com.pelrinor.shouyouhelper.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class FavHolder {
    ImageView iconView;
    TextView  titleView;
    TextView  strategyTitleView;
    TextView  deleteButton;
    View      leftView;
    View      rightView;
}
