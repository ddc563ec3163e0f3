package com.melderen.fanjing;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.melderen.fanjing.db.MySPEdit;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** Clears the app's static state between tests and starts MainActivity as the launcher does. */
public class AppRule extends ExternalResource {

	@Override
	protected void before() throws Exception {
		Field instance = MySPEdit.class.getDeclaredField("_instance");
		instance.setAccessible(true);
		instance.set(null, null);
		MainActivity.sqliteDatabase = null;
		MainActivity.handler = null;
	}

	@Override
	protected void after() {
		if (MainActivity.sqliteDatabase != null) {
			MainActivity.sqliteDatabase.close();
			MainActivity.sqliteDatabase = null;
		}
	}

	/** Starts MainActivity and, on first use, waits for the database copy to finish. */
	public ActivityController<MainActivity> startMain() throws InterruptedException {
		boolean firstUse = MySPEdit.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getIsFirstUse();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		for (int i = 0; firstUse && MainActivity.sqliteDatabase == null && i < 200; i++) {
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	/** The chapter list that MainActivity shows in its content layout. */
	public static ListView chapterList(MainActivity activity) {
		ListView listView = (ListView) activity.findViewById(R.id.listView);
		assertNotNull("chapter list shown", listView);
		shadowOf(listView).populateItems();
		return listView;
	}
}
