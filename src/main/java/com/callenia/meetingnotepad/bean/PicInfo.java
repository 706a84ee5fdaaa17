/*
 * Carries one picture entry tied to a meeting through mMeetingId, as a mutable object with a
 * getter and setter for each of its seven fields.
 */
package com.callenia.meetingnotepad.bean;

public class PicInfo {

    private int mPicId;

    /**
     * Holds the owning meeting's id, matching the M_MEETING_ID column of M_PIC_INFO.
     */
    private int mMeetingId;

    private String mPicTitle;

    private String mPicUrl;

    /**
     * Held as a String, unlike the int mSts in MeetingInfo, so the status is kept as text.
     */
    private String mPicSts;

    private String mExt1;

    private String mExt2;

    /**
     * This is the only constructor, so every instance starts with all seven values supplied. The
     * body assigns fields in a different order from the parameters, which has no effect because
     * each line writes a distinct field. picId and meetingId are both ints, so passing them
     * swapped would compile silently.
     */
    public PicInfo(int picId, int meetingId, String picTitle, String picUrl,
            String picSts, String ext1, String ext2) {
        super();
        this.mExt1 = ext1;
        this.mExt2 = ext2;
        this.mMeetingId = meetingId;
        this.mPicId = picId;
        this.mPicSts = picSts;
        this.mPicTitle = picTitle;
        this.mPicUrl = picUrl;
    }

    public int getmPicId() {
        return mPicId;
    }

    public void setmPicId(int mPicId) {
        this.mPicId = mPicId;
    }

    public int getmMeetingId() {
        return mMeetingId;
    }

    public void setmMeetingId(int mMeetingId) {
        this.mMeetingId = mMeetingId;
    }

    public String getmPicTitle() {
        return mPicTitle;
    }

    public void setmPicTitle(String mPicTitle) {
        this.mPicTitle = mPicTitle;
    }

    public String getmPicUrl() {
        return mPicUrl;
    }

    public void setmPicUrl(String mPicUrl) {
        this.mPicUrl = mPicUrl;
    }

    public String getmPicSts() {
        return mPicSts;
    }

    public void setmPicSts(String mPicSts) {
        this.mPicSts = mPicSts;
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
