/*
 * Robolectric tests that drive the app's money screens against the in-process backend from
 * AppHost: points and consumption records, fan lists, fund management, income detail, withdrawals,
 * inviter codes, the QR code and the red-packet web page. Every test starts with the seed user
 * logged in, and some switch to a fresh user whose row they put straight into the backend's store.
 * Replies arrive asynchronously, so the helpers click or launch a screen and then poll with
 * AppHost.run in 100 ms steps, up to 20 s, until the expected text, toast, list size or started
 * screen shows up. A finished screen's result is handed back by hand through returnResult.
 */
package com.allavik.mysekiss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.ShopServer;
import host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {

	/**
	 * The in-process server shared by all tests; tests read and change its store directly to set
	 * up rows and check what requests did.
	 */
	private ShopServer backend;

	@Before
	public void logIn() throws Exception {
		// The backend is fetched before logging in, so the tests can use its store for the
		// logged-in user's row.
		backend = AppHost.backend();
		Session.logIn();
	}

	/** A new user made for the test (like the seed user, password 123456, no inviter), logged in. */
	private JSONObject logInAsNewUser(double balance) throws Exception {
		// Starts from the seed user's row; the toString round trip gives an independent copy, and
		// the puts replace its identity fields, so with id n the code is "c"+n, the token "t"+n
		// and the tel the fixed prefix followed by n.
		JSONObject user = backend.store.find("users", "uid", Session.UID);
		String uid = backend.store.nextId();
		user = new JSONObject(user.toString()).put("uid", uid).put("code", "c" + uid).put("token", "t" + uid)
				.put("tel", "1370000" + uid).put("parentCode", "").put("account", balance);
		// Locks the store, as addWithdrawal also does, so the insert does not interleave with
		// other code holding the same lock.
		synchronized (backend.store) {
			backend.store.table("users").put(user);
		}
		// The app reads its login state from these preferences, so switching uid and token here
		// makes later requests act as the new user; commit writes at once, before any screen is
		// launched.
		RuntimeEnvironment.getApplication().getSharedPreferences("islogin", Context.MODE_PRIVATE).edit()
				.putBoolean("login_zt", true).putString("uid", uid).putString("token", "t" + uid).commit();
		// The returned object is the row kept in the table, so tests read balance and parentCode
		// changes made by the backend straight from it.
		return user;
	}

	/** The home screen on the tab, with the tab's first load done. */
	private static Activity tab(String tag) throws Exception {
		Activity home = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), HomepageActivity.class)
				.putExtra("currentTab", tag));
		// Gives the tab's first request a second to be answered before callers look at the screen.
		AppHost.run(1000);
		return home;
	}

	/** A view of the current tab's screen (its window is a root of its own, so home.findViewById misses it). */
	private static View inTab(Activity home, int id) {
		return ((TabHost) home.findViewById(android.R.id.tabhost)).getCurrentView().findViewById(id);
	}

	/** Clicks the view, and launches the screen that the click (or the reply it waits for) asked for. */
	private static Activity open(View view) throws Exception {
		// Some screens start only after a reply, so the next started activity is polled every 100
		// ms for up to 20 s; the assert fails the test if none ever starts.
		view.performClick();
		Activity next = AppHost.nextStarted();
		for (int waited = 0; next == null && waited < 20000; waited += 100) {
			AppHost.run(100);
			next = AppHost.nextStarted();
		}
		assertNotNull(next);
		return next;
	}

	/**
	 * Returns false instead of failing, so callers wrap it in assertTrue; the check after the loop
	 * lets a condition met during the last run step still count.
	 */
	private static boolean until(BooleanSupplier condition) {
		for (int waited = 0; waited < 20000; waited += 100) {
			if (condition.getAsBoolean()) {
				return true;
			}
			AppHost.run(100);
		}
		return condition.getAsBoolean();
	}

	private static List<String> texts(Activity activity) {
		return AppHost.texts(activity.getWindow().getDecorView());
	}

	private static boolean shows(Activity activity, String... texts) {
		// Checks only that every text is present somewhere in the window, not their order or
		// count.
		return until(() -> texts(activity).containsAll(Arrays.asList(texts)));
	}

	/** The text of the last toast (the app shows plain ones and ones with its own mytoast view). */
	private static String toast() {
		// Null until any toast has been shown.
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		// The app's own toast view holds its text in R.id.content; a plain toast has no such view,
		// so the shadow's text is used.
		TextView own = toast.getView() == null ? null : (TextView) toast.getView().findViewById(R.id.content);
		return own != null ? own.getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	private static boolean toasted(String text) {
		// Only the latest toast is compared, so an earlier toast with the same text already
		// matches; ShadowToast.reset is needed to wait for a repeat.
		return until(() -> text.equals(toast()));
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Clicks the view under root that shows the text (or the clickable view holding it). */
	private static boolean clickText(View root, String text) {
		// Depth-first search; the first TextView whose text matches exactly is clicked and the
		// search stops.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			View view = root;
			// Climbs to the nearest clickable ancestor; if none is clickable, it ends at the top
			// view and clicks that.
			while (!view.isClickable() && view.getParent() instanceof View) {
				view = (View) view.getParent();
			}
			return view.performClick();
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			if (clickText(((ViewGroup) root).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	private static void confirmDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Clicks the positive button of the most recent dialog.
		dialog.findViewById(R.id.btn_pos).performClick();
	}

	/** Hands the finished screen's result to the screen that started it, as the system does. */
	private static void returnResult(Activity finished, Activity starter) {
		// The result is passed on only for a screen that has called finish; receiveResult gives
		// the starter its request intent, result code and data.
		assertTrue(finished.isFinishing());
		shadowOf(starter).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
	}

	private static Activity moneyManagement() throws Exception {
		// The path a user takes: profile tab t5, the info row, then the fund-management row.
		Activity profile = open(inTab(tab("t5"), R.id.rela_info));
		return open(profile.findViewById(R.id.guanli_Relative));
	}

	@Test
	public void pointsAndConsumptionRecordsGroupedByDay() throws Exception {
		Activity points = open(inTab(tab("t5"), R.id.score_Manager_Tv));
		// Waits until the list has loaded before its texts are read in order.
		assertTrue(shows(points, "积分记录", "06-12", "订单号：20240612001", "+20", "06-03", "+145"));
		List<String> shown = texts(points);
		// Index 0 is skipped; the rest show a day header, then that day's records with order 002
		// before 001, then the next day's header.
		assertEquals(Arrays.asList("06-12", "订单号：20240612002", "+5", "订单号：20240612001", "+20", "06-10"),
				shown.subList(1, 7));

		// Consumption records open from the account tab t4 and show amounts as negatives.
		Activity consumption = open(inTab(tab("t4"), R.id.Relative_xiaofeijilu));
		assertTrue(shows(consumption, "消费记录", "06-11", "订单号：20240611005", "-199.00", "05-28", "-129.00"));
	}

	@Test
	public void fansByLevelWithSideBarAndPrefixSearch() throws Exception {
		Activity home = tab("t4");
		// The level-one count label must show four people before the list is opened, so the fan
		// data is loaded.
		assertTrue(until(() -> ((TextView) inTab(home, R.id.Text_level1Num)).getText().toString().equals("4人")));
		FansDetailActivity fans = (FansDetailActivity) open(inTab(home, R.id.Relative_Level1Fans));
		assertTrue(shows(fans, "我的一级粉丝", "A", "Amy", "上级女神：小美", "C", "陈静"));
		List<String> names = new java.util.ArrayList<>();
		for (com.allavik.model.FanInfo fan : fans.fansList) {
			names.add(fan.getName());
		}
		// The fans list is kept sorted by letter, giving A, C, L, W.
		assertEquals(Arrays.asList("Amy", "陈静", "李娜", "王芳"), names);

		// The side bar shows A, C, L and W from the top; touching each selects that letter's first row.
		fans.sideBar.layout(0, 0, 20, 400);
		// With four letters in 400 px each letter's band is 100 px tall, so y = 100*row+50 hits
		// the middle of a band, e.g. row 2 gives 250, the L band; starting at row 3 makes every
		// touch change the selection.
		for (int row = 3; row >= 0; row--) {
			fans.sideBar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 100 * row + 50, 0));
			assertEquals(row, ((ListView) fans.findViewById(R.id.ListView_Fans)).getSelectedItemPosition());
		}

		// Typing filters the list by name prefix, leaving one fan under the L header.
		type(fans, R.id.Edit_searchFans, "李");
		assertTrue(until(() -> fans.fansList.size() == 1));
		assertTrue(shows(fans, "L", "李娜"));

		// The fans_type extra picks the level; 3 opens the third-level list.
		FansDetailActivity third = (FansDetailActivity) AppHost.launch(new Intent(fans, FansDetailActivity.class).putExtra("fans_type", 3));
		assertTrue(shows(third, "我的三级粉丝", "赵丽", "上级女神：张敏"));
	}

	@Test
	public void aFanWhoseLetterIsLowerCaseStartsItsSection() {
		com.allavik.model.FanInfo fan = new com.allavik.model.FanInfo();
		fan.setSortLetter("a");
		// A lower-case sort letter still maps position 0 to a section whose first position is 0.
		com.allavik.adapter.FansAdapter adapter = new com.allavik.adapter.FansAdapter(RuntimeEnvironment.getApplication(), List.of(fan));
		assertEquals(0, adapter.getPositionForSection(adapter.getSectionForPosition(0)));
	}

	@Test
	public void moneyOverviewShowsHistoryAfterTaxAndBalance() throws Exception {
		JSONObject user = backend.store.find("users", "uid", Session.UID);
		Activity money = moneyManagement();
		// The first two amounts come from the backend's seed data; the balance is the user's
		// account formatted to two decimals.
		assertTrue(shows(money, "资金管理", "￥1280.50", "￥1152.45", String.format("￥%.2f", user.optDouble("account"))));
	}

	/** The user's pull-up at the end of the list. */
	private static void pullUp(com.handmark.pulltorefresh.library.PullToRefreshListView list) {
		ListView rows = list.getRefreshableView();
		// The pull-up only loads once the last row is in view, so the list is scrolled there and
		// given 100 ms to settle.
		rows.setSelection(rows.getCount() - 1);
		AppHost.run(100);
		// A drag from y 300 up to y 100 is the upward pull that asks for the next page.
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 300, 0));
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 10, 100, 0));
	}

	@Test
	public void incomeDetailByMonthInPagesOfSix() throws Exception {
		ShouzhiDetailActivity detail = (ShouzhiDetailActivity) open(moneyManagement().findViewById(R.id.relative_shouzhiDetail));
		java.util.Calendar now = java.util.Calendar.getInstance();
		// The label is the current month as two digits, a slash and the year, e.g. month 3 gives
		// "03/" and then the year.
		String month = String.format("%02d/%d", now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.YEAR));
		assertTrue(shows(detail, "收支明细", month, "订单号：M007", "￥30.00", "138****0008"));
		// The first page holds six records; the spinner offers three months.
		assertTrue(until(() -> detail.records.size() == 6));
		android.widget.Spinner months = (android.widget.Spinner) detail.findViewById(R.id.spinner_Shouzhi);
		assertEquals(3, months.getCount());

		// The second page adds the seventh and last record, M001; a third pull-up gets no rows and
		// shows the no-more-data toast.
		pullUp(detail.listView);
		assertTrue(until(() -> detail.records.size() == 7));
		assertEquals("M001", detail.records.get(6).getOrderid());
		pullUp(detail.listView);
		assertTrue(toasted("没有更多数据"));

		// Robolectric's spinner shadow tells the listener at once and the layout tells it again; its switch
		// makes the spinner tell it once, as on a device.
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		// The finally clears the property so other tests get Robolectric's default spinner
		// behaviour.
		try {
			months.setSelection(1);
			// Month 1 holds one record, M008.
			assertTrue(until(() -> detail.records.size() == 1 && "M008".equals(detail.records.get(0).getOrderid())));
		} finally {
			System.clearProperty("robolectric.useRealSpinnerSelection");
		}
		assertTrue(shows(detail, "订单号：M008", "￥16.80"));
	}

	// Another month picked while rows are shown: the list is told at once, so a scroll before the reply is fine.
	@Test
	public void anotherMonthEmptiesTheShownRowsAtOnce() throws Exception {
		ShouzhiDetailActivity detail = (ShouzhiDetailActivity) AppHost.launch(new Intent(RuntimeEnvironment.getApplication(),
				ShouzhiDetailActivity.class));
		assertTrue(until(() -> detail.records.size() == 6));
		ListView rows = detail.listView.getRefreshableView();
		// Position 1 is selected directly, before the reply for that month has arrived.
		detail.onItemSelected(null, null, 1, 1); // as the spinner tells it, its reply not yet in
		rows.scrollListBy(rows.getHeight()); // the user scrolls the shown rows
		// The shown rows are emptied when the month changes, so the scroll works on an empty list
		// until the new month's row arrives.
		assertTrue(until(() -> detail.records.size() == 1));
	}

	private void addWithdrawal(String uid, int state, long time, String money) throws Exception {
		synchronized (backend.store) {
			// Time is in seconds since the epoch, as the millisecond conversion at 286 and the
			// division at 284 show.
			backend.store.table("withdrawals").put(new JSONObject().put("id", backend.store.nextId()).put("uid", uid)
					.put("state", state).put("time", time).put("draw_money", money));
		}
	}

	@Test
	public void withdrawalsListAndCancelThePendingOne() throws Exception {
		JSONObject user = logInAsNewUser(300);
		String uid = user.getString("uid");
		addWithdrawal(uid, 1, 1714600000L, "100.00");
		addWithdrawal(uid, 3, 1715000000L, "60.00");
		// States shown by the list: 0 is under review, 1 processed, 3 rejected by the merchant;
		// the pending one is dated now.
		addWithdrawal(uid, 0, System.currentTimeMillis() / 1000, "50.00");
		WithdrawalActivity list = (WithdrawalActivity) open(moneyManagement().findViewById(R.id.withdrawal_Relative));
		assertTrue(shows(list, "我的提现", "￥50.00", "审核中", "￥60.00", "商家驳回提现", "￥100.00", "已经处理",
				new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(1714600000000L))));

		// With a pending withdrawal the button offers to cancel it, after a confirmation dialog.
		list.findViewById(R.id.widthdrawal_Btn).performClick();
		assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否取消提现申请？"));
		confirmDialog();
		assertTrue(toasted("取消成功"));
		assertTrue(shows(list, "￥50.00", "用户取消提现"));
		assertTrue(!texts(list).contains("审核中"));
		// Cancelling returns the 50 to the balance: 300 + 50 = 350.
		assertEquals(350, user.getDouble("account"), 0.001);
		assertEquals(0, list.status);
	}

	// Pull-up with no network: the message shows and the list leaves its loading state.
	@Test
	public void aFailedPullUpEndsTheLoading() throws Exception {
		WithdrawalActivity list = (WithdrawalActivity) AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), WithdrawalActivity.class));
		AppHost.run(1000);
		// Pointing the https proxy at port 1 makes every request fail; the finally puts the old
		// port back.
		String port = System.getProperty("https.proxyPort");
		System.setProperty("https.proxyPort", "1");
		try {
			pullUp(list.listView);
			assertTrue(toasted("网络异常，请检查网络设置"));
		} finally {
			System.setProperty("https.proxyPort", port);
		}
		// The failed load must still end the list's refreshing state.
		assertTrue(!list.listView.isRefreshing());
	}

	@Test
	public void withdrawAfterThePasswordCheck() throws Exception {
		JSONObject user = logInAsNewUser(300);
		Activity list = open(moneyManagement().findViewById(R.id.withdrawal_Relative));
		Activity password = open(list.findViewById(R.id.widthdrawal_Btn));
		Activity card = withdrawForm(password, "120");
		// Plain http is shut off for the submit, so the request has to go over https to succeed;
		// the finally opens it again.
		Session.closePlainHttp();
		try {
			card.findViewById(R.id.Btn_submit).performClick();
			assertTrue("the bank details go over https", toasted("提现成功"));
		} finally {
			Session.reopenPlainHttp();
		}
		// Results go back in the order screens finish: the card form to the password screen, then
		// the password screen to the list.
		returnResult(card, password);
		returnResult(password, list);
		assertTrue(shows(list, "￥120.00", "审核中"));
		// The 120 withdrawn is taken from the balance at once: 300 - 120 = 180.
		assertEquals(180, user.getDouble("account"), 0.001);
		JSONObject row = backend.store.find("withdrawals", "uid", user.getString("uid"));
		assertEquals("6222020000000009", row.getString("bankno"));
		assertEquals("工商银行", row.getString("bankname"));
	}

	@Test
	public void rulesPagesFromMoneyManagementAndAccountTab() throws Exception {
		Activity usage = open(moneyManagement().findViewById(R.id.shiyongshuoming_Relative));
		assertTrue(shows(usage, "使用说明"));
		// Both rules pages use the same web view id, each loading its own address.
		assertEquals("https://shop.example/eula/money.php?r=1",
				shadowOf((WebView) usage.findViewById(R.id.xieyi_webView)).getLastLoadedUrl());
		Activity rules = open(inTab(tab("t4"), R.id.Relative_activityXize));
		assertTrue(shows(rules, "活动细则"));
		assertEquals("https://www.shop.example/account/eula/eula.php?r=1",
				shadowOf((WebView) rules.findViewById(R.id.xieyi_webView)).getLastLoadedUrl());
	}

	@Test
	public void enterAnInvitersCode() throws Exception {
		// The first new user only supplies an inviter code; the second becomes the logged-in user
		// who enters it.
		String code = logInAsNewUser(0).getString("code");
		JSONObject user = logInAsNewUser(0);
		Activity home = tab("t5");
		// Waits until the inviter row is shown on the profile tab before opening it.
		assertTrue(until(() -> inTab(home, R.id.inviter_Relative).isShown()));
		Activity inviter = open(inTab(home, R.id.inviter_Relative));
		type(inviter, R.id.code_Edit, code);
		inviter.findViewById(R.id.confirmBtn_Inviter).performClick();
		assertTrue(toasted("填写邀请码成功"));
		// The backend records the entered code as the user's parentCode.
		assertEquals(code, user.getString("parentCode"));
	}

	@Test
	public void myQrCodeHoldsTheInviteLinkAndLongPressSavesIt() throws Exception {
		QRCodeActivity qr = (QRCodeActivity) open(inTab(tab("t5"), R.id.yaoqing_Relative));
		assertTrue(until(() -> qr.qrCodeImage.getDrawable() instanceof BitmapDrawable));
		Bitmap bitmap = ((BitmapDrawable) qr.qrCodeImage.getDrawable()).getBitmap();
		// The pixels are decoded with ZXing's QR reader to check the link the image holds.
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
		assertEquals("http://www.shop.example/user/register.php?parentCode=100001", link);

		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// The pictures folder may not exist yet, so a missing folder counts as zero files.
		int before = pictures.exists() ? pictures.list().length : 0;
		qr.qrCodeImage.performLongClick();
		assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存到手机"));
		assertTrue(toasted("保存成功"));
		// Saving adds exactly one file.
		assertEquals(before + 1, pictures.list().length);
	}

	@Test
	public void redPacketPageRoutesItsLinksAndSavesAnImage() throws Exception {
		String url = "http://www.shop.example/eventDetail/eventDetail.php?id=3";
		RedBaoWebActivity page = (RedBaoWebActivity) AppHost.launch(
				new Intent(RuntimeEnvironment.getApplication(), RedBaoWebActivity.class).putExtra("url", url));
		assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
		android.webkit.WebViewClient client = shadowOf(page.webView).getWebViewClient();
		// A product link opens the product screen with productID passed as the id extra.
		client.shouldOverrideUrlLoading(page.webView, "http://www.shop.example/productDetail?productID=101&type=11");
		Intent product = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ProdectDatails.class.getName(), product.getComponent().getClassName());
		assertEquals("101", product.getStringExtra("id"));
		// The invite link opens the QR code screen; any other link loads in the same web view.
		client.shouldOverrideUrlLoading(page.webView, "http://www.shop.example/event/eventInvite");
		assertEquals(QRCodeActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		client.shouldOverrideUrlLoading(page.webView, "http://www.shop.example/event/rules.html");
		assertEquals("http://www.shop.example/event/rules.html", shadowOf(page.webView).getLastLoadedUrl());

		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		int before = pictures.exists() ? pictures.list().length : 0;
		// Setting an image hit result makes the context menu offer to save that image.
		shadowOf(page.webView).setHitTestResult(org.robolectric.shadows.ShadowWebView.createHitTestResult(
				WebView.HitTestResult.IMAGE_TYPE, "http://img.shop.example/event/redbao.png"));
		// A long press on an image: the WebView's engine shows the page's context menu.
		page.webView.showContextMenu();
		android.app.AlertDialog menu = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("保存图片到手机", menu.getListView().getAdapter().getItem(0).toString());
		shadowOf(menu).clickOnItem(0);
		assertTrue(toasted("保存成功"));
		assertEquals(before + 1, pictures.list().length);
	}

	private Activity withdrawForm(Activity password, String money) throws Exception {
		// The seed user's password, which new users share.
		type(password, R.id.Edit_pwd, "123456");
		Activity card = open(password.findViewById(R.id.Btn_submit));
		type(card, R.id.Edit_name, "小美");
		type(card, R.id.Edit_BankNumber, "6222020000000009");
		type(card, R.id.Edit_kaihuhang, "工商银行");
		type(card, R.id.Edit_money, money);
		return card;
	}

	@Test
	public void withdrawRefusalsGiveTheirMessages() throws Exception {
		JSONObject user = logInAsNewUser(100);
		// The password screen is launched directly; an empty password is refused first.
		Activity password = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), WoYaoTixianActivity.class));
		password.findViewById(R.id.Btn_submit).performClick();
		assertTrue(toasted("您输入的密码不能为空"));
		type(password, R.id.Edit_pwd, "654321");
		password.findViewById(R.id.Btn_submit).performClick();
		assertTrue(toasted("密码错误"));
		// A wrong password starts no further screen.
		assertEquals(null, AppHost.nextStarted());

		Activity card = withdrawForm(password, "0");
		card.findViewById(R.id.Btn_submit).performClick();
		assertTrue(toasted("提现金额需大于0"));
		// A lone dot counts as a zero amount; reset clears the earlier identical toast so a new
		// one is awaited.
		type(card, R.id.Edit_money, ".");
		ShadowToast.reset();
		card.findViewById(R.id.Btn_submit).performClick();
		assertTrue(toasted("提现金额需大于0"));
		// The empty bank field is checked once the amount is above zero.
		type(card, R.id.Edit_kaihuhang, "");
		type(card, R.id.Edit_money, "50");
		card.findViewById(R.id.Btn_submit).performClick();
		assertTrue(toasted("您输入的内容不能为空"));
		type(card, R.id.Edit_kaihuhang, "工商银行");
		// 100.01 is above the 100 balance and is refused; 40 then succeeds, leaving 60.
		type(card, R.id.Edit_money, "100.01");
		card.findViewById(R.id.Btn_submit).performClick();
		assertTrue(toasted("您输入的金额请勿大于现有资金"));
		type(card, R.id.Edit_money, "40");
		card.findViewById(R.id.Btn_submit).performClick();
		assertTrue(toasted("提现成功"));

		// A second request while the first is still pending is refused and the form stays open;
		// the balance stays at 60.
		Activity again = withdrawForm(password, "20");
		again.findViewById(R.id.Btn_submit).performClick();
		assertTrue(toasted("您有一笔提现正在审核中，请勿重复提交"));
		assertTrue(!again.isFinishing());
		assertEquals(60, user.getDouble("account"), 0.001);
	}

	@Test
	public void inviterCodeRefusals() throws Exception {
		String own = logInAsNewUser(0).getString("code");
		Activity inviter = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), InviterActivity.class));
		// Three refusals in turn: an empty code, the user's own code and an unknown code.
		inviter.findViewById(R.id.confirmBtn_Inviter).performClick();
		assertTrue(toasted("请输入邀请码"));
		type(inviter, R.id.code_Edit, own);
		inviter.findViewById(R.id.confirmBtn_Inviter).performClick();
		assertTrue(toasted("不能填写自己的邀请码"));
		type(inviter, R.id.code_Edit, "no-such-code");
		inviter.findViewById(R.id.confirmBtn_Inviter).performClick();
		assertTrue(toasted("该邀请码不存在"));
	}

	@Test
	public void frozenOrStaleSessionsAreSentToLogin() throws Exception {
		JSONObject user = logInAsNewUser(10);
		// The flag is set on the stored row, so the backend treats the user as frozen from the
		// next request on.
		user.put("frozen", true);
		// A frozen user's fans: the 7001 reply has no Userlist, and the list stays empty.
		FansDetailActivity fans = (FansDetailActivity) AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), FansDetailActivity.class));
		AppHost.run(1500);
		assertTrue(fans.fansList.isEmpty());
		Activity money = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), MoneyManagementActivity.class));
		// The fund-management screen shows the frozen-account dialog; confirming it logs out and
		// opens the login screen.
		assertTrue(until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
				.contains("该用户已被冻结，无法登录。如有问题请联系我们。"));
		confirmDialog();
		assertTrue(money.isFinishing());
		assertEquals("Login", AppHost.nextStarted().getClass().getSimpleName());
		// The preference defaults to true here, so false means logout wrote it.
		assertTrue(!money.getSharedPreferences("islogin", Context.MODE_PRIVATE).getBoolean("login_zt", true));

		// The backend's token now differs from the "t"+uid token kept in the preferences, so the
		// next request is answered as a stale session.
		logInAsNewUser(10).put("token", "another session");
		Activity password = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), WoYaoTixianActivity.class));
		type(password, R.id.Edit_pwd, "123456");
		password.findViewById(R.id.Btn_submit).performClick();
		assertTrue(until(() -> ShadowDialog.getLatestDialog().isShowing() && AppHost.texts(
				ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("登录状态异常，请重新登录")));
		confirmDialog();
		Activity login = AppHost.nextStarted();
		// The login screen started from the withdrawal path carries the Login_tixian type extra.
		assertEquals("Login_tixian", login.getIntent().getStringExtra("type"));
	}
}
