/*
 * Callback that FavAdapter's row clicks call with the clicked view and the row position.
 */
package com.pelrinor.shouyouhelper.view.adapter;

import android.view.View;

public interface FavItemListener
{
    public abstract void onItemClick(View view, int i);
}
