/*
 * Shows a text message in a custom toast centred on screen, inflated from the toast_xml layout,
 * through one lazily created instance. The resource-id overload looks up the string and passes it
 * to the text overload, which skips empty text and builds a new Toast on every call.
 */
package com.melderen.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melderen.fanjing.R;

@SuppressLint("InflateParams")
public class MyToast  {
	private static MyToast simpleToast;
	private Toast toast;

	/**
	 * 单例模式
	 * @return
	 */
	public static MyToast getInstance() {
		if (simpleToast == null) {
			simpleToast = new MyToast();
		}
		return simpleToast;
	}

	private MyToast() {
	}
	
	/**
	 * 提示消息
	 * @param context
	 * @param msg
	 * @param duration
	 */
	public void ToastMessage(Context context,String msg,int duration) {
		try {
			// Null or empty text returns before anything is inflated or shown.
			if(TextUtils.isEmpty(msg))
				return;
			View view=LayoutInflater.from(context).inflate(R.layout.toast_xml, null);
			TextView text=(TextView) view.findViewById(R.id.text);
			text.setText(msg);
			// The field holds only the latest toast; earlier ones are not cancelled here.
			toast=new Toast(context);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(duration);
			toast.setView(view);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 提示消息
	 * @param context
	 * @param resMsg
	 * @param duration
	 */
	public void ToastMessage(Context context,int resMsg,int duration) {
		try {
			// An unknown resource id throws here and is printed rather than shown.
			ToastMessage(context, context.getResources().getString(resMsg), duration);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
