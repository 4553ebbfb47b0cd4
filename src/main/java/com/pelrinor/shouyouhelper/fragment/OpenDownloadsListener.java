package com.pelrinor.shouyouhelper.fragment;

import android.content.Intent;
import android.view.View;

import com.pelrinor.shouyouhelper.DownLoadsActivity;

/**
 * Click handler that starts DownLoadsActivity through owner.getActivity(), with one extra intent flag added
 * before launch.
 */
class OpenDownloadsListener implements View.OnClickListener {
    final UserFragment owner;

    OpenDownloadsListener(UserFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.owner.getActivity(), DownLoadsActivity.class);
        // addFlags ORs this value into any flags already on the intent rather than replacing them.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.owner.getActivity().startActivity(intent);
    }
}
