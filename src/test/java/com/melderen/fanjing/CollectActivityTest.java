/*
 * Checks the collection screen. It opens with an empty list and a toast. Once two chapters are
 * marked collected in the database, a pause and resume re-reads the list. Tapping a row opens that
 * chapter and marks it read.
 */
package com.melderen.fanjing;

import static com.melderen.fanjing.AppRule.string;
import static com.melderen.fanjing.AppRule.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.melderen.fanjing.bean.PoemBean;
import com.melderen.fanjing.db.DBManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {

	@Rule
	public AppRule app = new AppRule();

	@Test
	public void collectionListsCollectedChaptersAndOpensThem() throws Exception {
		MainActivity main = app.startMain().get();
		main.findViewById(R.id.collectButton).performClick();
		ActivityController<CollectActivity> controller = AppRule.follow(main, CollectActivity.class);
		CollectActivity collect = controller.get();
		assertEquals(string(R.string.no_collect_list), toastText());
		assertEquals(0, AppRule.chapterList(collect).getAdapter().getCount());

		// Chapter ids 2 and 13 are collected, and row 0 comes out as 作戰第二, so rows follow id
		// order.
		DBManager.updateCollect(collect, 2, 1);
		DBManager.updateCollect(collect, 13, 1);
		// The pause and resume makes the screen re-read the collection from the database.
		controller.pause().resume();
		ListView list = AppRule.chapterList(collect);
		assertEquals(2, list.getAdapter().getCount());
		PoemBean row = (PoemBean) list.getAdapter().getItem(0);
		assertEquals("作戰第二", row.getTitle());
		// The row holds a cut summary, 51 characters ending in an ellipsis, not the whole chapter.
		assertEquals(51, row.getGushi().length());
		assertTrue(row.getGushi().endsWith("…"));

		// Row 1 is chapter 13.
		shadowOf(list).performItemClick(1);
		DetailActivity detail = AppRule.follow(collect, DetailActivity.class).get();
		assertEquals("用間第十三", ((TextView) detail.findViewById(R.id.titleText)).getText().toString());
		assertTrue(DBManager.getOnePoemByID(detail, 13).isRead());
	}
}
