/*
 * Holds the common response fields, the result code and msg, which Gson fills from the decoded
 * JSON; every result class here extends it.
 */
package com.pelrinor.shouyouhelper.request;

import java.io.Serializable;

public class BaseResult implements Serializable {

	private int result;
	private String msg;

	public String getMsg() {
		return msg;
	}

	public int getResult() {
		return result;
	}
}
