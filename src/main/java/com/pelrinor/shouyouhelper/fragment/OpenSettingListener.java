package com.pelrinor.shouyouhelper.fragment;

import android.content.Intent;
import android.view.View;

import com.pelrinor.shouyouhelper.SettingActivity;

/**
 * Click handler that starts SettingActivity through owner.getActivity(), which serves as both the intent
 * context and the launcher.
 */
class OpenSettingListener implements View.OnClickListener {
    final UserFragment owner;

    OpenSettingListener(UserFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        this.owner.getActivity().startActivity(new Intent(this.owner.getActivity(), SettingActivity.class));
    }
}
