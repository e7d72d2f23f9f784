/*
 * Runs the splash, guide, home tab bar, home tab, events list, web pages, push screen and
 * package-added receiver as a user meets them, in Robolectric against the backend's store. Tests
 * change store tables or seed values, launch screens through AppHost or ActivityController, then
 * poll with until() or run the looper for fixed times before checking views, started intents,
 * toasts and the "islogin" preferences. Offline cases run a Job with the https proxy port pointed
 * at a closed socket and put it back in a finally block. Session.endCountdowns() runs after every
 * test.
 */
package com.allavik.mysekiss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.allavik.loginact.Login;
import com.android.internal.view.menu.ContextMenuBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.net.ServerSocket;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Store;
import host.AppHost;

/** The start and home area's jobs (issue 10), run as a user runs them against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	/**
	 * The backend's store, whose tables and seed values the tests read and change directly.
	 */
	private Store store;

	@Before
	public void setUp() throws Exception {
		store = AppHost.backend().store;
	}

	/**
	 * Runs after every test, pass or fail.
	 */
	@After
	public void endCountdowns() throws Exception {
		Session.endCountdowns();
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Every flag the tests set or check (login_zt, uid, token, guide) lives in this file.
	 */
	private static SharedPreferences prefs() {
		return app().getSharedPreferences("islogin", Context.MODE_PRIVATE);
	}

	private static Activity launch(Class<? extends Activity> screen) throws Exception {
		return AppHost.launch(new Intent(app(), screen));
	}

	/** The next activity the app asked to start, or null. */
	private static Intent started() {
		// getNextStartedActivity removes the intent it returns, so each call moves on to the next
		// start.
		return shadowOf(app()).getNextStartedActivity();
	}

	private static String startedClass() {
		Intent intent = started();
		// Null when nothing was started, so a check for "no start" can compare with null.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	private static void until(BooleanSupplier done) {
		// Polls in 100 ms steps of looper time for at most 10000 ms, then checks once more, so a
		// condition never met fails after about 100 steps.
		for (int waited = 0; !done.getAsBoolean() && waited < 10000; waited += 100) {
			AppHost.run(100);
		}
		assertTrue(done.getAsBoolean());
	}

	/** A new user of the backend, logged in as Login leaves it. */
	private String logInNewUser() throws Exception {
		String uid = store.nextId();
		// Name, tel and code are built from the new id; level 1 and integral 0 are set too.
		store.table("users").put(new JSONObject().put("uid", uid).put("tel", "1370000" + uid).put("uname", "用户" + uid)
				.put("level", "1").put("integral", "0").put("code", "H" + uid));
		// The token is "t" + uid.
		prefs().edit().putBoolean("login_zt", true).putString("uid", uid).putString("token", "t" + uid).commit();
		return uid;
	}

	private HomepageActivity home() throws Exception {
		// The guide flag is set first, as after a first run.
		prefs().edit().putBoolean("guide", true).commit();
		return (HomepageActivity) launch(HomepageActivity.class);
	}

	private static String tab(Activity home) {
		// The current tab's tag, "t1" to "t4" in these tests.
		return ((android.widget.TabHost) home.findViewById(android.R.id.tabhost)).getCurrentTabTag();
	}

	/** A view of the home screen's tabs (each tab's activity is a window of its own in the tab content). */
	private static View tabView(Activity home, int id) {
		// The first child of the tab content that holds the id wins; null when none does.
		ViewGroup tabs = home.findViewById(android.R.id.tabcontent);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			if (tabs.getChildAt(i).findViewById(id) != null) {
				return tabs.getChildAt(i).findViewById(id);
			}
		}
		return null;
	}

	/** The latest toast's text, the app's own toast layout included. */
	private static String toast() {
		Toast latest = ShadowToast.getLatestToast();
		// Falls back to Robolectric's plain toast text when the latest toast has no custom view or
		// none with R.id.content.
		TextView custom = latest == null || latest.getView() == null ? null : latest.getView().findViewById(R.id.content);
		return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	private static Shouye shouye(Activity home) {
		// The context of the home tab's scroll view is the Shouye activity hosted in that tab; it
		// is returned only once its new goods have arrived.
		Shouye shouye = (Shouye) tabView(home, R.id.shouye_ScrollView).getContext();
		until(() -> !shouye.newGoods.isEmpty());
		return shouye;
	}

	/** Runs the job with every http request refused, as when the backend can't be reached. */
	private interface Job {
		void run() throws Exception;
	}

	private static void offline(Job job) throws Exception {
		// Kept so the finally block restores it whether the job passes or throws.
		String port = System.getProperty("https.proxyPort");
		// Port 0 takes a free port, which try-with-resources closes before the property is set, so
		// requests through a proxy there are refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		try {
			job.run();
		} finally {
			System.setProperty("https.proxyPort", port);
		}
	}

	// 1. Splash

	@Test
	public void splashGoesToTheGuideOnAFirstRunAndHomeAfter() throws Exception {
		// The start queue is cleared so startedClass() sees only what the splash starts.
		shadowOf(app()).clearNextStartedActivities();
		Activity splash = launch(First_image.class);
		// 3500 ms of looper time lets the splash move on.
		AppHost.run(3500);
		// The guide flag is not yet set in this test, so the splash goes to the guide.
		assertEquals(GuideActivity.class.getName(), startedClass());
		assertTrue(splash.isFinishing());

		// With the guide flag set, the next splash goes home instead.
		prefs().edit().putBoolean("guide", true).commit();
		launch(First_image.class);
		AppHost.run(3500);
		assertEquals(HomepageActivity.class.getName(), startedClass());
	}

	@Test
	public void splashOffersANewerVersionAndGoesOnWhenTheCheckFails() throws Exception {
		// The seed's version is set to "2" so the splash's check finds a newer one; finally puts
		// the old value back.
		JSONObject version = store.seed.getJSONObject("version");
		String current = version.getString("vision");
		version.put("vision", "2");
		try {
			shadowOf(app()).clearNextStartedActivities();
			Activity splash = launch(First_image.class);
			AppHost.run(3500);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("发现一个新版本", shadowOf(dialog).getMessage().toString());
			// The dialog holds the splash back: nothing is started until a button is pressed.
			assertNull("it waits for the user", started());
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 立即更新
			AppHost.run(100);
			Intent update = started();
			assertEquals(Intent.ACTION_VIEW, update.getAction());
			// Update opens the seed's skip link in a view intent and leaves the splash open.
			assertEquals(Uri.parse(version.getString("skip")), update.getData());
			assertFalse(splash.isFinishing());

			launch(First_image.class);
			AppHost.run(1000);
			// This time the positive button is pressed, and the splash then carries on to the
			// guide, as the guide flag is still unset.
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 取消
			AppHost.run(3100);
			assertEquals(GuideActivity.class.getName(), startedClass());
		} finally {
			version.put("vision", current);
		}

		// With the check failing, the splash shows the network toast and still goes to the guide.
		offline(() -> {
			launch(First_image.class);
			AppHost.run(4000);
		});
		assertEquals("网络异常，请检查网络设置", toast());
		assertEquals(GuideActivity.class.getName(), startedClass());
	}

	// 2. Guide

	@Test
	public void guidePagesWithDotsThenEnterGoesHomeForGood() throws Exception {
		Activity guide = launch(GuideActivity.class);
		ViewGroup dots = guide.findViewById(R.id.Linear_dian);
		ViewPager pager = guide.findViewById(R.id.ViewPager_Guide);
		// Six pages with one dot each, and the shown page's dot has the selected drawable.
		assertEquals(6, pager.getAdapter().getCount());
		assertEquals(6, dots.getChildCount());
		assertEquals(R.drawable.play_page_selected, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());

		// Paging to the last page moves the selection to dot 5.
		pager.setCurrentItem(5);
		assertEquals(R.drawable.play_page_selected, shadowOf(dots.getChildAt(5).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.play_page_unselected, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
		shadowOf(app()).clearNextStartedActivities();
		// Enter starts home, finishes the guide and stores guide true.
		guide.findViewById(R.id.Image_EnterShouye_guideItem).performClick();
		assertEquals(HomepageActivity.class.getName(), startedClass());
		assertTrue(guide.isFinishing());
		assertTrue(prefs().getBoolean("guide", false));
		// A second guide is left by back while on its last page.
		Activity left = launch(GuideActivity.class);
		((ViewPager) left.findViewById(R.id.ViewPager_Guide)).setCurrentItem(5);
		left.onBackPressed();
		// After 3500 ms neither guide's last-page timer has queued a home start.
		AppHost.run(3500);
		assertNull("the last page's timer leaves no second home screen, nor one after back", started());
	}

	@Test
	public void guideLeavesByItselfThreeSecondsOnTheLastPage() throws Exception {
		Activity guide = launch(GuideActivity.class);
		shadowOf(app()).clearNextStartedActivities();
		ViewPager pager = guide.findViewById(R.id.ViewPager_Guide);
		// The last page is entered twice, with page 4 between.
		pager.setCurrentItem(5);
		pager.setCurrentItem(4);
		pager.setCurrentItem(5);
		// 2000 ms after that, nothing has started yet.
		AppHost.run(2000);
		assertNull(started());
		AppHost.run(2000);
		// By 4000 ms home has started once, and no second start is queued.
		assertEquals(HomepageActivity.class.getName(), startedClass());
		assertNull("back on the last page a second time, still one home screen", started());
		assertTrue(prefs().getBoolean("guide", false));
	}

	// 3. Tab bar

	@Test
	public void tabBarAsksForLoginWhileLoggedOutAndTheExtraPicksTheTab() throws Exception {
		HomepageActivity home = home();
		// Logged out, each of these three tab items shows the login dialog; its positive button
		// starts Login, and the tab stays t1.
		for (int item : new int[] { R.id.Linear_gouwu, R.id.Linear_xianshi, R.id.Linear_geren }) {
			shadowOf(app()).clearNextStartedActivities();
			home.findViewById(item).performClick();
			TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg);
			assertEquals("您还没有登录", message.getText().toString());
			ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
			assertEquals(Login.class.getName(), startedClass());
			assertEquals("t1", tab(home));
		}
		// The category tab opens without a login.
		home.findViewById(R.id.Linear_leimu).performClick();
		assertEquals("t2", tab(home));

		logInNewUser();
		// Logged in, the CURRENT_TAB_KEY extra picks t3 at launch, and the events tab item then
		// switches to t4.
		Intent intent = new Intent(app(), HomepageActivity.class).putExtra(HomepageActivity.CURRENT_TAB_KEY, "t3");
		HomepageActivity cart = (HomepageActivity) AppHost.launch(intent);
		assertEquals("t3", tab(cart));
		cart.findViewById(R.id.Linear_xianshi).performClick();
		assertEquals("t4", tab(cart));
	}

	@Test
	public void redDotsFollowNewMessages() throws Exception {
		String uid = logInNewUser();
		// With no unread notices both dots stay gone.
		home();
		AppHost.run(1500);
		assertEquals(View.GONE, HomepageActivity.whoRedPoint.getVisibility());
		assertEquals(View.GONE, HomepageActivity.zhanghuRedPoint.getVisibility());

		// An unread type-1 notification lights whoRedPoint only; a new home screen is launched
		// each time so the count is read again.
		store.table("notifications").put(new JSONObject().put("id", store.nextId()).put("uid", uid).put("type", 1).put("read", false));
		home();
		until(() -> HomepageActivity.whoRedPoint.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, HomepageActivity.zhanghuRedPoint.getVisibility());

		// An unread account notice (type 14) lights the account tab.
		store.table("notifications").put(new JSONObject().put("id", store.nextId()).put("uid", uid).put("type", 14).put("read", false));
		home();
		until(() -> HomepageActivity.zhanghuRedPoint.getVisibility() == View.VISIBLE);

		// A new card lights both tabs and the me tab's card row.
		JSONObject card = new JSONObject().put("id", store.nextId()).put("uid", uid).put("kind", "coupon");
		// A coupon card lights the me tab's card dot and its new-message text along with
		// whoRedPoint.
		store.table("cards").put(card);
		HomepageActivity home = home();
		home.findViewById(R.id.Linear_geren).performClick();
		Geren geren = (Geren) tabView(home, R.id.red_pointkb).getContext();
		until(() -> geren.kbDot.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, geren.newMessageText.getVisibility());
		assertEquals(View.VISIBLE, HomepageActivity.whoRedPoint.getVisibility());
	}

	@Test
	public void anOldHomeScreenEndingLeavesTheNewOnesTabs() throws Exception {
		prefs().edit().putBoolean("guide", true).commit();
		// The old home screen is created before the new one and destroyed after it, and the static
		// selectTab must still switch the newer screen's tab.
		ActivityController<HomepageActivity> old = Robolectric.buildActivity(HomepageActivity.class).setup();
		HomepageActivity home = home();
		old.pause().stop().destroy();
		HomepageActivity.selectTab("t2");
		assertEquals("t2", tab(home));
	}

	// 4. Leaving

	@Test
	public void backOnceWarnsAndTwiceWithinTwoSecondsLeaves() throws Exception {
		HomepageActivity home = home();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back shows the warning toast and keeps the screen.
		home.dispatchKeyEvent(back);
		assertEquals("再按一次退出商城！", toast());
		assertFalse(home.isFinishing());
		// Real time is waited, 2100 ms, past the two-second window, so the next back only warns
		// again and makes the second toast.
		Thread.sleep(2100);
		home.dispatchKeyEvent(back);
		assertFalse("more than two seconds later it only warns again", home.isFinishing());
		assertEquals(2, ShadowToast.shownToastCount());
		// The third back comes at once after the second and finishes the screen.
		home.dispatchKeyEvent(back);
		assertTrue(home.isFinishing());
	}

	// 5. Home tab

	@Test
	public void homeTabShowsBannersCategoriesAndGoodsAndOpensThem() throws Exception {
		Shouye shouye = shouye(home());
		JSONObject banners = store.seed.getJSONObject("banners");
		// The top pager has one page and one dot per banner1 entry, and the bottom dots count
		// banner4 entries.
		assertEquals(banners.getJSONArray("banner1").length(), shouye.topPager.getAdapter().getCount());
		assertEquals(banners.getJSONArray("banner1").length(), shouye.topDotsLayout.getChildCount());
		assertEquals(banners.getJSONArray("banner4").length(), shouye.bottomDotsLayout.getChildCount());

		shadowOf(app()).clearNextStartedActivities();
		GridView bras = shouye.wenxiongGrid;
		assertEquals(shouye.wenxiongItems.size(), bras.getAdapter().getCount());
		// Item 1 opens the category list for the category stored under that name, with its back
		// button shown.
		bras.performItemClick(null, 1, 1);
		Intent category = started();
		assertEquals(Shangpin_leimu.class.getName(), category.getComponent().getClassName());
		assertEquals(store.find("categories", "name", "无钢圈文胸").getString("id"), category.getStringExtra("categoryid"));
		assertTrue(category.getBooleanExtra("is_back_visibile", false));

		// Item 0 of each goods grid opens product details with that product's id and the category
		// the goods table gives it.
		for (GridView grid : new GridView[] { shouye.newGrid, shouye.remaiGrid, shouye.tehuiGrid }) {
			grid.performItemClick(null, 0, 0);
			Intent product = started();
			assertEquals(ProdectDatails.class.getName(), product.getComponent().getClassName());
			JSONObject goods = store.find("goods", "id", product.getStringExtra("id"));
			assertEquals(goods.getString("category"), product.getStringExtra("categoryid"));
		}
		// The goods with the latest createTime lead the new-goods grid.
		assertEquals(newest().getString("id"), shouye.newGoods.get(0).getId());
	}

	private JSONObject newest() {
		JSONArray goods = store.table("goods");
		// createTime strings compare as text, which orders "yyyy-MM-dd HH:mm:ss" times by date; on
		// a tie the earlier row is kept.
		JSONObject newest = goods.optJSONObject(0);
		for (int i = 0; i < goods.length(); i++) {
			if (goods.optJSONObject(i).optString("createTime").compareTo(newest.optString("createTime")) > 0) {
				newest = goods.optJSONObject(i);
			}
		}
		return newest;
	}

	@Test
	public void homeTabPullDownReloadsAndTheCacheStandsInOffline() throws Exception {
		Shouye shouye = shouye(home());
		// A copy of the newest goods with a new id, a new name and a createTime in year 2999, so
		// it must lead after a reload.
		JSONObject added = Store.copy(newest()).put("id", store.nextId()).put("gname", "新到睡裙").put("createTime", "2999-01-01 00:00:00");
		store.table("goods").put(added);
		try {
			// setRefreshing starts the pull-down reload; once the new item leads, the indicator
			// must have stopped.
			shouye.refreshLayout.setRefreshing();
			until(() -> shouye.newGoods.get(0).getName().equals("新到睡裙"));
			assertFalse(shouye.refreshLayout.isRefreshing());
		} finally {
			// The added item is the table's last row and is removed, so later tests see the goods
			// as seeded.
			store.table("goods").remove(store.table("goods").length() - 1);
		}

		// Offline, a new home screen still leads with the added item though the store no longer
		// has it, so it comes from the cache the reload wrote.
		offline(() -> {
			Shouye cached = shouye(home());
			assertEquals("新到睡裙", cached.newGoods.get(0).getName());
			assertEquals(shouye.wenxiongItems.size(), cached.wenxiongItems.size());
			assertTrue(AppHost.texts(cached.getWindow().getDecorView()).contains("新到睡裙"));
		});
	}

	@Test
	public void homeTabRefreshesAgainAfterAReplyThatIsNotJson() throws Exception {
		Shouye shouye = shouye(home());
		// An HTML reply is handed straight to the refresh callback; a later pull-down must still
		// load the categories.
		new HomeRefreshCallback(shouye, "bad reply").onResponse("<html>502 Bad Gateway</html>", 0);
		shouye.refreshLayout.setRefreshing();
		until(() -> shouye.wenxiongItems != null && !shouye.wenxiongItems.isEmpty());
	}

	// 6. Events

	private Xianshi events() throws Exception {
		Xianshi events = (Xianshi) launch(Xianshi.class);
		until(() -> !events.items.isEmpty());
		return events;
	}

	@Test
	public void eventsListPagesOnPullUpAndMarksEndedOnes() throws Exception {
		JSONArray rows = store.table("activities");
		Xianshi events = events();
		// The first page is five events long.
		assertEquals(Math.min(5, rows.length()), events.items.size());
		PullToRefreshListView list = events.findViewById(R.id.xianshi_ListView);
		// A pull-down loads nothing and ends at once.
		list.setRefreshing();
		assertFalse("a pull-down ends at once", list.isRefreshing());
		// The pull-up handler is called directly and brings the list to ten events at most.
		events.onPullUpToRefresh(list);
		until(() -> events.items.size() == Math.min(10, rows.length()));
		// Items keep the table's order; row i sits at adapter position i + 1 after the list's
		// header, and events with state 1 show the ended mark while others show an empty one.
		for (int i = 0; i < events.items.size(); i++) {
			assertEquals(rows.getJSONObject(i).getString("act_url"), events.items.get(i).getUrl());
			View row = list.getRefreshableView().getAdapter().getView(i + 1, null, list.getRefreshableView());
			TextView mark = row.findViewById(R.id.xianshi_type);
			assertEquals(rows.getJSONObject(i).getInt("state") == 1 ? "已结束" : "", mark.getText().toString());
		}
	}

	@Test
	public void endedMarkDoesNotStayOnARecycledRow() throws Exception {
		Xianshi events = events();
		events.onPullUpToRefresh(events.findViewById(R.id.xianshi_ListView));
		until(() -> events.items.size() > 5);
		ListView list = ((PullToRefreshListView) events.findViewById(R.id.xianshi_ListView)).getRefreshableView();
		int ended = 0;
		// Finds the first ended event in the loaded list.
		while (events.items.get(ended).getStatus() != 1) {
			ended++;
		}
		View row = list.getAdapter().getView(ended + 1, null, list);
		assertEquals("已结束", ((TextView) row.findViewById(R.id.xianshi_type)).getText().toString());
		// The ended row is reused as convertView for item 0, which comes before the first ended
		// one, or item 1 when item 0 is the ended one; its mark must be cleared.
		row = list.getAdapter().getView(ended == 0 ? 2 : 1, row, list);
		assertEquals("", ((TextView) row.findViewById(R.id.xianshi_type)).getText().toString());
	}

	@Test
	public void eventTapRoutesByItsLink() throws Exception {
		HomepageActivity home = home();
		// The tab is switched to t2 first, so a gh=1 link's return to t1 can be seen.
		home.findViewById(R.id.Linear_leimu).performClick();
		Xianshi events = events();
		events.onPullUpToRefresh(events.findViewById(R.id.xianshi_ListView));
		AppHost.run(1500);
		ListView list = ((PullToRefreshListView) events.findViewById(R.id.xianshi_ListView)).getRefreshableView();
		shadowOf(app()).clearNextStartedActivities();
		for (int i = 0; i < events.items.size(); i++) {
			String url = events.items.get(i).getUrl();
			// Item clicks use position i + 1 for the header and id i; each event's start is read
			// and removed before the next.
			list.performItemClick(null, i + 1, i);
			Intent intent = started();
			// The link prefix or content picks the target, and the extras checked are those of the
			// seeded links.
			if (events.items.get(i).getStatus() == 1) {
				assertNull("an ended event opens nothing", intent);
			} else if (url.startsWith("productList")) {
				assertEquals(Shangpin_leimu.class.getName(), intent.getComponent().getClassName());
				assertEquals("1", intent.getStringExtra("categoryid"));
				assertEquals("1", intent.getStringExtra("arg_state"));
				assertEquals("6", intent.getStringExtra("arg_page"));
				assertEquals("2", intent.getStringExtra("arg_indx"));
			} else if (url.startsWith("productDetail")) {
				assertEquals(ProdectDatails.class.getName(), intent.getComponent().getClassName());
				assertEquals("101", intent.getStringExtra("id"));
				assertEquals("11", intent.getStringExtra("categoryid"));
			} else if (url.contains("event/eventInvite")) {
				assertEquals(QRCodeActivity.class.getName(), intent.getComponent().getClassName());
			} else if (url.contains("index.php?gh=1")) {
				assertNull(intent);
				assertEquals("t1", tab(home));
			} else {
				assertEquals(XianDetailActivity.class.getName(), intent.getComponent().getClassName());
				assertEquals(url, intent.getStringExtra("url"));
			}
		}
	}

	// 7. Web pages

	/** Long-presses an image in the web view and picks the menu's save item. */
	private static void saveImageByLongPress(Activity screen, WebView web, String image) {
		// Sets the web view's hit to an image, as a long press on it would, so the context menu is
		// built for that image.
		shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, image));
		ContextMenuBuilder menu = new ContextMenuBuilder(screen);
		// createContextMenu fills the menu through the app's own listener; its first item must be
		// the save item, which is then run.
		web.createContextMenu(menu);
		assertEquals("保存图片到手机", menu.getItem(0).getTitle().toString());
		menu.performItemAction(menu.getItem(0), 0);
	}

	private static int savedPictures(String prefix) {
		// Counts non-empty files in the public Pictures folder whose names start with prefix; a
		// missing folder counts 0.
		File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
		int count = 0;
		for (int i = 0; files != null && i < files.length; i++) {
			count += files[i].getName().startsWith(prefix) && files[i].length() > 0 ? 1 : 0;
		}
		return count;
	}

	@Test
	public void eventPageShowsItsUrlAndSavesALongPressedImage() throws Exception {
		String url = "http://www.shop.example/event/spring.html";
		XianDetailActivity page = (XianDetailActivity) AppHost.launch(new Intent(app(), XianDetailActivity.class).putExtra("url", url));
		WebView web = page.findViewById(R.id.xianshi_WebView);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// Counted before and after, so files left by other tests don't matter.
		int before = savedPictures("1");
		saveImageByLongPress(page, web, "http://img.shop.example/event/spring.jpg");
		until(() -> "保存成功".equals(toast()));
		assertEquals(before + 1, savedPictures("1"));
	}

	@Test
	public void topBannerOpensItsPageAndSectionBannersTheEventPage() throws Exception {
		// Clearing the start queue first leaves only the banner taps' starts.
		Shouye shouye = shouye(home());
		JSONObject banners = store.seed.getJSONObject("banners");
		shadowOf(app()).clearNextStartedActivities();
		((ViewGroup) shouye.topPager).getChildAt(0).performClick();
		Intent top = started();
		assertEquals(ViewPagerDetailActivity.class.getName(), top.getComponent().getClassName());
		// The started page is launched to check that it loads the banner's content as its URL.
		Activity page = AppHost.launch(top);
		String content = banners.getJSONArray("banner1").getJSONObject(0).getString("content");
		assertEquals(content, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

		((ViewGroup) shouye.midPager1).getChildAt(0).performClick();
		Intent mid = started();
		assertEquals(XianDetailActivity.class.getName(), mid.getComponent().getClassName());
		assertEquals(banners.getJSONArray("banner2").getJSONObject(0).getString("content"), mid.getStringExtra("url"));
	}

	@Test
	public void goodsDetailsShowsTheDetailsOrTheSizeChart() throws Exception {
		// The Goods_details type shows the details title and loads the display page with imageURL
		// appended as its url parameter.
		Intent details = new Intent(app(), Goods_details.class).putExtra("type", "Goods_details").putExtra("imageURL", "/detail/101.jpg");
		Activity page = AppHost.launch(details);
		assertEquals("商品详情", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
		assertEquals("https://www.shop.example/GeneralDisplay/appListDisplay/display.php?url=/detail/101.jpg",
				shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

		String chart = "http://img.shop.example/size/101.jpg";
		// TYPE_TX shows the size chart title and loads imageURL itself.
		page = AppHost.launch(new Intent(app(), Goods_details.class).putExtra("type", Goods_details.TYPE_TX).putExtra("imageURL", chart));
		assertEquals("体型对照", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
		assertEquals(chart, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void bigImageShowsTheImageAndSavesItOnLongPress() throws Exception {
		String image = "http://img.shop.example/goods/101.jpg";
		Activity big = AppHost.launch(new Intent(app(), LookDatuActivity.class).putExtra("arg_url", image));
		WebView web = big.findViewById(R.id.bigImage_webView);
		// The image is shown through loadData as an img tag, not loaded as a URL.
		assertTrue(shadowOf(web).getLastLoadData().data.contains("<img src='" + image + "'"));
		// Saves from this screen start with "Prodect".
		int before = savedPictures("Prodect");
		saveImageByLongPress(big, web, image);
		until(() -> "保存成功".equals(toast()));
		assertEquals(before + 1, savedPictures("Prodect"));
	}

	// 8. Push

	@Test
	public void pushScreenShowsTitleAlertAndExtras() throws Exception {
		Intent push = new Intent(app(), TestActivity.class).putExtra(cn.jpush.android.api.JPushInterface.EXTRA_NOTIFICATION_TITLE, "新品上架")
				.putExtra(cn.jpush.android.api.JPushInterface.EXTRA_ALERT, "春季文胸八折").putExtra(cn.jpush.android.api.JPushInterface.EXTRA_EXTRA, "{\"id\":\"101\"}");
		Activity screen = AppHost.launch(push);
		// The screen shows title, alert and extra joined in one text.
		assertTrue(AppHost.texts(screen.getWindow().getDecorView())
				.contains("Title : 新品上架  Content : 春季文胸八折extra:{\"id\":\"101\"}"));
	}

	@Test
	public void reinstallShowsTheGuideAgainButOtherPackagesDoNot() throws Exception {
		prefs().edit().putBoolean("guide", true).commit();
		// A package other than the app's leaves the guide flag set.
		deliver(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
		assertTrue(prefs().getBoolean("guide", false));
		// Adding the app's own package clears the flag, so the guide shows again.
		deliver(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + app().getPackageName())));
		assertFalse(prefs().getBoolean("guide", true));
	}

	/** Hands the broadcast to each receiver that the manifest declares for it, as the system does. */
	private static void deliver(Intent broadcast) throws Exception {
		// The manifest must declare at least one receiver for the broadcast.
		List<ResolveInfo> receivers = app().getPackageManager().queryBroadcastReceivers(broadcast, 0);
		assertFalse(receivers.isEmpty());
		// Each receiver is built with its no-argument constructor and onReceive is called at once
		// with the application.
		for (ResolveInfo receiver : receivers) {
			((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app(), broadcast);
		}
	}
}
