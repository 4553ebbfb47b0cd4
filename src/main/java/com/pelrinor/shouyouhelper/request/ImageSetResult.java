/*
 * Image set result that turns each relative path into a full URL on request.
 */
package com.pelrinor.shouyouhelper.request;

public class ImageSetResult extends BaseResult {
	private ImageSet datas;
	private String host;

	public int getId() {
		return datas.id;
	}

	public String[] getImgSet() {
		int count = datas.content.length;
		String[] urls = new String[count];
		for (int i = 0; i < count; i++) {
			urls[i] = "http://" + host + datas.content[i];
		}
		return urls;
	}

	public int getImgSetCount() {
		return datas.content.length;
	}
}
