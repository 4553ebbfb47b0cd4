/*
 * Account screen fragment. onCreateView wires each row of the layout to a listener that holds this
 * fragment and opens another screen. onResume refreshes the header from preferences every time the
 * fragment resumes. When a "user" preference exists, the nickname and account are decrypted with
 * AesEncryptor keyed by DeviceId.getUniqueId. The account selects an avatar file in the app's
 * files directory, which is drawn as a round bitmap with a halo.
 */
package com.pelrinor.shouyouhelper.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrinor.shouyouhelper.R;
import com.pelrinor.shouyouhelper.util.AccountCipher;
import com.pelrinor.shouyouhelper.util.AesEncryptor;
import com.pelrinor.shouyouhelper.util.BitmapUtil;
import com.pelrinor.shouyouhelper.util.DeviceId;
import com.pelrinor.shouyouhelper.util.PreferenceHelper;

import java.io.File;

public class UserFragment extends Fragment {

    private TextView accountTextView;
    private ImageView userImageView;

    public UserFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_user, container, false);

        accountTextView = (TextView) inflate.findViewById(R.id.accountTextView);

        userImageView = (ImageView) inflate.findViewById(R.id.userImageView);

        View userRelativeLayout = inflate.findViewById(R.id.userRelativeLayout);
        userRelativeLayout.setOnClickListener(new LoginOrUserClickListener(UserFragment.this));

        View invitationCodeRelativeLayout = inflate.findViewById(R.id.invitationCodeRelativeLayout);
        // Passing null leaves the invitation-code row with no click action.
        invitationCodeRelativeLayout.setOnClickListener(null);

        View shareRelativeLayout = inflate.findViewById(R.id.shareRelativeLayout);
        shareRelativeLayout.setOnClickListener(new ShareClickListener(UserFragment.this));

        View settingRelativeLayout = inflate.findViewById(R.id.settingRelativeLayout);
        settingRelativeLayout.setOnClickListener(new SettingClickListener(UserFragment.this));

        View activityRelativeLayout = inflate.findViewById(R.id.activityRelativeLayout);
        activityRelativeLayout.setOnClickListener(new EventCenterClickListener(UserFragment.this));

        View zoneRelativeLayout = inflate.findViewById(R.id.zoneRelativeLayout);
        zoneRelativeLayout.setOnClickListener(new ZoneClickListener(UserFragment.this));

        View favRelativeLayout = inflate.findViewById(R.id.favRelativeLayout);
        favRelativeLayout.setOnClickListener(new FavClickListener(UserFragment.this));

        View uploadRelativeLayout = inflate.findViewById(R.id.uploadRelativeLayout);
        uploadRelativeLayout.setOnClickListener(new OpenSettingListener(UserFragment.this));

        View downloadsRelativeLayout = inflate.findViewById(R.id.downloadsRelativeLayout);
        downloadsRelativeLayout.setOnClickListener(new OpenDownloadsListener(UserFragment.this));

        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();

        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(getActivity());
        // This runs on every resume, so a change to the "user" preference made while another
        // activity was in front shows when this fragment returns.
        if (null == preferenceHelper.getString("user")) {
            accountTextView.setText("未登录");
            userImageView.setImageResource(R.mipmap.user_header);
        } else {
            AccountCipher accountCipher = new AesEncryptor();
            String deviceId = DeviceId.getUniqueId(getActivity());
            String nickname = preferenceHelper.getString("nickname");
            // A missing nickname shows as empty text instead of being decrypted.
            if (nickname == null) {
                nickname = "";
            } else {
                nickname = accountCipher.decrypt(deviceId, nickname);
            }
            accountTextView.setText(nickname);

            try {
                String account = preferenceHelper.getString("account");
                account = accountCipher.decrypt(deviceId, account);

                // The avatar path is filesDir + "/" + decrypted account + ".png"; an account of
                // "abc" gives <filesDir>/abc.png.
                File file = new File(getActivity().getFilesDir() + "/" + account + ".png");
                if (file.exists()) {
                    Bitmap largeBitmap = BitmapFactory.decodeFile(getActivity().getFilesDir() + "/" + account + ".png");
                    Bitmap roundBitmap = BitmapUtil.roundBitmap(largeBitmap);
                    userImageView.setImageBitmap(BitmapUtil.addCircleHalo(roundBitmap));
                    // Both intermediate bitmaps are recycled after setImageBitmap, freeing their
                    // pixel memory.
                    roundBitmap.recycle();
                    largeBitmap.recycle();
                } else {
                    userImageView.setImageResource(R.mipmap.user_header);
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
    }

}
