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
        // firstRun is written false before MainActivity starts; finish() then ends owner.c() so it
        // is not left behind MainActivity.
        PreferenceHelper.getInstance(this.owner.c()).putBoolean2("firstRun", false);
        this.owner.c().startActivity(new Intent(this.owner.c(), MainActivity.class));
        this.owner.c().finish();
    }
}
