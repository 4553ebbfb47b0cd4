/*
 * SMS code request with protocol 10012; the device id is read from DeviceId at construction.
 */
package com.pelrinor.shouyouhelper.request;

import android.content.Context;

import com.pelrinor.shouyouhelper.util.DeviceId;

public class SmsCodeRequest implements BaseRequest {

	private int protocol = 10012;
	private String deviceid;
	private String mobile;

	public SmsCodeRequest(Context context, String mobile) {
		deviceid = DeviceId.getUniqueId(context);
		this.mobile = mobile;
	}
}
