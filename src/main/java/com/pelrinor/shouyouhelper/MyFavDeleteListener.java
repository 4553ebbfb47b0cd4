/*
 * Deletes a favourite from storage through MyZoneDao and from the activity's in-memory list, then
 * refreshes the list and resets the list view.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

import com.pelrinor.shouyouhelper.util.MyZoneDao;
import com.pelrinor.shouyouhelper.view.adapter.FavItemListener;

class MyFavDeleteListener implements FavItemListener {

    final MyFavActivity activity;

    MyFavDeleteListener(MyFavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position) {
        // The stored record is deleted using the item read at this position before
        // remove(position) shifts the later entries down.
        MyZoneDao.deleteZone(activity,activity.favorites.get(position).getId()+"",activity.favorites.get(position).getType());
        activity.favorites.remove(position);
        activity.refreshList();
        activity.listView.reset();
    }
}
