package com.melderen.fanjing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.melderen.fanjing.bean.PoemBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Rule
	public AppRule app = new AppRule();

	@Test
	public void firstUseCopiesTheDatabaseThenLaterStartsListAtOnce() throws Exception {
		ActivityController<MainActivity> first = app.startMain();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertFalse("loading dialog closed", loading.isShowing());
		ListView listView = AppRule.chapterList(first.get());
		assertEquals(13, listView.getAdapter().getCount());
		PoemBean row = (PoemBean) listView.getAdapter().getItem(0);
		assertEquals("始計第一", row.getTitle());
		assertEquals(50, row.getGushi().length());
		TextView title = (TextView) listView.getChildAt(12 - listView.getFirstVisiblePosition()).findViewById(R.id.titleText);
		assertEquals("用間第十三", title.getText().toString());
		first.pause().stop().destroy();

		ActivityController<MainActivity> later = app.startMain();
		assertEquals(13, AppRule.chapterList(later.get()).getAdapter().getCount());
		assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}
}
