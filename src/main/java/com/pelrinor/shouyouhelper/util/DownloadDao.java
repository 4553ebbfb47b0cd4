/*
 * Persists download records in the "downloads" table through the shared DatabaseHelper instance,
 * mapping each row to an ArticleDetail whose temp path is the save path plus ".tmp". Status '1'
 * marks rows that the unfinished and by-id lookups return. addDownloadTask builds a record and
 * passes it to saveDownload, which uses isDownloadExists and deleteDownload to decide between
 * insert, replace and refresh. Writes set helper.whereClause, then the where args and values on
 * that shared helper, then call update, insert or delete, so that order has to be kept. Every
 * method opens the helper first and closes it when done.
 */
package com.pelrinor.shouyouhelper.util;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.pelrinor.shouyouhelper.model.ArticleDetail;
import com.pelrinor.shouyouhelper.request.GameDetailResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DownloadDao {

	/**
	 * Only a status '1' row matches, and "limit 0,1" returns at most one. The result is null when
	 * nothing matches or an exception occurs.
	 */
	public static ArticleDetail findDownloadById(Context context, int id) {
		ArticleDetail ad = null;
		try{
			DatabaseHelper helper = DatabaseHelper.getInstance(context);
			helper.open();
			Cursor cursor = helper
					.rawQuery("select * from downloads where status='1' and id=? order by createtime limit 0,1", new String[]{id+""});
			if (cursor.moveToFirst()) {
				do {
					ad = new ArticleDetail();
					ad.setId(helper.getInt(cursor, "id"));
					ad.setName(helper.getString(cursor, "name"));
					ad.setDownUrl(helper.getString(cursor, "downurl"));
					ad.setImgUrl(helper.getString(cursor, "imgurl"));
					ad.setTotalBytes(helper.getLong(cursor, "total"));
					ad.setDoneBytes(helper.getLong(cursor, "current"));
					ad.setAppName(helper.getString(cursor, "appname"));
					ad.setSavePath(helper.getString(cursor, "savepath"));
					ad.setStatus(helper.getString(cursor, "status"));
					ad.setTempPath(ad.getSavePath()+".tmp");
				} while (cursor.moveToNext());
			}
			helper.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		return ad;
	}

	/**
	 * Behaves like BitmapUtil.getFileSuffix: "x.apk" gives ".apk", and a name without a dot or a
	 * null name gives "".
	 */
	public static String getFileSuffix(String file) {
		String suffix = "";
		try {
			int num = file.lastIndexOf(".");
			suffix = file.substring(num);
		} catch (Exception e) {

		}
		return suffix;
	}	
	
	/**
	 * Rows come newest createtime first. An exception stops reading, and the rows already added
	 * are still returned.
	 */
	public static List<ArticleDetail> listAllDownloads(Context context) {
		List<ArticleDetail> articleList = new ArrayList<ArticleDetail>();
		ArticleDetail ad = null;
		try{
			DatabaseHelper helper = DatabaseHelper.getInstance(context);
			helper.open();
			Cursor cursor = helper
					.query("select * from downloads order by createtime desc");
			if (cursor.moveToFirst()) {
				do {
					ad = new ArticleDetail();
					ad.setId(helper.getInt(cursor, "id"));
					ad.setName(helper.getString(cursor, "name"));
					ad.setDownUrl(helper.getString(cursor, "downurl"));
					ad.setImgUrl(helper.getString(cursor, "imgurl"));
					ad.setTotalBytes(helper.getLong(cursor, "total"));
					ad.setDoneBytes(helper.getLong(cursor, "current"));
					ad.setAppName(helper.getString(cursor, "appname"));
					ad.setSavePath(helper.getString(cursor, "savepath"));
					ad.setStatus(helper.getString(cursor, "status"));
					ad.setRunning(helper.getString(cursor, "running").equals("1"));
					ad.setTempPath(ad.getSavePath()+".tmp");
					articleList.add(ad);
				} while (cursor.moveToNext());
			}
			helper.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		return articleList;
	}

	/**
	 * Stores "1" or "0" as text, which the list methods turn back into a boolean by comparing with
	 * "1".
	 */
	public static void updateRunning(Context context, int id, boolean running) {
		DatabaseHelper helper = DatabaseHelper.getInstance(context);
		helper.open();
		helper.whereClause = "id=?";
		helper.addWhereArg("id", id);
		helper.putValue("running", running?"1":"0");
		helper.update("downloads");
		helper.close();
		Log.e("updateRunning","running:"+running);
	}
	
	/**
	 * A new id is inserted with status "1". If the id exists but its save file is gone, the row is
	 * deleted and the recursive call inserts it again, because the existence check is then false.
	 * If the file exists, only createtime is refreshed, which moves the row in createtime
	 * ordering.
	 */
	public static void saveDownload(Context context,ArticleDetail ad) {
		if (!isDownloadExists(context, ad.getId()+"")) {
			DatabaseHelper helper = DatabaseHelper.getInstance(context);
			helper.open();
			helper.putValue("id", ad.getId());
			helper.putValue("name", ad.getName());
			helper.putValue("downurl", ad.getDownUrl());
			helper.putValue("createtime", new Date().getTime());
			helper.putValue("total", ad.getTotalBytes());
			helper.putValue("imgurl", ad.getImgUrl());
			helper.putValue("appname", ad.getAppName());
			helper.putValue("current", ad.getDoneBytes());
			helper.putValue("savepath", ad.getSavePath());
			helper.putValue("status", "1");
			helper.putValue("createtime", DateUtil.formatNow());
			helper.insert("downloads");
			helper.close();
		}else{
			
			if(!new File(ad.getSavePath()).exists()){
				deleteDownload(context, ad.getId()+"");
				saveDownload(context, ad);
			}else{
				DatabaseHelper helper = DatabaseHelper.getInstance(context);
				helper.open();
				helper.whereClause = "id=?";
				helper.addWhereArg("id", ad.getId());
				helper.putValue("createtime",  DateUtil.formatNow());
				helper.update("downloads");
				helper.close();
			}
		}
	}

	public static void addDownloadTask(Context context,GameDetailResult gdr,
			String image) {
		ArticleDetail topic = new ArticleDetail();
		topic.setId(gdr.getId());
		topic.setName(gdr.getName());
		topic.setDoneBytes(0L);
		topic.setTotalBytes(0L);
		topic.setAppName(gdr.getAppName());
		topic.setDownUrl(gdr.getDownUrl());
		topic.setImgUrl(image);
		// With a download URL, the file name is md5Gbk of the lowercased URL plus the app name's
		// suffix, for example "<32 hex chars>.apk" for app name "game.apk". The same URL therefore
		// always maps to the same file. Without a URL, the app name itself is used.
		topic.setSavePath(Environment.getExternalStorageDirectory().getPath()
				+ "/6637Downloads/"
				+ (TextUtils.isEmpty(gdr.getDownUrl())?gdr.getAppName():(Md5Hex.md5Gbk(gdr.getDownUrl().toLowerCase()) + getFileSuffix(gdr.getAppName()))));
		topic.setStatus("1");
		DownloadDao.saveDownload(context, topic);
	}

	/**
	 * Any matching row counts; the id is compared as a string argument.
	 */
	public static boolean isDownloadExists(Context context, String id) {
		boolean ret = false;
		DatabaseHelper helper = DatabaseHelper.getInstance(context);
		helper.open();
		Cursor cursor = helper.rawQuery(
				"select * from downloads where id=?", new String[]{id+""});
		int count = cursor.getCount();
		if (count > 0)
			ret = true;
		helper.close();
		return ret;
	}

	/**
	 * Only status '1' rows are returned, oldest createtime first, so earlier-queued downloads come
	 * first.
	 */
	public static List<ArticleDetail> listUnfinishedDownloads(Context context) {
		List<ArticleDetail> articleList = new ArrayList<ArticleDetail>();
		ArticleDetail ad = null;
		try{
			DatabaseHelper helper = DatabaseHelper.getInstance(context);
			helper.open();
			Cursor cursor = helper
					.query("select * from downloads where status='1' order by createtime");
			if (cursor.moveToFirst()) {
				do {
					ad = new ArticleDetail();
					ad.setId(helper.getInt(cursor, "id"));
					ad.setName(helper.getString(cursor, "name"));
					ad.setDownUrl(helper.getString(cursor, "downurl"));
					ad.setImgUrl(helper.getString(cursor, "imgurl"));
					ad.setTotalBytes(helper.getLong(cursor, "total"));
					ad.setDoneBytes(helper.getLong(cursor, "current"));
					ad.setAppName(helper.getString(cursor, "appname"));
					ad.setSavePath(helper.getString(cursor, "savepath"));
					ad.setStatus(helper.getString(cursor, "status"));
					ad.setRunning(helper.getString(cursor, "running").equals("1"));
					ad.setTempPath(ad.getSavePath()+".tmp");
					articleList.add(ad);
				} while (cursor.moveToNext());
			}
			helper.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		return articleList;
	}

	/**
	 * A value of zero or less for total or current, and an empty status, are not written, so those
	 * columns keep their stored values. updateProgress, by contrast, writes all three.
	 */
	public static void updateDownload(Context context,ArticleDetail ad) {

		DatabaseHelper helper = DatabaseHelper.getInstance(context);
		helper.open();
		helper.whereClause = "id=?";
		helper.addWhereArg("id", ad.getId());
		if(ad.getTotalBytes()>0)
			helper.putValue("total", ad.getTotalBytes());
		if(ad.getDoneBytes()>0)
			helper.putValue("current", ad.getDoneBytes());
		if(!TextUtils.isEmpty(ad.getStatus()))
			helper.putValue("status", ad.getStatus());
		helper.update("downloads");
		helper.close();
		Log.e("update","status:"+ad.getStatus());
	}

	/**
	 * Removes every row with this id.
	 */
	public static void deleteDownload(Context context, String id) {
		DatabaseHelper helper = DatabaseHelper.getInstance(context);
		helper.open();
		helper.whereClause = "id=?";
		helper.addWhereArg("id", id);
		helper.delete("downloads");
		helper.close();

	}

	/**
	 * Overwrites current, total and status together, even when they are zero or empty.
	 */
	public static void updateProgress(Context context,
			ArticleDetail ad) {

		DatabaseHelper helper = DatabaseHelper.getInstance(context);
		helper.open();
		helper.whereClause = "id=?";
		helper.addWhereArg("id", ad.getId());
		helper.putValue("current",ad.getDoneBytes());
		helper.putValue("total", ad.getTotalBytes());
		helper.putValue("status", ad.getStatus());
		helper.update("downloads");
		helper.close();
		Log.e("updateCurrent","status:"+ad.getStatus()+","+ad.getDoneBytes()+"/"+ad.getTotalBytes());
	}
}
