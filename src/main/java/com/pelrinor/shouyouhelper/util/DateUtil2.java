package com.pelrinor.shouyouhelper.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class DateUtil2 {
	/**
	 * 24-hour format, always 19 characters; zero-padded so it sorts as text.
	 */
	public static String formatNow(){
		String pattern = "yyyy-MM-dd HH:mm:ss";
		return formatDate(pattern);
	}
	
	public static String formatDate(String pattern){
		// The fixed locale keeps output independent of the device locale.
		SimpleDateFormat chineseDateFormat = new SimpleDateFormat("",Locale.SIMPLIFIED_CHINESE);
		chineseDateFormat.applyPattern(pattern);
		return chineseDateFormat.format(new Date());
	}
}
