/*
 * Process-wide singleton around one private SharedPreferences file and one shared Editor. Every
 * setter commits synchronously. The Context passed to the first getInstance builds the instance,
 * and later contexts are ignored.
 */
package com.melderen.fanjing.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class MySPEdit {

	private SharedPreferences sPreferences;
	private SharedPreferences.Editor editor;
	private static MySPEdit _instance;

	@SuppressLint({ "WorldWriteableFiles", "CommitPrefEdits" })
	private MySPEdit(Context context) {
		sPreferences = context.getSharedPreferences("MySharedPreferencesEdit",
				Context.MODE_PRIVATE);
		editor = sPreferences.edit();
	}

	public static MySPEdit getInstance(Context context) {
		if (_instance == null) {
			_instance = new MySPEdit(context);
		}
		return _instance;
	}
	/**
	 * 是否是第一次使用
	 * @return
	 */
	public boolean getIsFirstUse() {
		return sPreferences.getBoolean("IsFirstUse", true);
	}

	public void setIsFirstUse(boolean value) {
		editor.putBoolean("IsFirstUse", value).commit();
	}
	/**
	 * 是否是白天模式（默认是夜间模式）
	 * @return
	 */
	public boolean getIsDayMode() {
		// Defaults to false, so night mode applies until the user picks day mode.
		return sPreferences.getBoolean("IsDayMode", false);
	}
	public void setIsDayMode(boolean value) {
		editor.putBoolean("IsDayMode", value).commit();
	}
	/**
	 * 获取字体大小
	 * @return
	 */
	public int getFontSize(){
		return sPreferences.getInt("FontSize", AppConstants.FONT_MIDDLE);
	}
	public void setFontSize(int value){
		editor.putInt("FontSize", value).commit();
	}
	/**
	 * 返回用户的阅读量，并将其加一（最多记到1000）
	 * @return
	 */
	public int getReadCount(){
		// Returns the stored count before incrementing it. E.g. a stored 5 returns 5 and stores 6,
		// while a stored 1000 returns 1000 and stays 1000.
		int count = sPreferences.getInt("ReadCount", 0);
		if(count < 1000){
			setReadCount(count+1);
		}
		return count;
	}
	private void setReadCount(int value) {
		editor.putInt("ReadCount", value).commit();

	}
}
