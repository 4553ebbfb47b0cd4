package com.pelrinor.shouyouhelper;

import android.widget.Toast;

import com.tencent.tauth.b;
import com.tencent.tauth.d;

import org.json.JSONObject;

class QqShareListener implements b {

    final ShareAppActivity activity;

    QqShareListener(ShareAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object o) {
        onCompleteJson((JSONObject) o);
    }

    @Override
    public void a(d uiError) {
        Toast.makeText(activity.getApplicationContext(),
                "onError:" + "code:" + uiError.a + ", msg:"
                        + uiError.b + ", detail:" + uiError.c,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a() {
        Toast.makeText(activity.getApplicationContext(), "onCancel", Toast.LENGTH_SHORT)
                .show();
    }

    protected void onCompleteJson(JSONObject response) {}
}
