/*
 * Fixed body with protocol 10011 for page 1 of 9 rows; it has no setters.
 */
package com.pelrinor.shouyouhelper.request;

public class RecommendRequest implements BaseRequest {

	private int protocol = 10011;
	private int rows = 9;
	private int page = 1;
}
