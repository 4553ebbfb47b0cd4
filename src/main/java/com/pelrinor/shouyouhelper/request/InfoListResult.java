/*
 * Paged info list parsed by Gson, with positional getters for each item's fields plus page, total
 * and host.
 */
package com.pelrinor.shouyouhelper.request;

import java.util.List;

public class InfoListResult extends BaseResult {
	private int page;
	private int total;
	private String host;
	private List<InfoItem> datas;

	/**
	 * True while page is below total, for example page 3 with total 4.
	 */
	public boolean canGetMore() {
		return page < total;
	}

	public int getDataSize() {
		return datas.size();
	}

	/**
	 * Returns addtime exactly as received, with no unit conversion.
	 */
	public long getDate(int position) {
		return datas.get(position).addtime;
	}

	public int getGame(int position) {
		return datas.get(position).game;
	}

	public String getHost() {
		return host;
	}

	public int getHot(int position) {
		return datas.get(position).hot;
	}

	public int getId(int position) {
		return datas.get(position).id;
	}

	public String getImgUrl(int position) {
		return datas.get(position).images;
	}

	public int getInfoType(int position) {
		return datas.get(position).infotype;
	}

	/**
	 * The read count comes from the num field, and the image URL is the raw images string without
	 * host.
	 */
	public int getReadCount(int position) {
		return datas.get(position).num;
	}

	public String getSummary(int position) {
		return datas.get(position).summary;
	}

	public String getTitle(int position) {
		return datas.get(position).title;
	}
}
