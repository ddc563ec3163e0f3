package com.melderen.fanjing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melderen.fanjing.db.MySPEdit;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Clears the app's static state between tests and drives its screens as a user does. */
public class AppRule extends ExternalResource {

	@Override
	protected void before() throws Exception {
		// Clears the cached singleton so the next getInstance builds a new one and rereads the
		// first-use flag.
		Field instance = MySPEdit.class.getDeclaredField("_instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// Static fields outlive a test; a database left over would end the copy wait in startMain
		// at once.
		MainActivity.sqliteDatabase = null;
		MainActivity.handler = null;
	}

	@Override
	protected void after() {
		// The app leaves its connection open in this static field, so it is closed here after each
		// test.
		if (MainActivity.sqliteDatabase != null) {
			MainActivity.sqliteDatabase.close();
			MainActivity.sqliteDatabase = null;
		}
	}

	/** Starts MainActivity and, on first use, waits for the database copy to finish. */
	public ActivityController<MainActivity> startMain() throws InterruptedException {
		// Read before setup, so the wait below reflects the state before this start.
		boolean firstUse = MySPEdit.getInstance(RuntimeEnvironment.getApplication()).getIsFirstUse();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Polls every 50 ms for at most 200 tries, about 10 seconds, because sqliteDatabase is set
		// while this thread sleeps; later starts skip the wait.
		for (int i = 0; firstUse && MainActivity.sqliteDatabase == null && i < 200; i++) {
			Thread.sleep(50);
		}
		// Runs the work that the copy and setup posted to the main looper.
		idle();
		return controller;
	}

	/** Taps a row of the chapter list and opens the chapter it starts. */
	public DetailActivity openChapter(ActivityController<MainActivity> main, int row) {
		shadowOf(chapterList(main.get())).performItemClick(row);
		return follow(main.get(), DetailActivity.class).get();
	}

	/** The chapter list that MainActivity shows in its content layout. */
	public static ListView chapterList(Activity activity) {
		ListView listView = (ListView) activity.findViewById(R.id.listView);
		assertNotNull("list shown", listView);
		// Robolectric does not lay the list out; this creates the child rows that getChildAt
		// reads.
		shadowOf(listView).populateItems();
		return listView;
	}

	/** Starts the activity that the given one has just asked for. */
	public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("an activity started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		idle();
		return controller;
	}

	/** A page of DetailActivity's pager. */
	public static Fragment page(DetailActivity detail, int index) {
		// Matches the tag a FragmentPagerAdapter gives its pages: pager id, then position.
		return detail.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + index);
	}

	/** The text of the latest toast, plain or MyToast's own view. */
	public static String toastText() {
		Toast toast = ShadowToast.getLatestToast();
		// A toast with its own view keeps its text in that view's R.id.text, not in ShadowToast's
		// text.
		if (toast.getView() != null) {
			return ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	public static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
