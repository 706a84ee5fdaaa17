/*
 * Static helpers used across the app. They convert between "yyyy-MM-dd HH:mm" strings and epoch
 * milliseconds, format dates for display, report whether external storage can be written, and
 * build ACTION_SEND intents for mailing a meeting's details or sending feedback. The storage state
 * is read only once, in the static initializer when the class loads. So canWriteCard and
 * getStorePath reflect the card as it was then, not later mounts or space freed afterwards.
 */
package com.callenia.meetingnotepad.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.StatFs;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.callenia.meetingnotepad.R;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

	/**
	 * getTime and the long overload of get24Date share this formatter, so times pass through both
	 * at minute precision. A time with 45 seconds formats without them and parses back to the
	 * start of that minute.
	 */
	private static DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private static DateFormat df1 = new SimpleDateFormat("MM/dd");
	private static boolean sdCardExist = false;
	/**
	 * Used when no card is mounted; the static block replaces it with the external storage
	 * directory path plus a trailing slash.
	 */
	private static String root = "/mnt/sdcard/";
	private static boolean isOver = false;
	static {
		// Free space is available blocks times block size, and less than 10 MiB marks the card as
		// full. Example: 2000 free blocks of 4096 bytes is 8,192,000 bytes, which /1024/1024 turns
		// into 7 by integer division, so isOver becomes true.
		sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			File path = Environment.getExternalStorageDirectory();
			root = path.getAbsolutePath() + "/";
			StatFs statfs = new StatFs(path.getPath());
			// 获取Sdcard上每个block的SIZE
			long blocksize = statfs.getBlockSize();
			// 获取Sdcard上总的block数
			long blockcount = statfs.getBlockCount();
			// 获取Sdcard上可用的block数
			long avaiblock = statfs.getAvailableBlocks();
			// 计算Sdcard 剩余大小
			long reset = avaiblock * blocksize;
			if (reset / 1024 / 1024 < 10) {
				isOver = true;
			}
		}
	}

	public static boolean isBlank(String str) {
		// The literal text "null" counts as blank, as do null, empty and whitespace-only strings.
		return (str == null || "null".equals(str) || str.trim().length() == 0);
	}
	
	/**
	 * Returns epoch milliseconds, or -1 when the string is blank or does not match the "yyyy-MM-dd
	 * HH:mm" pattern, so -1 stands for no time.
	 */
	public static long getTime(String str){
		Date date = null;
		if(!Utils.isBlank(str)){
			try {
				date = df.parse(str);
			} catch (ParseException e) {
				e.printStackTrace();
				return -1l;
			}
			return date.getTime();
		}
		return -1l;
	}
	
	public static long getNowTime() {
		Date date = new Date();
		return date.getTime();
	}
	
	public static String get24Date(long d){
		Date date = new Date(d);
				
		String str = "";
		try {
			str = df.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	
	/**
	 * Unlike the long overload, this one builds its own formatter and includes seconds.
	 */
	public static String get24Date(Date date) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String str = "";
		try {
			str = df.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	
	/**
	 * Gives month and day only, with no year or time.
	 */
	public static String getDate(long d) {
		Date date = new Date(d);
		String str = "";
		try {
			str = df1.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	
	public static boolean canWriteCard() {
		return sdCardExist && !isOver;
	}

	/**
	 * Creates the meeting/notepad folder under root if it is missing and returns its path with a
	 * trailing slash.
	 */
	public static String getStorePath() {
		String path = root + "meeting/notepad/";
		File p = new File(path);
		if (!p.exists())
			p.mkdirs();

		return path;
	}

	/**
	 * Reads the current text of the meeting form's views from the given activity, so that layout
	 * must be showing. If a view is not found, findViewById returns null and the getText call
	 * throws. The body is one labelled line per field, followed by a closing line.
	 */
	public static Intent getEmailIntent(int meetingId,Activity context){
		StringBuffer sb = new StringBuffer();
		String title = ((EditText) context.findViewById(R.id.meet_child_title_txt)).getText().toString();
		String address = ((EditText)context.findViewById(R.id.meet_place_txt)).getText().toString();

		String chari = ((EditText)context.findViewById(R.id.meet_chari_name_txt)).getText().toString();
		String join = ((EditText)context.findViewById(R.id.meet_join_name_txt)).getText().toString();
		String start = ((Button)context.findViewById(R.id.meet_start_time_txt)).getText().toString();
		String end = ((Button)context.findViewById(R.id.meet_end_time_txt)).getText().toString();

		String memo = ((EditText) context.findViewById(R.id.meet_dest_txt)).getText().toString();
		
		sb.append("标题：").append(title).append("\n").
			append("时间：").append(start).append("至").append(end).append("\n").
			append("地点：").append(address).append("\n").
			append("支持人：").append(chari).append("\n").
			append("参与人：").append(join).append("\n").
			append("备注：").append(memo).append("\n").
			append("\nt邮件来自E本会议.\n");
		
		Intent intent = new Intent(Intent.ACTION_SEND); 
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, sb.toString()); // extra is TEXT field 
		intent.setType("application/octet-stream");
		return intent;
	}
	
	public static Intent getFBEmailIntent(){
		StringBuffer sb = new StringBuffer();
		sb.append("建议:\n\n\n\n\n\n\n\n");
		sb.append("E本会议开发组感谢您的反馈，我们将完善软件,为您提供更好的服务!");
		
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_SUBJECT, "E本会议意见反馈");
		intent.putExtra(Intent.EXTRA_TEXT, sb.toString()); 
		String[] tos = { "feedback.one@mail.example", "feedback.two@mail.example" };
		
		intent.putExtra(Intent.EXTRA_EMAIL, tos);
		intent.setType("application/octet-stream");
		return intent;
	}
	
	/******关于****/
	public static ImageView getAboutImageView(Context context) {
		ImageView iv = new ImageView(context);
		iv.setImageResource(R.drawable.about);
		return iv;
	}
	
}
