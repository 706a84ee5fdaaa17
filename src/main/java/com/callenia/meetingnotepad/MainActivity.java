/*
 * Edits the basic details of one meeting and stores them through MeetingInfoDao. The meeting is
 * chosen by the "_id" extra; without it, a fresh id is allocated and the meeting is treated as
 * new. The form is inflated into a FrameLayout and cached in a static map under the page-one
 * button id. Validation, saving and the page buttons all read that form, so layoutMeetingInfoForm
 * must run before any of them. The other two pages are separate activities, opened only after the
 * parent and child titles pass validation. The static view cache and flags outlive each instance
 * until onDestroy resets them.
 */
package com.callenia.meetingnotepad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.callenia.meetingnotepad.bean.MeetingInfo;
import com.callenia.meetingnotepad.consts.MeetingConst;
import com.callenia.meetingnotepad.dao.MeetingInfoDao;
import com.callenia.meetingnotepad.utils.Utils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends Activity {

    /**
     * Request code that onActivityResult matches when a returned result carries RESULT_OK.
     */
    private final static int RECORD_HANDLER = 12721;

    /**
     * Only this declaration is shown; the meeting id that is actually used lives in _id.
     */
    private int mNewId;
    private ImageButton mPageBtn_1, mPageBtn_2, mPageBtn_3;
    private LayoutInflater mInflager;
    private FrameLayout mFrameLayout;
    /**
     * Decides whether initForm loads data, whether the Save menu item saves or hides itself, and
     * whether onPrepareOptionsMenu hides menu index 1.
     */
    private CurrentLayout mCurLayout = CurrentLayout.BASIC_INFO;

    private TextView mMeetingIdTv;
    //会议基本信息
    private EditText mMeetChildTitleTxt, mMeetParentTitlTxt, mMeetPlaceTxt,
            mMeetChariNameTxt, mMeetJoinNameTxt, mMeetRecorderTxt, mMeetKeysTxt, mMeetDestTxt;
    private Button mMeetStartDateETxt, mMeetEndDateETxt;
    /**
     * Not read anywhere in this class.
     */
    private final static String RECORD_NOT_TIP = "notTip";

    private DatePicker mDatePicker;
    private TimePicker mTimePicker;

    /**
     * Static, so the inflated form view survives across instances until onDestroy clears it. The
     * key is the decimal string of a page button's resource id.
     */
    private static Map<String, View> mPageViewMap = new HashMap<String, View>();

    /**
     * Written by validateMeetFormInfo and read right after it. The caller must run validation
     * first for the value to mean anything.
     */
    private static boolean mIsValidate = true;
    /**
     * When false, the back key tries to save before finishing. Nothing in this class sets it to
     * true; onDestroy resets it to false.
     */
    private static boolean mIsSave = false;

    /**
     * Captured in onCreateOptionsMenu so onPrepareOptionsMenu can reach items by index.
     */
    private Menu rootMenu;

    /**
     * Static date and time parts built by the picker dialog. They are joined into a button's text
     * when the dialog's OK is pressed.
     */
    private static String mTheSetDate;
    private static String mTheSetTime;
    private static final String tag = "MainActivity";

    private ImageView imageViewRtnBtn;

    private enum CurrentLayout {
        BASIC_INFO,
        SCRAW_INFO,
        RECORDER_INFO
    }

    /**
     * -1 means no meeting was passed in. In that case onCreate replaces it with a new id from the
     * DAO.
     */
    private int _id = -1;
    private boolean isNew = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        returnPre();
        mInflager = LayoutInflater.from(this);

        mFrameLayout = (FrameLayout) findViewById(R.id.content);

        mPageBtn_1 = (ImageButton) findViewById(R.id.page_btn_1);
        mPageBtn_1.setOnClickListener(new PageButtonListener());

        mPageBtn_2 = (ImageButton) findViewById(R.id.page_btn_2);
        mPageBtn_2.setOnClickListener(new PageButtonListener());

        mPageBtn_3 = (ImageButton) findViewById(R.id.page_btn_3);
        mPageBtn_3.setOnClickListener(new PageButtonListener());

        // Page one stays hidden, so the form only shows through the layout call at the end of
        // onCreate.
        mPageBtn_1.setVisibility(View.GONE);

        mPageBtn_1.setBackgroundColor(Color.BLUE);
        // 初始化开始载入基本信息页面

        // 获取传递过来的会议ID
        Intent intent = getIntent();
        // The id arrives as a String extra and is parsed to an int. A missing extra gives -1; a
        // non-numeric string makes parseInt throw NumberFormatException.
        _id = intent.getExtras() != null && intent.getExtras().getString("_id") != null ?
                Integer.parseInt(intent.getExtras().getString("_id")) : -1;
        if (_id == -1) {
            initNewId();
            Log.d(tag, "becsuse _id=-1,so init new id=" + _id);

        }
        // A null key never matches the cache, because put stores it under the page-one id string.
        // The first layout therefore always inflates a fresh form.
        layoutMeetingInfoForm(null);
    }

    private void returnPre() {
        //return pre button
        imageViewRtnBtn = (ImageView) findViewById(R.id.return_btn);
        imageViewRtnBtn.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   // Whitens the return button, then closes the
                                                   // activity without saving. The back key, by
                                                   // contrast, tries to save.
                                                   v.setBackgroundColor(Color.WHITE);

                                                   MainActivity.this.finish();
                                               }
                                           }
        );
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(tag, "main-activity.onStart..");

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(tag, "main-activity.onResume..");

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d(tag, "main-activity.onrestart..");
    }


    /**
     * Sets isNew so initForm skips loading from the database and saveMeetingInfo stores status -1.
     * The DAO is opened and closed just for this one call.
     */
    void initNewId() {
        isNew = true;
        MeetingInfoDao dao = new MeetingInfoDao(this);
        _id = dao.getNewId();
        dao.closeDb();
    }

    /**
     * Loads stored fields only for an existing meeting on the basic page. It relies on
     * layoutMeetingInfoForm having bound every widget field first. For a new meeting the id label
     * stays as inflated, and saveMeetingInfo then falls back to _id.
     */
    void initForm() {
        if (!isNew && mCurLayout == CurrentLayout.BASIC_INFO) {

            mMeetingIdTv.setText(_id + "");
            // 如果会议已存在，从数据库加载数据给EditText
            MeetingInfoDao dao = new MeetingInfoDao(this);
            MeetingInfo meetInfo = dao.getMeetingInfo(_id);
            // Stored start and end times are turned into display text by Utils.get24Date. Saving
            // reverses this with Utils.getTime.
            mMeetStartDateETxt.setText(Utils.get24Date(meetInfo.getmStartDate()));
            mMeetEndDateETxt.setText(Utils.get24Date(meetInfo.getmEndDate()));
            mMeetParentTitlTxt.setText(meetInfo.getmMeetingParentTitle());
            mMeetChildTitleTxt.setText(meetInfo.getmMeetingChildTitle());
            mMeetPlaceTxt.setText(meetInfo.getmPlace());
            mMeetChariNameTxt.setText(meetInfo.getmChariName());
            mMeetJoinNameTxt.setText(meetInfo.getmJoinName());
            mMeetRecorderTxt.setText(meetInfo.getmMeetingRecorder());
            mMeetDestTxt.setText(meetInfo.getmMeetDest());
            mMeetKeysTxt.setText(meetInfo.getmMeetingKeys());
            dao.closeDb();
        }
    }

    /**
     * 当主菜单被点击调用
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Index 1 is the second item added in onCreateOptionsMenu, whose id Menu.FIRST + 2 is
        // handled as Save.
        if (mCurLayout == CurrentLayout.RECORDER_INFO) {
            rootMenu.getItem(1).setVisible(false);
        }
        return true;
    }

    /**
     * 菜单 2 - 7
     * 返回、保存、邮件、关于、使用帮助、意见反馈
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Item i gets id i + Menu.FIRST + 1, so i = 0 gives Menu.FIRST + 1 (return) and i = 1
        // gives Menu.FIRST + 2 (save). This matches the cases in onOptionsItemSelected. All items
        // share the same order, so insertion order decides display order. The icon array must be
        // at least as long as the text array.
        for (int i = 0; i < MeetingConst.Menu.MAIN_ACTIVITY_MENU_TEXT.length; i++) {
            menu.add(Menu.NONE,
                    i + Menu.FIRST + 1,
                    Menu.FIRST,
                    MeetingConst.Menu.MAIN_ACTIVITY_MENU_TEXT[i]
            ).setIcon(MeetingConst.Menu.MAIN_ACTIVITY_MENU_ICON[i]);
        }
        this.rootMenu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch falls through to return false, whatever the item.
        switch (item.getItemId()) {
            case Menu.FIRST + 1://返回
                finish();
                break;
            case Menu.FIRST + 2://保存
                // Save works only on the basic page. On the other two layouts, pressing it just
                // hides the Save item.
                if (mCurLayout == CurrentLayout.BASIC_INFO) {
                    saveMeetingInfo();
                }
                if (mCurLayout == CurrentLayout.SCRAW_INFO) {
                    item.setVisible(false);
                }
                if (mCurLayout == CurrentLayout.RECORDER_INFO) {
                    item.setVisible(false);
                }
                break;
            case Menu.FIRST + 3:
                //邮件
                startActivity(Intent.createChooser(Utils.getEmailIntent(_id, this), "E本会议邮寄发送系统"));
                break;
            case Menu.FIRST + 4:
                //关于
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setIcon(R.drawable.m_2_action_about);
                builder.setTitle("关于E本会议软件");

                builder.setView(Utils.getAboutImageView(this));
                // The empty listener only lets the button dismiss the dialog.
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });
                builder.create().show();
                break;
            case Menu.FIRST + 5:
                //使用帮助
                AlertDialog.Builder builderHelp = new AlertDialog.Builder(this);
                builderHelp.setIcon(R.drawable.m_2_action_help);
                builderHelp.setTitle("帮助");
                builderHelp.setMessage(R.string.help_main);
                builderHelp.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });
                builderHelp.create().show();
                break;
            case Menu.FIRST + 6:
                // Feedback mail is built by Utils without any meeting data.
                startActivity(Intent.createChooser(Utils.getFBEmailIntent(), "E本会议感谢您的建议!"));
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The form is saved only if validation passes; otherwise only a toast appears. The
            // activity finishes either way, so invalid input is dropped.
            if (!mIsSave) {
                saveMeetingInfo();
            }
            finish();

            // Returns without calling super, so the framework's own back handling does not run
            // after finish().
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map and flags are static, so without this reset the next instance would reuse this
        // instance's cached view, save flag, id and layout.
        mPageViewMap.clear();
        mIsValidate = true;
        mIsSave = false;
        _id = -1;
        isNew = false;
        mCurLayout = CurrentLayout.BASIC_INFO;
    }

    // 基本信息
    private void layoutMeetingInfoForm(String key) {
        // Clears the container so only one page view is shown at a time.
        mFrameLayout.removeAllViews();
        View meetInfoView = null;
        if (mPageViewMap.containsKey(key) && mPageViewMap.get(key) != null) {
            meetInfoView = mPageViewMap.get(key);
        } else {
            meetInfoView = mInflager.inflate(R.layout.activity_meet_info, null);
        }
        // Always stored under the page-one id string. saveMeetingInfo reads the form back from
        // that exact key.
        mPageViewMap.put(key == null ? R.id.page_btn_1 + "" : key, meetInfoView);

        mFrameLayout.addView(meetInfoView);

        // findViewById on the activity finds these widgets only because the form was added to the
        // content frame just above.
        mMeetChildTitleTxt = (EditText) findViewById(R.id.meet_child_title_txt);
        mMeetParentTitlTxt = (EditText) findViewById(R.id.meet_parent_title_txt);
        mMeetPlaceTxt = (EditText) findViewById(R.id.meet_place_txt);
        mMeetChariNameTxt = (EditText) findViewById(R.id.meet_chari_name_txt);
        mMeetJoinNameTxt = (EditText) findViewById(R.id.meet_join_name_txt);
        mMeetPlaceTxt = (EditText) findViewById(R.id.meet_place_txt);
        mMeetingIdTv = (TextView) findViewById(R.id.meeting_id);
        mMeetRecorderTxt = (EditText) findViewById(R.id.meet_recorder_name_txt);

        mMeetDestTxt = (EditText) findViewById(R.id.meet_dest_txt);
        mMeetKeysTxt = (EditText) findViewById(R.id.meet_key_txt);
        mMeetStartDateETxt = (Button) findViewById(R.id.meet_start_time_txt);
        mMeetEndDateETxt = (Button) findViewById(R.id.meet_end_time_txt);

        // Set before initForm, whose loading depends on the basic layout being current.
        mCurLayout = CurrentLayout.BASIC_INFO;
        initForm();

        // The listeners ignore hasFocus, so both gaining and losing focus run the blank check and
        // set the not-null error.
        mMeetParentTitlTxt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (Utils.isBlank(mMeetParentTitlTxt.getText().toString()))
                    mMeetParentTitlTxt.setError(MeetingConst.ValidateInfo.NOT_NULL_INFO);
            }
        });
        mMeetChildTitleTxt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (Utils.isBlank(mMeetChildTitleTxt.getText().toString()))
                    mMeetChildTitleTxt.setError(MeetingConst.ValidateInfo.NOT_NULL_INFO);
            }
        });

        // Focus moves to the child title and then to the parent title. Each move fires the
        // listeners, so a new, empty form shows both errors and ends focused on the parent title.
        mMeetChildTitleTxt.requestFocus();
        mMeetParentTitlTxt.requestFocus();
        mMeetStartDateETxt = (Button) findViewById(R.id.meet_start_time_txt);
        mMeetStartDateETxt.setOnClickListener(new TimeEditTextListener());
        mMeetEndDateETxt = (Button) findViewById(R.id.meet_end_time_txt);
        mMeetEndDateETxt.setOnClickListener(new TimeEditTextListener());
    }

    /**
     * 涂鸦
     */
    protected void layoutScrawl(String key) {

        // The form is validated but not saved before leaving. The scrawl page gets the child title
        // and the meeting id only.
        validateMeetFormInfo();
        if (!mIsValidate) {
            Toast.makeText(MainActivity.this, "请填写标题和主题", Toast.LENGTH_SHORT).show();
        } else {
            // 跳到涂鸦界面
            Intent intent = new Intent(MainActivity.this, ScrawlActivity.class);
            // Falls back to an empty title when the field or its text is null.
            intent.putExtra("MEETING_TITLE",
                    mMeetChildTitleTxt != null && mMeetChildTitleTxt.getText() != null ?
                            mMeetChildTitleTxt.getText().toString()
                            : ""
            );
            //传递meetingID.
            intent.putExtra("MEETING_ID", _id);

            startActivity(intent);
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }


    }

    private void layoutRecord(String key) {
        // Same gate as layoutScrawl: both titles must be non-blank before the recorder list opens.
        validateMeetFormInfo();
        if (!mIsValidate) {
            Toast.makeText(MainActivity.this, "请填写标题和主题", Toast.LENGTH_SHORT).show();
        } else {
            // 跳到录音列表界面
            Intent intent = new Intent(MainActivity.this, ListActivityOfRecorder.class);
            intent.putExtra("MEETING_TITLE",
                    mMeetChildTitleTxt != null && mMeetChildTitleTxt.getText() != null ?
                            mMeetChildTitleTxt.getText().toString()
                            : ""
            );
            //传递meetingID.
            intent.putExtra("MEETING_ID", _id);

            startActivity(intent);
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The returned data string is read but not kept.
                case RECORD_HANDLER:
                    data.getDataString();
                    data.getDataString();
                    break;
            }
        }
    }

    // 拖动控件
    class ScrawlOnTouchListener implements View.OnTouchListener {
        int lastx;
        int lasty;

        @Override
        public boolean onTouch(View v, MotionEvent e) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The press position is taken relative to the view, while each move below uses
                    // screen-raw coordinates.
                    this.lastx = (int) e.getX();
                    this.lasty = (int) e.getY();

                    break;
                case MotionEvent.ACTION_MOVE:
                    // The view shifts by the raw pointer delta, e.g. lastx 100 and rawX 110 give
                    // dx = 10, moving all four edges 10 px right.
                    int dx = (int) (e.getRawX() - lastx);
                    int dy = (int) (e.getRawY() - lasty);
                    int left = v.getLeft() + dx;
                    int top = v.getTop() + dy;
                    int right = v.getRight() + dx;
                    int bottom = v.getBottom() + dy;
                    v.layout(left, top, right, bottom);
                    lastx = (int) e.getRawX();
                    lasty = (int) e.getRawY();
                    break;
            }
            // Returning true consumes every event, so later MOVE events keep reaching this
            // listener.
            return true;
        }
    }

    /**
     * The parent title is checked before the child title, and only the first blank one gets focus.
     * The form must already be laid out, because both EditText fields are dereferenced.
     */
    public void validateMeetFormInfo() {
        mIsValidate = true;
        if (mMeetParentTitlTxt.getText() == null ||
                mMeetChildTitleTxt.getText() == null) {

            mIsValidate = false;
        } else if (Utils.isBlank(mMeetParentTitlTxt.getText().toString())) {
            mMeetParentTitlTxt.requestFocus();
            mIsValidate = false;
        } else if (Utils.isBlank(mMeetChildTitleTxt.getText().toString())) {
            mMeetChildTitleTxt.requestFocus();
            mIsValidate = false;
        }
    }

    public void saveMeetingInfo() {

        validateMeetFormInfo();
        if (!mIsValidate) {
            Toast.makeText(MainActivity.this, MeetingConst.TipInfo.NO_SAVE_INFO,
                    Toast.LENGTH_SHORT).show();
        } else {
            // Values are read from the cached page-one view, not from the widget fields. This only
            // works after layoutMeetingInfoForm has stored that view.
            View meetInfoView = mPageViewMap.get(R.id.page_btn_1 + "");
            // The id comes from the id label when it has text, otherwise from _id. For a new
            // meeting the label is still blank on the first save, so _id is used.
            MeetingInfo meetInfo = new MeetingInfo(

                    Utils.isBlank("" + ((TextView) meetInfoView.findViewById(R.id.meeting_id)).getText()) ?
                            _id
                            : Integer.parseInt(((TextView) meetInfoView.findViewById(R.id.meeting_id)).getText().toString())
                    , Utils.getTime(((Button) meetInfoView.findViewById(R.id.meet_start_time_txt)).getText().toString()) //会议开始时间
                    , Utils.getTime(((Button) meetInfoView.findViewById(R.id.meet_end_time_txt)).getText().toString())   //会议结束时间
                    , Utils.getNowTime()//录入时间
                    , ((EditText) meetInfoView.findViewById(R.id.meet_place_txt)).getText().toString()              //地点
                    , ((EditText) meetInfoView.findViewById(R.id.meet_dest_txt)).getText().toString()               //描述
                    , ((EditText) meetInfoView.findViewById(R.id.meet_chari_name_txt)).getText().toString()         //主持人
                    , ((EditText) meetInfoView.findViewById(R.id.meet_join_name_txt)).getText().toString()          //参加人
                    , ((EditText) meetInfoView.findViewById(R.id.meet_parent_title_txt)).getText().toString()       //父会议标题
                    , ((EditText) meetInfoView.findViewById(R.id.meet_child_title_txt)).getText().toString()        //标题
                    , ((EditText) meetInfoView.findViewById(R.id.meet_key_txt)).getText().toString()                //关键字
                    , ((EditText) meetInfoView.findViewById(R.id.meet_recorder_name_txt)).getText().toString()      //记录人
                    , null
                    , null
                    , null
            );

            // 新会议状态为-1，已有会议为1
            if (isNew) {
                // Status -1 marks a first save of a new meeting, and 1 an existing one; the DAO
                // receives the status inside meetInfo.
                meetInfo.setmSts(-1);
            } else {
                meetInfo.setmSts(1);
            }

            ((TextView) meetInfoView.findViewById(R.id.meeting_id)).setText(_id + "");

            MeetingInfoDao dao = new MeetingInfoDao(this);
            dao.save(meetInfo);
            dao.closeDb();
            // Once inserted the meeting is no longer new, so a later save updates the same row.
            isNew = false;

            Toast.makeText(MainActivity.this, "输入信息已保存.", Toast.LENGTH_SHORT).show();
        }
    }

    class PageButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Each page key is the decimal string of the clicked button's resource id, matching
            // how the form cache is keyed.
            switch (v.getId()) {
                case R.id.page_btn_1:
                    layoutMeetingInfoForm(R.id.page_btn_1 + "");
                    break;
                case R.id.page_btn_2:
                    layoutScrawl(R.id.page_btn_2 + "");
                    break;
                case R.id.page_btn_3:
                    layoutRecord(R.id.page_btn_3 + "");
                    break;
            }
        }
    }

    class TimeEditTextListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Captured so the OK handler knows whether to fill the start button or the end button.
            final int id = v.getId();
            // Seeds both static strings with the current date and time, so pressing OK without
            // touching either picker still writes a value.
            setDefaultDate();
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            View timeEntryView = LayoutInflater.from(MainActivity.this)
                    .inflate(R.layout.activity_date_set, null);

            mDatePicker = (DatePicker) timeEntryView.findViewById(R.id.datepicker);
            mTimePicker = (TimePicker) timeEntryView.findViewById(R.id.timepicker);

            //Builder 初始化时间日期默认值
            final Calendar calendar = Calendar.getInstance();
            final int year = calendar.get(Calendar.YEAR);
            //0:一月 1:二月 ...... 11:12月份
            final int monthOfYear = calendar.get(Calendar.MONTH);
            final int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

            // The date picker starts at today's date. The listener rebuilds the date text, adding
            // 1 to the zero-based month, so month index 0 becomes "1".
            mDatePicker.init(year, monthOfYear, dayOfMonth, new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    mTheSetDate = String.valueOf(year) + "-" + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(dayOfMonth) + " ";

                }
            });
            mTimePicker.setIs24HourView(true);
            mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                    // Neither part is zero-padded: 9 h 5 min becomes "9:5".
                    mTheSetTime = hourOfDay + ":" + minute;
                }
            });

            builder.setIcon(R.drawable.m_10_device_access_time);
            builder.setTitle("设定时间");

            builder.setView(timeEntryView);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                    // 利用Button id来不同赋值
                    switch (id) {
                        case R.id.meet_start_time_txt:
                            // The button text is the date, which ends with a space, followed by
                            // the time, for example a date string, then a space, then "14:30".
                            // Utils.getTime later parses this text on save.
                            mMeetStartDateETxt.setText(mTheSetDate + mTheSetTime);
                            break;
                        case R.id.meet_end_time_txt:
                            mMeetEndDateETxt.setText(mTheSetDate + mTheSetTime);
                            break;
                    }
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                }
            });
            builder.create().show();
        }

        /**
         * Builds the same formats the picker listeners use, from the current time. For example,
         * MONTH 0 with 9 h 5 min gives month "1" and time "9:5".
         */
        void setDefaultDate() {
            Calendar calendar = Calendar.getInstance();
            final int year = calendar.get(Calendar.YEAR);
            //0:一月 1:二月 ...... 11:12月份
            final int monthOfYear = calendar.get(Calendar.MONTH);
            final int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            final int hour = calendar.get(Calendar.HOUR_OF_DAY);
            final int minute = calendar.get(Calendar.MINUTE);
            mTheSetDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + " ";
            mTheSetTime = hour + ":" + minute;
        }
    }

}
