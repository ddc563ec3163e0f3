/*
 * Base for the reading fragments: subclasses override checkReadMode to apply the stored font size
 * and day/night colours. It runs on each resume and whenever the settings broadcast arrives,
 * through a receiver registered on the activity in onCreate and unregistered in onDestroy.
 * Clickable gives text spans the same colour as body text, without an underline.
 */
package com.melderen.fanjing.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.melderen.fanjing.R;
import com.melderen.fanjing.db.MySPEdit;

/**
 * Base fragment that reapplies font size and colour on resume and whenever the
 * "com.melderen.change.font.size" broadcast arrives.
 */
public class BaseFragment extends Fragment {
	protected MySPEdit mySPEdit;
	private Receiver receiver;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before subclasses' onCreate bodies run, so they and checkReadMode can rely on it.
		mySPEdit = MySPEdit.getInstance(getActivity());
		receiver = new Receiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.melderen.change.font.size");
		getActivity().registerReceiver(receiver, filter);
	}
	
	@Override
	public void onDestroy() {
		try{
			// Unregistering a receiver that is no longer registered throws; that error is
			// swallowed.
			getActivity().unregisterReceiver(receiver);
		}catch(Exception e){}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		checkReadMode();
	}

	/**
	 * Empty hook; subclasses apply their own text styling here.
	 */
	protected void checkReadMode() {
		
	}

	protected class Clickable extends ClickableSpan implements View.OnClickListener {

		private final View.OnClickListener mListener;

		public Clickable(View.OnClickListener l) {
			mListener = l;
		}
		@Override
		public void onClick(View v) {
			mListener.onClick(v);
		}
		@Override
		public void updateDrawState(TextPaint ds) {
			// The colour is chosen at each redraw from the current mode, so a mode change shows on
			// the next draw.
			if (mySPEdit.getIsDayMode()) {
				ds.setColor(getActivity().getResources().getColor(
						R.color.black));
			} else {
				ds.setColor(getActivity().getResources().getColor(
						R.color.gray_text_color));
			}
			ds.setUnderlineText(false);
		}
	}

	private class Receiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if("com.melderen.change.font.size".equals(intent.getAction())){
				checkReadMode();
			}
		}
		
	}
}
