package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the QQ SDK's entry point (no registry serves the QQ SDK). Sharing through QQ needs the QQ
 * app, which is not rebuilt here: a share is answered at once with an error, as when QQ is absent.
 */
public class Tencent {

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ not installed", "app " + appId + " cannot share " + params.getString("title")));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
