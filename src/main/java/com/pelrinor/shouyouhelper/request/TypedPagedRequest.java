/*
 * Fixed body with protocol 10007 for page 1 of 4 rows with typeid 1; it has no setters.
 */
package com.pelrinor.shouyouhelper.request;

public class TypedPagedRequest implements BaseRequest {

	private int protocol = 10007;
	private int rows = 4;
	private int page = 1;
	private int typeid = 1;
}
