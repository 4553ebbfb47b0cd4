/*
 * Receives the outcome of a QQ share started from ShareArticleActivity. A cancel or an error is
 * shown as a short toast, and a completed share is passed on as JSON to handleComplete.
 */
package com.pelrinor.shouyouhelper;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class ShareArticleQQListener implements IUiListener {

	final ShareArticleActivity activity;

	ShareArticleQQListener(ShareArticleActivity activity) {
		this.activity = activity;
	}

	public void onCancel() {
		Toast.makeText(activity.getApplicationContext(), "onCancel", Toast.LENGTH_SHORT).show();
	}

	public void onError(UiError e) {
		Toast.makeText(activity.getApplicationContext(), "onError:" + "code:" + e.errorCode + ", msg:" + e.errorMessage + ", detail:" + e.errorDetail, Toast.LENGTH_SHORT).show();
	}

	public void onComplete(Object response) {
		// The cast throws if the response is not a JSONObject.
		this.handleComplete((JSONObject)response);
	}

	/**
	 * This does nothing here, and because it is protected a subclass can override it.
	 */
	protected void handleComplete(JSONObject response) {
	}
}
