/*
 * Id and name list parsed by Gson; position getters throw IndexOutOfBoundsException when out of
 * range.
 */
package com.pelrinor.shouyouhelper.request;

import java.util.List;

public class ItemListResult extends BaseResult {

	private List<NamedItem> datas;

	public int getDataSize() {
		return datas.size();
	}

	public int getId(int position) {
		return datas.get(position).id;
	}

	public String getName(int position) {
		return datas.get(position).name;
	}
}
