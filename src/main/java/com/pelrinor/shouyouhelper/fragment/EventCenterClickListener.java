package com.pelrinor.shouyouhelper.fragment;

import android.content.Intent;
import android.view.View;

import com.pelrinor.shouyouhelper.EventCenterActivity;

/**
 * Opens EventCenterActivity; holds the fragment so c() is called at click time.
 */
class EventCenterClickListener implements View.OnClickListener {

    final UserFragment fragment;

    EventCenterClickListener(UserFragment outerFragment) {
        fragment = outerFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.c().startActivity(new Intent(fragment.c(), EventCenterActivity.class));
    }

}
