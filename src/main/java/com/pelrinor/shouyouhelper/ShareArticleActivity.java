/*
 * Share picker for one article. onCreate sizes the window to the screen, reads url, title and
 * description from the intent, wires five rows to listener objects, and creates the wxApi and
 * tencentApi handles. Every share method reads those three fields. shareToQq sends a bundle with a
 * fixed image and app name. The two wxApi targets go through sendToWechat and differ only in
 * scene. shareToWeibo uses a system chooser with plain text. Any touch that reaches the activity
 * closes it.
 */
package com.pelrinor.shouyouhelper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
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
 * 文章分享方式选择页面（extras: url, title, description）
 */
public class ShareArticleActivity extends AppCompatActivity {

    /** 微信API */
    private IWXAPI wxApi;

    /** QQ互联API */
    private Tencent tencentApi;

    String url;
    String title;
    String description;

    /**
     * 通过QQ分享
     */
    final void shareToQq() {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", description);
        params.putString("targetUrl", url);
        params.putString("imageUrl", "http://imgcache.qq.com/qzone/space_item/pre/0/66768.gif");
        params.putString("appName", "游戏助手");
        // The share outcome is reported to ShareArticleQQListener; onActivityResult below forwards
        // the activity result to tencentApi so that it can be delivered.
        tencentApi.shareToQQ(this, params, new ShareArticleQQListener(this));
    }

    /**
     * 分享到微信好友
     */
    final void shareToWechatFriend() {
        sendToWechat(SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * 分享到微信朋友圈
     */
    final void shareToWechatTimeline() {
        // When the installed client reports an API level below the SDK's timeline minimum, the
        // user gets a toast and no request is sent; otherwise the timeline scene is sent.
        if (wxApi.getWXAppSupportAPI() < Build.TIMELINE_SUPPORTED_SDK_INT) {
            Toast.makeText(this, "微信4.2以下不支持此功能，请先更新微信客户端到最新版本！", Toast.LENGTH_LONG).show();
        } else {
            sendToWechat(SendMessageToWX.Req.WXSceneTimeline);
        }
    }

    /**
     * 分享到微博（无微博SDK，经系统分享发送标题和链接）
     */
    final void shareToWeibo() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is the title, one space, then the url.
        intent.putExtra(Intent.EXTRA_TEXT, title + " " + url);
        // createChooser shows the app picker on every share, even when the user has set a default
        // app for ACTION_SEND.
        startActivity(Intent.createChooser(intent, "分享到微博"));
    }

    private void sendToWechat(int scene) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        msg.description = description;

        // The app icon is decoded and PNG-compressed on every send to become the message
        // thumbnail. PNG is lossless, so the quality value of 100 has no effect.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_app);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.PNG, 100, baos);
        msg.thumbData = baos.toByteArray();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string is the send time in milliseconds, which labels this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only once tencentApi has been created in onCreate.
        if (tencentApi != null) {
            tencentApi.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 窗口大小与屏幕相同
        getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,
                android.view.WindowManager.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.activity_share_article);

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        description = intent.getStringExtra("description");

        // The five rows map to QQ, friend chat, timeline, the chooser, and cancel; each listener
        // gets this activity.
        findViewById(R.id.qqLinearLayout).setOnClickListener(new ShareArticleToQqListener(this));
        findViewById(R.id.wechatFriendLinearLayout).setOnClickListener(new ShareArticleToWechatListener(this));
        findViewById(R.id.wechatShareLinearLayout).setOnClickListener(new ShareArticleToTimelineListener(this));
        findViewById(R.id.weiboLinearLayout).setOnClickListener(new ShareArticleToWeiboListener(this));
        findViewById(R.id.cancelTextView).setOnClickListener(new ShareArticleCloseListener(this));

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // The app is registered right after the handle is created in onCreate, before any share
        // row can be tapped.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 点击空白处关闭页面
        finish();
        // Returning true marks the event as consumed. Because finish() runs for every event that
        // reaches this method, the first down event already closes the page.
        return true;
    }
}
