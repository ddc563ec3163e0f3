/*
 * Checks the chapter list. The first launch copies the database behind a loading dialog and lists
 * thirteen chapters, and later launches list them without that dialog. A launch marked as not
 * first use still reads chapters through DBManager. The list opens scrolled to the row before the
 * first unread chapter, and the more button leads to a market search.
 */
package com.melderen.fanjing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.melderen.fanjing.bean.PoemBean;
import com.melderen.fanjing.db.DBManager;
import com.melderen.fanjing.db.MySPEdit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Rule
	public AppRule app = new AppRule();

	@Test
	public void firstUseCopiesTheDatabaseThenLaterStartsListAtOnce() throws Exception {
		ActivityController<MainActivity> first = app.startMain();
		Dialog loading = ShadowDialog.getLatestDialog();
		// The first-use loading dialog is dismissed once the copy has finished.
		assertFalse("loading dialog closed", loading.isShowing());
		ListView listView = AppRule.chapterList(first.get());
		assertEquals(13, listView.getAdapter().getCount());
		PoemBean row = (PoemBean) listView.getAdapter().getItem(0);
		assertEquals("始計第一", row.getTitle());
		assertEquals(50, row.getGushi().length());
		// getChildAt counts from the first visible row, so subtracting getFirstVisiblePosition
		// reaches row 12 wherever the list is scrolled.
		TextView title = (TextView) listView.getChildAt(12 - listView.getFirstVisiblePosition()).findViewById(R.id.titleText);
		assertEquals("用間第十三", title.getText().toString());
		// Full teardown, so the next start builds a new activity with first use already cleared.
		first.pause().stop().destroy();

		ActivityController<MainActivity> later = app.startMain();
		assertEquals(13, AppRule.chapterList(later.get()).getAdapter().getCount());
		// The latest dialog is still the first-use one, so the second launch created no dialog.
		assertSame("no loading dialog again", loading, ShadowDialog.getLatestDialog());
	}

	@Test
	public void theFirstConnectionOnAFreshInstallReadsTheCopiedChapters() throws Exception {
		// A launch after an interrupted first use opens the database through DBManager.
		MySPEdit.getInstance(RuntimeEnvironment.getApplication()).setIsFirstUse(false);
		// Only create runs, so the copy path is skipped and the database is first reached through
		// DBManager's own calls.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
		DBManager.updateRead(main, 2);
		assertTrue(DBManager.getOnePoemByID(main, 2).isRead());
		AppRule.idle();
	}

	@Test
	public void listScrollsToTheRowBeforeTheFirstUnreadChapter() throws Exception {
		ActivityController<MainActivity> first = app.startMain();
		// Chapters 1–4 are read, so the first unread is chapter 5 at row 4, and the list should
		// open on row 3.
		for (int id = 1; id <= 4; id++) {
			DBManager.updateRead(first.get(), id);
		}
		first.pause().stop().destroy();
		// A phone starts in touch mode.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		ListView listView = (ListView) app.startMain().get().findViewById(R.id.listView);
		assertEquals(3, listView.getFirstVisiblePosition());
	}

	@Test
	public void moreAppsOpensTheMarketSearch() throws Exception {
		MainActivity main = app.startMain().get();
		main.findViewById(R.id.moreButton).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(AppRule.string(R.string.melderen_msg), shadowOf(dialog).getMessage().toString());
		// The positive button starts a VIEW intent on the market search URI and toasts toast_txt.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRule.idle();
		Intent market = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://search?q=pub:Example Publisher", market.getDataString());
		assertEquals(AppRule.string(R.string.toast_txt), AppRule.toastText());
	}
}
