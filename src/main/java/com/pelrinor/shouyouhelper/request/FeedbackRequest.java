/*
 * Request for sending feedback: a fixed protocol value, the device id read once at construction,
 * and the given mobile and content strings.
 */
package com.pelrinor.shouyouhelper.request;

import android.content.Context;

import com.pelrinor.shouyouhelper.util.DeviceId;

public class FeedbackRequest implements BaseRequest {

	private int protocol = 10019;
	private String deviceid;
	private String mobile;
	private String content;

	public FeedbackRequest(Context context, String mobile, String content) {
		deviceid = DeviceId.getUniqueId(context);
		this.mobile = mobile;
		this.content = content;
	}
}
