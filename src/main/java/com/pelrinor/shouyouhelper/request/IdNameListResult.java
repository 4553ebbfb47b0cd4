/*
 * Here datas is an array, so a bad position throws ArrayIndexOutOfBoundsException.
 */
package com.pelrinor.shouyouhelper.request;

public class IdNameListResult extends BaseResult {

	private IdName[] datas;

	public int getDataSize() {
		return datas.length;
	}

	public int getId(int position) {
		return datas[position].id;
	}

	public String getName(int position) {
		return datas[position].name;
	}
}
