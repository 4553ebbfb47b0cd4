/*
 * Avatar picker. Buttons start the camera or a gallery picker for a result, and a tap on the outer
 * layout is handled by its own listener. onActivityResult turns the returned image into a centred
 * square scaled to SIZE by SIZE. It saves the square through BitmapUtil as <account>_temp.png and
 * finishes with RESULT_OK. If the result is cancelled, the Intent is null or no bitmap can be
 * obtained, it returns early and the screen stays open with no result set.
 */
package com.pelrinor.shouyouhelper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.tendcloud.tenddata.TCAgent;
import com.pelrinor.shouyouhelper.util.AesEncryptor;
import com.pelrinor.shouyouhelper.util.BitmapUtil;
import com.pelrinor.shouyouhelper.util.DeviceId;
import com.pelrinor.shouyouhelper.util.PreferenceHelper;

import java.io.InputStream;

/**
 * 选择头像来源（拍照/相册），得到的方形图片保存为 files/<account>_temp.png 后返回
 */
public class UserHeaderActivity extends AppCompatActivity {

    /**
     * Request codes used by startActivityForResult and matched again in onActivityResult to choose
     * how the image is read.
     */
    static final int REQUEST_CAMERA = 1;
    static final int REQUEST_GALLERY = 2;

    /** 头像边长 */
    static final int SIZE = 200;

    /**
     * 拍照
     */
    void captureFromCamera() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    /**
     * 从相册选择
     */
    void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 窗口大小与屏幕相同
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.activity_user_header);

        findViewById(R.id.cameraTextView).setOnClickListener(new UserHeaderCameraListener(this));
        findViewById(R.id.galleryTextView).setOnClickListener(new UserHeaderGalleryListener(this));
        findViewById(R.id.cancelTextView).setOnClickListener(new UserHeaderCloseListener(this));
        findViewById(R.id.userHeaderLayout).setOnClickListener(new UserHeaderBackListener(this));
    }

    /** {@inheritDoc} */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check comes first because both branches below read from the Intent.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        try {
            if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
                // 未指定输出文件时相机返回缩略图
                bitmap = (Bitmap) data.getExtras().get("data");
            } else if (requestCode == REQUEST_GALLERY && data.getData() != null) {
                // If opening or decoding throws, the catch logs it and bitmap stays null, so the
                // method returns at the null check.
                InputStream in = getContentResolver().openInputStream(data.getData());
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            return;
        }

        // 居中裁成正方形
        int min = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // For example, a 640×480 image gives min 480, and the crop starts at x=(640-480)/2=80,
        // y=0, keeping 480×480.
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - min) / 2,
                (bitmap.getHeight() - min) / 2, min, min);
        // The square is scaled to SIZE by SIZE, which is 200×200, with filtering enabled.
        square = Bitmap.createScaledBitmap(square, SIZE, SIZE, true);

        String key = DeviceId.getUniqueId(this);
        // The account is decrypted the same way as in UserActivity, so the name matches
        // <account>_temp.png. If decryption fails, the file is named "null_temp.png".
        String account = new AesEncryptor().decrypt(key, PreferenceHelper.getInstance(this).getString("account"));
        BitmapUtil.saveBitmap(this, square, account + "_temp.png");
        // The result is set before finish so the calling activity's onActivityResult receives
        // RESULT_OK.
        setResult(RESULT_OK);
        finish();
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
        TCAgent.onResume(this);
    }

}
