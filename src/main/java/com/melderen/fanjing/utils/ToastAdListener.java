/*
 * Shows a short toast with the ad_failed string whenever a banner reports a failed load, whatever
 * the error code.
 */
package com.melderen.fanjing.utils;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.melderen.fanjing.R;

/**
 * 广告监听，广告加载失败时给出提示
 */
public class ToastAdListener extends AdListener {

	private Context context;

	public ToastAdListener(Context context) {
		this.context = context;
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		Toast.makeText(context, R.string.ad_failed, Toast.LENGTH_SHORT).show();
	}
}
