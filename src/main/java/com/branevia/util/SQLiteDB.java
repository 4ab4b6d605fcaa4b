/*
 * SQLiteOpenHelper for the nowip table; saveNowIp replaces the table's content with a single row.
 */
package com.branevia.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库；nowip表保存当前使用的服务器地址（只有一行）。
 */
public class SQLiteDB extends SQLiteOpenHelper {

	public SQLiteDB(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// "if not exists" makes a repeated creation harmless.
		db.execSQL("create table if not exists nowip (ip text)");
	}

	/**
	 * Upgrades do nothing, so a version bump leaves the existing table unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void saveNowIp(String ip) {
		// Opens or creates the database file, running onCreate first if it is new.
		SQLiteDatabase db = getWritableDatabase();
		// Deleting before the insert keeps the table at one row, holding the latest address.
		db.delete("nowip", null, null);
		ContentValues values = new ContentValues();
		values.put("ip", ip);
		db.insert("nowip", null, values);
	}
}
