/*
 * Click handler for UserFragment's account row. It checks the "user" preference at click time and
 * opens LoginActivity when the value is null, or UserActivity otherwise, using the fragment's
 * current activity.
 */
package com.pelrinor.shouyouhelper.fragment;

import android.content.Intent;
import android.view.View;

import com.pelrinor.shouyouhelper.LoginActivity;
import com.pelrinor.shouyouhelper.UserActivity;
import com.pelrinor.shouyouhelper.util.PreferenceHelper;

class LoginOrUserClickListener implements View.OnClickListener {

    final UserFragment fragment;

    LoginOrUserClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(fragment.getActivity());
        // Only null counts as signed out; a stored empty string still opens UserActivity.
        if (null == preferenceHelper.getString("user")) {
            fragment.getActivity().startActivity(new Intent(fragment.getActivity(), LoginActivity.class));
        } else {
            fragment.getActivity().startActivity(new Intent(fragment.getActivity(), UserActivity.class));
        }
    }

}
