/*
 * Shows saved meetings as a list with a search box as its header, and lets the user open a
 * meeting, delete one or all, and reach exit, about, help and feedback from the options menu.
 * queryDatas reads rows through MeetingInfoDao into mDatas, and each refresh (onResume, search,
 * delete, menu refresh) builds a new MeetListAdapter over that list. Click handlers get the
 * meeting id from the row's _id_text_view text, so the header and the empty-list placeholder both
 * give -1 and are ignored. A static isExit flag, cleared by a background runnable after three
 * seconds, makes the back key exit only when pressed twice.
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
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.callenia.meetingnotepad.consts.MeetingConst;
import com.callenia.meetingnotepad.dao.MeetingInfoDao;
import com.callenia.meetingnotepad.dao.PicInfoDao;
import com.callenia.meetingnotepad.dao.RecordInfoDao;
import com.callenia.meetingnotepad.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ListActivityOfMeet extends ListActivity implements AdapterView.OnItemLongClickListener {
	
	private static final String tag="ListActivityOfMeet";
	
	/**
	 * Static, so it outlives this instance; set by the first back press and cleared by runable or
	 * onDestroy.
	 */
	private static boolean isExit=false;
	/**
	 * Rows for the adapter; queryDatas replaces the whole list on each call instead of editing it.
	 */
	private List<ItemInfo> mDatas;
	/**
	 * Row limit passed to queryDatas; it is copied into each adapter, but getView does not read
	 * it.
	 */
	private int mSize ;
	private MeetListAdapter adapterSearchHeader;
	private LinearLayout searchLayout;
	private ImageButton searchButton;
	private EditText searchText;
	
	private ImageView imageViewRtnBtn;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//隐藏标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout must be set before returnPre, because returnPre looks up the return button in
		// it.
		setContentView(R.layout.activity_list_view);
		this.returnPre();
		mSize = MeetingConst.Default.LIST_DEFAUT_SIZE;
		ListView listView = this.getListView();
		// Inflated with no parent and added as a list header, so the search box scrolls with the
		// rows and takes list position 0.
		searchLayout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.activity_meet_search, null);
		searchButton = (ImageButton)searchLayout.findViewById(R.id.meet_search_btn);
		searchText = (EditText)searchLayout.findViewById(R.id.meet_search_txt);
		listView.addHeaderView(searchLayout);
		
		searchButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String searchKey = searchText.getText().toString();
				// The typed text goes to the DAO query as the key; an empty string is passed
				// through unchanged.
				queryDatas("U", searchKey);
				adapterSearchHeader = new MeetListAdapter(ListActivityOfMeet.this, mDatas, mSize);
				setListAdapter(adapterSearchHeader);
			}
		});
		
		this.getListView().setOnItemLongClickListener(this);
	}
	/**
	 * Wires the top return button to a confirm-exit dialog; the button turns white when pressed
	 * and turns transparent again only on cancel.
	 */
	private void returnPre(){
		
		imageViewRtnBtn=(ImageView)findViewById(R.id.return_btn);
		imageViewRtnBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setBackgroundColor(Color.WHITE);
				AlertDialog.Builder builder=new AlertDialog.Builder(ListActivityOfMeet.this);
				builder.setIcon(R.drawable.m_11_alerts_and_states_warning);
				builder.setTitle("确定退出吗?");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						ListActivityOfMeet.this.finish();
						// finish alone would only close this screen; System.exit then ends the
						// whole process.
						System.exit(1);
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						imageViewRtnBtn.setBackgroundColor(Color.TRANSPARENT);
					}
				});
				builder.create().show();
			}
		});
	}
	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		boolean isLongClick = false;
		// The header is also a LinearLayout, but it has no _id_text_view, so its id resolves to -1
		// and no dialog opens.
		if(view instanceof LinearLayout){
			LinearLayout itemLayout = (LinearLayout)view;
			TextView idText = (TextView)itemLayout.findViewById(R.id._id_text_view);
			
			// The id is parsed from the row's text; the placeholder row holds "-1", so a long
			// press on it is rejected like the header.
			final int _id = idText == null ?-1:Integer.parseInt(idText.getText().toString().trim());
			if(_id!=-1){
				AlertDialog.Builder builder=new AlertDialog.Builder(ListActivityOfMeet.this);
				builder.setIcon(R.drawable.m_11_alerts_and_states_warning);
				builder.setTitle("确定删除此会议记录?");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
					    /** 删除指定会议记录  */
						MeetingInfoDao dao = new MeetingInfoDao(ListActivityOfMeet.this);
						// Deletes the meeting, then its pictures and its recordings by meeting
						// id, closing each DAO right after its call.
						dao.deleteOneMeeting(_id);
						dao.closeDb();
						/** 删除图片记录*/
						PicInfoDao picInfodao = new PicInfoDao(ListActivityOfMeet.this);
						picInfodao.deleteByMeetId(_id, null);
						picInfodao.closeDb();
						/** 删除录音记录*/
						RecordInfoDao recordInfoDao = new RecordInfoDao(ListActivityOfMeet.this);
						recordInfoDao.deleteByMeetingId(_id);
						recordInfoDao.closeDb();
						/** 更新列表内容*/
						queryDatas("U", null);
						adapterSearchHeader = new MeetListAdapter(ListActivityOfMeet.this, mDatas, mSize);
						setListAdapter(adapterSearchHeader);
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						
					}
				});
				builder.create().show();
				// Returning true consumes the long press, so onListItemClick does not also fire
				// for this row.
				isLongClick=true;
			}
		}
		// Stays false for the header and the placeholder, which lets the normal click handling
		// run.
		return isLongClick;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The cast succeeds for both meeting rows and the header, since both root views are
		// LinearLayout.
		LinearLayout itemLayout = (LinearLayout)v;
		TextView idText = (TextView)itemLayout.findViewById(R.id._id_text_view);
		int _id = idText == null ?-1:Integer.parseInt(idText.getText().toString().trim());
		if(_id!=-1){
			// The grey highlight stays on the row until onResume rebuilds the adapter and inflates
			// fresh rows.
			itemLayout.setBackgroundColor(Color.parseColor("#BBBBBB"));
			Intent intent = new Intent();
			intent.setAction(MeetingConst.Action.FROM_LISTACTIVITY_TO_NEW);
			// Sent as a String, for example "12" for meeting 12, so the receiving screen has to
			// parse it back.
			intent.putExtra("_id", _id+"");
			Log.d(tag, "you select the id of item is _id="+_id);
			startActivity(intent);
			ListActivityOfMeet.this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			super.onListItemClick(l, v, position, id);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		Log.d(tag, "in onResume .");
		queryDatas("U", searchText.getText()==null?"":searchText.getText().toString());
		adapterSearchHeader = new MeetListAdapter(this, mDatas, mSize);
		setListAdapter(adapterSearchHeader);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static flag so a later instance does not start with a pending exit.
		ListActivityOfMeet.isExit=false;
	}
	
	/**
	 * Back exits only on the second press within three seconds. The first press sets isExit, shows
	 * a tip and starts a thread running runable. Any back press while isExit is set goes to the
	 * default handler, which closes the screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag=false;
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			if(!ListActivityOfMeet.isExit)
			{
				ListActivityOfMeet.isExit=!ListActivityOfMeet.isExit;
				Toast.makeText(this, MeetingConst.TipInfo.AGAIN_EXIT_APP, Toast.LENGTH_SHORT).show();
				Thread t=new Thread(runable);
				t.start();
			}
			else
			{
				flag=super.onKeyDown(keyCode, event);
			}
		}
		else
		{
			flag=super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids are Menu.FIRST+1+i, matching the 1+Menu.FIRST through 7+Menu.FIRST cases below;
		// the text and icon arrays must have the same order and length.
		for(int i=0;i<MeetingConst.Menu.LIST_ACTIVITY_MENU_TEXT.length;i++){
			menu.add(0, Menu.FIRST+1+i, 1, MeetingConst.Menu.LIST_ACTIVITY_MENU_TEXT[i]).setIcon(MeetingConst.Menu.LIST_ACTIVITY_MENU_ICON[i]);
		}
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1+Menu.FIRST:
			Intent intent = new Intent();
			intent.setAction(MeetingConst.Action.FROM_LISTACTIVITY_TO_NEW);
			startActivity(intent);
			ListActivityOfMeet.this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;
		case 2+Menu.FIRST:
			// The cast and id check are skipped here, so this requires mDatas to be set already,
			// as onResume does before the menu can be opened.
			mDatas.clear();
			queryDatas("U", null);
			adapterSearchHeader = new MeetListAdapter(this, mDatas, mSize);
			setListAdapter(adapterSearchHeader);
			adapterSearchHeader.notifyDataSetChanged();
			Toast.makeText(ListActivityOfMeet.this, "更新完毕.", Toast.LENGTH_SHORT).show();
			break;
		case 3+Menu.FIRST:
			AlertDialog.Builder builder=new AlertDialog.Builder(ListActivityOfMeet.this);
			builder.setIcon(R.drawable.m_11_alerts_and_states_warning);
			builder.setTitle("确定清理全部会议记录?");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					MeetingInfoDao dao = new MeetingInfoDao(ListActivityOfMeet.this);
					// Only MeetingInfoDao is called here, unlike the single delete, which also
					// removes pictures and recordings.
					dao.deleteAll();
					queryDatas("U",null);
					adapterSearchHeader = new MeetListAdapter(ListActivityOfMeet.this, mDatas, mSize);
					adapterSearchHeader.notifyDataSetChanged();
					setListAdapter(adapterSearchHeader);
					dao.closeDb();
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					
				}
			});
			builder.create().show();
			break;
		case 4+Menu.FIRST:
			builder=new AlertDialog.Builder(ListActivityOfMeet.this);
			builder.setIcon(R.drawable.m_11_alerts_and_states_warning);
			builder.setTitle("确定退出吗?");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					ListActivityOfMeet.this.finish();
					System.exit(1);
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					
				}
			});
			builder.create().show();
			break;
		case 5+Menu.FIRST:
			builder=new AlertDialog.Builder(ListActivityOfMeet.this);
			builder.setIcon(R.drawable.m_2_action_about);
			builder.setTitle("关于E本会议软件");
			builder.setView(Utils.getAboutImageView(ListActivityOfMeet.this));
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					
				}
			});
			builder.create().show();
			break;
		case 6+Menu.FIRST:
			builder=new AlertDialog.Builder(ListActivityOfMeet.this);
			builder.setIcon(R.drawable.m_2_action_help);
			builder.setTitle("帮助");
			builder.setMessage(R.string.help);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
				}
			});
			builder.create().show();
			break;
		case 7+Menu.FIRST:
			startActivity(Intent.createChooser(Utils.getFBEmailIntent(), "E本会议感谢您的建议!"));
			break;
		}
		// Returns false even after handling an item.
		return false;
	}
	
	/**
	 * Installs an inflater factory that intercepts the platform's icon menu item views. The colour
	 * is posted to a Handler so it is set after inflation returns and the system's own styling is
	 * applied. Other names return null, so normal inflation builds them.
	 */
	protected void setMenuBackground(){
        getLayoutInflater().setFactory(new LayoutInflater.Factory() {
            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                if (name.equalsIgnoreCase("com.android.internal.view.menu.IconMenuItemView")) {
                    try {
                        LayoutInflater f = getLayoutInflater();
                        final View view = f.createView(name, null, attrs);
                        new Handler().post(new Runnable() {
                            @Override
                            public void run () {
                                view.setBackgroundColor(Color.parseColor(MeetingConst.Default.MENU_SELF_COLOR));
                            }
                        });
                        return view;
                    } catch (InflateException ee) {
                        ee.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        });
    }
	/**
	 * 3秒后重置退出标志
	 */
	Runnable runable=new Runnable() 
	{
		@Override
		public void run() {
			try 
			{
				Thread.currentThread().sleep(3000);
			} 
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			} 
			finally{
				ListActivityOfMeet.isExit=false;
			}
		}
	};
	
	@SuppressWarnings("deprecation")
	private void queryDatas(String state,String key){
		MeetingInfoDao dao = new MeetingInfoDao(ListActivityOfMeet.this);
		mDatas = new ArrayList<ItemInfo>();
    	Cursor c = dao.queryCursor(state,key);
		startManagingCursor(c);  
        new CursorWrapper(c){
        	public String getString(int columnIndex) {
				return super.getString(columnIndex);
			}
            public int getColumnIndexOrThrow(String columnName) throws IllegalArgumentException {
                if (columnName.equals("_id")) {
                    return super.getColumnIndex(MeetingConst.MMeetingInfoTableCol.M_MEETING_ID);
                }
                return super.getColumnIndexOrThrow(columnName);
            }
        };
        int index=0;
        // moveToFirst on an empty cursor leaves it after the last row, so the loop does not run
        // and mDatas stays empty.
        c.moveToFirst();
		while(!c.isAfterLast()&&index<=mSize){
			ItemInfo itemInfo = new ItemInfo();
			itemInfo._id = c.getInt(c.getColumnIndex(MeetingConst.MMeetingInfoTableCol.M_MEETING_ID));
			itemInfo.titleIconId = R.drawable.m_5_content_event;//time title icon
			// Joins the child title and the formatted create time, for example "Review  [<date>]",
			// with two spaces before the bracket.
			itemInfo.titleText = c.getString(c.getColumnIndex(MeetingConst.MMeetingInfoTableCol.M_MEETING_CHILD_TITLE)) + "  ["+Utils.getDate(c.getLong(c.getColumnIndex(MeetingConst.MMeetingInfoTableCol.M_CREATE_TIME)))+"]";
			itemInfo.splitBgColor = "#B3B3B3";//split line background color
			itemInfo.chairIconId = R.drawable.m_6_social_person;//chair icon 
			itemInfo.chairText = c.getString(c.getColumnIndex(MeetingConst.MMeetingInfoTableCol.M_CHARI_NAME));//chair name
			itemInfo.enterIconId = R.drawable.m_1_navigation_next_item;//enter next activity icon
			mDatas.add(itemInfo);
			index++;
			c.moveToNext();
		}	
		// Closed here, so the activity must not requery it when it restarts.
		stopManagingCursor(c);
		c.close();
		dao.closeDb();
	}
	
	/**
	 * Plain holder for one row's display values; the drawable ids and colour string are fixed by
	 * queryDatas, and only the id and the texts come from the database.
	 */
	class ItemInfo{
		
		public int _id;
		
		public int titleIconId;
		
		public String titleText;

		public String splitBgColor;
		
		public int chairIconId;
		
		public String chairText;
		
		public int enterIconId;
	}
	
	/**
	 * getItem and getItemId return no real data, so the activity reads meeting ids from each row's
	 * _id_text_view text, not from the adapter.
	 */
	public class MeetListAdapter extends BaseAdapter {
		private static final String TAG = "MeetListAdapter";
		private LayoutInflater mInflater;
	    private List<ItemInfo> mDatas ;
	    private int size;

		public MeetListAdapter(Context context,List<ItemInfo> mDatas, int size) {
			mInflater = LayoutInflater.from(context);
			this.mDatas = mDatas ;
			this.size = size;
		}

		@Override
		public int getCount() {
			// Reports one row when the list is empty, so that getView can draw the placeholder
			// prompt.
			return mDatas.size()==0?1:mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewgroup) {
			ViewHolder holder = new ViewHolder();
			// convertView is ignored and a new row is inflated on every call, so the holder is
			// never reused.
			convertView = mInflater.inflate(R.layout.activity_meet_info_list, null);
			/** setting the title component*/
			holder._idText = (TextView)convertView.findViewById(R.id._id_text_view);
			holder.titleIcon = (ImageView)convertView.findViewById(R.id.list_view_img_title_id);
			holder.titleText = (TextView)convertView.findViewById(R.id.list_view_child_title_id);
			/** setting the split object*/
			holder.splitView = convertView.findViewById(R.id.list_view_split_id);
			/** setting the chair component*/
			holder.chairIcon = (ImageView)convertView.findViewById(R.id.list_view_img_chair_id);
			holder.chairText = (TextView)convertView.findViewById(R.id.list_view_chair_name_id);
			/** setting the enter next view icon object*/
			holder.enterIcon = (ImageView)convertView.findViewById(R.id.list_view_img_enter_id);
			
			// Position indexes mDatas directly; the list's header offset does not apply here
			// because ListView adjusts positions for header views before calling the adapter.
			if(mDatas!=null&&mDatas.size()!=0){
				holder._idText.setText(mDatas.get(position)._id+"");
				/** set the title image object*/
				holder.titleIcon.setBackgroundResource(mDatas.get(position).titleIconId);
				/** set the title text*/
				holder.titleText.setText(mDatas.get(position).titleText);
				/** set the split line background color*/
				holder.splitView.setBackgroundColor(Color.parseColor(mDatas.get(position).splitBgColor));
				/** set the chair image object*/
				holder.chairIcon.setBackgroundResource(mDatas.get(position).chairIconId);
				/** set the chair text */
				holder.chairText.setText(mDatas.get(position).chairText);
				/** set the enter next view icon object*/
				holder.enterIcon.setBackgroundResource(mDatas.get(position).enterIconId);
			}else{
				// "-1" marks this as the placeholder, which makes the activity's click and
				// long-click handlers ignore it.
				holder._idText.setText("-1");
				holder.titleText.setText(MeetingConst.TipInfo.NO_MEET_INFO_TIP);
				holder.chairText.setText(MeetingConst.TipInfo.NEW_MEET_INFO_TIP);
				holder.chairIcon.setBackgroundResource(R.drawable.m_5_content_edit);
				// On the placeholder, the chair text and icon work as "new meeting" buttons that
				// open the same screen as the first menu item.
				holder.chairText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView tv = (TextView)v;
						tv.setTextColor(Color.parseColor(MeetingConst.Default.ON_CLICK_COLOR));
						Intent intent = new Intent();
						intent.setAction(MeetingConst.Action.FROM_LISTACTIVITY_TO_NEW);
						startActivity(intent);
						ListActivityOfMeet.this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
					}
				});
				holder.chairIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						v.setBackgroundResource(R.drawable.menu__new);
						Intent intent = new Intent();
						intent.setAction(MeetingConst.Action.FROM_LISTACTIVITY_TO_NEW);
						startActivity(intent);
						ListActivityOfMeet.this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
					}
				});	
			}
			return convertView;
		}
	}
	
	/**
	 * Groups one row's views for getView; a new instance is made per call and is not attached to
	 * the view.
	 */
	class ViewHolder{
		
		public TextView _idText;
		
		public ImageView titleIcon;
		
		public TextView titleText;
		
		public View splitView;
		
		public ImageView chairIcon;
		
		public TextView chairText;
		
		public ImageView enterIcon;
	}
}
