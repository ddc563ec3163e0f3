/*
 * Walks from the main list through the sub-screens: chapter, character grid, collection, search
 * and search results. One test taps each reached screen's title and expects it to finish. The
 * other runs a check after screen starts that the latest toast is ad_failed, which AdView's loadAd
 * reports to its listener. It then clears toasts so the next screen must raise its own.
 */
package com.melderen.fanjing;

import static com.melderen.fanjing.AppRule.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.melderen.fanjing.db.DBManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Rule
	public AppRule app = new AppRule();

	/** Opens every screen below the main one as a user reaches it, running the check after each start. */
	private List<Activity> openSubScreens(Runnable check) throws Exception {
		List<Activity> screens = new ArrayList<Activity>();
		ActivityController<MainActivity> controller = app.startMain();
		check.run();
		MainActivity main = controller.get();
		// Collecting chapter 1 first keeps the collection screen from opening empty, so its
		// no-collect toast cannot replace the ad toast.
		DBManager.updateCollect(main, 1, 1);
		DetailActivity detail = app.openChapter(controller, 0);
		check.run();
		screens.add(detail);
		AppRule.page(detail, 0).getView().findViewById(R.id.contentText).performClick();
		screens.add(AppRule.follow(detail, ArticleGridViewActivity.class).get());
		main.findViewById(R.id.collectButton).performClick();
		screens.add(AppRule.follow(main, CollectActivity.class).get());
		check.run();
		main.findViewById(R.id.searchButton).performClick();
		SearchActivity search = AppRule.follow(main, SearchActivity.class).get();
		check.run();
		screens.add(search);
		((EditText) search.findViewById(R.id.editText1)).setText("孫子");
		search.findViewById(R.id.btn_fast_search).performClick();
		screens.add(AppRule.follow(search, SearchResultActivity.class).get());
		check.run();
		return screens;
	}

	@Test
	public void tappingTheTitleClosesEverySubScreen() throws Exception {
		// The title test needs no per-screen check, so it passes an empty one.
		for (Activity screen : openSubScreens(() -> { })) {
			screen.findViewById(R.id.titleText).performClick();
			assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
		}
	}

	@Test
	public void everyBannerReportsItsFailedLoad() throws Exception {
		openSubScreens(() -> {
			assertEquals(string(R.string.ad_failed), AppRule.toastText());
			// The reset keeps the next check from passing on the previous screen's toast.
			ShadowToast.reset();
		});
	}
}
