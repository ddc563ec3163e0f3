/*
 * Base activity that recolours its views when the reading mode changes. onCreate registers a
 * receiver for the "com.melderen.change.font.size" broadcast, and checkReadMode runs both on that
 * broadcast and in every onResume. Subclasses assign titleText and override checkReadMode, calling
 * super first, to recolour their own layouts.
 */
package com.melderen.fanjing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.melderen.fanjing.db.MySPEdit;

/**
 * 所有Activity基类，主要用于收到阅读模式切换时进行view变化
 * 
 */
public class BaseFragmentActivity extends FragmentActivity {

	/**
	 * Assigned by subclasses after setContentView; checkReadMode skips it while it is still null.
	 */
	protected TextView titleText;
	private Receiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		receiver = new Receiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.melderen.change.font.size");
		registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		// Any exception from unregistering is swallowed, so super.onDestroy is still reached.
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	protected void checkReadMode() {
		if (null != titleText) {
			// The day-mode flag from MySPEdit picks black title text for day mode and the other
			// colour for night mode.
			if (MySPEdit.getInstance(this).getIsDayMode()) {
				titleText.setTextColor(getResources().getColor(R.color.black));
			} else {
				titleText.setTextColor(getResources().getColor(R.color.zongse));
			}
		}
	}

	private class Receiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.melderen.change.font.size".equals(intent.getAction())) {
				checkReadMode();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		checkReadMode();
	}
}
