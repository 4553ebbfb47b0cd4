/*
 * Name-only list; getName indexes datas by position.
 */
package com.pelrinor.shouyouhelper.request;

import java.util.List;

public class NameListResult extends BaseResult {

	private List<NameItem> datas;

	public int getDataSize() {
		return datas.size();
	}

	public String getName(int position) {
		return datas.get(position).name;
	}
}
