/*
 * Paged article list parsed by Gson, with each getter reading one field of the item at the given
 * position.
 */
package com.pelrinor.shouyouhelper.request;

import java.util.List;

public class ArticleListResult extends BaseResult {
	private int page;
	private int total;
	private String host;

	private List<ArticleItem> datas;

	/**
	 * Example: page 2 with total 5 gives true, and page 5 with total 5 gives false.
	 */
	public boolean canGetMore() {
		return page < total;
	}

	/**
	 * Position getters index datas directly, so a position out of range throws
	 * IndexOutOfBoundsException.
	 */
	public long getArticleAddTime(int position) {
		return datas.get(position).addtime;
	}

	public String getArticleTitle(int position) {
		return datas.get(position).title;
	}

	public int getDataSize() {
		return datas.size();
	}

	public String getDir(int position) {
		return datas.get(position).dir;
	}

	public String getHost() {
		return host;
	}

	public int getId(int position) {
		return datas.get(position).id;
	}

	public String getName(int position) {
		return datas.get(position).name;
	}

	public String getSubSummary(int position) {
		return datas.get(position).subsummary;
	}

	public String getSummary(int position) {
		return datas.get(position).summary;
	}
}
