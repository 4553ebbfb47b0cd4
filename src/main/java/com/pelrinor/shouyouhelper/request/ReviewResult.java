/*
 * Result carrying the new review's id from reviewid.
 */
package com.pelrinor.shouyouhelper.request;

public class ReviewResult extends BaseResult {

	private int reviewid;

	public int getId() {
		return reviewid;
	}
}
