/*
 * Robolectric tests that drive the shop app's cart tab, order editing, discount screens, payment
 * and card screens against an in-process backend whose store tables the tests read and write
 * directly. Each test starts with a fresh user written both to the store's users table and to the
 * login preferences. It then seeds cart, address, card or order rows, taps views, and checks both
 * the screen texts and the store rows. Simulated time only moves through AppHost.run, so helpers
 * such as until poll a condition between 200 ms slices. Screens the app asks for are launched by
 * opened, and results are handed back by returnTo; the tests finish a child screen, or wait for it
 * to finish, before handing its result back.
 */
package com.allavik.mysekiss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import backend.ShopServer;
import host.AppHost;

/** Issue 12: cart, checkout, payment, coupons and cards, as a user runs them. */
// A common phone's screen: on Robolectric's smaller default the product popup has no room left for its sizes.
@Config(qualifiers = "w360dp-h640dp")
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {

	/**
	 * The backend shared with the app; the tests seed and inspect its tables through store.
	 */
	private ShopServer shop;
	/**
	 * The current test's user id, unique per test because it is built from the store's next id.
	 */
	private String uid;

	/** A fresh user of its own (600 points), logged in as Login leaves it. */
	@Before
	public void logIn() throws Exception {
		// The adapter's edit flag is static, so one test's edit mode would otherwise leak into the
		// next test's cart.
		com.allavik.adapter.CartAdapter.editMode = false; // as a new start of the app has it
		// The shop is set up before the login preferences are written, so the user row exists
		// before any screen asks for it.
		shop = AppHost.backend();
		// The token is "tk" plus the uid both in the users row and in the preferences, so the
		// server accepts the app's session. The integral of 600 is what the points screen later
		// shows.
		uid = "u" + shop.store.nextId();
		shop.store.table("users").put(new JSONObject().put("uid", uid).put("token", "tk" + uid).put("uname", "买家")
				.put("integral", "600").put("frozen", false));
		// commit writes synchronously, so the first screen launched already reads login_zt as true
		// and finds the uid and token.
		RuntimeEnvironment.getApplication().getSharedPreferences("islogin", Context.MODE_PRIVATE).edit()
				.putBoolean("login_zt", true).putString("uid", uid).putString("token", "tk" + uid).commit();
	}

	/** Runs the app until the condition holds, 10 s at most. */
	private static void until(BooleanSupplier condition) {
		// Each pass runs the app for 200 ms, so the assertion fails after 50 unmet checks, which
		// is 10 s of simulated time. A condition that already holds returns without running the
		// app at all.
		for (int waited = 0; !condition.getAsBoolean(); waited += 200) {
			assertTrue("waited 10 s in vain", waited < 10000);
			AppHost.run(200);
		}
	}

	/**
	 * Reads the text of a TextView on the activity by id; a missing id or a non-TextView fails the
	 * test with an exception.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Collects the texts under the whole window, dialogs excluded, so visible content can be
	 * matched without knowing ids.
	 */
	private static List<String> shown(Activity activity) {
		return AppHost.texts(activity.getWindow().getDecorView());
	}

	/** The view id in the list's row at position, once the row is there. */
	private static View row(Activity activity, int listId, int position, int id) {
		// The wait covers lists whose adapter fills in after a network reply; position counts
		// laid-out children, not adapter rows.
		ListView list = (ListView) activity.findViewById(listId);
		until(() -> list.getChildCount() > position);
		return list.getChildAt(position).findViewById(id);
	}

	/**
	 * Same wait as row, then reads the view's text.
	 */
	private static String rowText(Activity activity, int listId, int position, int id) {
		return ((TextView) row(activity, listId, position, id)).getText().toString();
	}

	/** The texts of the list's row at position, scrolled into view or not. */
	private static List<String> texts(ListView list, int position) {
		// The row is built fresh from the adapter with no convert view, so it works for positions
		// the ListView has not laid out.
		List<String> texts = new ArrayList<>();
		// The list doubles as a breadth-first queue: children are appended while it is walked, so
		// every descendant is visited once and texts come out level by level.
		List<View> views = new ArrayList<>(Arrays.asList(list.getAdapter().getView(position, null, list)));
		for (int i = 0; i < views.size(); i++) {
			if (views.get(i) instanceof TextView) {
				texts.add(((TextView) views.get(i)).getText().toString());
			}
			for (int j = 0; views.get(i) instanceof ViewGroup && j < ((ViewGroup) views.get(i)).getChildCount(); j++) {
				views.add(((ViewGroup) views.get(i)).getChildAt(j));
			}
		}
		return texts;
	}

	/**
	 * Waits for the latest dialog to be showing, then reads the message view that the app's
	 * dialogs carry.
	 */
	private static String dialogText() {
		until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg)).getText().toString();
	}

	/**
	 * Presses the dialog's positive button and runs the app long enough for the request it
	 * triggers to complete.
	 */
	private static void confirmDialog() {
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		AppHost.run(1500);
	}

	/** Launches the screen the app last asked for, as the system does. */
	private static Activity opened() throws Exception {
		// The app's start request is only recorded under Robolectric; nextStarted creates that
		// activity, and the run lets its first load happen.
		Activity next = AppHost.nextStarted();
		AppHost.run(1000);
		return next;
	}

	/** Hands the finished screen's result back to the one that started it, as the system does. */
	private static void returnTo(Activity parent, Activity child) {
		// Delivers the child's result code and result intent to the parent as onActivityResult,
		// matched by the child's own intent.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		AppHost.run(500);
	}

	/** The home screen's tab activity, reached by its button in the tab bar. */
	private static Activity tab(int button, String tag) throws Exception {
		// The tabs live inside HomepageActivity's private LocalActivityManager, so the tab
		// activity is reached by reflection after its bar button has made it current.
		Activity home = AppHost.startUntil(HomepageActivity.class, 30000);
		home.findViewById(button).performClick();
		Field tabs = HomepageActivity.class.getDeclaredField("localActivityManager");
		tabs.setAccessible(true);
		return ((LocalActivityManager) tabs.get(home)).getActivity(tag);
	}

	/** The cart tab, loaded (or failed, or refused). */
	private Gouwu openCart() throws Exception {
		// "t3" is the tag the cart tab is registered under, reached through the Linear_gouwu bar
		// button.
		Gouwu cart = (Gouwu) tab(R.id.Linear_gouwu, "t3");
		ListView list = (ListView) cart.findViewById(R.id.list_gouwu);
		// Loaded means the adapter is set and is either empty or has laid-out rows; a dialog also
		// ends the wait, covering a failed or refused load.
		until(() -> list.getAdapter() != null && (list.getAdapter().isEmpty() || list.getChildCount() > 0)
				|| ShadowDialog.getLatestDialog() != null);
		return cart;
	}

	/**
	 * Cart rows go straight into the store with a numeric id; gid holds the sku id, which is how
	 * the cart rows are keyed.
	 */
	private void putInCart(String sku, int num) throws Exception {
		shop.store.table("cart").put(new JSONObject().put("id", Integer.parseInt(shop.store.nextId())).put("uid", uid)
				.put("gid", sku).put("num", num));
	}

	/** The user's last row of the table, with key at value when key is given. */
	private JSONObject mine(String table, String key, String value) {
		// Rows are scanned from the end, so the most recently appended matching row wins. When key
		// is null, only the uid is matched.
		JSONArray rows = shop.store.table(table);
		for (int i = rows.length() - 1; i >= 0; i--) {
			if (rows.optJSONObject(i).optString("uid").equals(uid) && (key == null || rows.optJSONObject(i).optString(key).equals(value))) {
				return rows.optJSONObject(i);
			}
		}
		return null;
	}

	/**
	 * Returns 0 when the user has no cart row for the sku, for example after a delete or a
	 * checkout.
	 */
	private int inCart(String sku) {
		return mine("cart", "gid", sku) == null ? 0 : mine("cart", "gid", sku).optInt("num");
	}

	/**
	 * The user's newest order, or null when no checkout has happened yet.
	 */
	private JSONObject lastOrder() {
		return mine("orders", null, null);
	}

	/**
	 * Every address has the same area and detail; state "1" marks the default, the value the
	 * address test later waits for.
	 */
	private void addAddress(String receiver, String state) throws Exception {
		shop.store.table("addresses").put(new JSONObject().put("id", shop.store.nextId()).put("uid", uid)
				.put("area", "广东省/深圳市/南山区").put("detail", "科技园1号").put("address", "广东省深圳市南山区 科技园1号")
				.put("receiver", receiver).put("tel", "13900000000").put("state", state));
	}

	private JSONObject addCard(String kind, String... keysAndValues) throws Exception {
		// A card starts unclaimed by any order: empty orderid, empty code and timeout "0". The
		// extra pairs may override these, as the claim-by-code test does for code.
		JSONObject card = new JSONObject().put("id", kind + shop.store.nextId()).put("uid", uid).put("code", "").put("kind", kind)
				.put("timeout", "0").put("orderid", "");
		// Arguments come as key, value pairs; an odd count would throw on the missing value.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			card.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		shop.store.table("cards").put(card);
		return card;
	}

	/** An unpaid order of one of each sku (as checkout leaves it), on its order screen as the cart opens it. */
	private EditOrder openOrder(String... skus) throws Exception {
		// Each sku becomes one order line with pay_count 1 and goodsType 0, copying name, price
		// and picture from its goods row, the way checkout leaves it.
		JSONArray goods = new JSONArray();
		for (String id : skus) {
			JSONObject sku = shop.store.find("skus", "id", id);
			JSONObject g = shop.store.find("goods", "id", sku.getString("goods"));
			goods.put(new JSONObject().put("cgid", shop.store.nextId()).put("sid", id).put("gid", g.getString("id"))
					.put("gname", g.getString("gname")).put("color", sku.getString("cname")).put("size", sku.getString("sname"))
					.put("sell_price", g.getString("sell_price")).put("viewpic", g.getString("viewpic")).put("pay_count", 1)
					.put("goodsType", 0).put("ccid", ""));
		}
		// State 1 is the unpaid state that the payment test later asserts still holds.
		JSONObject order = new JSONObject().put("orderid", shop.store.nextId()).put("uid", uid).put("state", 1).put("goods", goods)
				.put("usenv", "1");
		// Every discount field starts empty, so the order opens with no points, coupon, offer,
		// exchange or deduction applied.
		for (String key : new String[] { "integral", "coupon", "tehui", "exchange", "favorable", "dikou", "dikou_gid" }) {
			order.put(key, "");
		}
		shop.store.table("orders").put(order);
		EditOrder screen = (EditOrder) AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), EditOrder.class)
				.putExtra("type", "EditOrder").putExtra("order_id", order.getString("orderid")));
		// The money field starts with the currency sign only once the order has loaded, which is
		// why that prefix is the load signal.
		until(() -> text(screen, R.id.money).startsWith("￥"));
		return screen;
	}

	/** Takes the exchange-mode product page's goods in size S through its popup, which closes the page. */
	private static void takeInPopup(ProdectDatails page) {
		// The exchange-mode button text is waited for first, so the click below opens the popup in
		// that mode.
		until(() -> shown(page).contains("立即兑换"));
		page.findViewById(R.id.prodect_gouwu_Btn).performClick();
		// The popup is not part of the activity's views, so it is reached through the application
		// shadow's latest popup window.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		GridView sizes = (GridView) popup.findViewById(R.id.GV_Size);
		until(() -> AppHost.texts(sizes).contains("S"));
		// Each size cell is checked for the text "S", and the cell's first child, the clickable
		// item, is tapped.
		for (int i = 0; i < sizes.getChildCount(); i++) {
			if (AppHost.texts(sizes.getChildAt(i)).contains("S")) {
				((ViewGroup) sizes.getChildAt(i)).getChildAt(0).performClick();
			}
		}
		AppHost.run(1000);
		popup.findViewById(R.id.confirm_gouwu).performClick();
		// Confirming in the popup finishes the product page; waiting for that lets the caller hand
		// its result back.
		until(page::isFinishing);
	}

	// Job 1
	@Test
	public void cartTabShowsRowsTotalAndCheckoutCount() throws Exception {
		// Sku 10111 costs 156 and sku 10522 costs 64, so the default all-selected total is 156 + 2
		// × 64 = 284.
		putInCart("10111", 1);
		putInCart("10522", 2);
		Gouwu cart = openCart();
		assertEquals(2, ((ListView) cart.findViewById(R.id.list_gouwu)).getAdapter().getCount());
		// Row 0 lists name, colour, size, two prices, then the minus, count and plus controls in
		// view order.
		assertEquals(Arrays.asList("聚拢文胸A款", "颜色分类：肤色", "尺码：S", "￥156.00", "￥196.00", "-", "1", "+"),
				AppHost.texts(((ListView) cart.findViewById(R.id.list_gouwu)).getChildAt(0)));
		// The checkout button counts selected rows, not items: two rows give (2) although three
		// items are in the cart.
		assertEquals("结算(2)", text(cart, R.id.Btn_jiesuan));
		assertEquals("284.00", text(cart, R.id.text_total_money_count));
	}

	// Job 1: no network, then the reload button once it is back, on an empty cart.
	@Test
	public void aFailedLoadOffersReloadAndAnEmptyCartShowsItsView() throws Exception {
		// Port 1 on the HTTPS proxy makes every request fail to connect; the old value is restored
		// in finally, so later tests reach the backend again.
		String port = System.getProperty("https.proxyPort");
		Gouwu cart;
		System.setProperty("https.proxyPort", "1");
		try {
			cart = openCart();
			until(() -> cart.findViewById(R.id.Relative_chongxin_Load).isShown());
		} finally {
			System.setProperty("https.proxyPort", port);
		}
		assertEquals("网络异常，请检查网络设置", ShadowToast.getTextOfLatestToast());
		// The cart has no rows, so after the reload the empty view appears and the checkout button
		// drops its count.
		cart.findViewById(R.id.Btn_chongxinLoading).performClick();
		until(() -> cart.findViewById(R.id.nogouwu_LinearLayout).isShown());
		assertFalse(cart.findViewById(R.id.Relative_chongxin_Load).isShown());
		assertEquals("结算", text(cart, R.id.Btn_jiesuan));
	}

	// Job 2
	@Test
	public void selectingRowsOrAllRecountsTheTotal() throws Exception {
		putInCart("10111", 1);
		putInCart("10522", 2);
		Gouwu cart = openCart();
		// Deselecting the 156 row leaves 2 × 64 = 128 and one selected row.
		row(cart, R.id.list_gouwu, 0, R.id.Iv_item_sel).performClick();
		AppHost.run(500);
		assertEquals("128.00", text(cart, R.id.text_total_money_count));
		assertEquals("结算(1)", text(cart, R.id.Btn_jiesuan));
		// The select-all control toggles: the first tap clears every row to 0.00, and the second
		// selects both again, back to 284.00.
		cart.findViewById(R.id.Linear_sel).performClick();
		assertEquals("0.00", text(cart, R.id.text_total_money_count));
		assertEquals("结算", text(cart, R.id.Btn_jiesuan));
		cart.findViewById(R.id.Linear_sel).performClick();
		assertEquals("284.00", text(cart, R.id.text_total_money_count));
		assertEquals("结算(2)", text(cart, R.id.Btn_jiesuan));
	}

	// Job 3
	@Test
	public void plusAndMinusChangeTheCountUpToFive() throws Exception {
		// Starting at 4, one plus gives 5 × 156 = 780; a further plus is refused on the client
		// with a toast and the store keeps 5.
		putInCart("10111", 4);
		Gouwu cart = openCart();
		row(cart, R.id.list_gouwu, 0, R.id.text_jia).performClick();
		until(() -> inCart("10111") == 5);
		AppHost.run(500);
		assertEquals("780.00", text(cart, R.id.text_total_money_count));
		row(cart, R.id.list_gouwu, 0, R.id.text_jia).performClick();
		AppHost.run(1000);
		assertEquals("不能超过最大产品数量", ShadowToast.getTextOfLatestToast());
		assertEquals(5, inCart("10111"));
		// Minus brings the count back to 4, so the total is 4 × 156 = 624.
		row(cart, R.id.list_gouwu, 0, R.id.text_jian).performClick();
		until(() -> inCart("10111") == 4);
		AppHost.run(500);
		assertEquals("4", rowText(cart, R.id.list_gouwu, 0, R.id.text_count));
		assertEquals("624.00", text(cart, R.id.text_total_money_count));
	}

	// Job 3's rule on the server's side: a sixth of one item (the row grew meanwhile elsewhere) is refused.
	@Test
	public void theServersLimitOfFiveAndAStaleSessionAreShown() throws Exception {
		putInCart("10111", 4);
		Gouwu cart = openCart();
		// The store row becomes 5 behind the screen's back, so the client still sees 4 and lets
		// plus through, and it is the server's rule that refuses the sixth.
		mine("cart", "gid", "10111").put("num", 5);
		row(cart, R.id.list_gouwu, 0, R.id.text_jia).performClick();
		until(() -> "同件商品一次购买不可超过5件".equals(ShadowToast.getTextOfLatestToast()));
		// A changed server-side token no longer matches the one in the preferences, so checkout
		// gets the session error dialog and no order is made.
		shop.store.find("users", "uid", uid).put("token", "another"); // logged in again on another phone
		cart.findViewById(R.id.Btn_jiesuan).performClick();
		assertEquals("登录状态异常，请重新登录", dialogText());
		assertNull(lastOrder());
	}

	// Job 4
	@Test
	public void editModeDeletesARowAfterTheConfirm() throws Exception {
		putInCart("10111", 1);
		putInCart("10522", 2);
		Gouwu cart = openCart();
		// Edit mode turns the edit label into the done label and shows each row's delete control.
		cart.findViewById(R.id.text_gouwu_edit).performClick();
		AppHost.run(500);
		assertEquals("完成", text(cart, R.id.text_gouwu_edit));
		row(cart, R.id.list_gouwu, 1, R.id.Iv_delete).performClick();
		assertEquals("是否删除该商品？", dialogText());
		// The row is deleted only after the dialog's positive button; the remaining 10111 row
		// leaves a total of 156.00.
		confirmDialog();
		assertEquals(0, inCart("10522"));
		assertEquals(1, ((ListView) cart.findViewById(R.id.list_gouwu)).getAdapter().getCount());
		assertEquals("156.00", text(cart, R.id.text_total_money_count));
	}

	// Job 4: edit tapped while the cart is still on its way; the rows come in edit mode.
	@Test
	public void editTappedBeforeTheCartHasLoaded() throws Exception {
		putInCart("10111", 1);
		// Edit is tapped while the latch is still held; countDown in finally releases it even if
		// the tap throws, so the held work is not left waiting.
		CountDownLatch held = Session.holdTasks();
		Activity cart;
		try {
			cart = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), Gouwu.class));
			cart.findViewById(R.id.text_gouwu_edit).performClick();
		} finally {
			held.countDown();
		}
		assertEquals("完成", text(cart, R.id.text_gouwu_edit));
		assertTrue(row(cart, R.id.list_gouwu, 0, R.id.Iv_delete).isShown());
	}

	// Job 5
	@Test
	public void aRowOpensItsProductPage() throws Exception {
		putInCart("10522", 2);
		Gouwu cart = openCart();
		ListView list = (ListView) cart.findViewById(R.id.list_gouwu);
		// performItemClick goes through the list's item listener, as a tap on the row does.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity page = opened();
		assertTrue(page instanceof ProdectDatails);
		until(() -> shown(page).contains("三角裤A款"));
	}

	// Job 6
	@Test
	public void checkoutMakesTheOrderAndShowsItsTotals() throws Exception {
		// After checkout the cart rows are gone and the order holds three items worth 284 with the
		// default address as receiver.
		putInCart("10111", 1);
		putInCart("10522", 2);
		addAddress("王小姐", "1");
		Gouwu cart = openCart();
		cart.findViewById(R.id.Btn_jiesuan).performClick();
		// The order row appears in the store before the order screen is started, so the test waits
		// on the store and then runs on before launching it.
		until(() -> lastOrder() != null);
		AppHost.run(500);
		EditOrder order = (EditOrder) opened();
		until(() -> text(order, R.id.money).startsWith("￥"));
		assertEquals(lastOrder().getString("orderid"), order.getIntent().getStringExtra("order_id"));
		assertEquals(0, inCart("10111"));
		assertEquals("收货人：王小姐", text(order, R.id.receiver));
		assertEquals("￥284.00", text(order, R.id.first));
		assertEquals("共3件", text(order, R.id.count_TextView1));
		assertEquals("￥284.00", text(order, R.id.money));
	}

	// Job 6's stock check
	@Test
	public void aRowBeyondItsStockIsMarkedAndCheckoutRefused() throws Exception {
		putInCart("10113", 1); // size L of goods 101 has no stock
		Gouwu cart = openCart();
		assertEquals("库存不足", rowText(cart, R.id.list_gouwu, 0, R.id.Tv));
		cart.findViewById(R.id.Btn_jiesuan).performClick();
		AppHost.run(1000);
		assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
		assertNull(lastOrder());
	}

	@Test
	public void aFrozenUsersCartLeadsToLogin() throws Exception {
		shop.store.find("users", "uid", uid).put("frozen", true);
		openCart();
		assertEquals("该用户已被冻结，无法登录。如有问题请联系我们", dialogText());
		confirmDialog();
		assertTrue(AppHost.nextStarted() instanceof com.allavik.loginact.Login);
		// The default passed is true, so the assertion only passes if login_zt was stored as
		// false.
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("islogin", Context.MODE_PRIVATE).getBoolean("login_zt", true));
	}

	// Job 7: the address
	@Test
	public void theAddressIsChangedByMakingAnotherTheDefault() throws Exception {
		// Only the first address has state "1", so it is the receiver until the other is made the
		// default.
		addAddress("王小姐", "1");
		addAddress("李先生", "0");
		EditOrder order = openOrder("10111");
		assertEquals("收货人：王小姐", text(order, R.id.receiver));
		order.findViewById(R.id.address_LinearLayout).performClick();
		User_adress addresses = (User_adress) opened();
		// Row 1 is the second address; setting it as default flips its state in the store, and the
		// order reloads it after the result comes back.
		row(addresses, R.id.address_ListView, 1, R.id.setDefault_LinearLayout).performClick();
		until(() -> shop.store.find("addresses", "receiver", "李先生").optString("state").equals("1"));
		addresses.finish();
		returnTo(order, addresses);
		until(() -> text(order, R.id.receiver).equals("收货人：李先生"));
	}

	// Job 7: the coin toggle
	@Test
	public void coinsPayPartAndCanBeTurnedOff() throws Exception {
		// The user has 50 coins, so the 156 order shows -50 and pays 106; turning coins off
		// returns it to 156.
		shop.store.table("money_accounts").put(new JSONObject().put("uid", uid).put("history", 50).put("after_tax", 50).put("now", 50));
		EditOrder order = openOrder("10111");
		assertEquals("（余额：50.00）", text(order, R.id.Text_nvyu_Editorder));
		assertEquals("-￥50.00", text(order, R.id.Text_nvjian));
		assertEquals("￥106.00", text(order, R.id.money));
		order.findViewById(R.id.nvshenbi_Relative).performClick();
		assertEquals("是否取消使用女神币？", dialogText());
		confirmDialog();
		until(() -> text(order, R.id.money).equals("￥156.00"));
	}

	// Job 7: points
	@Test
	public void pointsAreUsedAndGivenBack() throws Exception {
		EditOrder order = openOrder("10111");
		order.findViewById(R.id.score_LinearLayout).performClick();
		OrderDetailActivity points = (OrderDetailActivity) opened();
		// The points screen shows the 600 integral given to the user when the test set up.
		assertEquals("600", text(points, R.id.num_Tv));
		assertEquals("积分不足", rowText(points, R.id.ListView_score, 2, R.id.tv_score)); // 1000 points
		row(points, R.id.ListView_score, 1, R.id.tv_score).performClick(); // 500 points for 5 yuan
		until(points::isFinishing);
		returnTo(order, points);
		// 500 points take 5 off, so 156 becomes 151; giving them back in the second visit restores
		// 156.
		until(() -> text(order, R.id.money).equals("￥151.00"));
		assertEquals("已使用", text(order, R.id.st_intergral));
		order.findViewById(R.id.score_LinearLayout).performClick();
		OrderDetailActivity again = (OrderDetailActivity) opened();
		row(again, R.id.ListView_score, 1, R.id.tv_score).performClick();
		confirmDialog();
		assertEquals("使用", rowText(again, R.id.ListView_score, 1, R.id.tv_score));
		again.finish();
		returnTo(order, again);
		until(() -> text(order, R.id.money).equals("￥156.00"));
		assertEquals("未使用", text(order, R.id.st_intergral));
	}

	// Job 7: coupons
	@Test
	public void aCouponIsUsedAndGivenBack() throws Exception {
		// price_type "2" with price 20 takes 20 off, so 156 becomes 136 and the discount line
		// shows -20.
		addCard("coupon", "desp", "全场现金券", "price_type", "2", "price", "20");
		EditOrder order = openOrder("10111");
		order.findViewById(R.id.coupons_LinearLayout).performClick();
		CouponsActivity coupons = (CouponsActivity) opened();
		assertEquals("全场现金券", rowText(coupons, R.id.ListView_coupons, 0, R.id.desp_coupons));
		row(coupons, R.id.ListView_coupons, 0, R.id.coupons_tv).performClick();
		until(coupons::isFinishing);
		returnTo(order, coupons);
		until(() -> text(order, R.id.money).equals("￥136.00"));
		assertEquals("-￥20.00", text(order, R.id.zhekou));
		order.findViewById(R.id.coupons_LinearLayout).performClick();
		CouponsActivity again = (CouponsActivity) opened();
		// Tapping the used coupon again asks to give it back; after confirm the row's label is
		// back to the unused one.
		row(again, R.id.ListView_coupons, 0, R.id.coupons_tv).performClick();
		confirmDialog();
		assertEquals("使用", rowText(again, R.id.ListView_coupons, 0, R.id.coupons_tv));
		again.finish();
		returnTo(order, again);
		until(() -> text(order, R.id.money).equals("￥156.00"));
	}

	/** The screen's list for the order, loaded. */
	private static ListView loaded(Class<? extends Activity> type, String orderId, int listId) throws Exception {
		// The screen is launched with only the order id; a count over 1 means at least two rows
		// are loaded, enough for the reuse checks.
		ListView list = (ListView) AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), type).putExtra("order_id", orderId))
				.findViewById(listId);
		until(() -> list.getAdapter().getCount() > 1);
		return list;
	}

	/** Row `to` bound into the view that showed row `from`, as a scrolled list reuses its rows. */
	private static View reused(ListView list, int from, int to) {
		// The row for `from` is built fresh and then passed as the convert view for `to`, the same
		// way a ListView recycles a scrolled-away row.
		return list.getAdapter().getView(to, list.getAdapter().getView(from, null, list), list);
	}

	// Jobs 7 and 10: a row scrolled away is reused for another card, and shows and uses only that one.
	@Test
	public void aReusedRowShowsAndUsesItsOwnCard() throws Exception {
		// Row 0 is a percentage coupon, type "1", and row 1 a cash coupon, type "2", so a reused
		// row must switch its type text to the cash one.
		addCard("coupon", "desp", "八折券", "price_type", "1", "price", "0.8");
		addCard("coupon", "desp", "现金券20元", "price_type", "2", "price", "20");
		shop.store.table("favorables").put(new JSONObject().put("act_id", "f" + uid).put("desp", "限时送肩带").put("category", "22")
				.put("type", 1).put("endtime", "1893456000").put("biao", "2").put("goods_id", "123").put("req_money", 300));
		String id = openOrder("10111").getIntent().getStringExtra("order_id");
		View coupon = reused(loaded(CouponsActivity.class, id, R.id.ListView_coupons), 0, 1);
		assertEquals("现金券", ((TextView) coupon.findViewById(R.id.coupons_type)).getText().toString());
		// The 500-point row's view is reused for the 1000-point row, and tapping it must act on
		// the 1000-point option.
		TextView points = (TextView) reused(loaded(OrderDetailActivity.class, id, R.id.ListView_score), 1, 2).findViewById(R.id.tv_score);
		points.performClick(); // 1000 points, more than the user's 600
		assertEquals("积分不足", points.getText().toString());
		ListView offers = loaded(FavorableActivity.class, id, R.id.favorable_ListView);
		View forever = reused(offers, offers.getAdapter().getCount() - 1, 0); // the seed's offer, with no end
		assertEquals("", ((TextView) forever.findViewById(R.id.timeout_favorable)).getText().toString());
	}

	// Job 7 with no network: the order screen offers its reload.
	@Test
	public void anOrderLoadedWithNoNetworkOffersReload() throws Exception {
		String port = System.getProperty("https.proxyPort");
		System.setProperty("https.proxyPort", "1");
		try {
			Activity order = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), EditOrder.class).putExtra("type", "EditOrder")
					.putExtra("order_id", "1"));
			until(() -> order.findViewById(R.id.Relative_chongxin_Load).isShown());
		} finally {
			System.setProperty("https.proxyPort", port);
		}
	}

	// Job 7: exchange vouchers, through the voucher's goods and the product popup
	@Test
	public void anExchangeVoucherAddsTheGoodsPickedInTheProductPopupAndIsGivenBack() throws Exception {
		// The voucher points at goods 103; choosing it goes through the voucher's goods grid, the
		// product page and its popup, each result handed back in reverse order of opening.
		JSONObject card = addCard("exchange", "desp", "文胸兑换券", "gid", "103");
		EditOrder order = openOrder("10111");
		order.findViewById(R.id.exchange_LinearLayout).performClick();
		ExchangeActivity vouchers = (ExchangeActivity) opened();
		row(vouchers, R.id.exchange_ListView, 0, R.id.use_exchange_tv).performClick();
		CardDikouquanDetailActivity goods = (CardDikouquanDetailActivity) opened();
		GridView grid = (GridView) goods.findViewById(R.id.carddetail_GridView);
		until(() -> grid.getChildCount() > 0);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		ProdectDatails page = (ProdectDatails) opened();
		until(() -> shown(page).contains("无钢圈文胸A款"));
		takeInPopup(page);
		returnTo(goods, page);
		returnTo(vouchers, goods);
		returnTo(order, vouchers);
		// The extra section for the exchanged goods appears and counts the one item taken.
		until(() -> order.findViewById(R.id.relative_Edit_quan).isShown());
		assertEquals("共1件", text(order, R.id.count_TextView2));
		assertEquals("已使用", text(order, R.id.st_exchange));
		order.findViewById(R.id.exchange_LinearLayout).performClick();
		ExchangeActivity again = (ExchangeActivity) opened();
		row(again, R.id.exchange_ListView, 0, R.id.use_exchange_tv).performClick();
		confirmDialog();
		// Giving the voucher back empties the orderid that using it had set on the card row.
		assertEquals("", card.getString("orderid"));
		again.finish();
		returnTo(order, again);
		until(() -> !order.findViewById(R.id.relative_Edit_quan).isShown());
		assertEquals("未使用", text(order, R.id.st_exchange));
	}

	// Job 7: special offers
	@Test
	public void aSpecialOfferIsUsedAndGivenBack() throws Exception {
		// 10111 and 10522 make 156 + 64 = 220, which meets the 200 requirement, so 30 comes off
		// and the order pays 190.
		addCard("tehui", "desp", "满200减30", "desp_1", "满200可用", "req_money", "200", "ttype", "0", "te_mon", "30");
		EditOrder order = openOrder("10111", "10522");
		order.findViewById(R.id.favorable_LinearLayout).performClick();
		TehuiquanActivity offers = (TehuiquanActivity) opened();
		row(offers, R.id.tehuiquan_ListView, 0, R.id.use_tehuiquan_tv).performClick();
		until(offers::isFinishing);
		returnTo(order, offers);
		until(() -> text(order, R.id.money).equals("￥190.00"));
		assertEquals("-￥30.00", text(order, R.id.Text_manjianTemon));
		order.findViewById(R.id.favorable_LinearLayout).performClick();
		TehuiquanActivity again = (TehuiquanActivity) opened();
		row(again, R.id.tehuiquan_ListView, 0, R.id.use_tehuiquan_tv).performClick();
		confirmDialog();
		assertEquals("使用", rowText(again, R.id.tehuiquan_ListView, 0, R.id.use_tehuiquan_tv));
		again.finish();
		returnTo(order, again);
		until(() -> text(order, R.id.money).equals("￥220.00"));
	}

	// Job 7: deduction vouchers; the cancel's reply closes the voucher screen before the order reloads.
	@Test
	public void aDeductionVoucherTakesOffAGoodsOfTheOrder() throws Exception {
		// The voucher can replace goods 105 or 106; picking the 64 underwear line takes it off, so
		// 220 becomes 156.
		addCard("dikou", "desp", "内裤抵扣券", "substitute_gids", "105,106");
		EditOrder order = openOrder("10111", "10522");
		order.findViewById(R.id.dikou_LinearLayout).performClick();
		DikouquanActivity vouchers = (DikouquanActivity) opened();
		row(vouchers, R.id.dikouquan_ListView, 0, R.id.use_dikouquan_tv).performClick();
		DikouShangpingActivity goods = (DikouShangpingActivity) opened();
		assertEquals("三角裤A款", rowText(goods, R.id.Dikoushangpin_ListView, 0, R.id.Tv_Name_dikoushangpin));
		row(goods, R.id.Dikoushangpin_ListView, 0, 1000).performClick(); // the adapter ids each row's radio 1000 + position
		AppHost.run(300);
		goods.findViewById(R.id.confirm_dikoushangpin).performClick();
		until(goods::isFinishing);
		returnTo(vouchers, goods);
		returnTo(order, vouchers);
		until(() -> text(order, R.id.money).equals("￥156.00"));
		assertEquals("-￥64.00", text(order, R.id.dikouquan_editorder));
		order.findViewById(R.id.dikou_LinearLayout).performClick();
		DikouquanActivity again = (DikouquanActivity) opened();
		row(again, R.id.dikouquan_ListView, 0, R.id.use_dikouquan_tv).performClick();
		// confirmDialog is not used here because its long run would pass the point where the reply
		// closes the screen; the test waits for that directly.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		until(again::isFinishing);
		returnTo(order, again);
		until(() -> text(order, R.id.money).equals("￥220.00"));
	}

	// Job 7: a voucher row used again for a voucher without an expiry shows no date.
	@Test
	public void aVoucherRowUsedAgainShowsOnlyItsOwnExpiry() throws Exception {
		com.allavik.model.DeductionCoupon dated = new com.allavik.model.DeductionCoupon();
		// A non-zero timeout on row 0 fills the expiry text; row 1's timeout "0" must clear it
		// when the view is reused.
		dated.setTimeout("1700000000");
		com.allavik.model.DeductionCoupon undated = new com.allavik.model.DeductionCoupon();
		undated.setTimeout("0");
		// The adapter is given a plain Robolectric activity as its context, so no screen or
		// backend is involved.
		com.allavik.adapter.CouponAdapter adapter = new com.allavik.adapter.CouponAdapter(List.of(dated, undated),
				org.robolectric.Robolectric.buildActivity(Activity.class).setup().get(), "1");
		View row = adapter.getView(0, null, null);
		assertEquals("", ((TextView) adapter.getView(1, row, null).findViewById(R.id.timeout_dikouquan)).getText().toString());
	}

	// Job 7: Back
	@Test
	public void backAsksBeforeGivingUpTheOrder() throws Exception {
		EditOrder order = openOrder("10111");
		// Back asks first; only the positive button finishes the order screen.
		order.findViewById(R.id.back_Image).performClick();
		assertEquals("确认要放弃订单吗？", dialogText());
		confirmDialog();
		assertTrue(order.isFinishing());
	}

	// Job 8: billing's stand-in answers unpaid; with no address the order is not submitted.
	@Test
	public void submittingOpensPaymentWhichStaysUnpaid() throws Exception {
		EditOrder order = openOrder("10111");
		// With no address the address line shows its prompt, and submitting is refused by a toast
		// while the screen stays open.
		assertEquals("请确认您的收货人信息以及收货地址，便于我们更好的为您服务", text(order, R.id.address));
		order.findViewById(R.id.Btn_editAnd).performClick();
		until(() -> "请填写收货地址".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(order.isFinishing());
		addAddress("王小姐", "1");
		String orderId = order.getIntent().getStringExtra("order_id");
		order.findViewById(R.id.Btn_editAnd).performClick();
		until(order::isFinishing);
		PayActivity pay = (PayActivity) opened();
		assertEquals(orderId, text(pay, R.id.orderId_TextView));
		assertEquals("￥156.00", text(pay, R.id.price_TextView));
		pay.findViewById(R.id.wx_Relative).performClick();
		// The charge row keyed by the order id shows the payment request reached the backend
		// before the billing screen is opened.
		until(() -> shop.store.find("charges", "order_no", orderId) != null);
		AppHost.run(500);
		Activity billing = opened();
		assertTrue(billing instanceof com.allavik.mysekiss.wxapi.WXPayEntryActivity);
		returnTo(pay, billing);
		// The billing screen's result is a failure, so the toast reports it and the order stays in
		// state 1.
		assertEquals("付款失败", ShadowToast.getTextOfLatestToast());
		assertEquals(1, shop.store.find("orders", "orderid", orderId).getInt("state"));
		// Back is sent to onKeyDown directly, which is where the pay screen asks before leaving.
		pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("是否取消付款？", dialogText());
		confirmDialog();
		Activity orders = opened(); // the order list, where the order waits for its payment
		until(() -> shown(orders).contains("订单号：" + orderId));
		// In the order list the status text directly follows the order number's text, so it is
		// read by position.
		assertEquals("待付款", shown(orders).get(shown(orders).indexOf("订单号：" + orderId) + 1));
	}

	// Job 9; an empty or unknown code is refused.
	@Test
	public void myCardsShowsTheFourKindsAddsOneByCodeAndOpensAVouchersGoods() throws Exception {
		addCard("coupon", "desp", "现金券20元", "price_type", "2", "price", "20");
		addCard("tehui", "desp", "满200减30", "desp_1", "满200可用");
		addCard("exchange", "desp", "袜子兑换券", "gid", "121,122");
		addCard("dikou", "desp", "内裤抵扣券", "substitute_gids", "105,106");
		// The fifth card has no owner and a claim code, so the list first shows only the user's
		// four cards; claiming it by code sets its uid to the user's.
		JSONObject free = addCard("coupon", "desp", "新人券", "price_type", "2", "price", "5").put("uid", "").put("code", "C" + uid);
		Activity me = tab(R.id.Linear_geren, "t5");
		AppHost.run(1000);
		me.findViewById(R.id.rela_jilu).performClick();
		User_card cards = (User_card) opened();
		ListView list = (ListView) cards.findViewById(R.id.ListView_card_item1);
		until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		List<String> kinds = Arrays.asList("现金券20元", "满200减30", "袜子兑换券", "内裤抵扣券");
		for (int i = 0; i < 4; i++) {
			assertTrue(kinds.get(i), texts(list, i).contains(kinds.get(i)));
		}
		// The add-card dialog's code field is one view reused across the three tries, set before
		// each confirm.
		TextView code = (TextView) cards.addCardDialog.findViewById(R.id.Edit_cardId);
		// Each pair is a typed code and the toast it must produce: empty, unknown, then the real
		// claim code.
		String[][] tries = { { "", "输入的内容不能为空" }, { "NO" + uid, "卡号不存在" }, { "C" + uid, "领取成功" } };
		for (String[] typed : tries) {
			cards.findViewById(R.id.add_card).performClick();
			code.setText(typed[0]);
			cards.addCardDialog.findViewById(R.id.Btn_confirm).performClick();
			until(() -> typed[1].equals(ShadowToast.getTextOfLatestToast()));
		}
		until(() -> list.getAdapter().getCount() == 5);
		assertEquals(uid, free.getString("uid"));
		list.setSelection(3); // scrolls to the exchange voucher's row
		AppHost.run(300);
		// Child indexes count from the first visible row, so the offset turns adapter position 3
		// into the child that shows it.
		list.performItemClick(list.getChildAt(3 - list.getFirstVisiblePosition()), 3, 3);
		CardDikouquanDetailActivity goods = (CardDikouquanDetailActivity) opened();
		until(() -> shown(goods).containsAll(Arrays.asList("袜子A款", "袜子B款")));
	}

	// Job 10: nothing in the app starts FavorableActivity (the order's offer row opens TehuiquanActivity): by its Intent.
	@Test
	public void promotionsScreenReachedByItsIntentOffersAndGivesBack() throws Exception {
		// endtime "0" makes an offer with no end; req_money 300 is met by the order's two lines.
		shop.store.table("favorables").put(new JSONObject().put("act_id", "f" + uid).put("desp", "新客满300送肩带").put("category", "22")
				.put("type", 1).put("endtime", "0").put("biao", "2").put("goods_id", "123").put("req_money", 300));
		openOrder("10111", "10211");
		JSONObject order = lastOrder();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FavorableActivity.class).putExtra("order_id", order.getString("orderid"));
		FavorableActivity offers = (FavorableActivity) AppHost.launch(intent);
		ListView list = (ListView) offers.findViewById(R.id.favorable_ListView);
		until(() -> list.getAdapter().getCount() > 0);
		int row = 0;
		// Rows are searched with texts, which also builds rows not yet on screen, until the new
		// offer is found.
		while (!texts(list, row).contains("新客满300送肩带")) {
			row++;
		}
		row(offers, R.id.favorable_ListView, row, R.id.use_favorable_Tv).performClick();
		ProdectDatails page = (ProdectDatails) opened();
		assertEquals("2", page.getIntent().getStringExtra("biao"));
		takeInPopup(page);
		returnTo(offers, page);
		assertTrue(offers.isFinishing());
		// The order had two lines, so the taken gift is appended as the third, at index 2; giving
		// it back leaves two lines.
		assertEquals("肩带A款", order.getJSONArray("goods").getJSONObject(2).getString("gname"));
		FavorableActivity again = (FavorableActivity) AppHost.launch(intent);
		assertEquals("已使用", rowText(again, R.id.favorable_ListView, row, R.id.use_favorable_Tv));
		row(again, R.id.favorable_ListView, row, R.id.use_favorable_Tv).performClick();
		confirmDialog();
		// The lambda needs an effectively final copy of row, which the loop above changed.
		int shownRow = row;
		until(() -> rowText(again, R.id.favorable_ListView, shownRow, R.id.use_favorable_Tv).equals("使用"));
		assertEquals(2, order.getJSONArray("goods").length());
	}

	// Job 10: nothing starts ExchangeShangpingActivity either: by its Intent.
	@Test
	public void exchangeGoodsScreenReachedByItsIntentAddsTheChosenGoods() throws Exception {
		// The voucher offers goods 121 or 122; picking row 1 adds the second, and the card's
		// orderid ties it to the order.
		JSONObject card = addCard("exchange", "desp", "袜子兑换券", "gid", "121,122");
		openOrder("10111");
		JSONObject order = lastOrder();
		ExchangeShangpingActivity choose = (ExchangeShangpingActivity) AppHost.launch(new Intent(RuntimeEnvironment.getApplication(),
				ExchangeShangpingActivity.class).putExtra("arg_gid", "121,122").putExtra("arg_orderid", order.getString("orderid"))
				.putExtra("arg_ccid", card.getString("id")));
		assertEquals("袜子A款", rowText(choose, R.id.Exchangeshangpin_ListView, 0, R.id.Tv_Name_dikoushangpin));
		row(choose, R.id.Exchangeshangpin_ListView, 1, 1001).performClick(); // the adapter ids each row's radio 1000 + position
		AppHost.run(300);
		choose.findViewById(R.id.confirm_ExchangeShangping).performClick();
		until(choose::isFinishing);
		JSONObject gift = order.getJSONArray("goods").getJSONObject(1);
		assertEquals("袜子B款", gift.getString("gname"));
		// goodsType 1 marks the added line as exchanged, unlike the 0 that openOrder gives bought
		// lines.
		assertEquals(1, gift.getInt("goodsType"));
		assertEquals(order.getString("orderid"), card.getString("orderid"));
	}
}
