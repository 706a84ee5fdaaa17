/*
 * Manages audio recording rows in M_RECORD_INFO over one writable SQLiteDatabase, which the
 * constructor opens and closeDb closes. Rows are read per meeting as an open Cursor, added one at
 * a time by save or insert, and removed either physically by record id or by meeting id, or softly
 * by marking every row "E".
 */
package com.callenia.meetingnotepad.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.callenia.meetingnotepad.bean.RecordInfo;
import com.callenia.meetingnotepad.consts.MeetingConst.MRecordInfoTableCol;
import com.callenia.meetingnotepad.consts.MeetingConst.TableName;
import com.callenia.meetingnotepad.db.DbHelper;
import com.callenia.meetingnotepad.utils.Utils;

/***
 * 音频表
 */
public class RecordInfoDao {
	private SQLiteDatabase db;
	private DbHelper helper;

	public RecordInfoDao(Context context) {
		helper = new DbHelper(context);
		db = helper.getWritableDatabase();
	}

	/**
	 * 根据条件查询音频信息
	 */
	public Cursor queryCursor(String recordSts, int meetingId) {
		StringBuffer sql = new StringBuffer();
		sql.append(" SELECT * FROM ").append(TableName.M_RECORD_INFO).append(" WHERE 1=1 ");
		// The status filter is optional, but the meeting filter always applies; unlike PicInfoDao,
		// a meeting id of 0 still runs the query. Results are sorted by title in descending order,
		// and the caller must close the cursor.
		if (!Utils.isBlank(recordSts)) {
			sql.append(" AND ").append(MRecordInfoTableCol.M_RECORD_STS).append(" = '").append(recordSts).append("'");
		}
		sql.append(" AND ").append(MRecordInfoTableCol.M_MEETING_ID).append(" = ").append(meetingId);
		sql.append(" ORDER BY ").append(MRecordInfoTableCol.M_RECORD_TITLE).append(" DESC");
		return db.rawQuery(sql.toString(), null);
	}
	/**
	 * 删除所有
	 */
	public void deleteAll() {
		ContentValues cv = new ContentValues();
		cv.put(MRecordInfoTableCol.M_RECORD_STS, "E");
		// Soft delete: all recordings get status "E", and no row is removed.
		db.update(TableName.M_RECORD_INFO, cv, null, null);
	}
	
	/**
	 * 根据ID删除录音
	 */
	public void deleteById(int id) {
		StringBuffer sql = new StringBuffer();
		sql.append(" DELETE  FROM ").append(TableName.M_RECORD_INFO).append(" WHERE ")
			.append(MRecordInfoTableCol.M_RECORD_ID).append("=").append(id);
		db.execSQL(sql.toString());
	}
	
	/**
	 * 根据会议ID删除录音
	 */
	public void deleteByMeetingId(int meetId) {
		StringBuffer sql = new StringBuffer();
		sql.append(" DELETE  FROM ").append(TableName.M_RECORD_INFO).append(" WHERE ")
			.append(MRecordInfoTableCol.M_MEETING_ID).append("=").append(meetId);
		// Physically removes every recording of the meeting.
		db.execSQL(sql.toString());
	}
	
	/**
	 * 保存录音
	 */
	public void save(RecordInfo recordInfo) {
		this.insert(recordInfo);
	}

	/**
	 * 插入录音
	 */
	public void insert(RecordInfo recordInfo) {
		//开启事务
		db.beginTransaction();
		try {
			// The leading null fills the first column, and the other six values must follow the
			// table's column order. The transaction commits only if setTransactionSuccessful is
			// reached.
			db.execSQL("INSERT INTO M_RECORD_INFO VALUES(null,?,?,?,?,?,?)"
			,new Object[]{
					recordInfo.getmMeetingId(),
					recordInfo.getmRecordTitle(),
					recordInfo.getmRecordUrl(),
					recordInfo.getmRecordSts(),
					recordInfo.getmExt1(),
					recordInfo.getmExt2()
			});
			//设置事务完成
			db.setTransactionSuccessful();
		} finally {
			//结束事务
			db.endTransaction();
		}
	}

	/**
	 * 关闭连接
	 */
	public void closeDb() {
		db.close();
	}

}
