package com.pelrinor.shouyouhelper.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库：下载任务表 downloads 和我的专区/收藏表 myzones。
 * 全进程共用一个 SQLiteOpenHelper；getInstance 每次返回一个轻对象，
 * 各自保存待写的值和条件，多个线程同时使用互不干扰。close 只关本对象查出的游标，不关共享的库。
 */
public class DatabaseHelper {

	private static OpenHelper openHelper;

	/** update/delete 的条件，如 "id=?" */
	public String whereClause;
	private final List<String> whereArgs = new ArrayList<String>();
	private final ContentValues values = new ContentValues();
	private final List<Cursor> cursors = new ArrayList<Cursor>();
	private final OpenHelper helper;
	private SQLiteDatabase db;

	private DatabaseHelper(OpenHelper helper) {
		this.helper = helper;
	}

	public static DatabaseHelper getInstance(Context context) {
		Context app = context.getApplicationContext();
		synchronized (DatabaseHelper.class) {
			if (openHelper == null || openHelper.context != app) {
				openHelper = new OpenHelper(app);
			}
			return new DatabaseHelper(openHelper);
		}
	}

	public void open() {
		db = helper.getWritableDatabase();
	}

	public void close() {
		for (Cursor cursor : cursors) {
			cursor.close();
		}
		cursors.clear();
	}

	public Cursor rawQuery(String sql, String[] args) {
		Cursor cursor = db.rawQuery(sql, args);
		cursors.add(cursor);
		return cursor;
	}

	public Cursor query(String sql) {
		return rawQuery(sql, null);
	}

	public int getInt(Cursor cursor, String column) {
		return cursor.getInt(cursor.getColumnIndex(column));
	}

	public long getLong(Cursor cursor, String column) {
		return cursor.getLong(cursor.getColumnIndex(column));
	}

	public String getString(Cursor cursor, String column) {
		return cursor.getString(cursor.getColumnIndex(column));
	}

	/** 条件参数，按调用顺序对应 whereClause 里的 ? */
	public void addWhereArg(String column, int value) {
		whereArgs.add(String.valueOf(value));
	}

	public void addWhereArg(String column, String value) {
		whereArgs.add(value);
	}

	public void putValue(String column, int value) {
		values.put(column, value);
	}

	public void putValue(String column, long value) {
		values.put(column, value);
	}

	public void putValue(String column, String value) {
		values.put(column, value);
	}

	public void insert(String table) {
		db.insert(table, null, values);
		reset();
	}

	public void update(String table) {
		db.update(table, values, whereClause, whereArgs.toArray(new String[0]));
		reset();
	}

	public void delete(String table) {
		db.delete(table, whereClause, whereArgs.toArray(new String[0]));
		reset();
	}

	private void reset() {
		values.clear();
		whereArgs.clear();
		whereClause = null;
	}

	static class OpenHelper extends SQLiteOpenHelper {
		final Context context;

		OpenHelper(Context context) {
			super(context, "shouyouhelper.db", null, 1);
			this.context = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// status: '0' 暂停 '1' 下载中/等待 '2' 完成 '-1' 失败；running: '1' 正在下载
			db.execSQL("create table downloads (id INTEGER, name TEXT, downurl TEXT, imgurl TEXT, appname TEXT,"
					+ " savepath TEXT, total INTEGER, current INTEGER, status TEXT, running TEXT DEFAULT '0', createtime TEXT)");
			// type: '我的专区' 或 '文章'
			db.execSQL("create table myzones (id INTEGER, name TEXT, article TEXT, imgurl TEXT, date INTEGER, type TEXT,"
					+ " par1 TEXT, par2 TEXT, par3 TEXT, createtime INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
