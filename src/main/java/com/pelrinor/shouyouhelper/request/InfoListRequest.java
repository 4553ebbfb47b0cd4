/*
 * Mutable list query with protocol 10005 that starts at page 1 with 12 rows, ordered by "addtime".
 */
package com.pelrinor.shouyouhelper.request;

public class InfoListRequest implements BaseRequest {

	private int protocol = 10005;
	private int game;
	private int rows = 12;
	private int page = 1;
	private String type = "addtime";
	private int infotype;

	/**
	 * Paging only moves the counter and returns this for chaining; nothing checks it against a
	 * total, so prePage from page 1 gives 0.
	 */
	public InfoListRequest nextPage() {
		page++;
		return this;
	}

	public InfoListRequest prePage() {
		page--;
		return this;
	}

	public InfoListRequest reset() {
		page = 1;
		return this;
	}

	/**
	 * Unlike the other setters, this one returns void and cannot be chained.
	 */
	public void setGame(int game) {
		this.game = game;
	}

	public InfoListRequest setOrder(String type) {
		this.type = type;
		return this;
	}

    public InfoListRequest setRows(int rows) {
        this.rows = rows;
        return this;
    }

	/**
	 * Writes infotype, not type, since type holds the order string from setOrder.
	 */
	public InfoListRequest setType(int type) {
		this.infotype = type;
		return this;
	}
}
