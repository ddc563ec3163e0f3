/*
 * Checks the screen that lays chapter text out as a six-column grid of single characters. The
 * first test reaches the grid from a chapter's first page. It then follows a character tap into
 * the dictionary app, and into the install prompt when no dictionary app resolves. The second test
 * builds the screen from a crafted "poem" extra to check paragraph padding and which cells take
 * taps.
 */
package com.melderen.fanjing;

import static com.melderen.fanjing.AppRule.idle;
import static com.melderen.fanjing.AppRule.string;
import static com.melderen.fanjing.AppRule.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ArticleGridViewActivityTest {

	@Rule
	public AppRule app = new AppRule();

	/**
	 * Passes no recycled view, so each call asks the adapter for a fresh cell view.
	 */
	private static View cell(GridView grid, int position) {
		return grid.getAdapter().getView(position, null, grid);
	}

	private static String cellText(GridView grid, int position) {
		return ((TextView) cell(grid, position).findViewById(R.id.articleText)).getText().toString();
	}

	@Test
	public void tappingTheTextShowsItAsAGridThatLooksUpCharacters() throws Exception {
		DetailActivity detail = app.openChapter(app.startMain(), 0);
		AppRule.page(detail, 0).getView().findViewById(R.id.contentText).performClick();
		ArticleGridViewActivity activity = AppRule.follow(detail, ArticleGridViewActivity.class).get();
		GridView grid = (GridView) activity.findViewById(R.id.articleGridView);
		assertEquals(6, grid.getNumColumns());
		// The first paragraph has 28 characters; a blank row follows and the next one starts a row.
		assertEquals("也", cellText(grid, 26));
		// The 28 characters fill cells 0–27, and cells 28–29 pad that row. Cells 30–35 are the
		// blank row.
		assertEquals(" ", cellText(grid, 35));
		assertEquals("故", cellText(grid, 36));
		// Cell 3 holds the "：" after 孫子曰, and punctuation gets no tap handler.
		assertFalse(cell(grid, 3).hasOnClickListeners());

		cell(grid, 0).performClick();
		Intent dict = shadowOf(activity).getNextStartedActivity();
		// Tapping 孫 starts the dictionary app's character screen and passes the character as the
		// "bean" extra.
		assertEquals("com.melderen.zidian.DetailHanZiActivity", dict.getComponent().getClassName());
		assertEquals("孫", dict.getStringExtra("bean"));

		// From here on Robolectric refuses to start activities that nothing resolves, so the
		// dictionary launch fails and the install prompt shows instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		cell(grid, 0).performClick();
		AlertDialog install = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(string(R.string.install_dict_hint), shadowOf(install).getMessage().toString());
		// With activity checks still on, the market launch behind the positive button cannot
		// resolve either, and the screen toasts toast_nomarket.
		install.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(string(R.string.toast_nomarket), toastText());
	}

	@Test
	public void paragraphBreaksArePaddedToABlankRowAndOnlyCharactersAreClickable() throws Exception {
		// Seven characters fill cells 0–6, cells 7–11 pad that row and 12–17 form one blank row.
		// So three newlines still give a single blank row, and 八 starts the fourth row at cell 18.
		Intent intent = new Intent().putExtra("poem", "一二三四五六七\n\n\n八 A1，");
		ArticleGridViewActivity activity = Robolectric.buildActivity(ArticleGridViewActivity.class, intent).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.articleGridView);
		ListAdapter adapter = grid.getAdapter();
		// Four full rows of six.
		assertEquals(24, adapter.getCount());
		assertEquals("七", cellText(grid, 6));
		for (int i = 7; i < 18; i++) {
			assertEquals(" ", cellText(grid, i));
			assertNull(cell(grid, i).findViewById(R.id.articleText).getBackground());
		}
		assertEquals("八", cellText(grid, 18));
		assertTrue(cell(grid, 18).hasOnClickListeners());
		// The space, A, 1 and ， after 八 get no tap handler, and neither does the padding cell.
		for (int i = 19; i < 24; i++) {
			assertFalse(cell(grid, i).hasOnClickListeners());
		}
		// The last row is padded with an empty-text cell, not a space.
		assertEquals("", cellText(grid, 23));

		// Exactly six characters fill one row, and no padding row is added.
		intent = new Intent().putExtra("poem", "一二三四五六");
		activity = Robolectric.buildActivity(ArticleGridViewActivity.class, intent).setup().get();
		assertEquals(6, ((GridView) activity.findViewById(R.id.articleGridView)).getAdapter().getCount());
	}
}
