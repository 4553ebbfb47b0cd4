/*
 * Login body with protocol 10014 that carries the mobile number, password and device id.
 */
package com.pelrinor.shouyouhelper.request;

import android.content.Context;

import com.pelrinor.shouyouhelper.util.DeviceId;

public class LoginRequest implements BaseRequest {

	private int protocol = 10014;
	private String mobile;
	private String deviceid;
	private String password;

	public LoginRequest(Context context, String mobile, String pass) {
		// The device id comes from DeviceId at construction, not at send time.
		deviceid = DeviceId.getUniqueId(context);
		this.mobile = mobile;
		this.password = pass;
	}
}
