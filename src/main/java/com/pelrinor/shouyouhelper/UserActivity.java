/*
 * User-center screen. onCreate tints the status bar where supported and decrypts the saved account
 * and icon path with AesEncryptor, using the device id as the key. It then shows the avatar from a
 * local PNG named after the account, or a default image, and wires the avatar, nickname, password
 * and logout rows to their listeners. A result with request code 8888 and RESULT_OK starts an
 * upload on a new thread. onResume decrypts and shows the nickname again on each resume, not only
 * once.
 */
package com.pelrinor.shouyouhelper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.tendcloud.tenddata.TCAgent;
import com.pelrinor.shouyouhelper.util.AccountCipher;
import com.pelrinor.shouyouhelper.util.AesEncryptor;
import com.pelrinor.shouyouhelper.util.BitmapUtil;
import com.pelrinor.shouyouhelper.util.DeviceId;
import com.pelrinor.shouyouhelper.util.PreferenceHelper;
import com.pelrinor.shouyouhelper.util.WindowUtil;

import java.io.File;

/**
 * 用户中心：头像、昵称、修改密码、退出登录
 */
public class UserActivity extends AppCompatActivity {

    /** 手机号（已解密） */
    String account;

    /** 设备标识，也是本地加密的密钥 */
    String secretKey;

    /** 服务器上的头像路径（上传后由 UserIconUploadRunnable 写入） */
    String iconPath;

    /**
     * The avatar is filled in onCreate, either from the local file (after rounding) or from the
     * default resource.
     */
    ImageView avatarView;

    Handler handler;

    /**
     * Kept as a field so that onResume can read the nickname with it again.
     */
    PreferenceHelper prefs;

    /**
     * Set to an AesEncryptor in onCreate and reused in onResume. Encrypting and decrypting need
     * the same secretKey.
     */
    AccountCipher cipher;

    TextView nicknameTextView;

    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        // handler is assigned first, so it already exists before any listener or thread is created
        // below.
        handler = new UserHandler(this);

        // 透明化系统状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && WindowUtil.canTintStatusBar(getWindow())) {
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            // Using |= adds the translucent-status flag and keeps every other flag already on the
            // window.
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(winParams);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(Color.parseColor("#F6F6F7"));
        }

        // 标题栏
        ((TextView) findViewById(R.id.titleBarTextView)).setText("个人中心");
        View backImageView = findViewById(R.id.backImageView);
        backImageView.setVisibility(View.VISIBLE);
        backImageView.setOnClickListener(new UserCloseListener(this));

        prefs = PreferenceHelper.getInstance(this);
        cipher = new AesEncryptor();
        // The key comes from the device id, so values saved on another device or under another id
        // will not decrypt here.
        secretKey = DeviceId.getUniqueId(this);
        // decrypt returns null for a null input or a failed decryption. In that case account is
        // null and the file name below becomes "null.png".
        account = cipher.decrypt(secretKey, prefs.getString("account"));
        iconPath = cipher.decrypt(secretKey, prefs.getString("icon"));

        // 头像：本地 files/<account>.png，没有时用默认头像
        avatarView = (ImageView) findViewById(R.id.avatarView);
        // For example, account "abc" reads <filesDir>/abc.png.
        File file = new File(getFilesDir(), account + ".png");
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            avatarView.setImageBitmap(BitmapUtil.roundBitmap(bitmap));
        } else {
            avatarView.setImageResource(R.mipmap.user_header);
        }

        nicknameTextView = (TextView) findViewById(R.id.nicknameTextView);
        findViewById(R.id.avatarRelativeLayout).setOnClickListener(new UserHeaderClickListener(this));
        findViewById(R.id.nicknameRelativeLayout).setOnClickListener(new UserNicknameClickListener(this));
        findViewById(R.id.passwordRelativeLayout).setOnClickListener(new UserPasswordClickListener(this));
        // The logout listener gets the same PreferenceHelper instance that was used for the reads
        // above.
        findViewById(R.id.logoutButton).setOnClickListener(new UserLogoutClickListener(this, prefs));
    }

    /** {@inheritDoc} */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 头像已裁剪保存为 files/<account>_temp.png，上传
        if (requestCode == 8888 && resultCode == RESULT_OK) {
            // The upload runs on its own thread, so it stays off the main thread.
            new Thread(new UserIconUploadRunnable(this)).start();
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    /** {@inheritDoc} */
    @Override
    protected void onResume() {
        super.onResume();
        // onResume always comes after onCreate, so cipher, prefs and nicknameTextView are already
        // set when the nickname line reads them.
        TCAgent.onResume(this);
        // 修改昵称页面会改写保存的昵称
        nicknameTextView.setText(cipher.decrypt(secretKey, prefs.getString("nickname")));
    }

}
