/*
 * Takes a search keyword and opens SearchResultActivity for it, but only when the database has at
 * least one match. The search button and every editor action on the text field run the same
 * onClick path, which trims the input, checks it and queries DBManager. Tapping the title closes
 * the screen, and a banner ad is paused, resumed and destroyed with the activity.
 */
package com.melderen.fanjing;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melderen.fanjing.bean.PoemBean;
import com.melderen.fanjing.db.DBManager;
import com.melderen.fanjing.db.MySPEdit;
import com.melderen.fanjing.utils.ToastAdListener;
import com.melderen.widget.MyToast;

import java.util.ArrayList;

/**
 * 搜索关键词页面
 * 
 */
public class SearchActivity extends BaseFragmentActivity implements OnClickListener {

	private EditText searchEdit;
	private RelativeLayout wrapLayout;
	private AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		ImageButton btn_fast_search = (ImageButton) findViewById(R.id.btn_fast_search);
		btn_fast_search.setOnClickListener(this);

		searchEdit = (EditText) findViewById(R.id.editText1);
		searchEdit.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Every editor action, such as the keyboard's search or done key, is routed
				// through the button so both inputs share one path. Returning false leaves the
				// default editor handling in place.
				btn_fast_search.performClick();
				return false;
			}
		});

		wrapLayout = (RelativeLayout) findViewById(R.id.wrapLayout);

		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText(R.string.search);
		titleText.setOnClickListener(this);

		mAdView = (AdView) findViewById(R.id.adView);
		mAdView.setAdListener(new ToastAdListener(this));
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleText:
			finish();
			break;
		case R.id.btn_fast_search:

			// Input that is empty or only whitespace is ignored with no message.
			if (null == searchEdit.getText() || searchEdit.getText().toString().trim().length() == 0) {// 搜索内容为空，return
				return;
			}

			String searchKey = searchEdit.getText().toString().trim();
			// The query here only decides whether to navigate: the result list is not passed on,
			// only the trimmed key under "searchKey".
			ArrayList<PoemBean> list = DBManager.getListBySearchKey(this, searchKey);
			// A null or empty result shows a long toast and keeps the user on this screen.
			if (null == list || list.size() <= 0) {// 搜索结果为空给提示
				MyToast.getInstance().ToastMessage(this, R.string.no_search_result, Toast.LENGTH_LONG);
				return;
			} else {
				Intent intent = new Intent(this, SearchResultActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("searchKey", searchKey);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onPause() {
		mAdView.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		mAdView.resume();
	}

	@Override
	protected void checkReadMode() {
		super.checkReadMode();
		// Recolours the page background after super has set the title colour, using the same
		// day-mode flag.
		if(MySPEdit.getInstance(this).getIsDayMode()){
			wrapLayout.setBackgroundColor(getResources().getColor(R.color.title_bg));
		}else{
			wrapLayout.setBackgroundColor(getResources().getColor(R.color.bg_color_black));
		}
	}

	@Override
	public void onDestroy() {
		mAdView.destroy();
		super.onDestroy();
	}
}
