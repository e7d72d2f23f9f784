/*
 * Runs the app's category list, product page, favourite button, cart popup, exchange, order goods
 * and comment screens under Robolectric, against the backend that AppHost serves, and checks both
 * what the screens show and the rows that backend's Store holds. Each test launches an activity
 * through AppHost and runs the looper in short slices with AppHost.run until a text or a toast
 * appears. It then taps views and compares the results with Store tables such as goods, favorites,
 * cart, orders and cards. Network loss comes from pointing the https.proxyPort system property at
 * a closed port, and the @After method points it back at the backend's TLS port after every test.
 * A logged-in user is written straight into the islogin shared preferences.
 */
package com.allavik.mysekiss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.allavik.loginact.Login;
import com.allavik.model.OrderDetail;
import com.jalvavel.our_view.FlexScrollview;
import com.jalvavel.our_view.GestureScrollView;
import com.jalvavel.our_view.GoodsDetailPopup;
import com.jalvavel.our_view.ObservableScrollView;
import com.jalvavel.our_view.Wood_show_big_pic;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.List;

import backend.Store;
import host.AppHost;

/** Issue 11: categories and the product page, run as a user runs them against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {

	/**
	 * The backend's Store, read again before every test; tests add users, orders and cards to it
	 * and then read back favorites, cart and order rows.
	 */
	private Store store;

	@Before
	public void setUp() throws Exception {
		store = AppHost.backend().store;
	}

	@After
	public void online() throws Exception {
		// JUnit runs this after every test, so a test that went offline never leaves the next test
		// offline; tests also call it mid-test to come back before a reload.
		System.setProperty("https.proxyPort", String.valueOf(AppHost.backend().tlsPort()));
	}

	/** Sends the app's requests to a closed port, as with no network. */
	private static void offline() throws Exception {
		// Port 0 makes the system pick a free port, and try-with-resources closes the socket
		// before the app connects, so requests reach a port where nothing listens and fail as with
		// a dead network.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
		}
	}

	/** Runs the looper until the view shows the text, or fails. */
	private static List<String> waitFor(View root, String text) {
		List<String> texts = null;
		// Polls in 200 ms slices for at most 10000 ms, that is 50 rounds, reading every text under
		// the root after each slice; the last texts read go into the failure message.
		for (int waited = 0; waited < 10000; waited += 200) {
			AppHost.run(200);
			texts = AppHost.texts(root);
			if (texts.contains(text)) {
				return texts;
			}
		}
		throw new AssertionError("no \"" + text + "\" in " + texts);
	}

	private static List<String> waitFor(Activity activity, String text) {
		return waitFor(activity.getWindow().getDecorView(), text);
	}

	private static String waitForToast(String text) {
		// Uses the same 10 s budget as waitFor but never throws: it returns whatever the latest
		// toast says, so the caller's assertEquals shows the actual text when the wanted toast
		// never came.
		for (int waited = 0; waited < 10000 && !text.equals(ShadowToast.getTextOfLatestToast()); waited += 200) {
			AppHost.run(200);
		}
		return ShadowToast.getTextOfLatestToast();
	}

	/** A new user, logged in as Login leaves it; frozen users get 7001. */
	private String logInNewUser(boolean frozen) throws Exception {
		// A fresh id from the store keeps each test's favourites and cart rows apart; the phone
		// number is built around it, so id 42 gives "139420000".
		String uid = store.nextId();
		store.table("users").put(new JSONObject().put("uid", uid).put("tel", "139" + uid + "0000").put("uname", "用户" + uid)
				.put("frozen", frozen));
		// Writes login_zt and uid directly, skipping the login screen; commit() writes
		// synchronously, so the page launched next already reads the user as logged in.
		RuntimeEnvironment.getApplication().getSharedPreferences("islogin", Context.MODE_PRIVATE).edit()
				.putBoolean("login_zt", true).putString("uid", uid).commit();
		return uid;
	}

	/**
	 * Passes the goods id and category id as the page's extras, then waits for the goods' name
	 * from the store's goods table, so callers always get a page that has loaded.
	 */
	private static ProdectDatails product(String id, String categoryId) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProdectDatails.class);
		intent.putExtra("id", id);
		intent.putExtra("categoryid", categoryId);
		ProdectDatails page = (ProdectDatails) AppHost.launch(intent);
		waitFor(page, store().find("goods", "id", id).optString("gname"));
		return page;
	}

	/**
	 * Static twin of the store field, for static helpers such as product() that have no instance
	 * to read it from.
	 */
	private static Store store() throws Exception {
		return AppHost.backend().store;
	}

	private static String name(GridView grid, int position) {
		// The category grids' adapter items are OrderDetail objects; this cast fails for any other
		// adapter.
		return ((OrderDetail) grid.getAdapter().getItem(position)).getName();
	}

	/** The grid's goods follow the goods' key (sales, createTime, sell_price) up (1) or down (-1). */
	private void assertOrdered(GridView grid, String key, int direction) {
		// Looks each neighbouring pair up again in the store and compares them by the key. With
		// direction -1 every pair must be non-increasing: sales 80 then 50 gives order 1, and 1 *
		// -1 = -1 <= 0 passes, while equal values pass in either direction.
		for (int i = 0; i + 1 < grid.getCount(); i++) {
			Object a = store.find("goods", "id", ((OrderDetail) grid.getAdapter().getItem(i)).getId()).opt(key);
			Object b = store.find("goods", "id", ((OrderDetail) grid.getAdapter().getItem(i + 1)).getId()).opt(key);
			// createTime is compared as text, which matches time order only when all values share
			// one fixed-width format; the other keys are parsed as numbers.
			int order = key.equals("createTime") ? a.toString().compareTo(b.toString())
					: Double.compare(Double.parseDouble(a.toString()), Double.parseDouble(b.toString()));
			assertTrue(key + " at " + i, order * direction <= 0);
		}
	}

	/** The user drags the grid at its end. */
	private static void dragAtEnd(GridView grid) {
		// Brings the last item into view, then calls the grid's own scroll listener with the
		// touch-scroll state, because no real touch reaches it here; the 1500 ms run lets the next
		// page's request and reply finish.
		grid.setSelection(grid.getCount() - 1);
		AppHost.run(200);
		shadowOf(grid).getOnScrollListener().onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		AppHost.run(1500);
	}

	private static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	private static PopupWindow openPopup(Activity page) {
		// The cart button shows the popup, Robolectric keeps the latest PopupWindow it shows, and
		// waiting for the size text S makes sure the popup's sizes have loaded.
		page.findViewById(R.id.prodect_gouwu_Btn).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		waitFor(popup.getContentView(), "S");
		return popup;
	}

	/** Taps the popup's button that shows the text (a colour or a size). */
	private static void pick(PopupWindow popup, int gridId, String text) {
		// Searches only the grid's current children for a cell whose texts include the label and
		// clicks that cell's first child view; the 1 s run lets any request the choice starts come
		// back.
		GridView grid = (GridView) popup.getContentView().findViewById(gridId);
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (AppHost.texts(grid.getChildAt(i)).contains(text)) {
				((ViewGroup) grid.getChildAt(i)).getChildAt(0).performClick();
				AppHost.run(1000);
				return;
			}
		}
		throw new AssertionError("no " + text + " in " + AppHost.texts(grid));
	}

	private JSONObject cartRow(String uid) {
		// Returns the user's first cart row, or null when the user has none; each test's new user
		// adds at most one kind of item, so the first row is the one to check.
		JSONArray rows = store.table("cart");
		for (int i = 0; i < rows.length(); i++) {
			if (rows.optJSONObject(i).optString("uid").equals(uid)) {
				return rows.optJSONObject(i);
			}
		}
		return null;
	}

	// Job 1: the category tab's three grids, the flip of an order, more goods at the end.
	@Test
	public void categoryTabSortsFlipsAndLoadsMore() throws Exception {
		// Launched with no extras, the list hides its back button and each of the three grids
		// shows one page of six goods, sorted high to low by its own key.
		Shangpin_leimu list = (Shangpin_leimu) AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), Shangpin_leimu.class));
		waitFor(list, "销量");
		AppHost.run(2000);
		assertEquals(View.GONE, list.findViewById(R.id.image_leimu_back).getVisibility());
		assertEquals(6, list.gridSales.getCount());
		assertEquals(6, list.gridNew.getCount());
		assertEquals(6, list.gridPrice.getCount());
		assertOrdered(list.gridSales, "sales", -1);
		assertOrdered(list.gridNew, "createTime", -1);
		assertOrdered(list.gridPrice, "sell_price", -1);
		// Kept so that, after the flip to ascending and all four pages, the best seller can be
		// found at the very end.
		String mostSold = name(list.gridSales, 0);

		list.findViewById(R.id.linear_xiaol).performClick(); // the shown tab: its tap flips the order
		AppHost.run(2000);
		// After the tap, "1" goes with ascending order, as the assertOrdered with direction 1
		// checks; the new-goods tab reads "2" after its first tap and "1" only after its second.
		assertEquals("1", list.salesOrder);
		assertOrdered(list.gridSales, "sales", 1);
		list.findViewById(R.id.linear_shangjia).performClick(); // another tab: its first tap only shows it
		AppHost.run(500);
		assertEquals("2", list.newOrder);
		list.findViewById(R.id.linear_shangjia).performClick();
		AppHost.run(2000);
		assertEquals("1", list.newOrder);
		assertOrdered(list.gridNew, "createTime", 1);

		// Each drag at the end adds one page of six, giving 12, 18 and 24 goods after pages 2, 3
		// and 4.
		for (int pages = 2; pages <= 4; pages++) {
			dragAtEnd(list.gridSales);
			assertEquals(6 * pages, list.gridSales.getCount());
		}
		// A fifth drag finds nothing more: the count stays 24, the no-more toast shows, and in
		// ascending order the first page's best seller now sits at position 23, the last one.
		dragAtEnd(list.gridSales);
		assertEquals(24, list.gridSales.getCount());
		assertEquals("没有更多商品了", ShadowToast.getTextOfLatestToast());
		assertOrdered(list.gridSales, "sales", 1);
		assertEquals(mostSold, name(list.gridSales, 23));
	}

	// Job 1: a productList link's category, and the reload panel when the network fails.
	@Test
	public void categoryLinkReloadsAfterFailure() throws Exception {
		// Offline before the launch, so the first request fails and the reload panel shows; the
		// extras ask for category 3 with the back button visible.
		offline();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Shangpin_leimu.class);
		intent.putExtra("type", "4").putExtra("categoryid", "3").putExtra("arg_state", "3").putExtra("arg_page", "6")
				.putExtra("arg_indx", "1").putExtra("is_back_visibile", true);
		Shangpin_leimu list = (Shangpin_leimu) AppHost.launch(intent);
		waitForToast("网络异常，请检查网络设置");
		assertEquals(View.VISIBLE, list.findViewById(R.id.Relative_chongxin_Load).getVisibility());

		// The proxy port is restored before the reload button sends its request again.
		online();
		list.findViewById(R.id.Btn_chongxinLoading).performClick();
		AppHost.run(2000);
		assertEquals(View.GONE, list.findViewById(R.id.Relative_chongxin_Load).getVisibility());
		assertEquals(4, list.gridPrice.getCount()); // the four 睡衣 goods
		assertOrdered(list.gridPrice, "sell_price", 1); // cheapest first (indx 1)
		assertEquals(View.VISIBLE, list.findViewById(R.id.image_leimu_back).getVisibility());
		// The back image finishes the list itself instead of starting another screen.
		list.findViewById(R.id.image_leimu_back).performClick();
		assertTrue(list.isFinishing());
	}

	// Job 2: the product page from a category grid, with its pictures, prices, like goods and other goods.
	@Test
	public void productPageFromCategoryShowsGoods() throws Exception {
		// Only categoryid 1 is passed, yet the product page gets category 11, the goods' own
		// category, from the tapped item.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Shangpin_leimu.class).putExtra("categoryid", "1");
		Shangpin_leimu list = (Shangpin_leimu) AppHost.launch(intent);
		waitFor(list, "聚拢文胸A款");
		int row = 0;
		// Searched by name because the sales order decides which row the goods land in.
		while (!name(list.gridSales, row).equals("聚拢文胸A款")) {
			row++;
		}
		list.gridSales.performItemClick(list.gridSales.getChildAt(row), row, row);
		// The cast relies on AppHost.nextStarted returning the activity the click started, so its
		// fields can be read directly.
		ProdectDatails page = (ProdectDatails) AppHost.nextStarted();
		assertEquals("101", page.goodsId);
		assertEquals("11", page.categoryId);
		List<String> texts = waitFor(page, "聚拢文胸A款");
		// Sale price, original price, goods code, description, a like good and an other good must
		// all be on screen.
		for (String text : new String[] { "156.00", "196.00", "SK101", "聚拢文胸，舒适透气。", "聚拢文胸B款", "三角裤A款" }) {
			assertTrue(text, texts.contains(text));
		}
		// Three pictures give three pager pages and one dot for each.
		assertEquals(3, ((LinearLayout) page.findViewById(R.id.prodect_dots_Linear)).getChildCount());
		assertEquals(3, page.imagePager.getAdapter().getCount());
		assertEquals(3, page.likeGoods.size()); // the other 文胸 goods
		assertEquals(6, page.otherGoods.size());

		// Each pull-up scrolls to the full height of the scroll view's content and loads up to six
		// more other goods: 6 becomes 12, 18, then 20 when only two are left, and one more pull,
		// with nothing left, keeps 20 and shows the no-more toast.
		for (int size : new int[] { 12, 18, 20, 20 }) { // the 20 goods outside 文胸
			page.scrollView.scrollTo(0, page.scrollView.getChildAt(0).getHeight()); // the pull-up
			AppHost.run(2000);
			assertEquals(size, page.otherGoods.size());
		}
		assertEquals("没有更多商品了", ShadowToast.getTextOfLatestToast());
	}

	// Job 2 rule: no original price hides its row.
	@Test
	public void noOriginalPriceHidesItsRow() throws Exception {
		// Each call launches its own page and waits for it to load; the price row is visible for
		// goods 101 and gone for goods 102.
		assertEquals(View.VISIBLE, product("101", "11").priceLayout.getVisibility());
		assertEquals(View.GONE, product("102", "11").priceLayout.getVisibility());
	}

	// Job 2: the detail and size sections, their big pictures and whole pages.
	@Test
	public void sectionsOpenPicturesAndPages() throws Exception {
		ProdectDatails page = product("101", "11");
		// The more text opens the lower sections, and shanghuaLayout must then be visible.
		page.findViewById(R.id.prodect_more_Tv).performClick();
		AppHost.run(1000);
		assertEquals(View.VISIBLE, page.shanghuaLayout.getVisibility());
		page.findViewById(R.id.click_View_shangpingDetail).performClick();
		// getNextStartedActivity removes the intent it returns, so each later call sees only the
		// next start.
		Intent big = shadowOf(page).getNextStartedActivity();
		assertEquals(LookDatuActivity.class.getName(), big.getComponent().getClassName());
		// The big picture gets a full address, while the whole-detail page below receives only the
		// path.
		assertEquals("https://img.shop.example/detail/101.jpg", big.getStringExtra("arg_url"));
		page.findViewById(R.id.prodect_tab_detail).performClick();
		Intent whole = shadowOf(page).getNextStartedActivity();
		assertEquals(Goods_details.class.getName(), whole.getComponent().getClassName());
		assertEquals("/detail/101.jpg", whole.getStringExtra("imageURL"));

		// The first tap on the size tab only shows it; a tap on the tab already shown opens its
		// whole page, here a chart screen, as the detail tab did above.
		page.findViewById(R.id.prodect_tab_size).performClick();
		AppHost.run(1000);
		page.findViewById(R.id.click_View_sizeduizhao).performClick();
		assertEquals("http://img.shop.example/size/1.jpg", shadowOf(page).getNextStartedActivity().getStringExtra("arg_url"));
		page.findViewById(R.id.prodect_tab_size).performClick();
		Activity chart = AppHost.nextStarted();
		assertEquals("体型对照", ((android.widget.TextView) chart.findViewById(R.id.title_text)).getText().toString());
	}

	// Job 3: the big pictures open at the pager's current picture, and a tap closes them.
	@Test
	public void bigPicturesOpenAtCurrentPicture() throws Exception {
		ProdectDatails page = product("101", "11");
		// Moving the pager to the third picture before the tap checks that the big pictures open
		// at index 2 of 3 and not at 0.
		page.imagePager.setCurrentItem(2);
		AppHost.run(500);
		page.images.get(2).performClick();
		Wood_show_big_pic big = (Wood_show_big_pic) AppHost.nextStarted();
		ViewPager pager = (ViewPager) big.findViewById(R.id.big_pic_ViewPager);
		assertEquals(2, pager.getCurrentItem());
		assertEquals(3, pager.getAdapter().getCount());
		AppHost.run(500);
		// A tap on the shown picture finishes the big-picture screen.
		pager.findViewById(R.id.scale_pic_item).performClick();
		assertTrue(big.isFinishing());
	}

	// Job 3: the big pictures come back when the screen is built again (a turn of the phone).
	@Test
	public void bigPicturesComeBackAfterATurn() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Wood_show_big_pic.class).putExtra("position", 1)
				.putExtra("ImageArr", new String[] { "/goods/101.jpg", "/goods/102.jpg" });
		// setup() creates, starts and resumes the screen, and recreate() destroys and builds it
		// again as a turn of the phone does; position 1 and a loaded picture must survive that.
		ActivityController<Wood_show_big_pic> big = Robolectric.buildActivity(Wood_show_big_pic.class, intent).setup();
		big.recreate();
		AppHost.run(1000);
		ViewPager pager = (ViewPager) big.get().findViewById(R.id.big_pic_ViewPager);
		assertEquals(1, pager.getCurrentItem());
		assertNotNull(((ImageView) pager.findViewById(R.id.scale_pic_item)).getDrawable());
	}

	// Job 3: the big pictures close before they arrive (no network).
	@Test
	public void bigPicturesCloseBeforeTheyArrive() throws Exception {
		// Offline, so the picture never loads; the tap must still finish the screen, and pause,
		// stop and destroy then run while the load is pending, so the test fails if any of them
		// throws.
		offline();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Wood_show_big_pic.class)
				.putExtra("ImageArr", new String[] { "/goods/never-arrives.jpg" });
		ActivityController<Wood_show_big_pic> big = Robolectric.buildActivity(Wood_show_big_pic.class, intent).setup();
		AppHost.run(500);
		big.get().findViewById(R.id.scale_pic_item).performClick();
		assertTrue(big.get().isFinishing());
		big.pause().stop().destroy();
	}

	// Job 4: a logged-in user's favourite on and off; the backend keeps it between visits.
	@Test
	public void favouriteOnAndOff() throws Exception {
		String uid = logInNewUser(false);
		ProdectDatails page = product("103", "12");
		// A tap toggles the favourite: collectState 1 means collected, and the store's favorites
		// table now holds a row for this user.
		page.collectButton.performClick();
		assertEquals("收藏成功", waitForToast("收藏成功"));
		assertEquals(1, page.collectState);
		assertNotNull(store.find("favorites", "uid", uid));

		// A second page reads the collected state back from the backend rather than from the first
		// page.
		ProdectDatails again = product("103", "12");
		assertEquals(1, again.collectState);
		again.collectButton.performClick();
		assertEquals("成功取消收藏", waitForToast("成功取消收藏"));
		assertEquals(0, again.collectState);
		assertEquals(null, store.find("favorites", "uid", uid));
	}

	// Job 4 rules: a page that missed a change gets 30001 / 30002.
	@Test
	public void favouriteCodesOfAStalePage() throws Exception {
		logInNewUser(false);
		// The stale page loads before a second page of the same goods changes the favourite, so
		// its tap asks for a change already made and the backend's reply message is checked.
		ProdectDatails stale = product("104", "12");
		product("104", "12").collectButton.performClick();
		waitForToast("收藏成功");
		stale.collectButton.performClick();
		assertEquals("已收藏过该商品", waitForToast("已收藏过该商品"));

		// The same pattern the other way round: this page still shows the goods collected while
		// another page removes the favourite.
		ProdectDatails collected = product("104", "12");
		product("104", "12").collectButton.performClick();
		waitForToast("成功取消收藏");
		collected.collectButton.performClick();
		assertEquals("不存在该商品", waitForToast("不存在该商品"));
	}

	// Job 4: logged out, the favourite asks to log in and opens Login.
	@Test
	public void favouriteLoggedOutOpensLogin() throws Exception {
		// Robolectric starts each test with a fresh application, so with no logInNewUser call no
		// user is logged in.
		ProdectDatails page = product("101", "11");
		page.collectButton.performClick();
		Dialog prompt = latestDialog();
		assertTrue(AppHost.texts(prompt.getWindow().getDecorView()).contains("您还没有登录"));
		// The dialog's positive button starts Login and finishes the product page.
		prompt.findViewById(R.id.btn_pos).performClick();
		assertEquals(Login.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertTrue(page.isFinishing());
	}

	// Job 4 rule: 7001, a frozen account, shows its dialog, logs out and opens Login.
	@Test
	public void frozenUserIsLoggedOut() throws Exception {
		// The user is stored frozen, so the favourite request is answered with the frozen code and
		// its dialog.
		logInNewUser(true);
		ProdectDatails page = product("101", "11");
		page.collectButton.performClick();
		AppHost.run(1500);
		Dialog frozen = latestDialog();
		assertTrue(AppHost.texts(frozen.getWindow().getDecorView()).contains("该用户已被冻结，无法登录。如有问题请联系我们。"));
		frozen.findViewById(R.id.btn_pos).performClick();
		// The default true means the check passes only if login_zt was written as false, not
		// merely left absent.
		assertFalse(page.getSharedPreferences("islogin", Context.MODE_PRIVATE).getBoolean("login_zt", true));
		assertEquals(Login.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertTrue(page.isFinishing());
	}

	// Job 5: colour (the picture follows), size with its stock, count up to 5, confirm: the cart holds it.
	@Test
	public void popupAddsChosenItemToCart() throws Exception {
		String uid = logInNewUser(false);
		ProdectDatails page = product("101", "11");
		PopupWindow popup = openPopup(page);
		View root = popup.getContentView();
		// Picking a colour sends a broadcast with that colour's picture; the latest broadcast
		// carries it.
		pick(popup, R.id.GV_Color, "黑色");
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals("/goods/101_c2.jpg", sent.get(sent.size() - 1).getStringExtra("ImageURL"));
		List<String> texts = AppHost.texts(root);
		assertTrue(texts.contains("S") && texts.contains("M"));
		// The sizes shown follow the picked colour's stock, so a size without stock has no cell.
		assertFalse("L has no stock", texts.contains("L"));
		pick(popup, R.id.GV_Size, "M");
		// Picking M shows that size's stock of 20.
		assertTrue(AppHost.texts(root).contains("库存 20"));
		// The count starts at 1, as the exchange test shows, so four taps reach 5 and the fifth is
		// refused with the limit toast, leaving 5.
		for (int i = 0; i < 5; i++) {
			root.findViewById(R.id.jia_Btn).performClick();
		}
		assertEquals("同件商品一次购买不可超过5件", ShadowToast.getTextOfLatestToast());
		assertTrue(AppHost.texts(root).contains("5"));
		root.findViewById(R.id.confirm_gouwu).performClick();
		assertEquals("加入购物车成功", waitForToast("加入购物车成功"));
		assertFalse(popup.isShowing());
		JSONObject row = cartRow(uid);
		assertEquals("10122", row.getString("gid")); // goods 101, colour 2 (黑色), size 2 (M)
		assertEquals(5, row.getInt("num"));

		// The cart already holds five of this colour and size, so the backend refuses one more of
		// the same item.
		PopupWindow more = openPopup(page); // a sixth of the same item
		pick(more, R.id.GV_Color, "黑色");
		pick(more, R.id.GV_Size, "M");
		more.getContentView().findViewById(R.id.confirm_gouwu).performClick();
		assertEquals("同件商品一次购买不可超过5件，不可加入购物车", waitForToast("同件商品一次购买不可超过5件，不可加入购物车"));
	}

	// Job 5 rule: no size picked, nothing is added.
	@Test
	public void popupWithoutSizeAddsNothing() throws Exception {
		String uid = logInNewUser(false);
		// Goods 105 with no size picked: the confirm fails and the user gets no cart row.
		PopupWindow popup = openPopup(product("105", "13"));
		popup.getContentView().findViewById(R.id.confirm_gouwu).performClick();
		assertEquals("加入购物车失败", waitForToast("加入购物车失败"));
		assertEquals(null, cartRow(uid));
	}

	// Job 5: a popup let go by back or a tap outside stops listening for colours; shown again, its close button closes it.
	@Test
	public void popupLetGoStopsListening() throws Exception {
		logInNewUser(false);
		ProdectDatails page = product("101", "11");
		// dismiss() is what back or a tap outside calls; after it no StockReceiver may stay
		// registered, and showing the popup again registers exactly one.
		GoodsDetailPopup popup = (GoodsDetailPopup) openPopup(page);
		popup.dismiss();
		assertEquals(0, stockReceivers());
		popup.togglePopup(page.findViewById(R.id.prodect_gouwu_Btn));
		assertEquals(1, stockReceivers());
		popup.getContentView().findViewById(R.id.close_Image).performClick();
		assertFalse(popup.isShowing());
		assertEquals(0, stockReceivers());
	}

	/**
	 * Counts the application's registered receivers that are GoodsDetailPopup.StockReceiver
	 * instances.
	 */
	private static long stockReceivers() {
		return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.filter(r -> r.broadcastReceiver instanceof GoodsDetailPopup.StockReceiver).count();
	}

	// The scroll views: one with a scroll listener alone scrolls, one keeps its layout's attributes, and a pull
	// at the edge starts from where its own gesture starts.
	@Test
	public void scrollViewsScrollAsLaidOut() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The listener gets the scroll y: scrollTo(0, 50) must report 50, and the starting -1
		// makes a missing call fail.
		ObservableScrollView observed = new ObservableScrollView(app);
		laidOut(observed);
		int[] scrolled = { -1 };
		observed.setOnScrollListener(y -> scrolled[0] = y);
		observed.scrollTo(0, 50);
		assertEquals(50, scrolled[0]);

		// Built from an attribute set holding fillViewport=true, the view must report it, so the
		// attributes reach the ScrollView constructor.
		assertTrue(new GestureScrollView(app, Robolectric.buildAttributeSet().addAttribute(android.R.attr.fillViewport, "true").build())
				.isFillViewport());

		FlexScrollview flex = new FlexScrollview(app, null);
		View child = laidOut(flex);
		// onFinishInflate is protected and is not called for a view built in code, so it is called
		// by reflection here.
		org.robolectric.util.ReflectionHelpers.callInstanceMethod(flex, "onFinishInflate"); // as the layout inflater does
		// First gesture: scrolled to 300, a drag from 500 up to 400 and a release.
		flex.scrollTo(0, 300);
		touch(flex, MotionEvent.ACTION_DOWN, 500);
		touch(flex, MotionEvent.ACTION_MOVE, 400);
		touch(flex, MotionEvent.ACTION_UP, 400);
		flex.scrollTo(0, 0);
		// Second gesture at the top: a 3 px pull from 100 to 97; the check expects that distance,
		// not the 303 px from the earlier 400, to leave the child's top at 0.
		touch(flex, MotionEvent.ACTION_DOWN, 100);
		touch(flex, MotionEvent.ACTION_MOVE, 97);
		assertEquals(0, child.getTop());
	}

	/** Gives the scroll view a child 1000 px high and lays it out 100 x 200; returns the child. */
	private static View laidOut(ScrollView scroll) {
		// A child 1000 px high inside a view 200 px high gives a scroll range of 800 px.
		View child = new View(scroll.getContext());
		child.setMinimumHeight(1000);
		scroll.addView(child, new ViewGroup.LayoutParams(100, 1000));
		scroll.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		scroll.layout(0, 0, 100, 200);
		return child;
	}

	private static void touch(View view, int action, float y) {
		// MotionEvent.obtain takes down time, event time, action, x, y and meta state; x stays 50,
		// the middle of the 100 px width.
		view.onTouchEvent(MotionEvent.obtain(0, 0, action, 50, y, 0));
	}

	/** An order of the user holding one bought line of goods 101, and an unused exchange card for goods 103. */
	private JSONObject orderWithExchangeCard(String uid) throws Exception {
		// The order has state 1, one line of goods 101 with pay count 1 and goodsType 0, and an
		// exchange card for goods 103 whose empty orderid leaves it unused.
		String orderId = store.nextId();
		JSONObject line = new JSONObject().put("cgid", store.nextId()).put("sid", "10111").put("gid", "101").put("gname", "聚拢文胸A款")
				.put("color", "肤色").put("size", "S").put("sell_price", "156.00").put("original_price", "196.00")
				.put("viewpic", "/goods/101.jpg").put("category", "11").put("pay_count", 1).put("goodsType", 0).put("ccid", "");
		JSONObject order = new JSONObject().put("orderid", orderId).put("uid", uid).put("state", 1).put("usenv", "2")
				.put("goods", new JSONArray().put(line));
		// Each of the six card and discount keys is present with an empty value.
		for (String kind : new String[] { "integral", "coupon", "tehui", "exchange", "favorable", "dikou" }) {
			order.put(kind, "");
		}
		store.table("orders").put(order);
		store.table("cards").put(new JSONObject().put("id", store.nextId()).put("uid", uid).put("kind", "exchange")
				.put("desp", "兑换券").put("gid", "103").put("timeout", "0").put("orderid", ""));
		return order;
	}

	// Job 6: exchange goods for an order: confirm sends order/addgoods, and 200 closes the screens back.
	@Test
	public void exchangeGoodsJoinOrderAndCloseScreens() throws Exception {
		String uid = logInNewUser(false);
		JSONObject order = orderWithExchangeCard(uid);
		JSONArray cards = store.table("cards");
		// The card just added is the last row of the cards table.
		String ccid = cards.getJSONObject(cards.length() - 1).getString("id");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardDikouquanDetailActivity.class);
		intent.putExtra("type", 1).putExtra("arg_substitute_gids", "103").putExtra("order_id", order.getString("orderid"))
				.putExtra("ccid", ccid);
		CardDikouquanDetailActivity cardPage = (CardDikouquanDetailActivity) AppHost.launch(intent);
		waitFor(cardPage, "无钢圈文胸A款");
		GridView grid = (GridView) cardPage.findViewById(R.id.carddetail_GridView);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// peekNextStartedActivityForResult leaves the intent queued, so nextStarted still finds
		// the product page; the intent is kept to send the result back later.
		Intent asked = shadowOf(cardPage).peekNextStartedActivityForResult().intent;
		ProdectDatails page = (ProdectDatails) AppHost.nextStarted();
		assertEquals("ProdectDatails_exchange", page.type);
		waitFor(page, "立即兑换");
		// An exchange page loads no like goods.
		assertTrue(page.likeGoods.isEmpty());

		PopupWindow popup = openPopup(page);
		// The plus button is not clickable, so an exchange always stays at one item.
		assertFalse("the count stays at 1", popup.getContentView().findViewById(R.id.jia_Btn).isClickable());
		pick(popup, R.id.GV_Size, "S");
		popup.getContentView().findViewById(R.id.confirm_gouwu).performClick();
		// Waits up to 5 s for the page to finish itself after the backend's reply.
		for (int waited = 0; waited < 5000 && !page.isFinishing(); waited += 200) {
			AppHost.run(200);
		}
		assertEquals(200, shadowOf(page).getResultCode());
		// Read through the order object put into the store, so the added line at index 1 shows
		// only if the store keeps that object and the line is added to it in place: sid 10311 and
		// goodsType 1.
		JSONObject gift = order.getJSONArray("goods").getJSONObject(1);
		assertEquals("10311", gift.getString("sid"));
		assertEquals(1, gift.getInt("goodsType"));

		// Passing the page's 200 back to the card screen must make it finish with 200 as well,
		// closing both screens in turn.
		shadowOf(cardPage).receiveResult(asked, 200, null);
		assertTrue(cardPage.isFinishing());
		assertEquals(200, shadowOf(cardPage).getResultCode());
	}

	// Job 6 rule: 30008, a card already used, keeps the page open with its message.
	@Test
	public void usedCardIsRefused() throws Exception {
		String uid = logInNewUser(false);
		JSONObject order = orderWithExchangeCard(uid);
		JSONArray cards = store.table("cards");
		// Putting the order's id on the card marks it as already used, and the product page is
		// then launched straight into exchange mode.
		JSONObject card = cards.getJSONObject(cards.length() - 1).put("orderid", order.getString("orderid"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProdectDatails.class);
		intent.putExtra("id", "103").putExtra("categoryid", "12").putExtra("type", "ProdectDatails_exchange").putExtra("biao", "1")
				.putExtra("order_id", order.getString("orderid")).putExtra("ccid", card.getString("id"));
		ProdectDatails page = (ProdectDatails) AppHost.launch(intent);
		waitFor(page, "无钢圈文胸A款");
		PopupWindow popup = openPopup(page);
		pick(popup, R.id.GV_Size, "S");
		popup.getContentView().findViewById(R.id.confirm_gouwu).performClick();
		assertEquals("该券已使用", waitForToast("该券已使用"));
		// The refusal leaves the page open so the user can read the message.
		assertFalse(page.isFinishing());
	}

	// Job 7: an order's goods list from the order screen; a row opens its product page.
	@Test
	public void orderGoodsRowOpensProduct() throws Exception {
		String uid = logInNewUser(false);
		JSONObject order = orderWithExchangeCard(uid);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditOrder.class);
		// The edit-order screen loads the order; its first row then opens the goods list.
		intent.putExtra("order_id", order.getString("orderid")).putExtra("type", "EditOrder");
		Activity edit = AppHost.launch(intent);
		AppHost.run(2000);
		edit.findViewById(R.id.relative_Edit_Order1).performClick();
		Activity goods = AppHost.nextStarted();
		assertTrue(goods instanceof DetailListActivity);
		List<String> texts = waitFor(goods, "聚拢文胸A款");
		// Each goods line shows its colour, its size and its count.
		assertTrue(texts.contains("颜色分类：肤色") && texts.contains("尺码：S") && texts.contains("x1"));
		ListView rows = (ListView) goods.findViewById(R.id.ListView_detaillist);
		// A row opens the product page with goods 101 and category 11 from the order line.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Intent opened = shadowOf(goods).getNextStartedActivity();
		assertEquals(ProdectDatails.class.getName(), opened.getComponent().getClassName());
		assertEquals("101", opened.getStringExtra("id"));
		assertEquals("11", opened.getStringExtra("categoryid"));
	}

	// Job 8: the goods' comments, six at first and more on demand, until there are no more.
	@Test
	public void commentsLoadMoreOnDemand() throws Exception {
		ProdectDatails page = product("101", "11");
		// The more text opens the lower sections, where the comment tab lives.
		page.findViewById(R.id.prodect_more_Tv).performClick();
		page.findViewById(R.id.prodect_tab_comment).performClick();
		waitFor(page, "查看更多评论");
		ListView list = (ListView) page.findViewById(R.id.linear_d_all);
		AppHost.run(1000);
		// One adapter item is not a comment, hence the minus one; six comments load first.
		assertEquals(6, list.getAdapter().getCount() - 1);
		list.setSelection(0);
		// Moving to the top lays out the first rows so their texts can be read; the newest comment
		// comes first.
		List<String> texts = waitFor(list, "第二次买了，质量一如既往。"); // newest first
		assertTrue(texts.contains("安安") && texts.contains("2026-06-03"));
		// More loads one comment, making seven, and the next tap finds nothing and shows the
		// no-more toast.
		page.findViewById(R.id.linear_detail_add).performClick();
		AppHost.run(1500);
		assertEquals(7, list.getAdapter().getCount() - 1);
		page.findViewById(R.id.linear_detail_add).performClick();
		assertEquals("没有更多数据了", waitForToast("没有更多数据了"));
		// The user leaves the comments before the next reply comes: it finds the fragment detached.
		page.findViewById(R.id.linear_detail_add).performClick();
		page.findViewById(R.id.prodect_tab_size).performClick();
		// Running the pending transactions detaches the comment fragment before the reply arrives,
		// and the test passes only if handling that late reply throws nothing.
		page.getFragmentManager().executePendingTransactions();
		AppHost.run(1500);
	}
}
