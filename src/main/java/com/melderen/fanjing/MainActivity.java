/*
 * Home screen that places PoemListFragment in the content area, preparing the database first on
 * the first launch. On later launches the fragment is placed at once. On the first launch a
 * background thread opens the database through DBHelper into the static sqliteDatabase field. The
 * static handler drives the progress dialog: START_LOADING shows it, and LOADING_SUCCESS closes
 * the database, places the fragment and dismisses the dialog. Toolbar buttons open search, the
 * collect list, or a dialog that leads to the market.
 */
package com.melderen.fanjing;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melderen.fanjing.db.DBHelper;
import com.melderen.fanjing.db.MySPEdit;
import com.melderen.fanjing.fragment.PoemListFragment;
import com.melderen.fanjing.utils.ToastAdListener;

/**
 * 应用主页面
 * 
 */
public class MainActivity extends BaseFragmentActivity implements OnClickListener {

	public static final int START_LOADING = 0;
	public static final int LOADING_SUCCESS = 1;
	/**
	 * Shared app-wide through a static field; it is loaded in onCreate and cleared in onDestroy.
	 */
	public static Typeface typeface;
	/**
	 * Holds the database opened by the first-launch thread until LOADING_SUCCESS closes it and
	 * sets it back to null.
	 */
	public static SQLiteDatabase sqliteDatabase = null;
	private ProgressDialog pDialog;
	public static Handler handler;
	private MySPEdit mySPEdit;
	private RelativeLayout wrapLayout;
	private AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Built before super.onCreate and bound to the main thread, so its messages can touch the
		// dialog and fragments. Returning false lets Handler's own handleMessage run as well.
		handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case START_LOADING:
					pDialog.show();
					break;
				case LOADING_SUCCESS:
					// Clears the first-use flag, closes and drops the static database reference,
					// then swaps in the list fragment before dismissing the dialog.
					mySPEdit.setIsFirstUse(false);
					if (null != sqliteDatabase) {
						sqliteDatabase.close();
					}
					sqliteDatabase = null;
					FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
					fragmentTransaction.replace(R.id.contentLayout, new PoemListFragment());
					fragmentTransaction.commitAllowingStateLoss();

					pDialog.dismiss(); // 加载完毕，去除dialog
					break;
				default:
					break;
				}
				return false;
			}
		});
		super.onCreate(savedInstanceState);

		typeface = Typeface.createFromAsset(getAssets(), "melderen.ttf");

		setContentView(R.layout.activity_main);
		pDialog = new ProgressDialog(this);// 创建进度球
		pDialog.setMessage(getString(R.string.loading_hint));// 提示文字
		pDialog.setCancelable(false);// 使得渲染进度条不能被back取消

		mySPEdit = MySPEdit.getInstance(this);
		if (!mySPEdit.getIsFirstUse()) {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.contentLayout, new PoemListFragment());
			fragmentTransaction.commitAllowingStateLoss();
		} else {
			// The flag is cleared before the background work starts, so the next launch goes
			// straight to the list fragment.
			mySPEdit.setIsFirstUse(false);
			new Thread(new Runnable() {

				@Override
				public void run() {
					DBHelper helper = new DBHelper(MainActivity.this, DBHelper.DB_NAME, DBHelper.DB_VERSION);
					try {
						// If the first call throws, getWritableDatabase is tried once more; the
						// result goes into the static field that LOADING_SUCCESS closes.
						sqliteDatabase = helper.getWritableDatabase();
					} catch (Exception e) {
						sqliteDatabase = helper.getWritableDatabase();
					}
				}
			}).start();
		}

		mAdView = (AdView) findViewById(R.id.adView);
		mAdView.setAdListener(new ToastAdListener(this));

		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		findViewById(R.id.searchButton).setOnClickListener(this);
		findViewById(R.id.moreButton).setOnClickListener(this);
		findViewById(R.id.collectButton).setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.titleText);
		wrapLayout = (RelativeLayout) findViewById(R.id.wrapLayout);
	}

	private void goMarketForMeldeRen() {
		// If no app handles the market: link, startActivity throws and the fallback toast is shown
		// instead of the confirmation toast.
		try {
			Uri uri = Uri.parse("market://search?q=pub:Example Publisher");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			Toast.makeText(this, getResources().getString(R.string.toast_txt), Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Toast.makeText(this, getResources().getString(R.string.toast_nomarket), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	@Override
	protected void checkReadMode() {
		super.checkReadMode();
		if (MySPEdit.getInstance(this).getIsDayMode()) {
			wrapLayout.setBackgroundColor(getResources().getColor(R.color.title_bg));
		} else {
			wrapLayout.setBackgroundColor(getResources().getColor(R.color.bg_color_black));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchButton:
			Intent intent = new Intent(this, SearchActivity.class);
			startActivity(intent);
			break;
		case R.id.moreButton:
			// The confirm button opens the market search and the cancel button only closes the
			// dialog; both dismiss it.
			new AlertDialog.Builder(this).setTitle(R.string.melderen_title).setMessage(R.string.melderen_msg)
					.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							goMarketForMeldeRen();
							dialog.dismiss();
						}
					}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
			break;
		case R.id.collectButton:
			startActivity(new Intent(this, CollectActivity.class));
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

	/** Called before the activity is destroyed. */
	@Override
	public void onDestroy() {
		mAdView.destroy();
		// Clears the shared typeface so that it is not held after this activity ends.
		typeface = null;
		super.onDestroy();
	}
}
