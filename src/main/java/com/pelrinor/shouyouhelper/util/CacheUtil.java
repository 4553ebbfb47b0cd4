package com.pelrinor.shouyouhelper.util;

import java.io.File;

/**
 * 缓存清理
 */
public class CacheUtil {

	/** 删除目录下的所有文件和子目录，目录本身保留 */
	public static void clear(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				clear(file);
			}
			file.delete();
		}
	}
}
