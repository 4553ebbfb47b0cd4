/*
 * Update check result with the file path, update log and update type.
 */
package com.pelrinor.shouyouhelper.request;

public class UpdateResult extends BaseResult {

	private String filepath;
	private String updatelog;
	private int updatetype;

	public String getFilepath() {
		return filepath;
	}

	public String getUpdateLog() {
		return updatelog;
	}

	/**
	 * True only when updatetype is 1; 0, a missing value or any other number gives false.
	 */
	public boolean isCompulsory() {
		return updatetype == 1;
	}
}
