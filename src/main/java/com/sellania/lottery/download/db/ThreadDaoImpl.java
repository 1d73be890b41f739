/*
 * Stores and reads download resume points in thread_info, keyed by URL and thread id. Each method
 * opens the database through its DBHelper, runs one statement with bound arguments and closes the
 * database before returning, so no connection is held between calls. DownloadService uses these
 * methods to look up, create, update and delete the record for its single segment.
 */
package com.sellania.lottery.download.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sellania.lottery.download.data.ThreadIfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载线程信息的数据库操作
 */
public class ThreadDaoImpl implements ThreadDao {

	private DBHelper dbHelper;

	public ThreadDaoImpl(Context context) {
		dbHelper = new DBHelper(context);
	}

	@Override
	public void insertThread(ThreadIfo threadIfo) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Values are bound in the same order as the column list, so the id lands in thread_id, not
		// in the _id key.
		db.execSQL("insert into thread_info(thread_id,url,start,end,finished) values(?,?,?,?,?)",
				new Object[] { threadIfo.getId(), threadIfo.getUrl(), threadIfo.getStart(),
						threadIfo.getEnd(), threadIfo.getFinished() });
		db.close();
	}

	@Override
	public void deleteThread(String url, int threadId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Removes every row matching both values; nothing happens if none match.
		db.execSQL("delete from thread_info where url = ? and thread_id = ?",
				new Object[] { url, threadId });
		db.close();
	}

	@Override
	public void updateThread(String url, int threadId, int finished) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Only finished changes, and start and end stay as inserted. A call for a missing row
		// updates nothing and raises no error.
		db.execSQL("update thread_info set finished = ? where url = ? and thread_id = ?",
				new Object[] { finished, url, threadId });
		db.close();
	}

	@Override
	public List<ThreadIfo> getThread(String url) {
		List<ThreadIfo> list = new ArrayList<ThreadIfo>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Returns every segment stored for the URL, or an empty list when there are none.
		Cursor cursor = db.rawQuery("select * from thread_info where url = ?", new String[] { url });
		while (cursor.moveToNext()) {
			ThreadIfo thread = new ThreadIfo();
			// Columns are found by name, so the result does not depend on column order in the
			// table.
			thread.setId(cursor.getInt(cursor.getColumnIndex("thread_id")));
			thread.setUrl(cursor.getString(cursor.getColumnIndex("url")));
			thread.setStart(cursor.getInt(cursor.getColumnIndex("start")));
			thread.setEnd(cursor.getInt(cursor.getColumnIndex("end")));
			thread.setFinished(cursor.getInt(cursor.getColumnIndex("finished")));
			list.add(thread);
		}
		cursor.close();
		db.close();
		return list;
	}

	@Override
	public boolean isexists(String url, int threadId) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from thread_info where url = ? and thread_id = ?",
				new String[] { url, String.valueOf(threadId) });
		// moveToNext is true only when at least one row matches, which reports presence without
		// reading any value.
		boolean exists = cursor.moveToNext();
		cursor.close();
		db.close();
		return exists;
	}

}
