package com.pelrinor.shouyouhelper.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class DiskUtil {
	/**
	 * 设备上报用的存储说明：内部存储和外部存储的总量/可用量（MB），如 "data:4096/1024,sd:16384/8000"
	 */
	public static String getDiskInfo(Context context) {
		File data = context.getFilesDir();
		String info = "data:" + toMb(data.getTotalSpace()) + "/" + toMb(data.getFreeSpace());
		File sd = Environment.getExternalStorageDirectory();
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && sd != null) {
			info += ",sd:" + toMb(sd.getTotalSpace()) + "/" + toMb(sd.getFreeSpace());
		}
		return info;
	}

	private static long toMb(long bytes) {
		return bytes / (1024 * 1024);
	}
}
