/*
 * Shows one poem, received as a Serializable "bean" extra, in a ViewPager with a TabPageIndicator;
 * page 0 is the poem and the pages DetailFragmentAdapter builds after it come from the
 * interpretation text. The toolbar can share the current page as plain text, open MoreFragment, or
 * toggle the collected state. That state is stored in the bean's reserved field as "1" or "0" and
 * written through DBManager. A banner ad follows the activity lifecycle.
 */
package com.melderen.fanjing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melderen.fanjing.adapter.DetailFragmentAdapter;
import com.melderen.fanjing.bean.PoemBean;
import com.melderen.fanjing.db.DBManager;
import com.melderen.fanjing.db.MySPEdit;
import com.melderen.fanjing.fragment.MoreFragment;
import com.melderen.fanjing.utils.ToastAdListener;
import com.melderen.widget.MyToast;
import com.viewpagerindicator.TabPageIndicator;

/**
 * 详情主页面，ViewPagerIndicator展示，第一页为诗词，其他页位解读
 * 
 */
public class DetailActivity extends BaseFragmentActivity implements OnClickListener {

	private FragmentPagerAdapter adapter;
	private ViewPager pager;
	private PoemBean bean;
	private ImageButton collectButton;
	private RelativeLayout wrapLayout;
	private AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);

		bean = (PoemBean) getIntent().getExtras().getSerializable("bean");

		wrapLayout = (RelativeLayout) findViewById(R.id.wrapLayout);

		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText(bean.getTitle());
		titleText.setOnClickListener(this);

		adapter = new DetailFragmentAdapter(getSupportFragmentManager(), this, bean);

		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);

		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);

		mAdView = (AdView) findViewById(R.id.adView);
		mAdView.setAdListener(new ToastAdListener(this));

		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		findViewById(R.id.shareButton).setOnClickListener(this);

		findViewById(R.id.moreButton).setOnClickListener(this);

		collectButton = (ImageButton) findViewById(R.id.collectButton);
		collectButton.setOnClickListener(this);
		// The reserved field doubles as the collected flag: "1" means collected and anything else
		// means not, and this picks the starting icon.
		if ("1".equals(bean.getReserved())) {
			collectButton.setImageResource(R.drawable.collect_xml);
		} else {
			collectButton.setImageResource(R.drawable.decollect_xml);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleText:
			finish();
			break;
		case R.id.shareButton:
			String shareStr = "";
			// Page 0 is shared as the title and poem joined by a newline; any other page is taken
			// from the interpretation text.
			int item = pager.getCurrentItem();
			if (item == 0) {
				shareStr = bean.getTitle() + "\n" + bean.getGushi();
			} else {
				// The jiedu string holds entries separated by "=&=&=&", and each entry is split by
				// "=&=&"; the part after that marker is what gets shared. Page item maps to entry
				// item-1 because page 0 is the poem, so page 2 shares the text of the second
				// entry.
				shareStr = bean.getJiedu().split("=&=&=&")[item - 1].split("=&=&")[1];
				// When both markers appear, everything from "參考資料：" onward is cut off, and
				// separately the "作者：佚名" label is removed.
				if (shareStr.contains("參考資料：") && shareStr.contains("返回▲")) {
					shareStr = shareStr.substring(0, shareStr.indexOf("參考資料："));
				}
				if (shareStr.contains("作者：佚名")) {
					shareStr = shareStr.replace("作者：佚名", "");
				}
			}
			shareToFriends(shareStr.trim());
			break;
		case R.id.moreButton:
			// The fragment is added with no container and no tag. Committing with state loss
			// allowed means a tap after the state is saved does not throw.
			MoreFragment moreFragment = new MoreFragment();
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.add(moreFragment, null);
			fragmentTransaction.commitAllowingStateLoss();
			break;
		case R.id.collectButton:
			// The icon, the database row and the in-memory bean are changed together, so a second
			// tap reverses the first; the toast says which way the flag went.
			if ("1".equals(bean.getReserved())) {
				collectButton.setImageResource(R.drawable.decollect_xml);
				DBManager.updateCollect(this, bean.getId(), 0);
				bean.setReserved("0");
				MyToast.getInstance().ToastMessage(this, R.string.decollect_success, Toast.LENGTH_SHORT);
			} else {
				collectButton.setImageResource(R.drawable.collect_xml);
				DBManager.updateCollect(this, bean.getId(), 1);
				bean.setReserved("1");
				MyToast.getInstance().ToastMessage(this, R.string.collect_success, Toast.LENGTH_SHORT);
			}
			break;
		default:
			break;
		}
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

	private void shareToFriends(String shareStr) {
		// Sends the text through the system chooser as an ACTION_SEND intent of type text/plain.
		Log.d("ok", "shareStr:" + shareStr);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, shareStr);
		startActivity(Intent.createChooser(intent, getResources().getString(R.string.share)));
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

	/** Called before the activity is destroyed. */
	@Override
	public void onDestroy() {
		mAdView.destroy();
		super.onDestroy();
	}

}
