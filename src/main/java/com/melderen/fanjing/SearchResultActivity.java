/*
 * Shows the poems that match a search key passed in the launching intent, opens a tapped poem in
 * DetailActivity, and hosts a banner ad. onCreate wires the views and starts the ad request.
 * onResume queries DBManager again on every resume, so read marks set while a poem was open appear
 * on return. onItemClick marks the tapped poem read both in the database and in the in-memory
 * list, and the ad view is paused, resumed and destroyed in step with the activity.
 */
package com.melderen.fanjing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melderen.fanjing.adapter.PoemAdapter;
import com.melderen.fanjing.bean.PoemBean;
import com.melderen.fanjing.db.DBManager;
import com.melderen.fanjing.db.MySPEdit;
import com.melderen.fanjing.utils.ToastAdListener;

import java.util.ArrayList;

public class SearchResultActivity extends BaseFragmentActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	private PoemAdapter adapter;
	private ListView listView;
	private ArrayList<PoemBean> list;
	private String searchKey;
	private AdView mAdView;
	private RelativeLayout wrapLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		
		// getExtras() must be non-null and must carry "searchKey"; the query itself runs later, in
		// onResume.
		searchKey = getIntent().getExtras().getString("searchKey");
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		wrapLayout = (RelativeLayout) findViewById(R.id.wrapLayout);
		// titleText is an inherited field; tapping it closes this screen through onClick.
		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText(R.string.search_result);
		titleText.setOnClickListener(this);
		
		mAdView = (AdView) findViewById(R.id.adView);
        mAdView.setAdListener(new ToastAdListener(this));
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row is looked up again by id so the detail screen gets the record from the database
		// rather than the list entry.
		PoemBean bean = DBManager.getOnePoemByID(this, list.get(position)
				.getId());
		Intent intent = new Intent(SearchResultActivity.this,
				DetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bean", bean);
		intent.putExtras(bundle);
		startActivity(intent);

		// The read flag is also set on the list entry so the row can show its read icon without a
		// new query.
		DBManager.updateRead(this, bean.getId());
		list.get(position).setRead(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleText:
			finish();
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
		
		list = DBManager.getListBySearchKey(this, searchKey);
		// The adapter is created only on the first resume; later resumes hand it the fresh list
		// instead of replacing it.
		if (adapter == null) {
			adapter = new PoemAdapter(this, list);
			listView.setAdapter(adapter);
		} else {
			adapter.refreshData(list);
		}
	}

	/**
	 * 检查设置为夜间模式还是白天模式
	 */
	@Override
	protected void checkReadMode() {
		super.checkReadMode();
		// Day mode uses the title background colour, and night mode uses a black background.
		if (MySPEdit.getInstance(this).getIsDayMode()) {
			wrapLayout.setBackgroundColor(getResources().getColor(
					R.color.title_bg));
		} else {
			wrapLayout.setBackgroundColor(getResources().getColor(
					R.color.bg_color_black));
		}
	}
	
	@Override
	public void onDestroy() {
	    mAdView.destroy();
	    super.onDestroy();
	}
}
