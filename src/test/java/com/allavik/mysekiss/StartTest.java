/*
 * Runs the app in Robolectric through AppHost: one test follows the launcher to the home tab and
 * waits for a backend goods name among its shown texts; the other hands the splash's version
 * callback a reply without an Android part and checks that the splash still starts a next screen.
 */
package com.allavik.mysekiss;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherReachesHomeTabShowingBackendGoods() throws Exception {
		Activity home = AppHost.startUntil(HomepageActivity.class, 30000);
		assertTrue(home instanceof HomepageActivity);

		JSONArray goods = AppHost.backend().store.table("goods");
		Set<String> names = new HashSet<>();
		for (int i = 0; i < goods.length(); i++) {
			names.add(goods.getJSONObject(i).getString("gname"));
		}
		boolean shown = false;
		// Polls every 500 ms for up to 10 s, as goods come from background requests; retainAll
		// keeps only texts equal to a goods name.
		for (int waited = 0; !shown && waited < 10000; waited += 500) {
			AppHost.run(500);
			List<String> texts = AppHost.texts(home.getWindow().getDecorView());
			texts.retainAll(names);
			shown = !texts.isEmpty();
		}
		assertTrue("the home tab shows goods from the backend", shown);
	}

	@Test
	public void aVersionReplyWithoutItsAndroidPartStillLeavesTheSplash() throws Exception {
		First_image splash = Robolectric.buildActivity(First_image.class).create().get();
		new FirstImageCallback(splash).onResponse("{\"status\":0}", 0);
		AppHost.run(3000);
		assertNotNull(shadowOf(splash).getNextStartedActivity());
	}
}
