/*
 * Checks the search screen and DBManager's search query. A blank key does nothing, and an
 * unmatched key toasts and stays on the screen. A matching key, from the button or the keyboard's
 * search action, opens a results list whose rows open chapters. The second test calls DBManager
 * directly: a blank key gives null, title or content can match, and long summaries are cut.
 */
package com.melderen.fanjing;

import static com.melderen.fanjing.AppRule.string;
import static com.melderen.fanjing.AppRule.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melderen.fanjing.bean.PoemBean;
import com.melderen.fanjing.db.DBManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	@Rule
	public AppRule app = new AppRule();

	@Test
	public void searchShowsMatchingChaptersAndOpensThem() throws Exception {
		MainActivity main = app.startMain().get();
		main.findViewById(R.id.searchButton).performClick();
		SearchActivity search = AppRule.follow(main, SearchActivity.class).get();
		EditText key = (EditText) search.findViewById(R.id.editText1);

		// The toast count is taken first so that the blank key is seen to add no toast.
		int toasts = ShadowToast.shownToastCount();
		key.setText("  ");
		search.findViewById(R.id.btn_fast_search).performClick();
		assertNull(shadowOf(search).getNextStartedActivity());
		assertEquals(toasts, ShadowToast.shownToastCount());

		key.setText("無此字句");
		search.findViewById(R.id.btn_fast_search).performClick();
		assertEquals(string(R.string.no_search_result), toastText());
		assertNull(shadowOf(search).getNextStartedActivity());
		assertFalse(search.isFinishing());

		// 第十 matches the titles 第十 through 第十三, four chapters with 用間第十三 last at row 3. The
		// keyboard's search action works like the button.
		key.setText("第十");
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		SearchResultActivity results = AppRule.follow(search, SearchResultActivity.class).get();
		ListView list = AppRule.chapterList(results);
		assertEquals(4, list.getAdapter().getCount());
		shadowOf(list).performItemClick(3);
		DetailActivity detail = AppRule.follow(results, DetailActivity.class).get();
		assertEquals("用間第十三", ((TextView) detail.findViewById(R.id.titleText)).getText().toString());
		assertTrue(DBManager.getOnePoemByID(detail, 13).isRead());
	}

	@Test
	public void searchMatchesTitleOrContentAndCutsLongSummaries() throws Exception {
		MainActivity main = app.startMain().get();
		assertNull(DBManager.getListBySearchKey(main, " "));
		// 百戰百勝 occurs only in chapter 3's text, so content is searched as well as titles.
		ArrayList<PoemBean> byContent = DBManager.getListBySearchKey(main, "百戰百勝");
		assertEquals(1, byContent.size());
		assertEquals("謀攻第三", byContent.get(0).getTitle());
		// Every chapter begins with 孫子曰, so all 13 match.
		ArrayList<PoemBean> all = DBManager.getListBySearchKey(main, "孫子曰");
		assertEquals(13, all.size());
		// 50 characters, then an ellipsis.
		assertEquals("孫子曰：兵者，國之大事，死生之地，存亡之道，不可不察也。 故經之以五事，校之以計，而索其情：一曰道，…",
				all.get(0).getGushi());
		// This summary is 49 characters and carries no ellipsis.
		assertEquals("孫子曰：凡用兵之法，將受命於君，合軍聚眾，交和而舍，莫難於軍爭。 軍爭之難者，以迂為直，以患為利。",
				all.get(6).getGushi());
	}
}
