package com.pelrinor.shouyouhelper.util;

import android.view.Window;
import android.view.WindowManager;

public class WindowUtil {
	/**
	 * A full-screen window has no status bar to tint.
	 */
	public static boolean canTintStatusBar(Window window) {
		return (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
	}
}
