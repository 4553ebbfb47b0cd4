/*
 * Callback for a tapped list row, given its view and position.
 */
package com.pelrinor.shouyouhelper.view.adapter;

import android.view.View;

public interface OnItemClickListener {
	public void onItemClick(View view, int position);
}
