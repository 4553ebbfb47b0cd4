package com.pelrinor.shouyouhelper.fragment;

import android.content.Intent;
import android.view.View;

import com.pelrinor.shouyouhelper.SettingActivity;

/**
 * Opens SettingActivity; holds the fragment so getActivity() is called at click time.
 */
class SettingClickListener implements View.OnClickListener {

    final UserFragment fragment;

    SettingClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().startActivity(new Intent(fragment.getActivity(), SettingActivity.class));
    }

}
