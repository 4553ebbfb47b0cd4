/*
 * Wraps one game record and builds full URLs by joining host, dir and file names as plain strings.
 */
package com.pelrinor.shouyouhelper.request;

import android.text.TextUtils;

public class GameDetailResult extends BaseResult {

	private GameDetail datas;
	private String host;

	/**
	 * True only when isdown is 1; any other value gives false.
	 */
	public boolean canDownload() {
		return datas.isdown == 1;
	}

	public String getAppName() {
		return datas.appname;
	}

	public String getContent() {
		return datas.content;
	}

	public String getDownUrl() {
		return TextUtils.isEmpty(datas.appname) ? null : "http://" + host
				+ datas.dir + datas.appname;
	}

	public String getGameSize() {
		return datas.size;
	}

	public int getGameType() {
		return datas.gametype;
	}

	public int getId() {
		return datas.id;
	}

	public String[] getImageSet() {
		String[] imgs = datas.images.split(",");
		for (int i = 0; i < imgs.length; i++) {
			imgs[i] = "http://" + host + datas.dir + "images/" + imgs[i];
		}
		return imgs;
	}

	public String getName() {
		return datas.name;
	}
}
