/*
 * Request body that pairs an info id with the device id from DeviceId, read once at construction;
 * protocol 10022.
 */
package com.pelrinor.shouyouhelper.request;

import android.content.Context;

import com.pelrinor.shouyouhelper.util.DeviceId;

public class InfoIdRequest implements BaseRequest {

	private int protocol = 10022;
	private String deviceid;
	private int infoid;

	public InfoIdRequest(Context context, int infoid) {
		deviceid = DeviceId.getUniqueId(context);
		this.infoid = infoid;
	}
}
