/*
 * Lists the poems marked as collected and opens a tapped one in DetailActivity. The list is
 * reloaded from DBManager in every onResume, so a collect change made on the detail screen shows
 * up on return. onItemClick indexes into that same list field. A banner ad is loaded in onCreate
 * and is paused, resumed and destroyed in step with the activity, and tapping the title closes the
 * screen.
 */
package com.melderen.fanjing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melderen.fanjing.adapter.PoemAdapter;
import com.melderen.fanjing.bean.PoemBean;
import com.melderen.fanjing.db.DBManager;
import com.melderen.fanjing.db.MySPEdit;
import com.melderen.fanjing.utils.ToastAdListener;
import com.melderen.widget.MyToast;

import java.util.ArrayList;

/**
 * 收藏列表页
 * 
 */
public class CollectActivity extends BaseFragmentActivity implements OnItemClickListener, OnClickListener {

	private ListView listView;
	private PoemAdapter adapter;
	private ArrayList<PoemBean> list;
	private RelativeLayout wrapLayout;
	private AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);

		wrapLayout = (RelativeLayout) findViewById(R.id.wrapLayout);

		mAdView = (AdView) findViewById(R.id.adView);
		mAdView.setAdListener(new ToastAdListener(this));

		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText(R.string.collect_list);
		titleText.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, DetailActivity.class);
		Bundle bundle = new Bundle();
		// The full poem is fetched again by id rather than passing the list row. It is sent as a
		// Serializable under "bean", the key DetailActivity reads.
		PoemBean clickBean = DBManager.getOnePoemByID(this, list.get(position).getId());
		bundle.putSerializable("bean", clickBean);
		intent.putExtras(bundle);
		startActivity(intent);

		// Marks the poem as read both in the database and on the in-memory bean, so the current
		// list holds the new state without a reload.
		DBManager.updateRead(this, list.get(position).getId());
		list.get(position).setRead(true);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titleText) {
			finish();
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

		list = DBManager.getListByCollect(this);
		if (null == list || list.size() == 0) {
			MyToast.getInstance().ToastMessage(this, R.string.no_collect_list, Toast.LENGTH_LONG);
			// On a null or empty result a long toast is shown and an empty list is used, so the
			// adapter and onItemClick always get a non-null list.
			list = new ArrayList<PoemBean>();
		}
		adapter = new PoemAdapter(this, list);
		listView.setAdapter(adapter);
	}

	@Override
	protected void checkReadMode() {
		super.checkReadMode();
		if(MySPEdit.getInstance(this).getIsDayMode()){
			wrapLayout.setBackgroundColor(getResources().getColor(R.color.title_bg));
		}else{
			wrapLayout.setBackgroundColor(getResources().getColor(R.color.bg_color_black));
		}
	}

	@Override
	public void onDestroy() {
		// The ad view is destroyed before super.onDestroy, matching the pause-before-super order
		// in onPause.
		mAdView.destroy();
		super.onDestroy();
	}
}
