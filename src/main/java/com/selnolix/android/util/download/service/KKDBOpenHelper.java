/*
 * SQLite open helper for the download service package. Android calls onCreate the first time the
 * database is opened, and onUpgrade when the stored version is lower than the one the helper asks
 * for.
 */
package com.selnolix.android.util.download.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class KKDBOpenHelper extends SQLiteOpenHelper {

	public KKDBOpenHelper(Context context) {super(null, null, 0, (SQLiteDatabase.OpenParams) null); throw new RuntimeException("stub");	}

	@Override
	public void onCreate(SQLiteDatabase db) {throw new RuntimeException("stub");	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {throw new RuntimeException("stub");	}

}
