package com.pelrinor.shouyouhelper.fragment;

import android.content.Intent;
import android.view.View;

import com.pelrinor.shouyouhelper.MainActivity;
import com.pelrinor.shouyouhelper.util.PreferenceHelper;

class WelcomeButtonListener implements View.OnClickListener {
    final WelcomePageFragment owner;

    WelcomeButtonListener(WelcomePageFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // firstRun is written false before MainActivity starts; finish() then ends owner.getActivity() so it
        // is not left behind MainActivity.
        PreferenceHelper.getInstance(this.owner.getActivity()).putBoolean("firstRun", false);
        this.owner.getActivity().startActivity(new Intent(this.owner.getActivity(), MainActivity.class));
        this.owner.getActivity().finish();
    }
}
