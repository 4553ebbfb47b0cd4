/*
 * Shows a new-version dialog when the update check returns result 1, after starting a thread that
 * caches the response. The 立即更新 button hands the response to UpdateConfirmClickListener, which
 * starts the download service. A compulsory update makes the dialog non-cancelable and gives 退出应用
 * to ExitDialogListener. Otherwise the second button only dismisses the dialog. Errors are only
 * printed.
 */
package com.pelrinor.shouyouhelper;

import android.app.AlertDialog;

import com.pelrinor.shouyouhelper.net.ApiRequest;
import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.request.UpdateResult;

/**
 * 版本检查回调
 */
class UpdateCheckCallback extends ApiRequest<UpdateResult> {

    final MainActivity activity;

    UpdateCheckCallback(MainActivity activity, BaseRequest request) {
        super(request);
        this.activity = activity;
    }

    @Override
    public void onSuccess(UpdateResult response) {
        if (response.getResult() == 1) {
            new Thread(new UpdateCacheTask(this, response)).start();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("发现新版本");
            builder.setMessage(response.getUpdateLog());
            builder.setPositiveButton("立即更新", new UpdateConfirmClickListener(this, response));

            if (response.isCompulsory()) {
                builder.setCancelable(false);
                builder.setNegativeButton("退出应用", new ExitDialogListener(this));
            } else {
                builder.setNegativeButton("下次再说", null);
            }
            builder.show();
        }
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
    }

}
