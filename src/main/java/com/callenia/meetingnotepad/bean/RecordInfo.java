/*
 * Carries one recording entry tied to a meeting through mMeetingId, as a mutable object with a
 * getter and setter for each of its seven fields. It has the same shape as PicInfo, with record in
 * place of picture.
 */
package com.callenia.meetingnotepad.bean;

public class RecordInfo{

    private int mRecordId;

    /**
     * Holds the owning meeting's id, matching the M_MEETING_ID column of M_RECORD_INFO.
     */
    private int mMeetingId;

    private String mRecordTitle;

    private String mRecordUrl;

    /**
     * Held as a String rather than an int, so the status is kept as text.
     */
    private String mRecordSts;

    private String mExt1;

    private String mExt2;

    /**
     * This is the only constructor, so no instance exists without all seven values. recordId and
     * meetingId are adjacent ints, so passing them swapped compiles and stores the wrong ids. The
     * order of assignments in the body does not matter because each line writes a different field.
     */
    public RecordInfo(int recordId, int meetingId, String recordTitle,
            String recordUrl, String recordSts, String ext1, String ext2) {
        super();
        this.mExt1 = ext1;
        this.mExt2 = ext2;
        this.mMeetingId = meetingId;
        this.mRecordId = recordId;
        this.mRecordSts = recordSts;
        this.mRecordTitle = recordTitle;
        this.mRecordUrl = recordUrl;
    }

    public int getmRecordId() {
        return mRecordId;
    }

    public void setmRecordId(int mRecordId) {
        this.mRecordId = mRecordId;
    }

    public int getmMeetingId() {
        return mMeetingId;
    }

    public void setmMeetingId(int mMeetingId) {
        this.mMeetingId = mMeetingId;
    }

    public String getmRecordTitle() {
        return mRecordTitle;
    }

    public void setmRecordTitle(String mRecordTitle) {
        this.mRecordTitle = mRecordTitle;
    }

    public String getmRecordUrl() {
        return mRecordUrl;
    }

    public void setmRecordUrl(String mRecordUrl) {
        this.mRecordUrl = mRecordUrl;
    }

    public String getmRecordSts() {
        return mRecordSts;
    }

    public void setmRecordSts(String mRecordSts) {
        this.mRecordSts = mRecordSts;
    }

    public String getmExt1() {
        return mExt1;
    }

    public void setmExt1(String mExt1) {
        this.mExt1 = mExt1;
    }

    public String getmExt2() {
        return mExt2;
    }

    public void setmExt2(String mExt2) {
        this.mExt2 = mExt2;
    }

}
