/*
 * Handles the settings screen's version-check response. A result of 1 caches the response under
 * "update", stores it on the activity, marks the application as having a new version, sets the
 * hint and shows the update dialog. Any other result, and any error, only changes the hint text.
 */
package com.pelrinor.shouyouhelper;

import com.pelrinor.shouyouhelper.net.ApiRequest;
import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.request.UpdateResult;
import com.pelrinor.shouyouhelper.util.ArticleCache;

/**
 * 设置界面检测新版本请求回调
 */
class SettingUpdateCheckCallback extends ApiRequest<UpdateResult> {

    final SettingActivity activity;

    SettingUpdateCheckCallback(SettingActivity activity, BaseRequest request) {
        super(request);
        this.activity = activity;
    }

    @Override
    public void onSuccess(UpdateResult response) {
        if (response.getResult() == 1) {
            // The application context is used for the cache write, so the save is not tied to the
            // activity context.
            ArticleCache.save(activity.getApplicationContext(), response, "update");
            activity.updateInfo = response;
            activity.application.setHasNewVersion(true);
            activity.updateHint.setText("发现新版本！");
            activity.showUpdateDialog();
        } else {
            activity.updateHint.setText("已是最新版本");
        }
        // updateChecking is cleared on the success path here and on the error path in onError.
        activity.updateChecking = false;
    }

    @Override
    public void onError(Exception e) {
        activity.updateHint.setText("连接失败请重试");
        activity.updateChecking = false;
    }
}
