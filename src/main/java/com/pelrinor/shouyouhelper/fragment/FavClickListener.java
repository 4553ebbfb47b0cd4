package com.pelrinor.shouyouhelper.fragment;

import android.content.Intent;
import android.view.View;

import com.pelrinor.shouyouhelper.MyFavActivity;

/**
 * Opens MyFavActivity; holds the fragment so getActivity() is called at click time.
 */
class FavClickListener implements View.OnClickListener {

    final UserFragment fragment;

    FavClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().startActivity(new Intent(fragment.getActivity(), MyFavActivity.class));
    }

}
