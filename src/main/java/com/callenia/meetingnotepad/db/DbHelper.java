package com.callenia.meetingnotepad.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "meet.db";
	private static final int DATABASE_VERSION = 1;

	public DbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(" CREATE TABLE IF NOT EXISTS M_MEETING_INFO ( M_MEETING_ID INTEGER PRIMARY KEY AUTOINCREMENT," +
				" M_START_TIME NUMERIC(10), M_END_TIME NUMERIC(10), M_CREATE_TIME NUMERIC(10), M_PLACE text," +
				" M_MEET_DEST  text, M_CHARI_NAME text, M_JOIN_NAME text, M_MEET_RECORDER text," +
				" M_MEETING_PARENT_TITLE text, M_MEETING_CHILD_TITLE text, M_MEETING_KEY text, EXT1 text," +
				"  EXT2 text, EXT3 text )");
		// M_MEETING_ID ties a row to M_MEETING_INFO, but no foreign key is declared, so deleting a
		// meeting does not remove its record or picture rows.
		db.execSQL(" CREATE TABLE IF NOT EXISTS M_RECORD_INFO(M_RECORD_ID INTEGER PRIMARY KEY AUTOINCREMENT," +
				"  M_MEETING_ID NUMERIC(10), M_RECORD_TITLE text,M_RECORD_URL text,M_RECORD_STS text,M_EXT1 text,M_EXT2 text)");

		db.execSQL(" CREATE TABLE IF NOT EXISTS M_PIC_INFO(M_PIC_ID INTEGER PRIMARY KEY AUTOINCREMENT," +
				"  M_MEETING_ID NUMERIC(10), M_PIC_TITLE text,M_PIC_URL text,M_PIC_STS text,M_EXT1 text,M_EXT2 text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every version bump drops all three tables and recreates them, so all stored meetings,
		// records and pictures are lost on upgrade.
		db.execSQL(" DROP TABLE  IF  EXISTS M_MEETING_INFO");
		db.execSQL(" DROP TABLE  IF  EXISTS M_RECORD_INFO");
		db.execSQL(" DROP TABLE  IF  EXISTS M_PIC_INFO");
		onCreate(db);
	}
}
