/*
 * Callback contract for asking a paged view to show the page at a given index.
 */
package com.pelrinor.shouyouhelper;

public interface PageSelectListener {
	public void selectPage(int position);
}
