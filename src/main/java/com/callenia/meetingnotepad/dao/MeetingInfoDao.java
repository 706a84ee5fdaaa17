/*
 * Stores, reads and removes meeting rows in M_MEETING_INFO through one writable SQLiteDatabase,
 * which the constructor opens through DbHelper and closeDb closes, so every other call belongs
 * between those two. getNewId supplies the next id, and save chooses between update and insert
 * using the object's mSts flag. Both write paths stamp the status column EXT1 with "U"; deleteAll
 * only marks rows "E", while deleteOneMeeting removes a row outright. Reads return either a filled
 * MeetingInfo or an open Cursor, which the caller must close.
 */
package com.callenia.meetingnotepad.dao;

import java.util.ArrayList;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.callenia.meetingnotepad.bean.MeetingInfo;
import com.callenia.meetingnotepad.consts.MeetingConst.MMeetingInfoTableCol;
import com.callenia.meetingnotepad.consts.MeetingConst.TableName;
import com.callenia.meetingnotepad.db.DbHelper;
import com.callenia.meetingnotepad.utils.Utils;

/***
 * 会议信息表
 */
public class MeetingInfoDao {
	/**
	 * Shared by all methods of this instance; it stays open until closeDb is called.
	 */
	private SQLiteDatabase db;
	private DbHelper helper;

	public MeetingInfoDao(Context context){
		helper = new DbHelper(context);
		db = helper.getWritableDatabase();
	}

	/**
	 * 插入新的会议记录
	 */
	public void insert(MeetingInfo meetingInfo) {
		//刚插入,状态为新增
		meetingInfo.setmExt1("U");
		//开启事务
		db.beginTransaction();
		// endTransaction in the finally block commits only if setTransactionSuccessful was
		// reached, so a failed insert leaves the table unchanged.
		try {
			// Positional insert with no column list: the 15 values must follow the table's column
			// order exactly, so adding or reordering a column means changing this array too.
			db.execSQL("INSERT INTO M_MEETING_INFO VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
					new Object[]{meetingInfo.getmMeetId(),
							meetingInfo.getmStartDate(),
							meetingInfo.getmEndDate(),
							meetingInfo.getmCreateDate(),
							meetingInfo.getmPlace(),
							meetingInfo.getmMeetDest(),
							meetingInfo.getmChariName(),
							meetingInfo.getmJoinName(),
							meetingInfo.getmMeetingRecorder(),
							meetingInfo.getmMeetingParentTitle(),
							meetingInfo.getmMeetingChildTitle(),
							meetingInfo.getmMeetingKeys(),
							meetingInfo.getmExt1(),
							meetingInfo.getmExt2(),
							meetingInfo.getmExt3()
					});
			//设置事务成功
			db.setTransactionSuccessful();
		} finally {
			//结束事务
			db.endTransaction();
		}
	}

	/**
	 * 获取新的会议id(数据库中会议id的最大值加1,表为空时为1)
	 */
	public int getNewId() {
		int newMeetingId = 0;
		// A count is read first because MAX over an empty table yields NULL, which getInt would
		// turn into 0.
		Cursor cursor = db.rawQuery(" select count(*) as x from M_MEETING_INFO", null);
		int totle = 0;
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			totle = cursor.getInt(cursor.getColumnIndex("x"));
		}
		cursor.close();
		// The next id is the maximum plus one, not the count plus one, so a gap in the ids does
		// not lead to a reused id. Example: rows with ids 1, 2 and 5 give a count of 3 and a
		// maximum of 5, so the result is 6.
		if (totle != 0) {
			StringBuffer sql = new StringBuffer();
			sql.append(" SELECT MAX(M_MEETING_ID) as x FROM ").append(TableName.M_MEETING_INFO);
			cursor = db.rawQuery(sql.toString(), null);
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				int maxII = cursor.getInt(cursor.getColumnIndex("x"));
				newMeetingId = maxII + 1;
			}
			cursor.close();
			return newMeetingId;
		} else {
			return 1;
		}
	}

	/**
	 * 根据id查询会议信息
	 */
	public MeetingInfo getMeetingInfo(int id) {
		// If no row matches, this default object is returned as it is, so callers cannot rely on a
		// null to detect a missing meeting.
		MeetingInfo meetInfo = new MeetingInfo();
		StringBuffer sql = new StringBuffer();
		sql.append(" SELECT * FROM ")
				.append(TableName.M_MEETING_INFO)
				.append(" WHERE ")
				.append(MMeetingInfoTableCol.M_MEETING_ID)
				.append("=")
				.append(id);
		Cursor cursor = db.rawQuery(sql.toString(), null);
		// The id is the key, so at most one row is expected; if several matched, the last one's
		// values would win.
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			meetInfo.setmMeetId(cursor.getInt(cursor.getColumnIndex(MMeetingInfoTableCol.M_MEETING_ID)));
			meetInfo.setmChariName(cursor.getString(cursor.getColumnIndex(MMeetingInfoTableCol.M_CHARI_NAME)));
			meetInfo.setmCreateDate(cursor.getLong(cursor.getColumnIndex(MMeetingInfoTableCol.M_CREATE_TIME)));
			meetInfo.setmEndDate(cursor.getLong(cursor.getColumnIndex(MMeetingInfoTableCol.M_END_TIME)));
			meetInfo.setmExt1(cursor.getString(cursor.getColumnIndex(MMeetingInfoTableCol.EXT1)));
			meetInfo.setmExt2(cursor.getString(cursor.getColumnIndex(MMeetingInfoTableCol.EXT2)));
			meetInfo.setmExt3(cursor.getString(cursor.getColumnIndex(MMeetingInfoTableCol.EXT3)));
			meetInfo.setmJoinName(cursor.getString(cursor.getColumnIndex(MMeetingInfoTableCol.M_JOIN_NAME)));
			meetInfo.setmMeetDest(cursor.getString(cursor.getColumnIndex(MMeetingInfoTableCol.M_MEET_DEST)));
			meetInfo.setmMeetingChildTitle(cursor.getString(cursor.getColumnIndex(MMeetingInfoTableCol.M_MEETING_CHILD_TITLE)));
			meetInfo.setmMeetingKeys(cursor.getString(cursor.getColumnIndex(MMeetingInfoTableCol.M_MEETING_KEY)));
			meetInfo.setmMeetingParentTitle(cursor.getString(cursor.getColumnIndex(MMeetingInfoTableCol.M_MEETING_PARENT_TITLE)));
			meetInfo.setmMeetingRecorder(cursor.getString(cursor.getColumnIndex(MMeetingInfoTableCol.M_MEET_RECORDER)));
			meetInfo.setmPlace(cursor.getString(cursor.getColumnIndex(MMeetingInfoTableCol.M_PLACE)));
			meetInfo.setmStartDate(cursor.getLong(cursor.getColumnIndex(MMeetingInfoTableCol.M_START_TIME)));
		}
		cursor.close();
		return meetInfo;
	}

	/***
	 * 根据关键字查询会议信息,并以CURSOR形式返回.KEY值为空的时候查询全部.
	 * @param meetingInfoSts 会议状态,为空时不限
	 */
	public Cursor queryCursor(String meetingInfoSts, String key) {
		StringBuffer sql = new StringBuffer();
		ArrayList<String> args = new ArrayList<String>();
		// "WHERE 1=1" lets each optional filter below begin with " AND " whatever filters came
		// before it.
		sql.append(" SELECT * FROM ").append(TableName.M_MEETING_INFO).append(" WHERE 1=1 ");
     	if (!Utils.isBlank(meetingInfoSts)) {
			sql.append(" AND ").append(MMeetingInfoTableCol.EXT1).append(" = ?");
			args.add(meetingInfoSts);
		}
		// The key is matched as a substring of either the keywords or the child title. It is added
		// to args twice because there are two placeholders, and args must stay in placeholder
		// order. Example: status "U" with key "plan" gives ["U", "%plan%", "%plan%"].
		if (!Utils.isBlank(key)) {
			sql.append(" AND (").
			append(MMeetingInfoTableCol.M_MEETING_KEY).append(" LIKE ? OR ").
			append(MMeetingInfoTableCol.M_MEETING_CHILD_TITLE).append(" LIKE ?)");
			args.add("%" + key + "%");
			args.add("%" + key + "%");
		}
		sql.append(" ORDER BY ").append(MMeetingInfoTableCol.M_CREATE_TIME).append(" DESC");
		// The returned cursor is still open, and newest meetings come first.
		return db.rawQuery(sql.toString(), args.toArray(new String[args.size()]));
	}

	/**
	 * 根据id删除对应的会议
	 */
	public void deleteOneMeeting(int meetId) {
		StringBuffer sql = new StringBuffer();
		sql.append(" DELETE  FROM ").append(TableName.M_MEETING_INFO).append(" WHERE ")
				.append(MMeetingInfoTableCol.M_MEETING_ID).append("=").append(meetId);
		// A physical delete; unlike deleteAll, the row is gone for good.
		db.execSQL(sql.toString());
	}

	/**
	 * 删除所有
	 */
	public void deleteAll() {
		ContentValues cv = new ContentValues();
		cv.put(MMeetingInfoTableCol.EXT1, "E");
		// A soft delete: a null where clause marks every row's EXT1 as "E", and no row is removed.
		db.update(TableName.M_MEETING_INFO, cv, null, null);
	}

	/**
	 * 保存/更新会议记录
	 */
	public void save(MeetingInfo meetingInfo) {
		// An mSts of 1 means the meeting already exists; any other value is inserted as a new row.
		if (meetingInfo.getmSts() == 1) {
			this.update(meetingInfo);
		} else {
			this.insert(meetingInfo);
		}
	}
	
	/**
	 * 更新会议记录(只更新传入对象值不为空的字段)
	 */
	public void update(MeetingInfo meetingInfo) {
		if (meetingInfo != null) {
			// Because EXT1 is set to "U" before the checks, the EXT1 test below always passes, and
			// every update writes status "U". This includes rows that deleteAll had marked "E".
			meetingInfo.setmExt1("U");
			ContentValues cv = new ContentValues();
			if (!Utils.isBlank(meetingInfo.getmExt1())) {
				cv.put(MMeetingInfoTableCol.EXT1, meetingInfo.getmExt1());
			}
			// Blank strings and zero dates are skipped, so those columns keep their stored values;
			// this method cannot clear a text field or reset a date to 0.
			if (!Utils.isBlank(meetingInfo.getmExt2())) {
				cv.put(MMeetingInfoTableCol.EXT2, meetingInfo.getmExt2());
			}
			if (!Utils.isBlank(meetingInfo.getmExt3())) {
				cv.put(MMeetingInfoTableCol.EXT3, meetingInfo.getmExt3());
			}
			if (!Utils.isBlank(meetingInfo.getmJoinName())) {
				cv.put(MMeetingInfoTableCol.M_JOIN_NAME, meetingInfo.getmJoinName());
			}
			if (!Utils.isBlank(meetingInfo.getmChariName())) {
				cv.put(MMeetingInfoTableCol.M_CHARI_NAME, meetingInfo.getmChariName());
			}
			if (!Utils.isBlank(meetingInfo.getmMeetDest())) {
				cv.put(MMeetingInfoTableCol.M_MEET_DEST, meetingInfo.getmMeetDest());
			}
			if (!Utils.isBlank(meetingInfo.getmMeetingChildTitle())) {
				cv.put(MMeetingInfoTableCol.M_MEETING_CHILD_TITLE, meetingInfo.getmMeetingChildTitle());
			}
			if (!Utils.isBlank(meetingInfo.getmMeetingKeys())) {
				cv.put(MMeetingInfoTableCol.M_MEETING_KEY, meetingInfo.getmMeetingKeys());
			}
			if (!Utils.isBlank(meetingInfo.getmMeetingParentTitle())) {
				cv.put(MMeetingInfoTableCol.M_MEETING_PARENT_TITLE, meetingInfo.getmMeetingParentTitle());
			}
			if (!Utils.isBlank(meetingInfo.getmPlace())) {
				cv.put(MMeetingInfoTableCol.M_PLACE, meetingInfo.getmPlace());
			}
			if (!Utils.isBlank(meetingInfo.getmMeetingRecorder())) {
				cv.put(MMeetingInfoTableCol.M_MEET_RECORDER, meetingInfo.getmMeetingRecorder());
			}
			if (meetingInfo.getmStartDate() != 0) {
				cv.put(MMeetingInfoTableCol.M_START_TIME, meetingInfo.getmStartDate());
			}
			if (meetingInfo.getmCreateDate() != 0) {
				cv.put(MMeetingInfoTableCol.M_CREATE_TIME, meetingInfo.getmCreateDate());
			}
			if (meetingInfo.getmEndDate() != 0) {
				cv.put(MMeetingInfoTableCol.M_END_TIME, meetingInfo.getmEndDate());
			}
			// The id is bound as a string argument; if no row has that id, nothing is changed.
			db.update(TableName.M_MEETING_INFO, cv, "M_MEETING_ID=?", new String[]{String.valueOf(meetingInfo.getmMeetId())});
		}
	}

	/**
	 * 关闭连接
	 */
	public void closeDb() {
		db.close();
	}

}
