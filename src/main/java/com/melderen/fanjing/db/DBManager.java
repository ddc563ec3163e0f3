/*
 * Static data access for the sunzibingfa table, all through the shared MainActivity.sqliteDatabase
 * connection. Whichever method runs first opens it through DBHelper, which may copy the database
 * file in, and every later call reuses it. Read methods walk a cursor and map each row into
 * PoemBean objects. List methods keep only a short preview of the content column, while
 * getOnePoemByID also decodes the analysis column. The two update methods write the isRead and
 * reserved columns that the list and collect queries read back.
 */
package com.melderen.fanjing.db;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;

import com.melderen.fanjing.MainActivity;
import com.melderen.fanjing.bean.PoemBean;

import java.util.ArrayList;

public class DBManager {

	/**
	 * Offset that shiftChars subtracts from every character of the stored analysis column.
	 */
	private static final int EXP = 1235;

	public static void updateRead(Context context, int id) {
		String sql = "UPDATE sunzibingfa SET isRead=1 WHERE id="+id;
		if (MainActivity.sqliteDatabase == null) {
			MainActivity.sqliteDatabase = new DBHelper(context,
					DBHelper.DB_NAME, DBHelper.DB_VERSION).getWritableDatabase();
		}
		
		MainActivity.sqliteDatabase.execSQL(sql);
	}
	
	/**
	 * The collect value goes into reserved as given; getListByCollect lists only rows where it
	 * equals 1.
	 */
	public static void updateCollect(Context context,int id,int collect) {
		String sql = "UPDATE sunzibingfa SET reserved="+collect+" WHERE id="+id;
		if (MainActivity.sqliteDatabase == null) {
			MainActivity.sqliteDatabase = new DBHelper(context,
					DBHelper.DB_NAME, DBHelper.DB_VERSION).getWritableDatabase();
		}
		MainActivity.sqliteDatabase.execSQL(sql);
	}

	/**
	 * Subtracts EXP from each UTF-16 unit, e.g. code 1335 becomes 100. Codes below EXP wrap around
	 * through the char cast, e.g. 1000 becomes 65301.
	 */
	private static String shiftChars(String str){
		StringBuffer buffer = new StringBuffer();
		char[] chars = str.toCharArray();
		for(int i = 0;i < chars.length; i ++){
			buffer.append((char)(chars[i]-EXP));
		}
		return buffer.toString();
	}
	/**
	 * Reads columns by position from select *, so it relies on the table order id, title, content,
	 * analysis, isRead, reserved. Returns null when no row matches.
	 */
	public static PoemBean getOnePoemByID(Context context, int id) {
		PoemBean bean = new PoemBean();
		
		if (MainActivity.sqliteDatabase == null) {
			MainActivity.sqliteDatabase = new DBHelper(context,
					DBHelper.DB_NAME, DBHelper.DB_VERSION).getWritableDatabase();
		}
		Cursor cursor = MainActivity.sqliteDatabase.rawQuery(
				"select * from sunzibingfa where Id = '" + id + "'", null);
		cursor.moveToFirst();
		// If more than one row matches, each overwrites the same bean and the last row wins.
		while (!cursor.isAfterLast()) {
			bean.setId(cursor.getInt(0));
			bean.setTitle(cursor.getString(1));
			bean.setGushi(cursor.getString(2));
			//解读字段按字符偏移还原
			String newStr = shiftChars(cursor.getString(3));
			
			// The shifted text is HTML, so Html.fromHtml strips the markup before it is stored.
			bean.setJiedu(Html.fromHtml(newStr).toString());
			bean.setRead(cursor.getInt(4) > 0 ? true : false);
			bean.setReserved(cursor.getString(5));
			cursor.moveToNext();
		}
		cursor.close();
		// A row whose title is empty or only whitespace counts as not found.
		if(bean != null && bean.getTitle() != null && bean.getTitle().trim().length() != 0){
			return bean;
		}
		return null;
	}

	/**
	 * Returns every row with a content preview; jiedu and reserved stay null on these beans.
	 */
	public static ArrayList<PoemBean> getPoemList(Context context) {
		ArrayList<PoemBean> list = new ArrayList<PoemBean>();
		String sql = "SELECT id,title,content,isRead FROM sunzibingfa";
		Cursor cursor = null;
		try{
			if (MainActivity.sqliteDatabase == null) {
				MainActivity.sqliteDatabase = new DBHelper(context,
						DBHelper.DB_NAME, DBHelper.DB_VERSION).getWritableDatabase();
			}
			cursor = MainActivity.sqliteDatabase.rawQuery(sql, null);
		}catch(Exception e){
			cursor = null;
			try{
				if(MainActivity.sqliteDatabase != null){
					MainActivity.sqliteDatabase.close();
				}
				MainActivity.sqliteDatabase = null;
				if (MainActivity.sqliteDatabase == null) {
					MainActivity.sqliteDatabase = new DBHelper(context,
							DBHelper.DB_NAME, DBHelper.DB_VERSION).getWritableDatabase();
				}
				cursor = MainActivity.sqliteDatabase.rawQuery(sql, null);
			}catch(Exception e1){
				e1.printStackTrace();
			}
		}

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			PoemBean bean = new PoemBean();
			bean.setId(cursor.getInt(0));
			bean.setTitle(cursor.getString(1));
			String jianjie = cursor.getString(2);
			// E.g. an 80-character content keeps its first 50 characters; unlike the other list
			// methods, no ellipsis is added and HTML is not stripped.
			if(jianjie != null && jianjie.length() > 50){
				jianjie =jianjie.substring(0, 50);
			}
			bean.setGushi(jianjie);
			bean.setRead(cursor.getInt(3) > 0 ? true : false);
			list.add(bean);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}

	/**
	 * 获取收藏列表
	 * @param context
	 * @return
	 */
	public static ArrayList<PoemBean> getListByCollect(Context context) {
		ArrayList<PoemBean> list = new ArrayList<PoemBean>();
		if (MainActivity.sqliteDatabase == null) {
			MainActivity.sqliteDatabase = new DBHelper(context,
					DBHelper.DB_NAME, DBHelper.DB_VERSION).getWritableDatabase();
		}
		// Content is HTML-stripped and then capped at 50 characters plus an ellipsis, so a preview
		// is at most 51 characters.
		Cursor cursor = MainActivity.sqliteDatabase.rawQuery("select id,title,content,isRead,reserved FROM sunzibingfa where reserved=1", null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			PoemBean bean = new PoemBean();
			bean.setId(cursor.getInt(0));
			bean.setTitle(cursor.getString(1));
			String jianjie = Html.fromHtml(cursor.getString(2)).toString();
			if(jianjie != null && jianjie.length() > 50){
				jianjie = jianjie.substring(0, 50) + "…";
			}
			bean.setGushi(jianjie);
			bean.setRead(cursor.getInt(3) > 0 ? true : false);
			bean.setReserved(cursor.getString(4));
			list.add(bean);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}
	
	public static ArrayList<PoemBean> getListBySearchKey(Context context,String searchKey) {
		// Callers must handle two empty cases: null for a blank key and an empty list when nothing
		// matches.
		if(searchKey == null || searchKey.trim().length() == 0){
			return null;
		}
		ArrayList<PoemBean> list = new ArrayList<PoemBean>();
		String sql = "select id,title,content,isRead,reserved FROM sunzibingfa where title LIKE ? or content LIKE ?";
		// The key is bound through ? arguments; % or _ inside it still act as LIKE wildcards. E.g.
		// key 兵 becomes %兵% and matches a title or content containing it.
		String pattern = "%"+searchKey+"%";
		if (MainActivity.sqliteDatabase == null) {
			MainActivity.sqliteDatabase = new DBHelper(context,
					DBHelper.DB_NAME, DBHelper.DB_VERSION).getWritableDatabase();
		}
		Cursor cursor = MainActivity.sqliteDatabase.rawQuery(sql, new String[]{pattern, pattern});
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			PoemBean bean = new PoemBean();
			bean.setId(cursor.getInt(0));
			bean.setTitle(cursor.getString(1));
			String jianjie = Html.fromHtml(cursor.getString(2)).toString();
			if(jianjie != null && jianjie.length() > 50){
				jianjie = jianjie.substring(0, 50) + "…";
			}
			bean.setGushi(jianjie);
			bean.setRead(cursor.getInt(3) > 0 ? true : false);
			bean.setReserved(cursor.getString(4));
			list.add(bean);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}
}
