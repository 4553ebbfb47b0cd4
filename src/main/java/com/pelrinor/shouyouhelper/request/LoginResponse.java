/*
 * Login result that adds id, icon and nickname strings to BaseResult, with getters only.
 */
package com.pelrinor.shouyouhelper.request;

public class LoginResponse extends BaseResult {

	private String id;
	private String icon;
	private String nickname;

	public String getId() {
		return id;
	}

	public String getIcon() {
		return icon;
	}

	public String getNickname() {
		return nickname;
	}
}
