/*
 * Opens the SQLite database file through Android's SQLiteOpenHelper and builds its three tables
 * from SQL strings kept in MeetingConst. The platform calls onCreate when the file does not yet
 * exist, and calls onUpgrade when the stored version is lower than DATABASE_VERSION.
 */
package com.callenia.meetingnotepad.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.callenia.meetingnotepad.consts.MeetingConst;

public class DbHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "meet.db";
	/**
	 * Raising this number makes the next open call onUpgrade, which drops all three tables with
	 * their rows and then creates them empty.
	 */
	private static final int DATABASE_VERSION = 1;

	public DbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(MeetingConst.CreateTableSQL.CREATE_MEET_INFO_TABLE_SQL);
		db.execSQL(MeetingConst.CreateTableSQL.CREATE_RECORD_INFO_TABLE_SQL);

		db.execSQL(MeetingConst.CreateTableSQL.CREATE_PIC_INFO_TABLE_SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(MeetingConst.DropTableSQL.DROP_MEET_INFO_TABLE_SQL);
		db.execSQL(MeetingConst.DropTableSQL.DROP_RECORD_INFO_TABLE_SQL);
		db.execSQL(MeetingConst.DropTableSQL.DROP_PIC_INFO_TABLE_SQL);
		onCreate(db);
	}
}
