package com.pelrinor.shouyouhelper.fragment;

import android.content.Intent;
import android.view.View;

import com.pelrinor.shouyouhelper.ShareAppActivity;

/**
 * Opens ShareAppActivity; holds the fragment so getActivity() is called at click time.
 */
class ShareClickListener implements View.OnClickListener {

    final UserFragment fragment;

    ShareClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().startActivity(new Intent(fragment.getActivity(), ShareAppActivity.class));
    }

}
