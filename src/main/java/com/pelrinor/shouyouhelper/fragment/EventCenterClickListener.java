package com.pelrinor.shouyouhelper.fragment;

import android.content.Intent;
import android.view.View;

import com.pelrinor.shouyouhelper.EventCenterActivity;

/**
 * Opens EventCenterActivity; holds the fragment so getActivity() is called at click time.
 */
class EventCenterClickListener implements View.OnClickListener {

    final UserFragment fragment;

    EventCenterClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().startActivity(new Intent(fragment.getActivity(), EventCenterActivity.class));
    }

}
