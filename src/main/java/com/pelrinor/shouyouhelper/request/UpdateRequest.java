/*
 * Update check body with protocol 10001 that carries the given version and the channel.
 */
package com.pelrinor.shouyouhelper.request;

import android.content.Context;
import android.content.pm.PackageManager;

public class UpdateRequest implements BaseRequest {

	private int protocol = 10001;
	private String version;

	private String channel;

	public UpdateRequest(Context context, String version) {
		this.version = version;
        // Bundle.getInt returns 0 for an absent TD_CHANNEL_ID, giving "0"; on
        // NameNotFoundException channel stays null.
        try {
            channel = "" + context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getInt("TD_CHANNEL_ID");
        } catch (PackageManager.NameNotFoundException ignored) {
		}
	}
}
