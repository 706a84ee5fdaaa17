/*
 * Holds one meeting's data as a mutable object, with one getter and setter pair for each field, so
 * meeting details can be carried between storage and screens. Apart from mSts, each field has a
 * counterpart column in the M_MEETING_INFO table declared in MeetingConst, for example mPlace and
 * M_PLACE. There is no shared state and no required call order. An instance is filled either by
 * the full constructor or by setters called after the no-argument constructor.
 */
package com.callenia.meetingnotepad.bean;

public class MeetingInfo {

    /**
     * Set only through setmSts. The full constructor takes no value for it, so instances built
     * that way keep the int default of 0 until setmSts is called.
     */
    private int mSts;

    public int getmSts() {
        return mSts;
    }

    public void setmSts(int mSts) {
        this.mSts = mSts;
    }

    public String getmMeetingRecorder() {
        return mMeetingRecorder;
    }

    public void setmMeetingRecorder(String mMeetingRecorder) {
        this.mMeetingRecorder = mMeetingRecorder;
    }

    /**
     * Identifier of the meeting row; the matching M_MEETING_ID column is AUTOINCREMENT, so a value
     * is only meaningful once a row exists.
     */
    private int mMeetId;
    /**
     * The three time fields are stored exactly as passed, with no check of order or range. The
     * matching table columns are declared NUMERIC(10).
     */
    private long mStartDate;
    private long mEndDate;
    private long mCreateDate;
    /**
     * Every String field may hold null. No getter or setter substitutes a default, so readers must
     * handle null themselves.
     */
    private String mPlace;
    private String mMeetDest;
    private String mChariName;
    private String mJoinName;
    private String mMeetingParentTitle;
    private String mMeetingChildTitle;
    private String mMeetingKeys;
    private String mMeetingRecorder;
    private String mExt1;
    private String mExt2;
    private String mExt3;

    /**
     * Leaves every int and long field at 0 and every String at null, for callers that populate the
     * object through setters.
     */
    public MeetingInfo(){}

    /**
     * Copies each argument straight into its field; mSts is not a parameter and stays 0. Many
     * neighbouring parameters share a type, so callers must follow this exact order: the three
     * longs, then the Strings with mMeetingRecorder after mMeetingKeys. Swapping two of them still
     * compiles but stores values in the wrong fields.
     */
    public MeetingInfo(int mMeetId, long mStartDate, long mEndDate,
            long mCreateDate, String mPlace, String mMeetDest,
            String mChariName, String mJoinName, String mMeetingParentTitle,
            String mMeetingChildTitle, String mMeetingKeys,
          String mMeetingRecorder,  String mExt1, String mExt2,
            String mExt3) {
        super();
        this.mMeetId = mMeetId;
        this.mStartDate = mStartDate;
        this.mEndDate = mEndDate;
        this.mCreateDate = mCreateDate;
        this.mPlace = mPlace;
        this.mMeetDest = mMeetDest;
        this.mChariName = mChariName;
        this.mJoinName = mJoinName;
        this.mMeetingParentTitle = mMeetingParentTitle;
        this.mMeetingChildTitle = mMeetingChildTitle;
        this.mMeetingKeys = mMeetingKeys;
        this.mMeetingRecorder = mMeetingRecorder;
        this.mExt1 = mExt1;
        this.mExt2 = mExt2;
        this.mExt3 = mExt3;
    }

    public long getmCreateDate() {
        return mCreateDate;
    }

    public void setmCreateDate(long mCreateDate) {
        this.mCreateDate = mCreateDate;
    }

    public int getmMeetId() {
        return mMeetId;
    }

    public void setmMeetId(int mMeetId) {
        this.mMeetId = mMeetId;
    }

    public long getmStartDate() {
        return mStartDate;
    }

    public void setmStartDate(long mStartDate) {
        this.mStartDate = mStartDate;
    }

    public long getmEndDate() {
        return mEndDate;
    }

    public void setmEndDate(long mEndDate) {
        this.mEndDate = mEndDate;
    }

    public String getmPlace() {
        return mPlace;
    }

    public void setmPlace(String mPlace) {
        this.mPlace = mPlace;
    }

    public String getmMeetDest() {
        return mMeetDest;
    }

    public void setmMeetDest(String mMeetDest) {
        this.mMeetDest = mMeetDest;
    }

    public String getmChariName() {
        return mChariName;
    }

    public void setmChariName(String mChariName) {
        this.mChariName = mChariName;
    }

    public String getmJoinName() {
        return mJoinName;
    }

    public void setmJoinName(String mJoinName) {
        this.mJoinName = mJoinName;
    }

    public String getmMeetingParentTitle() {
        return mMeetingParentTitle;
    }

    public void setmMeetingParentTitle(String mMeetingParentTitle) {
        this.mMeetingParentTitle = mMeetingParentTitle;
    }

    public String getmMeetingChildTitle() {
        return mMeetingChildTitle;
    }

    public void setmMeetingChildTitle(String mMeetingChildTitle) {
        this.mMeetingChildTitle = mMeetingChildTitle;
    }

    public String getmMeetingKeys() {
        return mMeetingKeys;
    }

    public void setmMeetingKeys(String mMeetingKeys) {
        this.mMeetingKeys = mMeetingKeys;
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

    public String getmExt3() {
        return mExt3;
    }

    public void setmExt3(String mExt3) {
        this.mExt3 = mExt3;
    }
}
