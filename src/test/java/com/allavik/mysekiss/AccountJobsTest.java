/*
 * Robolectric tests that drive the account screens through their views against the in-process
 * backend from AppHost. Each test makes its own users and rows in the backend Store, and logs in
 * either by writing the "islogin" preferences as Login leaves them or through Login itself. It
 * then launches screens, clicks and types, and lets the app run in 100 ms steps until a screen
 * text, toast, dialog or Store row shows the expected result. Activity starts are checked as
 * queued intents, and results are handed back with result(). After each test Session's countdowns
 * end and plain http is reopened.
 */
package com.allavik.mysekiss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.allavik.adapter.AddressAdapter;
import com.allavik.loginact.Find_password;
import com.allavik.loginact.Login;
import com.allavik.loginact.Register;
import com.allavik.loginact.Xieyi;
import com.allavik.model.AreaItem;
import com.allavik.utils.PasswordEncoder;
import com.jalvavel.our_view.CalendarView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Store;
import host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * Runs after every test, so a test that closed plain http or started a code countdown passes
	 * neither on to the next test.
	 */
	@After
	public void endCountdowns() throws Exception {
		Session.endCountdowns();
		Session.reopenPlainHttp();
	}

	/**
	 * Grows with each user made in this run, so their phone numbers differ.
	 */
	private static int phones;

	/**
	 * Wraps the checked exception of AppHost.backend(), so store() can be called inside
	 * BooleanSupplier lambdas.
	 */
	private static Store store() {
		try {
			return AppHost.backend().store;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The preferences where the tests put the login state that the screens read.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("islogin", Context.MODE_PRIVATE);
	}

	/** A user of this run's own in the backend (password 123456), with the row's keys changed as given. */
	private static JSONObject newUser(String name, Object... keysAndValues) throws Exception {
		// uid must be a decimal number, because it is parsed below.
		String uid = store().nextId();
		// Example: the run's first user, with uid 42, gets 13900010042. The other fields get
		// defaults, and the password is stored encoded.
		JSONObject user = new JSONObject().put("uid", uid).put("tel", String.format("139%04d%04d", ++phones, Integer.parseInt(uid) % 10000))
				.put("psd", PasswordEncoder.encode("123456")).put("uname", name).put("photo", "").put("level", "1")
				.put("integral", "10").put("parentCode", "").put("code", "c" + uid).put("token", "tok" + uid).put("frozen", false);
		// Key and value pairs override the defaults, for example newUser(name, "level", "2").
		for (int i = 0; i < keysAndValues.length; i += 2) {
			user.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		// org.json keeps this object itself in the table, so the returned object is the row, and
		// the tests read the row's later values through it.
		store().table("users").put(user);
		return user;
	}

	/** The home screen with the user logged in as Login leaves it. */
	private static Activity home(JSONObject user) throws Exception {
		// Called for its effect; the result is dropped.
		AppHost.backend();
		// commit writes at once, before the home screen reads the values.
		prefs().edit().putBoolean("login_zt", true).putString("uid", user.getString("uid"))
				.putString("token", user.getString("token")).commit();
		return AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), HomepageActivity.class));
	}

	/** Taps a bottom tab of the home screen and returns the tab's window. */
	private static View tab(Activity home, int tabId) {
		home.findViewById(tabId).performClick();
		// Gives the tab 100 ms before its window is read.
		AppHost.run(100);
		return ((TabHost) home.findViewById(android.R.id.tabhost)).getCurrentView();
	}

	/** Runs the app until the condition holds (or 10 s pass) and returns it. */
	private static boolean until(BooleanSupplier condition) {
		// Checks, then runs 100 ms, for at most 100 rounds. A condition that becomes true after
		// 350 ms takes four runs.
		for (int waited = 0; !condition.getAsBoolean() && waited < 10000; waited += 100) {
			AppHost.run(100);
		}
		// The final check returns false if the condition never held.
		return condition.getAsBoolean();
	}

	private static boolean shows(View root, String text) {
		return until(() -> AppHost.texts(root).contains(text));
	}

	/** The texts of a list row made by its adapter (not on screen). */
	private static List<String> rowTexts(View row) {
		List<String> texts = new java.util.ArrayList<>();
		if (row instanceof TextView) {
			texts.add(((TextView) row).getText().toString());
		}
		for (int i = 0; row instanceof ViewGroup && i < ((ViewGroup) row).getChildCount(); i++) {
			texts.addAll(rowTexts(((ViewGroup) row).getChildAt(i)));
		}
		return texts;
	}

	/**
	 * Sets the text directly, without key events.
	 */
	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** The intent of the activity that the app last asked to start, not started. */
	private static Intent started() {
		// Each call takes the next intent off Robolectric's queue, so a second call returns the
		// following start or null. The tests rely on this to check one click at a time.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static String startedClass() {
		Intent intent = started();
		// Keeps what follows the last dot, so ".User_info" and "a.b.User_info" both give
		// User_info.
		return intent == null ? null : intent.getComponent().getShortClassName().replaceFirst(".*\\.", "");
	}

	/** The system hands the child's result to the activity that started it. */
	private static void result(Activity to, Activity child) {
		// The child's own intent stands in as the request.
		shadowOf(to).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/**
	 * Clicks every TextView in the tree whose text matches exactly, not just the first.
	 */
	private static void clickText(View root, String text) {
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
			root.performClick();
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				clickText(((ViewGroup) root).getChildAt(i), text);
			}
		}
	}

	private static boolean dialogShows(String text) {
		// Waits until the latest dialog, whichever it is, contains the text.
		return until(() -> ShadowDialog.getLatestDialog() != null
				&& AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
	}

	private static void clickDialogButton() {
		// Clicks btn_pos of the latest dialog; this throws if no dialog was shown.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
	}

	/** The text of the latest toast, plain or in the app's own toast view. */
	private static String toast() {
		// The app's own toast keeps its text in R.id.content. A toast without that view falls back
		// to the plain toast text.
		android.widget.Toast latest = ShadowToast.getLatestToast();
		View own = latest == null || latest.getView() == null ? null : latest.getView().findViewById(R.id.content);
		return own != null ? ((TextView) own).getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void loginBySmsCodeFromTheMeTabPrompt() throws Exception {
		AppHost.backend();
		Activity home = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), HomepageActivity.class));
		home.findViewById(R.id.Linear_geren).performClick();
		clickDialogButton();
		Login login = (Login) AppHost.nextStarted();

		Session.closePlainHttp();	// the phone and the code go over https
		type(login, R.id.edit_username, Session.PHONE);
		login.findViewById(R.id.Btn_sendCode).performClick();
		Button send = (Button) login.findViewById(R.id.Btn_sendCode);
		// A disabled button that shows only digits means the countdown has started.
		assertTrue("the countdown runs", until(() -> !send.isEnabled() && send.getText().toString().matches("\\d+")));
		// The code the backend sent is read from the Store.
		type(login, R.id.edit_pwd, store().smsCode(Session.PHONE));
		// Cleared so the alias log line found below comes from this login.
		ShadowLog.clear();
		login.findViewById(R.id.button_login).performClick();

		assertTrue(until(login::isFinishing));
		AppHost.run(200);
		// The expected log line is "Set alias success: sekiss" followed by the uid.
		assertTrue(ShadowLog.getLogsForTag("JPushUtil").stream().anyMatch(l -> l.msg.equals("Set alias success: sekiss" + Session.UID)));
		assertEquals(Session.UID, prefs().getString("uid", ""));
		assertEquals("t1", prefs().getString("token", ""));
		assertTrue(prefs().getBoolean("login_zt", false));
		TabHost tabs = (TabHost) home.findViewById(android.R.id.tabhost);
		// Home ends on tab t5, and that tab's window must show 小美.
		assertEquals("t5", tabs.getCurrentTabTag());
		assertTrue(shows(tabs.getCurrentView(), "小美"));
	}

	@Test
	public void resetPasswordAndRegisterFromLogin() throws Exception {
		JSONObject user = newUser("忘记密码的人");
		Activity home = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), HomepageActivity.class));
		Login login = (Login) AppHost.launch(new Intent(home, Login.class));

		Session.closePlainHttp();	// the codes and the passwords go over https
		login.findViewById(R.id.text_forget_pwd).performClick();
		Find_password reset = (Find_password) AppHost.nextStarted();
		type(reset, R.id.edit_find_phone, user.getString("tel"));
		reset.findViewById(R.id.button_findsend).performClick();
		assertTrue(until(() -> "发送成功".equals(toast())));
		type(reset, R.id.edit_find_yzm, store().smsCode(user.getString("tel")));
		type(reset, R.id.edit_find_pwd, "654321");
		type(reset, R.id.edit_find_repwd, "654321");
		reset.findViewById(R.id.button_find_ok).performClick();
		assertTrue(until(() -> "修改成功".equals(toast())));
		// user is the Store's row itself, so this reads the psd that the reset wrote.
		assertEquals("c33367701511b4f6020ec61ded352059", user.getString("psd"));

		login.findViewById(R.id.text_register).performClick();
		Register register = (Register) AppHost.nextStarted();
		// nextId makes the phone new to the Store.
		String phone = "1370000" + store().nextId();
		type(register, R.id.edit_register_phone, phone);
		register.findViewById(R.id.button_send).performClick();
		// The send button turning disabled is taken as the code being sent.
		assertTrue(until(() -> !register.findViewById(R.id.button_send).isEnabled()));
		type(register, R.id.edit_register_yzm, store().smsCode(phone));
		type(register, R.id.edit_register_name, "新来的女神");
		type(register, R.id.edit_register_pwd, "abc123");
		type(register, R.id.edit_repwd, "abc123");
		register.findViewById(R.id.button_register).performClick();

		assertTrue(until(register::isFinishing));
		JSONObject made = store().find("users", "tel", phone);
		assertEquals("新来的女神", made.getString("uname"));
		assertEquals(made.getString("uid"), prefs().getString("uid", ""));
		assertTrue(prefs().getBoolean("login_zt", false));
		// prefs keep the encoded password, not abc123 itself.
		assertEquals("only what the login sends is kept", PasswordEncoder.encode("abc123"), prefs().getString("uPwd", ""));
		assertTrue(until(() -> ShadowLog.getLogsForTag("JPushUtil").stream().anyMatch(l -> l.msg.equals("Set alias success: sekiss" + made.optString("uid")))));
		// Handing Register's result to Login must make Login finish.
		result(login, register);
		assertTrue("Login closes after the register", login.isFinishing());
		assertEquals("t5", ((TabHost) home.findViewById(android.R.id.tabhost)).getCurrentTabTag());
	}

	@Test
	public void agreementPagesFromLoginRegisterServiceAndAccountTab() throws Exception {
		Activity home = home(newUser("看协议的人"));
		View zhanghu = tab(home, R.id.Linear_xianshi);
		zhanghu.findViewById(R.id.Relative_activityXize).performClick();
		assertPage("活动细则", "https://www.shop.example/account/eula/eula.php?r=1");
		tab(home, R.id.Linear_geren).findViewById(R.id.fuwu_RelativeLayout).performClick();
		Activity kefu = AppHost.nextStarted();
		kefu.findViewById(R.id.fuwuxieyi_Relative).performClick();
		assertPage("服务协议", "https://www.shop.example/eula/eula.html");

		prefs().edit().putBoolean("login_zt", false).commit();
		Activity login = AppHost.launch(new Intent(home, Login.class));
		login.findViewById(R.id.xieyi_tv).performClick();
		assertPage("服务协议", "https://www.shop.example/eula/eula.html");
		login.findViewById(R.id.text_register).performClick();
		AppHost.nextStarted().findViewById(R.id.xieyi_tv).performClick();
		assertPage("服务协议", "https://www.shop.example/eula/eula.html");
	}

	/**
	 * Takes the next started screen and checks its title and the last URL its WebView loaded.
	 */
	private static void assertPage(String title, String url) throws Exception {
		Activity page = AppHost.nextStarted();
		assertTrue(page instanceof Xieyi);
		assertEquals(title, ((TextView) page.findViewById(R.id.title_text)).getText().toString());
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.xieyi_webView)).getLastLoadedUrl());
	}

	@Test
	public void meTabShowsTheUserAndOpensEachRow() throws Exception {
		JSONObject user = newUser("我的页面", "integral", "321");
		store().table("notifications").put(new JSONObject().put("uid", user.getString("uid")).put("type", 9).put("read", false));
		store().table("cards").put(new JSONObject().put("uid", user.getString("uid")).put("seen", false));
		View geren = tab(home(user), R.id.Linear_geren);
		assertTrue(shows(geren, "我的页面"));
		assertTrue(shows(geren, "有新的卡券"));
		List<String> texts = AppHost.texts(geren);
		assertTrue(texts.toString(), texts.containsAll(List.of("321", "会员", "您有未读的新消息", "填写邀请人")));
		assertEquals(View.VISIBLE, geren.findViewById(R.id.red_point).getVisibility());

		// rows[i] must start screens[i]; image_tou and rela_info both open User_info.
		int[] rows = { R.id.rela_Notification, R.id.rela_dingdan, R.id.rela_jilu, R.id.rela_shoucang, R.id.rela_adress,
				R.id.rela_info, R.id.fuwu_RelativeLayout, R.id.yaoqing_Relative, R.id.inviter_Relative,
				R.id.shequjiaoliu_Relative, R.id.Btn_dengji, R.id.score_Manager_Tv, R.id.image_tou };
		String[] screens = { "SystemNotification", "User_chaxun", "User_card", "User_shoucang", "User_adress", "User_info",
				"User_Kefu", "QRCodeActivity", "InviterActivity", "CommunityActivity", "SigninActivity",
				"ScoreManagerActivity", "User_info" };
		for (int i = 0; i < rows.length; i++) {
			// startedClass takes each intent off the queue, so each check sees only its own click.
			geren.findViewById(rows[i]).performClick();
			assertEquals(screens[i], startedClass());
		}
	}

	@Test
	public void consultantHasNoInviterRow() throws Exception {
		// Level 2 shows 内衣顾问 and hides the inviter row.
		View geren = tab(home(newUser("内衣顾问小王", "level", "2")), R.id.Linear_geren);
		assertTrue(shows(geren, "内衣顾问"));
		assertEquals(View.GONE, geren.findViewById(R.id.inviter_Relative).getVisibility());
	}

	@Test
	public void profileChangesAvatarAndNicknameThenLogsOut() throws Exception {
		JSONObject user = newUser("旧的昵称");
		Activity home = home(user);
		tab(home, R.id.Linear_geren).findViewById(R.id.rela_info).performClick();
		Activity info = AppHost.nextStarted();
		assertTrue(shows(info.getWindow().getDecorView(), "旧的昵称"));

		// Album path: PICK, then CROP on the picked image, then upload of the cropped bitmap.
		info.findViewById(R.id.upload_RelativeLayout).performClick();
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册获取");
		Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888)));
		// The upload is done once the row's photo starts with /avatar/, and the result meant for
		// home carries the same path.
		assertTrue(until(() -> user.optString("photo").startsWith("/avatar/")));
		assertTrue(until(() -> shadowOf(info).getResultIntent() != null));
		assertEquals(user.optString("photo"), shadowOf(info).getResultIntent().getStringExtra("photo"));

		// With external storage reported mounted, the camera choice fires IMAGE_CAPTURE. A camera
		// result with no data still goes on to CROP.
		ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		info.findViewById(R.id.upload_RelativeLayout).performClick();
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照片");
		Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals("com.android.camera.action.CROP", shadowOf(info).getNextStartedActivityForResult().intent.getAction());

		info.findViewById(R.id.update_netname_Relative).performClick();
		Dialog nameDialog = ShadowDialog.getLatestDialog();
		((EditText) nameDialog.findViewById(R.id.netname_edit)).setText("新昵称呀");
		nameDialog.findViewById(R.id.Btn_confirm).performClick();
		assertTrue(shows(info.getWindow().getDecorView(), "新昵称呀"));
		assertEquals("新昵称呀", user.getString("uname"));
		// Handing the profile result to home must update the name shown on the me tab.
		result(home, info);
		assertTrue(shows(((TabHost) home.findViewById(android.R.id.tabhost)).getCurrentView(), "新昵称呀"));

		// Logging out clears login_zt and uid, asks for Login and puts home back on t1.
		info.findViewById(R.id.exit_RelativeLayout).performClick();
		clickDialogButton();
		assertFalse(prefs().getBoolean("login_zt", true));
		assertEquals("", prefs().getString("uid", null));
		assertEquals("Login", startedClass());
		assertEquals("t1", ((TabHost) home.findViewById(android.R.id.tabhost)).getCurrentTabTag());
	}

	@Test
	public void accountTabShowsMoneyFansAndOpensItsRows() throws Exception {
		// boss is the user's parent, fan is the user's child, and fan has two children. So level 1
		// has 1 fan, level 2 has 2 and level 3 has 0.
		JSONObject boss = newUser("上级女神");
		JSONObject user = newUser("账户主人", "parentCode", boss.getString("code"), "account", 12.5, "future", 3.25);
		JSONObject fan = newUser("一级粉丝", "parentCode", user.getString("code"));
		newUser("二级粉丝", "parentCode", fan.getString("code"));
		newUser("另一个二级", "parentCode", fan.getString("code"));
		// An unread type 14 notification must light the account red dots, both in the tab and on
		// the bottom bar.
		store().table("notifications").put(new JSONObject().put("uid", user.getString("uid")).put("type", 14).put("read", false));
		Activity home = home(user);
		View zhanghu = tab(home, R.id.Linear_xianshi);
		assertTrue(shows(zhanghu, "账户主人"));
		List<String> texts = AppHost.texts(zhanghu);
		// 12.5 must show as 12.50.
		assertTrue(texts.toString(), texts.containsAll(List.of("上级女神：上级女神", "3.25", "12.50", "1人", "2人", "0人")));
		assertEquals(View.VISIBLE, zhanghu.findViewById(R.id.Image_redDian_Zhanghu).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.Image_RedPointwd_zhanghu).getVisibility());

		int[] rows = { R.id.Relative_xiaofeijilu, R.id.Relative_myQRcode, R.id.Relative_myCard, R.id.Relative_Level1Fans,
				R.id.Relative_Level2Fans };
		String[] screens = { "ScoreManagerActivity", "QRCodeActivity", "User_card", "FansDetailActivity", "FansDetailActivity" };
		for (int i = 0; i < rows.length; i++) {
			zhanghu.findViewById(rows[i]).performClick();
			assertEquals(screens[i], startedClass());
		}
		// With no level 3 fans, that row starts nothing.
		zhanghu.findViewById(R.id.Relative_Level3Fans).performClick();
		assertEquals("no level-3 fans: nothing opens", null, started());
	}

	@Test
	public void addressesAddEditSetDefaultAndDelete() throws Exception {
		JSONObject user = newUser("收货人");
		tab(home(user), R.id.Linear_geren).findViewById(R.id.rela_adress).performClick();
		Activity list = AppHost.nextStarted();
		assertTrue(until(() -> list.findViewById(R.id.noaddress_ImageView).getVisibility() == View.VISIBLE));

		addAddress(list, "张三", "13912345678", 0);
		addAddress(list, "李四", "13812345678", 1);
		android.widget.ListView rows = list.findViewById(R.id.address_ListView);
		assertTrue(until(() -> rows.getAdapter().getCount() == 2));
		// The first address saved becomes the default, with state 1.
		assertEquals("the first is the default", "1", store().find("addresses", "receiver", "张三").getString("state"));
		assertTrue(rowTexts(row(rows, 0)).toString(), rowTexts(row(rows, 0)).contains("广东省广州市天河区 体育西路1号"));
		assertTrue(rowTexts(row(rows, 1)).contains("广东省深圳市南山区 体育西路1号"));

		// Moving the default sets the new default to 1 and the old one to 0.
		row(rows, 1).findViewById(R.id.setDefault_LinearLayout).performClick();
		assertTrue(until(() -> "1".equals(store().find("addresses", "receiver", "李四").optString("state"))));
		assertEquals("0", store().find("addresses", "receiver", "张三").getString("state"));

		row(rows, 1).findViewById(R.id.edit_Tv).performClick();
		Activity edit = AppHost.nextStarted();
		assertTrue(until(() -> "李四".equals(((EditText) edit.findViewById(R.id.EditText_receiver_name)).getText().toString())));
		AppHost.run(3000);
		pickCity(edit, 1);
		type(edit, R.id.EditText_receiver_name, "李四娘");
		edit.findViewById(R.id.Btn_add_address).performClick();
		assertTrue(until(edit::isFinishing));
		result(list, edit);
		assertTrue(until(() -> rowTexts(row(rows, 1)).contains("李四娘")));
		// area holds province, city and district joined by slashes.
		assertEquals("广东省/深圳市/南山区", store().find("addresses", "receiver", "李四娘").getString("area"));

		// Deleting row 0 also removes 张三 from the Store.
		row(rows, 0).findViewById(R.id.delete_Tv).performClick();
		assertTrue(until(() -> rows.getAdapter().getCount() == 1));
		assertEquals(null, store().find("addresses", "receiver", "张三"));
	}

	/** The user picks the city (广州市 or 深圳市) of 广东省 and waits for its districts. */
	private static void pickCity(Activity screen, int city) {
		Spinner districts = screen.findViewById(R.id.spinner_Address3);
		((Spinner) screen.findViewById(R.id.spinner_Address2)).setSelection(city);
		assertTrue(until(() -> ((AreaItem) districts.getAdapter().getItem(0)).getAreaName().equals(city == 0 ? "天河区" : "南山区")));
	}

	/** The user scrolls the list to its end and drags it up. */
	private static void pullUp(View pull, android.widget.AbsListView list) {
		// Scrolls to the last row first, so the drag is a pull at the end of the list.
		list.setSelection(list.getAdapter().getCount() - 1);
		AppHost.run(100);
		// A down at y 600 and an up 100 ms later at y 100, with no moves between them: a 500 px
		// upward drag.
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 600, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 100, 0));
	}

	/** A row of the list as its adapter makes it. */
	private static View row(android.widget.AdapterView<?> list, int position) {
		// A fresh view built with a null convertView, not the one on screen.
		return list.getAdapter().getView(position, null, list);
	}

	private static void addAddress(Activity list, String receiver, String tel, int city) throws Exception {
		list.findViewById(R.id.Btn_add_Address).performClick();
		Activity add = AppHost.nextStarted();
		// Waits until the district spinner has items before a city is picked.
		assertTrue(until(() -> ((Spinner) add.findViewById(R.id.spinner_Address3)).getCount() > 0));
		pickCity(add, city);
		type(add, R.id.EditText_detail, "体育西路1号");
		type(add, R.id.EditText_receiver_name, receiver);
		type(add, R.id.EditText_tel, tel);
		add.findViewById(R.id.Btn_add_address).performClick();
		assertTrue(until(add::isFinishing));
		result(list, add);
	}

	@Test
	public void favouritesGridLoadsMoreOnPullUpAndOpensTheProduct() throws Exception {
		JSONObject user = newUser("爱收藏");
		for (int gid = 101; gid <= 108; gid++) {
			store().table("favorites").put(new JSONObject().put("uid", user.getString("uid")).put("gid", String.valueOf(gid)));
		}
		tab(home(user), R.id.Linear_geren).findViewById(R.id.rela_shoucang).performClick();
		Activity favourites = AppHost.nextStarted();
		View pull = favourites.findViewById(R.id.collect_GridView);
		android.widget.GridView grid = (android.widget.GridView) pull.findViewById(android.R.id.list);
		assertTrue(until(() -> grid.getAdapter().getCount() == 6));
		assertTrue(rowTexts(row(grid, 0)).contains(store().find("goods", "id", "101").getString("gname")));

		pullUp(pull, grid);
		assertTrue(until(() -> grid.getAdapter().getCount() == 8));

		// Opening the second item must pass its gid and the category from its goods row.
		grid.performItemClick(row(grid, 1), 1, 1);
		Intent product = started();
		assertEquals("ProdectDatails", product.getComponent().getShortClassName().replaceFirst(".*\\.", ""));
		assertEquals("102", product.getStringExtra("id"));
		assertEquals(store().find("goods", "id", "102").getString("category"), product.getStringExtra("categoryid"));
	}

	@Test
	public void favouritesEmptyPanelGoesWhenALaterLoadBringsSome() throws Exception {
		JSONObject user = newUser("后来收藏");
		tab(home(user), R.id.Linear_geren).findViewById(R.id.rela_shoucang).performClick();
		Activity favourites = AppHost.nextStarted();
		View empty = favourites.findViewById(R.id.noshoucang_LinearLayout);
		assertTrue(until(() -> empty.getVisibility() == View.VISIBLE));
		store().table("favorites").put(new JSONObject().put("uid", user.getString("uid")).put("gid", "101"));
		View pull = favourites.findViewById(R.id.collect_GridView);
		android.widget.GridView grid = (android.widget.GridView) pull.findViewById(android.R.id.list);
		pullUp(pull, grid);
		assertTrue(until(() -> grid.getAdapter().getCount() == 1));
		assertEquals(View.GONE, empty.getVisibility());
	}

	@Test
	public void customerServiceCallsOpensOrdersAndSendsFeedback() throws Exception {
		JSONObject user = newUser("要反馈");
		tab(home(user), R.id.Linear_geren).findViewById(R.id.fuwu_RelativeLayout).performClick();
		Activity kefu = AppHost.nextStarted();
		kefu.findViewById(R.id.phone).performClick();
		Intent dial = started();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The number dialled is the text shown on the screen.
		assertEquals("tel:" + ((TextView) kefu.findViewById(R.id.phone_TextView)).getText(), dial.getDataString());
		kefu.findViewById(R.id.processOrder_RelativeLayout).performClick();
		assertEquals("ProcessOrderActivity", startedClass());

		kefu.findViewById(R.id.feedback_Relative).performClick();
		Activity feedback = AppHost.nextStarted();
		type(feedback, R.id.feedCotent_Edit, "快递太慢了");
		type(feedback, R.id.name_Edit, "王女士");
		type(feedback, R.id.phone_Edit, "13911112222");
		feedback.findViewById(R.id.submit_Btn).performClick();
		assertTrue(until(() -> "反馈成功".equals(toast())));
		// The feedback row keeps the user's uid and the typed phone.
		JSONObject row = store().find("feedback", "content", "快递太慢了");
		assertEquals(user.getString("uid"), row.getString("uid"));
		assertEquals("13911112222", row.getString("tel"));
	}

	@Test
	public void notificationsListPagesAndOpenWhatTheirTypeNames() throws Exception {
		JSONObject user = newUser("有通知");
		JSONArray rows = store().table("notifications");
		String uid = user.getString("uid");
		// Each kind is {type, key, value}: the type plus one field for that type.
		Object[][] kinds = { { 9, "content", "系统消息" }, { 9, "content", "系统消息" }, { 9, "content", "系统消息" },
				{ 9, "content", "系统消息" }, { 13, "content", "" }, { 10, "threadid", "55" }, { 14, "tel", "13912345678" },
				{ 1, "orderId", "9001" } };
		for (Object[] kind : kinds) {
			rows.put(new JSONObject().put("uid", uid).put("type", kind[0]).put((String) kind[1], kind[2])
					.put("uname", "小红").put("fans", 1).put("time", "1735689600").put("read", false));
		}
		Activity home = home(user);
		tab(home, R.id.Linear_geren).findViewById(R.id.rela_Notification).performClick();
		Activity notifications = AppHost.nextStarted();
		View pull = notifications.findViewById(R.id.Lv_system_notifi);
		android.widget.ListView list = (android.widget.ListView) pull.findViewById(android.R.id.list);
		assertTrue(until(() -> list.getAdapter().getCount() == 7));
		List<String> texts = AppHost.texts(notifications.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.containsAll(List.of("订单9001已经付款成功，我们将安排三日内发货。如有问题请尽快联系客服。",
				"手机尾号5678的用户成为了你的一级粉丝。", "小红喜欢你的帖子", "您的女神币账户新增一笔入账信息，请注意查收。")));

		pullUp(pull, list);
		assertTrue(until(() -> list.getAdapter().getCount() == 9));

		// The clicked positions open an order, a thread and the score screen. The last click
		// closes this screen and puts home on tab t4.
		list.performItemClick(null, 1, 0);
		Intent order = started();
		assertEquals("9001", order.getStringExtra("order_id"));
		list.performItemClick(null, 3, 0);
		assertEquals("55", started().getStringExtra("cmid"));
		list.performItemClick(null, 4, 0);
		assertEquals("ScoreManagerActivity", startedClass());
		list.performItemClick(null, 2, 0);
		assertTrue(notifications.isFinishing());
		assertEquals("t4", ((TabHost) home.findViewById(android.R.id.tabhost)).getCurrentTabTag());
		// Rows of other users are skipped. Each of this user's rows must be marked read once
		// listed.
		for (int i = 0; i < rows.length(); i++) {
			assertTrue("listed means read", !rows.getJSONObject(i).optString("uid").equals(uid) || rows.getJSONObject(i).getBoolean("read"));
		}
	}

	@Test
	public void signInMarksDaysAndRefusesASecondTime() throws Exception {
		JSONObject user = newUser("签到的人");
		int today = LocalDate.now().getDayOfMonth();
		// Example: on the 15th the pre-signed day is 16, on any other day it is 15, so it is never
		// today.
		int signed = today == 15 ? 16 : 15;
		store().table("signs").put(new JSONObject().put("uid", user.getString("uid")).put("date", LocalDate.now().withDayOfMonth(signed).toString()));
		tab(home(user), R.id.Linear_geren).findViewById(R.id.Btn_dengji).performClick();
		Activity signin = AppHost.nextStarted();
		CalendarView calendar = signin.findViewById(R.id.calendar_date);
		assertTrue(until(() -> {
			// Drawing is what fills the marked days, so each round draws to a throwaway bitmap.
			calendar.draw(new Canvas(Bitmap.createBitmap(calendar.getWidth(), calendar.getHeight(), Bitmap.Config.ARGB_8888)));
			return markedDays(calendar).contains(signed);
		}));
		assertFalse(markedDays(calendar).contains(today));

		signin.findViewById(R.id.sign_Button).performClick();
		assertTrue(until(() -> "签到成功".equals(toast())));
		assertTrue(markedDays(calendar).contains(today));
		// Signing adds one point: 10 becomes 11.
		assertEquals("11", user.getString("integral"));
		signin.findViewById(R.id.sign_Button).performClick();
		assertTrue(until(() -> "今天已经签到过了".equals(toast())));

		// Next month has no marks, and going back shows both days again.
		calendar.nextMonth();
		assertEquals("the next month has no signed days", List.of(), drawn(calendar));
		calendar.prevMonth();
		assertTrue(until(() -> drawn(calendar).containsAll(List.of(signed, today))));
	}

	@Test
	public void calendarAsksOnceWhenTheNetworkFails() throws Exception {
		prefs().edit().putBoolean("login_zt", true).putString("uid", newUser("离线的人").getString("uid")).commit();
		String port = System.getProperty("https.proxyPort");
		// Binding port 0 picks a free port, and the socket closes as the block ends, so the https
		// proxy port points at a port where nothing listens.
		try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
			System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		try {
			CalendarView calendar = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), SigninActivity.class))
					.findViewById(R.id.calendar_date);
			for (int i = 0; i < 3; i++) {
				drawn(calendar);
				AppHost.run(500);
			}
			assertEquals("网络异常，请检查网络设置", toast());
			assertEquals(1, ShadowToast.shownToastCount());
		} finally {
			// Restores the property for later tests.
			System.setProperty("https.proxyPort", port);
		}
	}

	/** The calendar's marked days once it has drawn itself. */
	private static List<Integer> drawn(CalendarView calendar) {
		calendar.draw(new Canvas(Bitmap.createBitmap(calendar.getWidth(), calendar.getHeight(), Bitmap.Config.ARGB_8888)));
		return markedDays(calendar);
	}

	@Test
	public void addressChoiceFollowsItsAddressWhenARowAboveIsDeleted() throws Exception {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		List<java.util.Map<String, Object>> rows = new java.util.ArrayList<>();
		for (String address : new String[] { "甲", "乙", "丙" }) {
			// HashMap copies, because Map.of maps are immutable.
			rows.add(new java.util.HashMap<>(java.util.Map.of("r_adress", address)));
		}
		AddressAdapter adapter = new AddressAdapter(screen, rows);
		((AddressAdapter.AddressViewHolder) adapter.getView(2, null, null).getTag()).radioButton.performClick();
		adapter.getView(0, null, null).findViewById(R.id.text_del).performClick();
		assertTrue(((AddressAdapter.AddressViewHolder) adapter.getView(1, null, null).getTag()).radioButton.isChecked());
	}

	/** The day numbers that the calendar marks as signed (its private state, which it only draws). */
	private static List<Integer> markedDays(CalendarView calendar) {
		// Reads the private fields by reflection; markedDays[i] says whether dayNumbers[i] is
		// marked.
		boolean[] marked = (boolean[]) org.robolectric.util.ReflectionHelpers.getField(calendar, "markedDays");
		int[] numbers = org.robolectric.util.ReflectionHelpers.getField(calendar, "dayNumbers");
		List<Integer> days = new java.util.ArrayList<>();
		for (int i = 0; i < marked.length; i++) {
			if (marked[i]) {
				days.add(numbers[i]);
			}
		}
		return days;
	}

	@Test
	public void frozenAccountLogsOutAndPointsListShows() throws Exception {
		Activity home = home(newUser("被冻结", "frozen", true));
		tab(home, R.id.Linear_geren);
		assertTrue(dialogShows("该用户已被冻结，无法登录。如有问题请联系我们。"));
		clickDialogButton();
		assertFalse(prefs().getBoolean("login_zt", true));
		assertEquals("Login", startedClass());
		assertEquals("t1", ((TabHost) home.findViewById(android.R.id.tabhost)).getCurrentTabTag());

		Activity points = AppHost.launch(new Intent(home, User_jifen.class));
		AppHost.run(200);
		assertEquals(4, ((android.widget.ListView) points.findViewById(R.id.listview_jifen)).getAdapter().getCount());
		assertTrue(AppHost.texts(points.getWindow().getDecorView()).contains("75积分"));
	}

	@Test
	public void loginRefusesBadInputAndWrongCodes() throws Exception {
		JSONObject user = newUser("输错的人");
		Login login = (Login) AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), Login.class));
		login.findViewById(R.id.button_login).performClick();
		assertEquals("输入不能为空", toast());
		type(login, R.id.edit_username, "1380000");
		type(login, R.id.edit_pwd, "123456");
		((CheckBox) login.findViewById(R.id.xieyi_checkbox)).setChecked(false);
		login.findViewById(R.id.button_login).performClick();
		assertEquals("您尚未同意服务协议，无法注册", toast());
		((CheckBox) login.findViewById(R.id.xieyi_checkbox)).setChecked(true);
		login.findViewById(R.id.button_login).performClick();
		assertEquals("手机号无效", toast());
		login.findViewById(R.id.Btn_sendCode).performClick();
		assertEquals("手机号不符合", toast());

		type(login, R.id.edit_username, user.getString("tel"));
		login.findViewById(R.id.Btn_sendCode).performClick();
		assertTrue(until(() -> "验证码已发送，请耐心等待".equals(toast())));
		String code = store().smsCode(user.getString("tel"));
		// A second Login for the same phone asks again, but the button stays enabled and the code
		// in the Store does not change.
		Login again = (Login) AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), Login.class));
		type(again, R.id.edit_username, user.getString("tel"));
		again.findViewById(R.id.Btn_sendCode).performClick();
		AppHost.run(500);
		assertTrue("60000: no new code and no countdown", again.findViewById(R.id.Btn_sendCode).isEnabled());
		assertEquals(code, store().smsCode(user.getString("tel")));

		// Any code but the one sent: 111111, or 222222 if the sent code is 111111.
		type(login, R.id.edit_pwd, code.equals("111111") ? "222222" : "111111");
		login.findViewById(R.id.button_login).performClick();
		assertTrue(until(() -> "登录失败".equals(toast())));
		assertFalse(login.isFinishing());
		assertFalse(prefs().getBoolean("login_zt", false));
	}

	@Test
	public void registerChecksNameLengthPasswordsAndTakenPhones() throws Exception {
		Register register = (Register) AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), Register.class));
		type(register, R.id.edit_register_phone, "1360000" + store().nextId());
		type(register, R.id.edit_register_yzm, "123456");
		type(register, R.id.edit_register_pwd, "abc123");
		type(register, R.id.edit_repwd, "abc123");
		// abc is 3 characters. Eight Chinese characters make 16 if each counts two. Both fall
		// outside 4 to 15. 张三 makes 4, passes, and then fails on the code.
		String[] names = { "abc", "一二三四五六七八", "张三" };
		String[] toasts = { "用户名只能包含4到15个字符", "用户名只能包含4到15个字符", "验证码错误" };
		for (int i = 0; i < names.length; i++) {
			type(register, R.id.edit_register_name, names[i]);
			register.findViewById(R.id.button_register).performClick();
			String expected = toasts[i];
			assertTrue(names[i], until(() -> expected.equals(toast())));
		}
		// Mismatched passwords, then a pair of 5 characters, each refused.
		type(register, R.id.edit_repwd, "abc124");
		register.findViewById(R.id.button_register).performClick();
		assertEquals("两次密码输入不一致", toast());
		type(register, R.id.edit_register_pwd, "abc12");
		type(register, R.id.edit_repwd, "abc12");
		register.findViewById(R.id.button_register).performClick();
		assertEquals("密码输入长度不能小于6位", toast());

		// Session.PHONE is already registered, so no code is sent and the button stays enabled.
		type(register, R.id.edit_register_phone, Session.PHONE);
		register.findViewById(R.id.button_send).performClick();
		assertTrue(until(() -> "该手机号已注册".equals(toast())));
		assertTrue(register.findViewById(R.id.button_send).isEnabled());
	}

	@Test
	public void nicknameMustBeFourToFifteenWithChineseCountingTwo() throws Exception {
		JSONObject user = newUser("原名");
		home(user);
		Activity info = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), User_info.class));
		for (String name : new String[] { "abc", "一二三四五六七八" }) {
			info.findViewById(R.id.update_netname_Relative).performClick();
			((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.netname_edit)).setText(name);
			ShadowDialog.getLatestDialog().findViewById(R.id.Btn_confirm).performClick();
			assertEquals("用户名只能包含4到15个字符", toast());
		}
		// Gives any request time to reach the Store before checking that nothing changed.
		AppHost.run(300);
		assertEquals("原名", user.getString("uname"));
	}

	@Test
	public void signInWithAStaleTokenAsksToLogInAgain() throws Exception {
		home(newUser("旧令牌"));
		// Replaced after home() wrote the real token, so the sign in uses a stale one.
		prefs().edit().putString("token", "expired").commit();
		Activity signin = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), SigninActivity.class));
		signin.findViewById(R.id.sign_Button).performClick();
		assertTrue(dialogShows("登录状态异常，请重新登录"));
	}

	@Test
	public void feedbackAndAddressFormsRefuseEmptyFields() throws Exception {
		JSONObject user = newUser("空表单");
		home(user);
		Activity feedback = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class));
		type(feedback, R.id.feedCotent_Edit, "内容");
		type(feedback, R.id.name_Edit, "名字");
		feedback.findViewById(R.id.submit_Btn).performClick();
		assertEquals("问题反馈内容，您的姓名，手机号码不能为空", toast());

		Activity add = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), AddAddressActivity.class)
				.putExtra("type", "AddAddressActivity"));
		assertTrue(until(() -> ((Spinner) add.findViewById(R.id.spinner_Address3)).getCount() > 0));
		type(add, R.id.EditText_detail, "体育西路1号");
		type(add, R.id.EditText_tel, "13912345678");
		add.findViewById(R.id.Btn_add_address).performClick();
		assertEquals("您所填写的详细街道，姓名，手机号码不能为空", toast());
		AppHost.run(300);
		assertEquals(null, store().find("feedback", "uid", user.getString("uid")));
		assertEquals(null, store().find("addresses", "uid", user.getString("uid")));
	}
}
