package com.pelrinor.shouyouhelper.util;

import android.content.Context;

public class DisplayUtil {
	/**
	 * dp 转像素，四舍五入
	 */
	public static int dpToPx(Context context, int dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}
}
