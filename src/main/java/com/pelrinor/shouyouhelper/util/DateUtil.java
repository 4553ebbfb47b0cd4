package com.pelrinor.shouyouhelper.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 把毫秒时间戳或当前时间格式化成文字
 */
@SuppressLint("SimpleDateFormat")
public class DateUtil {
	/**
	 * 列表里的文章日期，如 2015-06-04
	 */
	public static String formatDate(long time){
		return format(time, "yyyy-MM-dd");
	}

	/**
	 * 收藏里的时间，如 2015-06-04 10:15
	 */
	public static String formatTime(long time){
		return format(time, "yyyy-MM-dd HH:mm");
	}

	/**
	 * 评论时间，如 2015-06-04 10:15:04
	 */
	public static String format(long time){
		return format(time, "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 24-hour format, always 19 characters; zero-padded so it sorts as text.
	 */
	public static String formatNow(){
		return format(System.currentTimeMillis());
	}

	private static String format(long time, String pattern){
		// The fixed locale keeps output independent of the device locale.
		SimpleDateFormat chineseDateFormat = new SimpleDateFormat(pattern, Locale.SIMPLIFIED_CHINESE);
		return chineseDateFormat.format(new Date(time));
	}
}
