/*
 * Checks the chapter screen: its title, section tabs over a pager of the chapter text and its
 * commentary, the collect toggle, sharing of the current page, and the reading-settings dialog.
 * Most tests open a chapter from the main list. One builds the screen directly from a PoemBean
 * extra to show how the jiedu string becomes tabs and trimmed texts. The helpers read view text,
 * find the tab strip as the indicator's first child, and pull the shared text out of the chooser
 * intent.
 */
package com.melderen.fanjing;

import static com.melderen.fanjing.AppRule.idle;
import static com.melderen.fanjing.AppRule.page;
import static com.melderen.fanjing.AppRule.string;
import static com.melderen.fanjing.AppRule.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

	@Rule
	public AppRule app = new AppRule();

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static ViewGroup tabs(DetailActivity detail) {
		// The tab views are the children of the indicator's first child, not of the indicator
		// itself.
		return (ViewGroup) ((ViewGroup) detail.findViewById(R.id.indicator)).getChildAt(0);
	}

	/**
	 * Sharing starts a chooser that wraps the send intent in EXTRA_INTENT, and the shared text is
	 * that inner intent's EXTRA_TEXT.
	 */
	private static String shared(DetailActivity detail) {
		detail.findViewById(R.id.shareButton).performClick();
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void tappingARowShowsTheChapterWithItsSectionsAndMarksItRead() throws Exception {
		ActivityController<MainActivity> main = app.startMain();
		DetailActivity detail = app.openChapter(main, 0);
		assertEquals("始計第一", text(detail.getWindow().getDecorView(), R.id.titleText));
		ViewGroup tabs = tabs(detail);
		// 原文 plus three commentary tabs.
		assertEquals(4, tabs.getChildCount());
		assertEquals("原文", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("譯文", ((TextView) tabs.getChildAt(1)).getText().toString());
		assertTrue(text(page(detail, 0).getView(), R.id.contentText).startsWith("孫子曰：兵者"));
		// Tapping a tab moves the pager. The idle lets queued main-looper work run before the
		// current item is read.
		tabs.getChildAt(1).performClick();
		idle();
		assertEquals(1, ((ViewPager) detail.findViewById(R.id.pager)).getCurrentItem());
		assertTrue(text(page(detail, 1).getView(), R.id.analysisText).startsWith("戰爭是國家的頭等大事，關係到"));

		// Back on the list, the pause and resume refreshes its rows. Opened row 0 shows the read
		// icon and unopened row 1 hides it.
		main.pause().resume();
		ListView list = AppRule.chapterList(main.get());
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.isReadImage).getVisibility());
		assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.isReadImage).getVisibility());
	}

	@Test
	public void collectButtonTogglesIconDatabaseAndToast() throws Exception {
		DetailActivity detail = app.openChapter(app.startMain(), 2);
		ImageButton collect = (ImageButton) detail.findViewById(R.id.collectButton);
		// Row 2 is chapter id 3, which starts uncollected with the decollect icon.
		assertEquals(R.drawable.decollect_xml, shadowOf(collect.getDrawable()).getCreatedFromResId());

		collect.performClick();
		assertEquals(R.drawable.collect_xml, shadowOf(collect.getDrawable()).getCreatedFromResId());
		// The reserved column holds "1" for a collected chapter and "0" after uncollecting.
		assertEquals("1", DBManager.getOnePoemByID(detail, 3).getReserved());
		assertEquals(string(R.string.collect_success), toastText());

		collect.performClick();
		assertEquals(R.drawable.decollect_xml, shadowOf(collect.getDrawable()).getCreatedFromResId());
		assertEquals("0", DBManager.getOnePoemByID(detail, 3).getReserved());
		assertEquals(string(R.string.decollect_success), toastText());
	}

	@Test
	public void shareSendsTheCurrentPage() throws Exception {
		DetailActivity detail = app.openChapter(app.startMain(), 0);
		String chapter = DBManager.getOnePoemByID(detail, 1).getGushi();
		// The text page shares the title, a newline, then the full chapter text.
		assertEquals("始計第一\n" + chapter, shared(detail));
		((ViewPager) detail.findViewById(R.id.pager)).setCurrentItem(1);
		// The translation page shares its own text with no title in front.
		assertTrue(shared(detail).startsWith("戰爭是國家的頭等大事，關係到"));
	}

	@Test
	public void sectionsBecomeTabsAndTheirTextIsCut() throws Exception {
		PoemBean bean = new PoemBean();
		bean.setTitle("題");
		bean.setGushi("文");
		// "=&=&=&" splits the sections, and "=&=&" splits each tab name from its text. The first
		// section loses its 作者：佚名 run, giving 一二. The second keeps 三參考資料：四 whole. The third, which
		// ends in 返回▲, is cut back to 五.
		bean.setJiedu("甲=&=&一作者：佚名二=&=&=&乙=&=&三參考資料：四=&=&=&丙=&=&五參考資料：六返回▲=&=&=&丁=&=&七");
		Intent intent = new Intent().putExtra("bean", bean);
		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
		ViewGroup tabs = tabs(detail);
		// Four tabs with 丙 last, so section 丁 gets none.
		assertEquals(4, tabs.getChildCount());
		assertEquals("丙", ((TextView) tabs.getChildAt(3)).getText().toString());
		ViewPager pager = (ViewPager) detail.findViewById(R.id.pager);
		String[] shown = { "一二", "三參考資料：四", "五" };
		for (int i = 1; i <= 3; i++) {
			pager.setCurrentItem(i);
			idle();
			assertEquals(shown[i - 1], text(page(detail, i).getView(), R.id.analysisText));
			// Sharing a section page sends the same trimmed text the page shows.
			assertEquals(shown[i - 1], shared(detail));
		}
	}

	@Test
	public void readingSettingsAreStoredAndRestyleOpenPages() throws Exception {
		DetailActivity detail = app.openChapter(app.startMain(), 0);
		detail.findViewById(R.id.moreButton).performClick();
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		TextView content = (TextView) page(detail, 0).getView().findViewById(R.id.contentText);
		TextView analysis = (TextView) page(detail, 1).getView().findViewById(R.id.analysisText);
		// Text sizes are stored in sp, so the expected pixel size is 26 × scaledDensity.
		float density = detail.getResources().getDisplayMetrics().scaledDensity;

		// radio3 stores font size 26 and restyles both pages already built.
		dialog.findViewById(R.id.radio3).performClick();
		idle();
		assertEquals(26, MySPEdit.getInstance(detail).getFontSize());
		assertEquals(26 * density, content.getTextSize(), 0.01);
		assertEquals(26 * density, analysis.getTextSize(), 0.01);

		// Day mode gives black text and the title_bg colour behind wrapLayout.
		dialog.findViewById(R.id.modeRadio1).performClick();
		idle();
		assertTrue(MySPEdit.getInstance(detail).getIsDayMode());
		int black = detail.getResources().getColor(R.color.black);
		assertEquals(black, content.getCurrentTextColor());
		assertEquals(black, ((TextView) detail.findViewById(R.id.titleText)).getCurrentTextColor());
		assertEquals(detail.getResources().getColor(R.color.title_bg),
				((ColorDrawable) detail.findViewById(R.id.wrapLayout).getBackground()).getColor());

		// Night mode gives gray section text on the black background.
		dialog.findViewById(R.id.modeRadio2).performClick();
		idle();
		assertFalse(MySPEdit.getInstance(detail).getIsDayMode());
		assertEquals(detail.getResources().getColor(R.color.gray_text_color), analysis.getCurrentTextColor());
		assertEquals(detail.getResources().getColor(R.color.bg_color_black),
				((ColorDrawable) detail.findViewById(R.id.wrapLayout).getBackground()).getColor());

		dialog.findViewById(R.id.close).performClick();
		idle();
		assertFalse(dialog.isShowing());
	}
}
