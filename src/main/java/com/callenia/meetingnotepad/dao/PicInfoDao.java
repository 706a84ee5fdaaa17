/*
 * Manages picture rows in M_PIC_INFO for meetings, over one writable SQLiteDatabase that the
 * constructor opens and closeDb closes. Pictures are keyed by meeting id plus the M_EXT1 index.
 * insert replaces any row with the same pair, and queryCursor and retCountByMeetId filter on the
 * same columns. Deletion is either a soft "E" mark on all rows or a physical delete by id or by
 * meeting.
 */
package com.callenia.meetingnotepad.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.callenia.meetingnotepad.bean.PicInfo;
import com.callenia.meetingnotepad.consts.MeetingConst.MPicInfoTableCol;
import com.callenia.meetingnotepad.consts.MeetingConst.TableName;
import com.callenia.meetingnotepad.db.DbHelper;
import com.callenia.meetingnotepad.utils.Utils;

/***
 * 会议照片表
 */
public class PicInfoDao {
	private SQLiteDatabase db;
	private DbHelper helper;

	public PicInfoDao(Context context) {
		helper = new DbHelper(context);
		db = helper.getWritableDatabase();
	}

	/**
	 * 获取该会议中的照片总数(没有照片时返回1)
	 */
	public int retCountByMeetId(int meetingId) {
		// The result is never below 1. A meeting id of 0 returns 1 without querying, and a meeting
		// with no "U" pictures also yields 1. Example: three "U" pictures give 3, and none give 1.
		int count = 1;
		if (meetingId != 0) {
			StringBuffer sql = new StringBuffer();
			sql.append(" SELECT count(*) as x FROM ").append(TableName.M_PIC_INFO).append(" WHERE 1=1 ");
			sql.append(" AND ").append(MPicInfoTableCol.M_PIC_STS).append(" = '").append("U").append("'");
			sql.append(" AND ").append(MPicInfoTableCol.M_MEETING_ID).append(" = ").append(meetingId);
			Cursor cursor = db.rawQuery(sql.toString(), null);
			count = 0;
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				count = cursor.getInt(cursor.getColumnIndex("x"));
			}
			cursor.close();
			if (count == 0) {
				count = 1;
			}
			return count;

		} else {
			return count;
		}
	}

	/**
	 * 根据条件查询
	 *
	 * @param picSts 照片的状态
	 * @param meetingId 照片对应的会议
	 * @param meetingIndex 照片的排序值
	 * @return 没有符合条件的照片时返回null
	 */
	public Cursor queryCursor(String picSts, int meetingId, int meetingIndex) {
		// A meeting id of 0 returns null at once, and so does a meeting with no matching rows. A
		// non-null result is an open cursor the caller must close.
		if (meetingId != 0) {
			StringBuffer sql = new StringBuffer();
			sql.append(" SELECT count(*) as x FROM ").append(TableName.M_PIC_INFO).append(" WHERE 1=1 ");
			if (!Utils.isBlank(picSts)) {
				sql.append(" AND ").append(MPicInfoTableCol.M_PIC_STS).append(" = '").append(picSts).append("'");
			}
			// Only an index above 0 filters on M_EXT1; it is compared as quoted text.
			if (meetingIndex>0) {
				sql.append(" AND ").append(MPicInfoTableCol.M_EXT1).append(" = '").append(meetingIndex).append("'");
			}
			sql.append(" AND ").append(MPicInfoTableCol.M_MEETING_ID).append(" = ").append(meetingId);
			Cursor cursor2 = db.rawQuery(sql.toString(), null);
			int count = 0;
			for (cursor2.moveToFirst(); !cursor2.isAfterLast(); cursor2.moveToNext()) {
				count = cursor2.getInt(cursor2.getColumnIndex("x"));
			}
			cursor2.close();
			// The second query repeats the count query's filters, so it returns exactly the rows
			// just counted, ordered by M_EXT1 in descending order.
			if (count > 0) {
				StringBuffer sql2 = new StringBuffer();
				sql2.append(" SELECT * FROM ").append(TableName.M_PIC_INFO).append(" WHERE 1=1 ");
				if (!Utils.isBlank(picSts)) {
					sql2.append(" AND ").append(MPicInfoTableCol.M_PIC_STS).append(" = '").append(picSts).append("'");
				}
				if (meetingIndex>0) {
					sql2.append(" AND ").append(MPicInfoTableCol.M_EXT1).append(" = '").append(meetingIndex).append("'");
				}
				sql2.append(" AND ").append(MPicInfoTableCol.M_MEETING_ID).append(" = ").append(meetingId);
				sql2.append(" ORDER BY ").append(MPicInfoTableCol.M_EXT1).append(" DESC");
				return db.rawQuery(sql2.toString(), null);
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
	
	/**
	 * 删除所有
	 */
	public void deleteAll() {
		ContentValues cv = new ContentValues();
		// Soft delete: every picture row is marked "E", and nothing is removed.
		cv.put(MPicInfoTableCol.M_PIC_STS, "E");
		db.update(TableName.M_PIC_INFO, cv, null, null);
	}
	
	/**
	 * 根据会议ID删除对应条件的照片
	 */
	public void deleteByMeetId(int meetingId, String picIndex) {
		StringBuffer sql = new StringBuffer();
		sql.append(" DELETE  FROM ").append(TableName.M_PIC_INFO).append(" WHERE ")
			.append(MPicInfoTableCol.M_MEETING_ID).append("=").append(meetingId);
		// With a blank index, every picture of the meeting is deleted; otherwise only the row
		// whose M_EXT1 equals the index.
		if (!Utils.isBlank(picIndex)) {
			sql.append(" AND ");
			sql.append(MPicInfoTableCol.M_EXT1);
			sql.append("=").append("'").append(picIndex).append("'");
		}
		db.execSQL(sql.toString());
	}
	
	/**
	 * 根据主键删除照片
	 */
	public void deleteById(int id) {
		StringBuffer sql = new StringBuffer();
		sql.append(" DELETE  FROM ").append(TableName.M_PIC_INFO).append(" WHERE ")
			.append(MPicInfoTableCol.M_PIC_ID).append("=").append(id);
		db.execSQL(sql.toString());
	}
	
	/**
	 * 保存照片
	 */
	public void save(PicInfo[] picInfos) {
		this.insert(picInfos);
	}

	/**
	 * 插入照片
	 */
	public void insert(PicInfo[] picInfos) {
		//开始事务
		db.beginTransaction();
		try {
			// All inserts in the array share one transaction, so a failure rolls back the whole
			// batch. Null entries are skipped.
			for (PicInfo picInfo:picInfos) {
				if (picInfo != null) {
					//先根据关键字删除数据库中的照片
					this.deleteByMeetId(picInfo.getmMeetingId(), picInfo.getmExt1());
					//最后插入
					db.execSQL("INSERT INTO M_PIC_INFO VALUES(null,?,?,?,?,?,?)",
							new Object[]{picInfo.getmMeetingId(),
									picInfo.getmPicTitle(),
									picInfo.getmPicUrl(),
									picInfo.getmPicSts(),
									picInfo.getmExt1(),
									picInfo.getmExt2()
							});
				}
			}
			//设置事务成功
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
