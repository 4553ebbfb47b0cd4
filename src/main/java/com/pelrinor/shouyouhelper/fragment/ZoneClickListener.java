/*
 * Click handler for UserFragment's zone row that starts MyZonesActivity for a result with request
 * code 6637, called on the fragment's activity, so the result returns to that activity.
 */
package com.pelrinor.shouyouhelper.fragment;

import android.content.Intent;
import android.view.View;

import com.pelrinor.shouyouhelper.MyZonesActivity;

class ZoneClickListener implements View.OnClickListener {

    final UserFragment fragment;

    ZoneClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().startActivityForResult(new Intent(fragment.getActivity(), MyZonesActivity.class), 6637);
    }

}
