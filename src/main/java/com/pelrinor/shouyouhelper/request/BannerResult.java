/*
 * Banner list parsed by Gson; getHost is separate, and the per-position getters return item fields
 * as received.
 */
package com.pelrinor.shouyouhelper.request;

import java.util.List;

public class BannerResult extends BaseResult {

	private List<BannerItem> datas;
	private String host;

	public String getHost() {
		return host;
	}

	public int getId(int position) {
		return datas.get(position).id;
	}

	/**
	 * Returns images unchanged; host is not prepended here.
	 */
	public String getImgUrl(int position) {
		return datas.get(position).images;
	}

	public String getSummary(int position) {
		return datas.get(position).summary;
	}

	public int getDataSize() {
		return datas.size();
	}

	public String getTitle(int position) {
		return datas.get(position).title;
	}
}
