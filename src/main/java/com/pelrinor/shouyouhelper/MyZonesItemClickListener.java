/*
 * Tapping a zone makes it the application's current zone. The activity then finishes and reports
 * RESULT_OK to whichever activity started it for a result.
 */
package com.pelrinor.shouyouhelper;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

class MyZonesItemClickListener implements AdapterView.OnItemClickListener {

    final MyZonesActivity activity;

    MyZonesItemClickListener(MyZonesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.app.setCurrentZoneId(activity.zones.get(position).getId());
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
