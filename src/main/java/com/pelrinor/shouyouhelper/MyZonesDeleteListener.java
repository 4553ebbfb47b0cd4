/*
 * Removes a zone from storage and from the activity's list, sets the application's zones-changed
 * flag, then refreshes and resets the list view.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

import com.pelrinor.shouyouhelper.util.MyZoneDao;
import com.pelrinor.shouyouhelper.view.adapter.OnItemClickListener;

class MyZonesDeleteListener implements OnItemClickListener{

    final MyZonesActivity activity;

    MyZonesDeleteListener(MyZonesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position) {
        // The storage delete reads the item before remove(position), which would shift a different
        // item into this index.
        MyZoneDao.deleteZone(activity,activity.zones.get(position).getId()+"",activity.zones.get(position).getType());
        activity.zones.remove(position);
        activity.app.setZonesChanged(true);
        activity.refreshList();
        activity.listView.reset();
    }
}
