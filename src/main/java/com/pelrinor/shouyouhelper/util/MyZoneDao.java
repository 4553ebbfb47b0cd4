/*
 * Stores DetailInfo entries in the "myzones" table, identified by the pair of id and type.
 * saveZone replaces an entry by deleting the pair and inserting it fresh. listZones returns either
 * the "我的专区" rows or all rows of every other type. The columns par1, par2 and par3 hold the image
 * URL prefix, content and extra fields. Each call opens the shared DatabaseHelper, sets any where
 * clause and values on it before running, and then closes it.
 */
package com.pelrinor.shouyouhelper.util;

import android.content.Context;
import android.database.Cursor;

import com.pelrinor.shouyouhelper.model.DetailInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyZoneDao {

	/**
	 * Passing "我的专区" returns only that type. Any other value returns every row whose type differs
	 * from it, whatever the argument. Rows come newest createtime first.
	 */
	public static List<DetailInfo> listZones(Context context,
			String type) {
		List<DetailInfo> zoneList = new ArrayList<DetailInfo>();
		DetailInfo di = null;
		DatabaseHelper helper = DatabaseHelper.getInstance(context);
		helper.open();
		String select = "";
		if(type.equals("我的专区"))
			select = "select * from myzones where type='"+type+"'";
		else
			select = "select * from myzones where type<>'我的专区'";
		String sql=select+"  order by createtime desc";
		Cursor cursor = helper.query(sql);
		if (cursor.moveToFirst()) {
			do {
				di = new DetailInfo();
				di.setId(helper.getInt(cursor, "id"));
				di.setName(helper.getString(cursor, "name"));
				di.setSummary(helper.getString(cursor, "article"));
				di.setIcon(helper.getString(cursor, "imgurl"));
				di.setTime(helper.getLong(cursor, "date"));
				di.setType(helper.getString(cursor, "type"));
				di.setImageUrlPrefix(helper.getString(cursor, "par1"));
				di.setContent(helper.getString(cursor, "par2"));
				di.setExtra(helper.getString(cursor, "par3"));
				zoneList.add(di);
			} while (cursor.moveToNext());
		}
		helper.close();
		return zoneList;
	}

	public static void saveZone(Context context,DetailInfo di) {
		// Deleting first means re-saving the same id and type replaces the row rather than adding
		// a second one. The fresh createtime moves it to the top of listZones.
		deleteZone(context,di.getId()+"",di.getType());
		DatabaseHelper helper = DatabaseHelper.getInstance(context);
		helper.open();
		helper.putValue("id", di.getId());
		helper.putValue("name", di.getName());
		helper.putValue("article", di.getSummary());
		helper.putValue("createtime", new Date().getTime());
		helper.putValue("date", di.getTime());
		helper.putValue("imgurl", di.getIcon());
		helper.putValue("type", di.getType());
		helper.putValue("par1", di.getImageUrlPrefix());
		helper.putValue("par2", di.getContent());
		helper.putValue("par3", di.getExtra());
		helper.insert("myzones");
		helper.close();
	}

	/**
	 * True when at least one row matches both id and type.
	 */
	public static boolean isZoneExists(Context context, String id,String type) {
		boolean ret = false;
		DatabaseHelper helper = DatabaseHelper.getInstance(context);
		helper.open();
		Cursor cursor = helper.rawQuery(
				"select * from myzones where id=? and type=?", new String[]{id,type});
		int count = cursor.getCount();
		if (count > 0)
			ret = true;
		helper.close();
		return ret;
	}

	public static void deleteZone(Context context, String id,String type) {
		DatabaseHelper helper = DatabaseHelper.getInstance(context);
		helper.open();
		helper.whereClause = "id=? and type=?";
		helper.addWhereArg("id", id);
		helper.addWhereArg("type", type);
		helper.delete("myzones");
		helper.close();
	}
}
