/*
 * Nickname change body with protocol 10021 that carries the device id, mobile number and nickname.
 */
package com.pelrinor.shouyouhelper.request;

import android.content.Context;

import com.pelrinor.shouyouhelper.util.DeviceId;

public class NicknameRequest implements BaseRequest {

	private int protocol = 10021;
	private String deviceid;
	private String mobile;
	private String nickname;

	public NicknameRequest(Context context, String mobile, String nickname) {
		deviceid = DeviceId.getUniqueId(context);
		this.mobile = mobile;
		this.nickname = nickname;
	}
}
