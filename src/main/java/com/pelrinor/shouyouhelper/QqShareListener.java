/*
 * Share result listener for the activity. Completion hands the result to onCompleteJson, which is
 * empty here; errors and cancels show toasts.
 */
package com.pelrinor.shouyouhelper;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqShareListener implements IUiListener {

    final ShareAppActivity activity;

    QqShareListener(ShareAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object o) {
        // Expects the share SDK to deliver a JSONObject; subclasses can override onCompleteJson to
        // read it.
        onCompleteJson((JSONObject) o);
    }

    @Override
    public void onError(UiError uiError) {
        // The toast joins the SDK's error code, message and detail into one line.
        Toast.makeText(activity.getApplicationContext(),
                "onError:" + "code:" + uiError.errorCode + ", msg:"
                        + uiError.errorMessage + ", detail:" + uiError.errorDetail,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel() {
        Toast.makeText(activity.getApplicationContext(), "onCancel", Toast.LENGTH_SHORT)
                .show();
    }

    protected void onCompleteJson(JSONObject response) {}
}
