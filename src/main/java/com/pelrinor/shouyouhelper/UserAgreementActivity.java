/*
 * Agreement screen. onCreate sets up the title bar and back button, then starts
 * UserAgreementLoadRunnable on a new thread and hands it the text view. readAssetText is the
 * helper that reads a named asset fully as UTF-8 text. Any exception gives an empty string
 * instead.
 */
package com.pelrinor.shouyouhelper;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 用户协议页面
 */
public class UserAgreementActivity extends AppCompatActivity {

    /**
     * 读取 assets 下的文本文件（在工作线程调用），失败时返回空串
     */
    String readAssetText(String name) {
        try {
            InputStream in = getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            // read returns -1 at end of stream. Only count bytes are copied, because a read may
            // fill only part of the buffer.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            in.close();
            // All bytes are gathered before decoding once. This way a multi-byte UTF-8 character
            // split across two 4096-byte reads still decodes correctly.
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);

        // 标题栏
        ((TextView) findViewById(R.id.titleBarTextView)).setText("用户协议");
        View backImageView = findViewById(R.id.backImageView);
        backImageView.setVisibility(View.VISIBLE);
        backImageView.setOnClickListener(new UserAgreementCloseListener(this));

        TextView agreementTextView = (TextView) findViewById(R.id.agreementTextView);
        new Thread(new UserAgreementLoadRunnable(this, agreementTextView)).start();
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
