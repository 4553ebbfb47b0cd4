/*
 * Search body with protocol 10015 for pages of 18 rows starting at page 1.
 */
package com.pelrinor.shouyouhelper.request;

public class SearchRequest implements BaseRequest {

	private int protocol = 10015;
	private String keyword;
	private int rows = 18;
	private int page = 1;

	/**
	 * Moves the page counter and returns this for chaining; there is no lower bound.
	 */
	public SearchRequest nextPage() {
		page++;
		return this;
	}

	public SearchRequest prePage() {
		page--;
		return this;
	}

	public SearchRequest reset() {
		page = 1;
		return this;
	}

	public SearchRequest setKeyword(String keyword) {
		this.keyword = keyword;
		return this;
	}
}
