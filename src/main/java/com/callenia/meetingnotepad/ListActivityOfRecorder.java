/*
 * Lists the recordings of one meeting, read from the record database by queryDatas and shown
 * through the inner RecorderListAdapter, which adds a placeholder row when there are none.
 * onCreate reads the meeting title and id from the intent extras, and onResume rebuilds the list
 * every time the screen comes back. A tap on a row starts the recorder for the placeholder row, or
 * the player with that recording's title and path. A long press deletes one record after
 * confirmation. The options menu can clear all records, start a recording for a result, refresh
 * the list, or show about, help and feedback screens.
 */
package com.callenia.meetingnotepad;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.callenia.meetingnotepad.consts.MeetingConst;
import com.callenia.meetingnotepad.dao.RecordInfoDao;
import com.callenia.meetingnotepad.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ListActivityOfRecorder extends ListActivity implements AdapterView.OnItemLongClickListener{

	/** 录音记录显示列表 */
	private RecorderListAdapter mRecorderListAdap;
	/** 查询结果集合 */
	private List<ItemInfo> mDatas;
	/** 最大显示个数 */
	private int mSize;
	private final static String tag = ListActivityOfRecorder.class.getSimpleName();
	/** 返回键 */
	private ImageView imageViewRtnBtn;
	/**录音RequestCode */
	private static final int RECORD_HANDLER = 0x31B1;
    /** 会议名录音名*/
    private String mMeetingTitle;
    /** 会议ID*/
    private int mMeetingId;
	/**
	 * 初始化
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, or Android throws an
		// exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_list_view);
		// Must run after setContentView, because it looks up return_btn in the inflated layout.
		returnPre();
		// 设置录音记录显示的最大个数
		mSize = MeetingConst.Default.LIST_DEFAUT_SIZE;
		//传递的参数
        if(getIntent() != null && getIntent().getExtras() != null ){
        	//会议名
        	mMeetingTitle = getIntent().getExtras().getString("MEETING_TITLE");
        	//当前会议Id
        	mMeetingId = getIntent().getExtras().getInt("MEETING_ID");
        }
		//添加删除监听器
		getListView().setOnItemLongClickListener(this);
	}
	
	/**
	 * 自定义返回上一级按钮
	 */
	private void returnPre(){
		imageViewRtnBtn = (ImageView)findViewById(R.id.return_btn);
		imageViewRtnBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
                v.setBackgroundColor(Color.WHITE);
				finish();
			}			
		});
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		// Only the LinearLayout rows inflated by the adapter carry the tagged enter icon; any
		// other view is ignored.
		if(!(view instanceof LinearLayout))
			return false;
		ImageView enterView = (ImageView) view.findViewById(R.id.recorder_img_enter_id);
		// The tag is the ItemInfo that getView attached. The placeholder row has id -1, so a long
		// press on it returns false and shows no dialog.
		final int recordId = ((ItemInfo)(enterView.getTag())).mDelRecordId;
		if(recordId == -1){
			return false;
		}
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.m_11_alerts_and_states_warning);
		builder.setTitle("确定删除此录音记录吗?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//到数据库中删除录音记录
				RecordInfoDao dao = new RecordInfoDao(ListActivityOfRecorder.this);
				// Deletes by the database id that queryDatas stored in mDelRecordId.
				dao.deleteById(recordId);
				dao.closeDb();
				dao.closeDb();
				//刷新数据
			    queryDatas("U");
			    // queryDatas assigns a new list to mDatas, so a new adapter is built; the old
			    // adapter would still hold the old list.
			    mRecorderListAdap = new RecorderListAdapter(ListActivityOfRecorder.this, mDatas, mSize);
			    setListAdapter(mRecorderListAdap);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

			}
		});
		//显示对话框
		builder.create().show();
		// Returning true consumes the long press, so onListItemClick does not also fire for the
		// same touch.
		return true;
	}	
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Assumes every row root is a LinearLayout, which holds for all rows the adapter inflates.
		LinearLayout itemRootView = (LinearLayout)v;
		//通过LinearLayout 得到该list对应的录音记录链接地址
		ImageView enterView = (ImageView) itemRootView.findViewById(R.id.recorder_img_enter_id);
		//mIsHeader为true表示新建一个录音记录,否则表示播放已有的录音记录
		if(((ItemInfo)(enterView.getTag())).mIsHeader){
			//新建录音记录
			Intent intent = new Intent(MeetingConst.Action.RECORDER_ACTION);
			// Passes on the meeting this list was opened for. If no extras arrived, the title is
			// null and the id is 0.
			intent.putExtra("MEETING_TITLE", mMeetingTitle);
			intent.putExtra("MEETING_ID", mMeetingId);
			startActivity(intent);
			// 添加之后做的动画
			overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
		}else{
			//播放已有的录音记录
			String url = ((ItemInfo)(enterView.getTag())).mRecordUrl;
			String text = ((ItemInfo)(enterView.getTag())).mRecordTitle;
			// A null path or a missing file only shows a toast; the player below is still started
			// with the same title and path.
			if(url != null){
				File file = new File(url);
				if(!file.exists()){
					//为空时仍调用PlayerActivty
					Toast.makeText(this, "录音记录不存在!" ,Toast.LENGTH_SHORT).show();
				}
			}else{
				//为空时仍调用PlayerActivty
				Toast.makeText(this, "录音记录不存在!" ,Toast.LENGTH_SHORT).show();
			}
			// 播放录音记录
			Intent intent = new Intent(MeetingConst.Action.MEDIA_PLAY_ACTION);
			intent.putExtra("RECORD_TITLE", text);
			intent.putExtra("RECORD_URL", url);
			startActivity(intent);
			// 添加之后做的动画
			overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
		    super.onListItemClick(l, v, position, id);
		}
	}

	@Override
	protected void onResume() {
	    // Runs after onCreate and whenever this screen returns, for example after the recorder or
	    // player closes, so new or removed recordings appear.
	    super.onResume();
	    //刷新数据
	    queryDatas("U");
	    mRecorderListAdap = new RecorderListAdapter(ListActivityOfRecorder.this, mDatas, mSize);
	    setListAdapter(mRecorderListAdap);
	}
	/**
	 * 自定义菜单item
	 */
	class ItemInfo {
		/**
		 * 是否头
		 */
		public boolean mIsHeader = false;
		/**
		 * 录音记录标题
		 */
		public String mRecordTitle;
		/**
		 * 录音链接地址
		 */
		public String mRecordUrl;
		
		/**
		 * 图标1
		 */
		public int mRecordIconId;
		/**
		 * 图标2
		 */
		public int mEnterIconId;

		/**
		 * 图标2宽度
		 */
		public int mEnterIconWidth;
		/**
		 * 图标1宽度
		 */
		public int mRecordIconWidth;
		/**
		 * 录音名宽度
		 */
		public int mTitleWidth;
		/**
		 * 需要删除的录音id
		 */
		public int mDelRecordId;
		
		/**
		 * Each new item gets the microphone and next icons. The title width is the screen width in
		 * pixels minus both 30-pixel icon widths; for example, 720 - 30 - 30 = 660.
		 */
		public ItemInfo(){
			mRecordIconId = R.drawable.m_10_device_access_mic;
			mEnterIconId =  R.drawable.m_1_navigation_next_item;
			mEnterIconWidth = 30;
			mRecordIconWidth = 30;
			mTitleWidth = getResources().getDisplayMetrics().widthPixels - mEnterIconWidth -mRecordIconWidth;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	/**
	 * 显示录音记录列表
	 */
	public class RecorderListAdapter extends BaseAdapter
	{		
		/**
		tag
		*/
		@SuppressWarnings("unused")
		private static final String TAG = "RecorderListAdapter";
		/**
		布局加载器
		*/
		private LayoutInflater mInflater;
		/**
		录音记录列表数据
		*/
		private List<ItemInfo> mDatas;
		/**
		最大个数
		*/
		private int size;
		/**
		构造方法
		*/
		public RecorderListAdapter(Context context, List<ItemInfo> mDatas, int size)
		{
			// Keeps a reference to the caller's list, so later changes to that list object show up
			// here.
			this.mInflater = LayoutInflater.from(context);
			this.mDatas = mDatas;
			this.size = size;
		}
        /**
		返回列表个数
		*/
		public int getCount()
		{
			//若数据为空显示一行数据
			if(mDatas.size() == 0){
				// An empty list still reports one row, so getView draws the placeholder row. With
				// 3 items the count is 3.
				return 1;
			}
			return mDatas.size();
		}
        /**
		item
		*/
		public Object getItem(int item)
		{
			// Rows are found through the enter icon's tag rather than getItem or getItemId.
			return null;
	    }

		public long getItemId(int item)
		{
			return 0;
		}
        /**
		显示
		*/
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder = new ViewHolder();
			// A new row view is inflated on every call; convertView is not reused.
			convertView = mInflater.inflate(R.layout.activity_recorder_list,
					null);
			holder.mUrlTextView = (TextView) convertView.findViewById(R.id.recorder_url_id);
			holder.mTitleImgView = (ImageView) convertView.findViewById(R.id.recorder_img_title_icon_id);
			holder.mTitleTxtView = (TextView) convertView.findViewById(R.id.recorder_title_txt_id);
			holder.mEnterImgView = (ImageView) convertView.findViewById(R.id.recorder_img_enter_id);
			
			// Since getCount equals mDatas.size() here, position always indexes a real item.
			if(mDatas != null && mDatas.size() != 0){ 
				// Concatenating with "" makes a null path show as the text "null" instead of
				// failing.
				holder.mUrlTextView.setText(mDatas.get(position).mRecordUrl + "");
	            holder.mTitleImgView.setImageResource(mDatas.get(position).mRecordIconId);
	            holder.mTitleTxtView.setText(mDatas.get(position).mRecordTitle);
	            holder.mTitleTxtView.setWidth(mDatas.get(position).mTitleWidth);
	            holder.mEnterImgView.setImageResource(mDatas.get(position).mEnterIconId);
	            // The click and long-click handlers read this tag to find the row's data.
	            holder.mEnterImgView.setTag(mDatas.get(position));
			}else{
				// mIsHeader makes a tap start a new recording, and id -1 stops the long-press
				// delete.
				ItemInfo info = new ItemInfo();  
	            info.mIsHeader = true;  
	            info.mDelRecordId = -1;
	            holder.mUrlTextView.setText("-" +  1);
	            holder.mTitleTxtView.setText(MeetingConst.TipInfo.NO_RECORDER_INFO_TIP);
	            holder.mTitleTxtView.setWidth(info.mTitleWidth);
	            holder.mEnterImgView.setImageResource(info.mEnterIconId);
	            holder.mEnterImgView.setTag(info);  
			}
            return convertView;
		}
	}

	/**
	ViewHolder
	*/
	class ViewHolder
	{
		/**
		url
		*/	
		public TextView mUrlTextView;
		/**
		图标
		*/	
		public ImageView mTitleImgView;
		/**
		文件名
		*/
		public TextView mTitleTxtView;
		/**
		进入图标
		*/
		public ImageView mEnterImgView;
	}

	/**
	 * 加载菜单
	 */
	public boolean onCreateOptionsMenu(Menu menu){
		// Menu ids are the index + Menu.FIRST + 1, so entry 0 gets FIRST+1 (back) and entry 3 gets
		// FIRST+4 (clear all). The icon array must be at least as long as the text array.
		for (int i = 0; i < MeetingConst.Menu.LIST_RECORD_MENU_TEXT.length; i++)
			menu
					.add(0, i + Menu.FIRST + 1, 1, MeetingConst.Menu.LIST_RECORD_MENU_TEXT[i])
					.setIcon(MeetingConst.Menu.LIST_RECORD_MENU_ICON[i]);
		return true;
	}
	
	/**
	 * 执行完成之后
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result from the recorder started under RECORD_HANDLER reaches the switch. The
		// list itself is reloaded by onResume when this screen returns.
		if(resultCode == RESULT_OK){
			switch(requestCode){
				case RECORD_HANDLER:
					data.getDataString();
					data.getDataString();
					break;
				default:
					break;
			}
		}
	}
	
	/**
	选项菜单事件
	*/
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The cases match the ids assigned in onCreateOptionsMenu.
		switch (item.getItemId()) {
		case Menu.FIRST + 4:
			//清理全部录音记录
			AlertDialog.Builder builder=new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.m_11_alerts_and_states_warning);
			builder.setTitle("确定清理全部录音记录吗?");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					//到数据库中删除
					RecordInfoDao dao = new RecordInfoDao(ListActivityOfRecorder.this);
					// Deletes through the DAO first, then reloads the list and installs a new
					// adapter before closing this DAO.
					dao.deleteAll();
					//刷新数据
				    queryDatas("U");
				    mRecorderListAdap = new RecorderListAdapter(ListActivityOfRecorder.this, mDatas, mSize);
				    mRecorderListAdap.notifyDataSetChanged();
				    setListAdapter(mRecorderListAdap);
				    dao.closeDb();
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

				}
			});
			//显示对话框
			builder.create().show();
			break;
		case Menu.FIRST + 2:
	        // Checks the storage card before recording and shows a toast instead when it is not
	        // writable.
	        if(!Utils.canWriteCard())
	        {
	            Toast.makeText(this, "没有存储卡或空间不足.", Toast.LENGTH_SHORT).show();
	            break;
	        }
			Intent intent = new Intent(MeetingConst.Action.RECORDER_ACTION);
			intent.putExtra("MEETING_TITLE", mMeetingTitle);
			intent.putExtra("MEETING_ID", mMeetingId);
			// The result comes back to onActivityResult() under RECORD_HANDLER.
			startActivityForResult(intent, RECORD_HANDLER);
			//添加之后做的动画
			overridePendingTransition(android.R.anim.slide_in_left, 
					android.R.anim.slide_out_right);
			break;
		case Menu.FIRST + 1:
			//返回
			finish();
			break;
		case Menu.FIRST + 3:
			// Empties the current list so the adapter still holding it shows nothing before
			// queryDatas builds a fresh list.
			mDatas.clear();
			queryDatas("U");
	    	//实例化适配器
	    	mRecorderListAdap = new RecorderListAdapter( this, mDatas, mSize );
	    	//设置列表显示
	    	setListAdapter(mRecorderListAdap);
	    	mRecorderListAdap.notifyDataSetChanged();
	    	// Confirms the manual refresh to the user.
	    	Toast.makeText(this, "更新完毕.", Toast.LENGTH_SHORT).show();
			break;
		case Menu.FIRST + 5:
			//点击显示关于对话框
			AlertDialog.Builder builderAbout=new AlertDialog.Builder(this);
			builderAbout.setIcon(R.drawable.m_2_action_about);
			builderAbout.setTitle("关于E本会议软件");
			builderAbout.setMessage(R.string.about);
			builderAbout.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});
			//显示对话框
			builderAbout.create().show();
			break;
		case Menu.FIRST + 6:
			//点击显示帮助对话框
			AlertDialog.Builder builderHelp=new AlertDialog.Builder(this);
			builderHelp.setIcon(R.drawable.m_2_action_help);
			builderHelp.setTitle("帮助");
			builderHelp.setMessage(R.string.help_record_list);
			builderHelp.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});
			//显示对话框
			builderHelp.create().show();
			break;
		case Menu.FIRST + 7:
			//选择邮件应用发送建议
			startActivity(Intent.createChooser(Utils.getFBEmailIntent(), "E本会议感谢您的建议!"));
			break;
		default:
			break;
		}
		// Always returns false, including for handled items.
		return false;
	}
	
	/**
	 * 手动查询数据库
	 * 
	 * @param state
	 *            查询状态
	 */
	private void queryDatas(String state) {
		// 从数据库查询
		RecordInfoDao dao = new RecordInfoDao(
				ListActivityOfRecorder.this);
		// 创建返回结果集
		mDatas = new ArrayList<ItemInfo>();
		//查询条件:U
		Cursor c = dao.queryCursor(state, mMeetingId);
		// The cursor is managed only while it is read; stopManagingCursor runs before close so the
		// activity will not requery it on restart.
		startManagingCursor(c);
		// 将"_id"列映射到M_RECORD_ID
		new CursorWrapper(c) {
		    @Override
		    public String getString (int columnIndex) {
		        return super.getString(columnIndex);
		    }
		    
		    @Override
		    public int getColumnIndexOrThrow (String columnName) throws IllegalArgumentException{
		        if(columnName.equals("_id")){
		            return super.getColumnIndex(MeetingConst.MRecordInfoTableCol.M_RECORD_ID);
		        } else return super.getColumnIndexOrThrow(columnName);
		    }
		};
		// 游标移到第一条记录准备
		c.moveToFirst();
		// Counts the items added, so the loop stops at mSize. For example, with mSize 10 and 25
		// rows, only the first 10 rows are listed.
		int i = 0;
		// 如果没有到记录尾部,且记录数小于最大数
		while (!c.isAfterLast() && i < mSize) {
			ItemInfo ri = new ItemInfo();
			// 取录音标题
			ri.mRecordTitle = c.getString(c.getColumnIndex(MeetingConst.MRecordInfoTableCol.M_RECORD_TITLE));
			// 取录音链接地址
			ri.mRecordUrl = c.getString(c.getColumnIndex(MeetingConst.MRecordInfoTableCol.M_RECORD_URL));
			// This id is the value onItemLongClick later passes to deleteById.
			ri.mDelRecordId = c.getInt(c.getColumnIndex(MeetingConst.MRecordInfoTableCol.M_RECORD_ID));
			//添加至列表中
			mDatas.add(ri);
			// 增量
			i++;
			// 游标下移
			c.moveToNext();
		}
		//关闭游标, 不再由活动在重启时重新查询
		stopManagingCursor(c);
		// Closed here after being read; the DAO is closed after it.
		c.close();
		//关流
		dao.closeDb();		
	}


}
