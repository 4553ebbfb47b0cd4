/*
 * Full-screen chooser that shares the app's web link to a WeChat chat, WeChat Moments, SMS or QQ.
 * It closes on cancel or on any touch that no child view takes. onCreate wires each option to a
 * listener and creates the WeChat and QQ API objects used by the share methods, so those methods
 * must not run before onCreate. QQ results return through onActivityResult, which forwards them to
 * the Tencent instance so the SDK can report to the QqShareListener given in shareToQq.
 */
package com.pelrinor.shouyouhelper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.tendcloud.tenddata.TCAgent;

import java.io.ByteArrayOutputStream;

/**
 * 应用分享方式选择页面
 */
public class ShareAppActivity extends AppCompatActivity {

    /** 微信API */
    private IWXAPI wxApi;

    /** QQ互联API */
    private Tencent tencentApi;

    /**
     * 分享网页分享到微信好友
     */
    final void shareWebpageToWechat() {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = "http://www.gamehelper.example";
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = "一般人我不告诉他";
        msg.description = "我发现了一个很神的攻略APP，谁用谁知道！";

        // Uses the launcher icon as the thumbnail; PNG is lossless, so the quality value 100 does
        // not change the output.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_app);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.PNG, 100, baos);
        msg.thumbData = baos.toByteArray();

        // No scene is set, so the request keeps the SDK default of a chat session; the timeline
        // method differs only in its version check and scene.
        SendMessageToWX.Req req = new SendMessageToWX.Req();

        // A millisecond timestamp serves as the transaction id that the response carries back.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        wxApi.sendReq(req);
    }

    /**
     * 分享网页到微信朋友圈
     */
    final void shareToWechatTimeline() {
        // Clients below TIMELINE_SUPPORTED_SDK_INT only see the toast, and nothing is sent.
        if (wxApi.getWXAppSupportAPI() < Build.TIMELINE_SUPPORTED_SDK_INT) {
            Toast.makeText(this, "微信4.2以下不支持此功能，请先更新微信客户端到最新版本！", Toast.LENGTH_LONG).show();
        }
        else {
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = "http://www.gamehelper.example";
            WXMediaMessage msg = new WXMediaMessage(webpageObject);
            msg.title = "一般人我不告诉他";
            msg.description = "我发现了一个很神的攻略APP，谁用谁知道！";

            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_app);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.PNG, 100, baos);
            msg.thumbData = baos.toByteArray();

            SendMessageToWX.Req req = new SendMessageToWX.Req();

            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // Setting the scene is what sends this to Moments instead of a chat.
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            wxApi.sendReq(req);
        }
    }

    /**
     * 通过QQ分享
     */
    final void shareToQq() {
        Bundle params = new Bundle();
        // Bundle keys are the QQ share SDK's fields; targetUrl is the page that opens, imageUrl
        // the remote thumbnail.
        params.putInt("req_type", 1);
        params.putString("title", "一般人我不告诉他");
        params.putString("summary", "我发现了一个很神的攻略APP，谁用谁知道！");
        params.putString("targetUrl", "http://www.gamehelper.example");
        params.putString("imageUrl", "http://imgcache.qq.com/qzone/space_item/pre/0/66768.gif");
        params.putString("appName", "游戏助手");
        // The outcome reaches QqShareListener only if onActivityResult below forwards the result.
        tencentApi.shareToQQ(this, params, new QqShareListener(this));
    }

    /** {@inheritDoc} */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Skips forwarding if tencentApi was never created.
        if (tencentApi != null) {
            tencentApi.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 窗口大小与屏幕相同
        getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,
                android.view.WindowManager.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.activity_share_app);

        // 微信朋友
        View wechatFriendLinearLayout = findViewById(R.id.wechatFriendLinearLayout);
        wechatFriendLinearLayout.setOnClickListener(new ShareAppToWechatListener(this));

        // 微信朋友圈
        View wechatShareLinearLayout = findViewById(R.id.wechatShareLinearLayout);
        wechatShareLinearLayout.setOnClickListener(new ShareAppToTimelineListener(this));

        // 短信分享
        View smsLinearLayout = findViewById(R.id.smsLinearLayout);
        smsLinearLayout.setOnClickListener(new ShareAppSmsListener(this));

        // QQ
        View qqLinearLayout = findViewById(R.id.qqLinearLayout);
        qqLinearLayout.setOnClickListener(new ShareAppToQqListener(this));

        // 取消
        View cancelTextView = findViewById(R.id.cancelTextView);
        cancelTextView.setOnClickListener(new ShareAppBackListener(this));

        // Created and registered here; every WeChat share method depends on both steps having run.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // The application context keeps the Tencent instance from holding a reference to this
        // activity.
        tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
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

    /** {@inheritDoc} */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch no child consumed, from its first ACTION_DOWN on, closes the page; returning
        // true consumes the event.
        finish();
        return true;
    }

}
