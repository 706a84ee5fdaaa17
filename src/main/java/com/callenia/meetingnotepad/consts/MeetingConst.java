/*
 * Collects the app's shared constants in nested interfaces: SQL to create and drop three tables,
 * table and column names, colours, intent action strings, user messages, and menu labels with
 * their icons. Interface fields are implicitly public static final, so each value is read directly
 * by name, for example MeetingConst.TableName.M_PIC_INFO. The String and int values are
 * compile-time constants. Each menu array is a single shared instance, so writing into one changes
 * it for every reader. The column-name constants must stay spelled exactly as in the CREATE
 * statements, or they would name a column the created table lacks.
 */
package com.callenia.meetingnotepad.consts;

import com.callenia.meetingnotepad.R;

/**
 *项目的公用内容定义
 *
 */
public interface MeetingConst {

    /**
     * IF NOT EXISTS lets each statement run again without error when the table already exists.
     */
    public interface CreateTableSQL {

        /**
         * M_MEETING_ID is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert can leave it out and
         * SQLite assigns the next id. The extra columns here are EXT1 to EXT3 without the M_
         * prefix used by the other two tables.
         */
        public static final String CREATE_MEET_INFO_TABLE_SQL = " CREATE TABLE IF NOT EXISTS "
                + "M_MEETING_INFO ( " + "M_MEETING_ID INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "M_START_TIME NUMERIC(10), " + "M_END_TIME NUMERIC(10), "
                + "M_CREATE_TIME NUMERIC(10), " + "M_PLACE text, " + "M_MEET_DEST  text, "
                + "M_CHARI_NAME text, " + "M_JOIN_NAME text, " +"M_MEET_RECORDER text, "
                + "M_MEETING_PARENT_TITLE text, " + "M_MEETING_CHILD_TITLE text, "
                + "M_MEETING_KEY text, " + "EXT1 text, " + " EXT2 text, "
                + "EXT3 text )";

        /**
         * M_MEETING_ID is a plain NUMERIC column with no foreign-key constraint, so the link to
         * M_MEETING_INFO rests only on the values written. Deleting a meeting row does not remove
         * its records.
         */
        public static final String CREATE_RECORD_INFO_TABLE_SQL = " CREATE TABLE IF NOT EXISTS M_RECORD_INFO("
        + "M_RECORD_ID INTEGER PRIMARY KEY AUTOINCREMENT, "
        + " M_MEETING_ID NUMERIC(10), "
        + "M_RECORD_TITLE text," + "M_RECORD_URL text," + "M_RECORD_STS text,"
        + "M_EXT1 text," + "M_EXT2 text)";

        /**
         * Same shape as M_RECORD_INFO, with PIC in place of RECORD and the same unconstrained
         * M_MEETING_ID link.
         */
        public static final String CREATE_PIC_INFO_TABLE_SQL = " CREATE TABLE IF NOT EXISTS M_PIC_INFO("
        + "M_PIC_ID INTEGER PRIMARY KEY AUTOINCREMENT, "
        + " M_MEETING_ID NUMERIC(10), "
        + "M_PIC_TITLE text,"
        + "M_PIC_URL text,"
        + "M_PIC_STS text,"
        + "M_EXT1 text,"
        + "M_EXT2 text)";
    }

    /**
     * IF EXISTS makes each drop a no-op when the table is absent. A drop discards all stored rows,
     * and the table returns only when the matching CREATE statement runs again.
     */
    public interface DropTableSQL {

        public static final String DROP_MEET_INFO_TABLE_SQL = " DROP TABLE  IF  EXISTS M_MEETING_INFO";

        public static final String DROP_RECORD_INFO_TABLE_SQL = " DROP TABLE  IF  EXISTS M_RECORD_INFO";

        public static final String DROP_PIC_INFO_TABLE_SQL = " DROP TABLE  IF  EXISTS M_PIC_INFO";

    }

    /**
     * These names match the tables in the CREATE and DROP statements above.
     */
    public interface TableName {

        public static final String M_PIC_INFO = "M_PIC_INFO";

        public static final String M_MEETING_INFO = "M_MEETING_INFO";

        public static final String M_RECORD_INFO = "M_RECORD_INFO";

    }

    public interface MPicInfoTableCol {

        public static final String M_PIC_STS = "M_PIC_STS";

        public static final String M_PIC_ID = "M_PIC_ID";

        public static final String M_MEETING_ID = "M_MEETING_ID";

        public static final String M_PIC_URL = "M_PIC_URL";

        public static final String M_PIC_TITLE = "M_PIC_TITLE";

        public static final String M_EXT1 = "M_EXT1";

        public static final String M_EXT2 = "M_EXT2";

     }

    public interface MRecordInfoTableCol {

        public static final String M_RECORD_STS = "M_RECORD_STS";

        public static final String M_RECORD_ID = "M_RECORD_ID";

        public static final String M_MEETING_ID = "M_MEETING_ID";

        public static final String M_RECORD_URL = "M_RECORD_URL";

        public static final String M_RECORD_TITLE = "M_RECORD_TITLE";

        public static final String M_EXT1 = "M_EXT1";

        public static final String M_EXT2 = "M_EXT2";

    }

    public interface MMeetingInfoTableCol {

        public static final String M_MEETING_ID = "M_MEETING_ID";

        public static final String M_START_TIME = "M_START_TIME";

        public static final String M_END_TIME = "M_END_TIME";

        public static final String M_CREATE_TIME = "M_CREATE_TIME";

        public static final String M_PLACE = "M_PLACE";

        public static final String M_MEET_DEST = "M_MEET_DEST";

        public static final String M_CHARI_NAME = "M_CHARI_NAME";

        public static final String M_JOIN_NAME = "M_JOIN_NAME";

        public static final String M_MEET_RECORDER = "M_MEET_RECORDER";

        public static final String M_MEETING_PARENT_TITLE = "M_MEETING_PARENT_TITLE";

        public static final String M_MEETING_CHILD_TITLE = "M_MEETING_CHILD_TITLE";

        public static final String M_MEETING_KEY = "M_MEETING_KEY";

        /**
         * Unprefixed to match the meeting table's EXT1 to EXT3 columns. The picture and record
         * column sets use M_EXT1 and M_EXT2 instead.
         */
        public static final String EXT1 = "EXT1";

        public static final String EXT2 = "EXT2";

        public static final String EXT3 = "EXT3";
    }

    public interface Default {

        /**
         * Colours are #RRGGBB strings, the form android.graphics.Color.parseColor accepts.
         */
        public static final String CANVAS_COLOR_1 = "#FFFFFF";

        public static final String CANVAS_COLOR_2 = "#7AEB7A";

        public static final String CANVAS_COLOR_3 = "#F8A0F8";

        public static final int LIST_DEFAUT_SIZE = 10;

        public static final String ON_CLICK_COLOR = "#666666";

        public static final String MENU_SELF_COLOR = "#3C3C3C";

        public static final String DEEP_HUI_COLOR = "";
    }

    public interface Action {

        /**
         * MAIN_ACTIVITY equals the value of android.content.Intent.ACTION_MAIN. The other three
         * strings spell class names under the app package.
         */
        public static final String FROM_LISTACTIVITY_TO_NEW = "com.callenia.meetingnotepad.MainActivity";

        public static final String RECORDER_ACTION = "com.callenia.meetingnotepad.RecordActivity";

        public static final String MAIN_ACTIVITY = "android.intent.action.MAIN";

        public static final String MEDIA_PLAY_ACTION = "com.callenia.meetingnotepad.PlayerActivity";

    }

    /**
     * User-facing messages in Chinese. AGAIN_EXIT_APP asks the user to press again to exit. The
     * two leading spaces of NEW_MEET_INFO_TIP are part of the displayed text.
     */
    public interface TipInfo {

         public static final String AGAIN_EXIT_APP = "再按一次退出.";

         public static final String NO_MEET_INFO_TIP = "您目前还未有会议记录.";

        public static final String NO_SAVE_INFO = "会议信息输入校验不通过,未保存.";

        public static final String NEW_MEET_INFO_TIP = "  新建";

        public static final String NO_RECORDER_INFO_TIP = "您目前还未有录音记录,点击新建.";

    }

    public interface ValidateInfo {
        /**
         * Reads "cannot be empty."
         */
        public static final String NOT_NULL_INFO = "不能为空.";

    };

    /**
     * 
     *菜单内容项及图片定义
     *
     */
    public interface Menu{

        /**
         * Each text array and the icon array after it are parallel, holding Android drawable
         * resource ids: index i of one goes with index i of the other, so both must change
         * together. Here each holds 7 entries; for example, index 3 pairs the quit label with
         * menu_quit.
         */
        public static final String [] LIST_ACTIVITY_MENU_TEXT = {"新建","刷新","清空","退出","关于","帮助","意见反馈"};

        public static final int [] LIST_ACTIVITY_MENU_ICON = {
            R.drawable.menu__new,R.drawable.menu_refresh,R.drawable.menu_discard,R.drawable.menu_quit,
            R.drawable.dark_action_about,R.drawable.dark_action_help,R.drawable.dark_rating_favorite
        };

        /**
         * Six entries in each array, paired by index; index 0 pairs the back label with the undo
         * icon.
         */
        public static final String [] MAIN_ACTIVITY_MENU_TEXT = {"返回","保存","邮件","关于","帮助","意见反馈"};

        public static final int [] MAIN_ACTIVITY_MENU_ICON = {
            R.drawable.dark_content_undo,R.drawable.menu_save,R.drawable.dark_social_share,
            R.drawable.dark_action_about,R.drawable.dark_action_help,R.drawable.dark_rating_favorite
        };

        /**
         * Six entries each. This menu differs from the main menu only at index 2, where settings
         * and dark_action_settings replace mail and the share icon.
         */
        public static final String [] SCRAWL_ACTIVITY_MENU_TEXT = {"返回","保存","设置","关于","帮助","意见反馈"};

        public static final int [] SCRAWL_ACTIVITY_MENU_ICON = {
            R.drawable.dark_content_undo,R.drawable.menu_save,R.drawable.dark_action_settings,
            R.drawable.dark_action_about,R.drawable.dark_action_help,R.drawable.dark_rating_favorite
        };

        /**
         * Seven entries each; index 1 pairs the recording label with the microphone icon.
         */
        public static final String [] LIST_RECORD_MENU_TEXT = {"返回","录音","刷新","清空","关于","帮助","意见反馈"};

        public static final int [] LIST_RECORD_MENU_ICON = {
            R.drawable.dark_content_undo,R.drawable.dark_device_access_mic,R.drawable.menu_refresh,
            R.drawable.menu_discard,R.drawable.dark_action_about,R.drawable.dark_action_help,
            R.drawable.dark_rating_favorite
        };
    }

}
