/*
 * Fixed paging body with protocol 10002 for page 1 of 30 rows; it has no setters, so these
 * defaults are always sent.
 */
package com.pelrinor.shouyouhelper.request;

public class PagedRequest implements BaseRequest {

	private int protocol = 10002;
	private int rows = 30;
	private int page = 1;
}
