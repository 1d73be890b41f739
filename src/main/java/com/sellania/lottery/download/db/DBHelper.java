/*
 * Opens the download.db SQLite database that holds the thread_info table of resume points.
 * onCreate creates the table, and onUpgrade drops and recreates it, so raising VERSION discards
 * every saved resume point.
 */
package com.sellania.lottery.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 下载断点数据库
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "download.db";
	private static final int VERSION = 1;
	/**
	 * thread_id is the segment number, separate from the autoincrement _id row key; rows are
	 * matched by url together with thread_id.
	 */
	private static final String SQL_CREATE = "create table thread_info(_id integer primary key autoincrement,"
			+ "thread_id integer, url text, start integer, end integer, finished integer)";
	private static final String SQL_DROP = "drop table if exists thread_info";

	public DBHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(SQL_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(SQL_DROP);
		db.execSQL(SQL_CREATE);
	}

}
