/*
 * Detail lookup body with protocol 10006; without an argument, id stays 0.
 */
package com.pelrinor.shouyouhelper.request;

public class InfoDetailRequest implements BaseRequest {

	private int protocol = 10006;
	private int id;

	public InfoDetailRequest() {
	}

	public InfoDetailRequest(int id) {
		this.id = id;
	}
}
