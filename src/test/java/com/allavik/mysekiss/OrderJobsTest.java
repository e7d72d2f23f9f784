/*
 * Drives the order, parcel, after-sales and review screens under Robolectric as a user would, with
 * orders held as JSONObjects in the backend's store. Before each test a fresh user is created and
 * signed in, so lists show only orders that test seeds with order(state). Each test then launches
 * screens or clicks through them, advances the looper with AppHost.run so requests and replies
 * land, and checks rendered texts, toasts, dialog messages and the order objects themselves, which
 * the screens' actions change. Helpers find started activities by draining AppHost.nextStarted,
 * find rows by order id on the current tab page, and confirm dialogs by their exact message;
 * choose must run before backThroughChain because it fills the shared chain field.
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
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.allavik.loginact.Login;
import com.allavik.loginact.Xieyi;
import com.allavik.model.Order;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import backend.Store;
import host.AppHost;

/** Issue 13: orders, parcels, after-sales and reviews, run as a user runs them against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

	/**
	 * Set before every test; order() and newUser() add rows to its tables, and
	 * frozenAccountIsLoggedOutFromListAndDetail edits the user row through it.
	 */
	private Store store;
	/**
	 * Id of the user created for this test; every seeded order carries it, so other tests' orders
	 * never show up in the lists.
	 */
	private String uid;
	/** The screens from the basket to the return or exchange screen, each started for a result by the one before. */
	private Activity[] chain;

	/**
	 * Runs before each test, so each test gets a new user and sees an empty order history.
	 */
	@Before
	public void logInNewUser() throws Exception {
		store = AppHost.backend().store;
		uid = newUser();
	}

	@Test
	public void orderListFromMeTabShowsRows() throws Exception {
		// The seed entries for states 1 and 4 give one unpaid-looking row and one signed-for row,
		// each with its own button set.
		JSONObject unpaid = order(1), signed = order(4);
		Activity home = AppHost.startUntil(HomepageActivity.class, 30000);
		home.findViewById(R.id.Linear_geren).performClick();
		AppHost.run(500);
		// The first view with id rela_dingdan under the window is clicked; this is expected to
		// start User_chaxun.
		views(home.getWindow().getDecorView(), R.id.rela_dingdan).get(0).performClick();
		Activity list = started(User_chaxun.class);
		AppHost.run(2000);

		// row() scrolls the list so the row is laid out before its texts are read.
		View row = row(list, signed);
		// AppHost.texts gives the row's texts in view order, so this checks both the labels and
		// the order of the buttons.
		assertEquals(List.of("订单号：" + id(signed), "已签收", "共2件商品", "实付：￥216.00", "查看物流", "确认收货", "延期收货"), AppHost.texts(row));
		assertEquals("one thumbnail a goods line", 1, ((ViewGroup) row.findViewById(R.id.Linear_dingdansel)).getChildCount());
		assertEquals(List.of("订单号：" + id(unpaid), "待付款", "共1件商品", "实付：￥156.00", "取消订单", "立即付款"), AppHost.texts(row(list, unpaid)));
	}

	/**
	 * Seven orders, but the first page holds only five, which exercises paging, the end-of-data
	 * toast, sorting and every tab.
	 */
	@Test
	public void tabsFilterOrdersLoadMoreAndShowEmptyView() throws Exception {
		for (int state : new int[] { 1, 3, 4, 5, 10, 9 }) {
			order(state);
		}
		JSONObject newest = order(8);
		User_chaxun list = (User_chaxun) open(User_chaxun.class);
		// First page: 5 of the 7 orders. The next pull-up fetches the other 2, and a third finds
		// nothing and shows the no-more toast.
		assertEquals(5, orders(list).size());
		pullUp(list);
		assertEquals(7, orders(list).size());
		pullUp(list);
		assertEquals("没有更多订单", toast());
		// The order created last is expected at the top of the list.
		assertEquals("newest first", id(newest), orders(list).get(0).getOrderId());

		// states() clicks the tab and reloads, so each assertion sees only that tab's orders,
		// listed by their state labels.
		assertEquals(List.of("待付款"), states(list, R.id.Tv_daifukuan));
		assertEquals(List.of("已签收", "已发货"), states(list, R.id.text_no_shouhuo));
		assertEquals(List.of("已完成", "已收货"), states(list, R.id.text_succes));
		assertEquals(List.of(), states(list, R.id.Tv_daishouhuo));
		// The Tv_daishouhuo tab has no orders, so its current page shows the nodata_dingdan view.
		assertEquals(View.VISIBLE, page(list).findViewById(R.id.nodata_dingdan).getVisibility());
	}

	@Test
	public void detailFromRowShowsAddressGoodsPricesAndButtons() throws Exception {
		JSONObject received = order(5);
		User_chaxun list = (User_chaxun) open(User_chaxun.class);
		// Clicking the goods area of the row, not a button, opens the detail screen.
		row(list, received).findViewById(R.id.Linear_dingdansel).performClick();
		Activity detail = started(EditOrder.class);
		AppHost.run(2000);

		List<String> texts = AppHost.texts(detail.getWindow().getDecorView());
		// containsAll is used because the window holds many more texts; the full list is printed
		// if the check fails.
		assertTrue(texts.toString(), texts.containsAll(List.of("收货人：小美", "13800000001", "上海市浦东新区世纪大道100号", "共3件", "共1件",
				"￥444.00", "满300送肩带", "+￥90.00", "售后服务", "删除订单", "评论商品")));
	}

	@Test
	public void payUnpaidOrderFromListStaysUnpaid() throws Exception {
		JSONObject unpaid = order(1);
		User_chaxun list = (User_chaxun) open(User_chaxun.class);
		// On an unpaid row Btn2 is the pay button; it starts PayActivity and finishes the list.
		row(list, unpaid).findViewById(R.id.Btn2).performClick();
		Activity pay = started(PayActivity.class);
		assertTrue(list.isFinishing());
		assertEquals(id(unpaid), text(pay, R.id.orderId_TextView));
		assertEquals("￥156.00", text(pay, R.id.price_TextView));

		pay.findViewById(R.id.pay_RelativeLayout).performClick();
		AppHost.run(1000);
		Activity payment = AppHost.nextStarted();
		assertNotNull("the payment screen", payment);
		// Robolectric does not hand results back by itself, so the payment screen's result is
		// replayed into PayActivity with request code 200. That result leads to the failure toast
		// and leaves the order unpaid.
		shadowOf(pay).callOnActivityResult(200, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
		assertEquals("付款失败", toast());
		assertEquals(1, unpaid.getInt("state"));
	}

	@Test
	public void operationsFromListUpdateRowsAndBackend() throws Exception {
		JSONObject unpaid = order(1), paid = order(2), toConfirm = order(4), toDelay = order(4), done = order(10);
		// Every button below is tapped, its dialog message checked and confirmed, and then the
		// order object is read to see what the backend stored.
		User_chaxun list = (User_chaxun) open(User_chaxun.class);

		confirm(row(list, unpaid).findViewById(R.id.Btn1), "是否请求取消订单？");
		assertEquals(1, unpaid.getInt("is_cancal"));
		// After a cancel request Btn2 no longer has a listener, so the order cannot be paid or
		// asked about twice.
		assertFalse(row(list, unpaid).findViewById(R.id.Btn2).hasOnClickListeners());
		confirm(row(list, paid).findViewById(R.id.Btn2), "是否提醒卖家发货？");
		assertEquals(1, paid.getInt("is_remind"));
		assertFalse(row(list, paid).findViewById(R.id.Btn2).hasOnClickListeners());
		confirm(row(list, toDelay).findViewById(R.id.Btn3), "是否请求延期收货?");
		assertEquals(1, toDelay.getInt("is_delay"));
		assertEquals("已延期", text(row(list, toDelay), R.id.Btn3));
		confirm(row(list, toConfirm).findViewById(R.id.Btn2), "是否确认收货？");
		assertEquals(5, toConfirm.getInt("state"));
		assertEquals("已收货", text(row(list, toConfirm), R.id.Tv_state_dingdan));
		confirm(row(list, done).findViewById(R.id.Btn2), "是否请求删除订单？");
		assertEquals(1, done.getInt("deleted"));
		// Five orders were listed; the deleted one drops out, leaving 4.
		assertEquals(4, orders(list).size());
	}

	@Test
	public void operationsFromDetailOpenedByNotification() throws Exception {
		JSONObject unpaid = order(1), paid = order(2), signed = order(4), received = order(5);
		// detail() opens EditOrder the way a notification does, not from a list row.
		Activity detail = detail(unpaid);
		confirm(detail.findViewById(R.id.Btn1), "是否请求取消订单？");
		assertEquals("订单操作成功", toast());
		assertEquals(1, unpaid.getInt("is_cancal"));
		// The toast confirms the backend call; the removed listener shows a second cancel request
		// is not possible.
		assertFalse("cancel is asked once", detail.findViewById(R.id.Btn1).hasOnClickListeners());
		confirm(detail(paid).findViewById(R.id.Btn2), "是否提醒卖家发货？");
		assertEquals(1, paid.getInt("is_remind"));

		detail = detail(signed);
		confirm(detail.findViewById(R.id.Btn3), "是否请求延期收货?");
		assertEquals(1, signed.getInt("is_delay"));
		assertEquals("已延期", text(detail, R.id.Btn3));
		// After a delay request Btn3 reads the delayed label and Btn2 still offers confirmation,
		// which is checked next.
		assertEquals("确认收货", text(detail, R.id.Btn2));
		confirm(detail.findViewById(R.id.Btn2), "是否确认收货？");
		assertEquals(5, signed.getInt("state"));
		assertEquals("已收货", text(detail, R.id.Btn2));

		confirm(detail(received).findViewById(R.id.Btn2), "是否请求删除订单？");
		assertEquals(1, received.getInt("deleted"));
	}

	@Test
	public void cancellingAnOrderShippedMeanwhileIsRefused() throws Exception {
		// The order is loaded as paid, so its row offers cancellation.
		JSONObject paid = order(2);
		User_chaxun list = (User_chaxun) open(User_chaxun.class);
		// The state is changed after the list has loaded, so the row still shows cancel while the
		// backend now sees a shipped order.
		paid.put("state", 3);
		confirm(row(list, paid).findViewById(R.id.Btn1), "是否请求取消订单？");
		assertEquals("该订单已发货，无法取消", toast());
		// optInt gives 0 because the refused request never set is_cancal.
		assertEquals(0, paid.optInt("is_cancal"));
	}

	@Test
	public void trackParcelFromListAndDetail() throws Exception {
		JSONObject signed = order(4), shipped = order(3);
		User_chaxun list = (User_chaxun) open(User_chaxun.class);
		row(list, signed).findViewById(R.id.Btn1).performClick();
		// The parcel screen loads a tracking page whose postid is the order's parcel number from
		// the seed data.
		assertEquals("https://wap.kuaidi100.com/wap_result.jsp?rand=20120517&id=shunfeng&fromWeb=null&&postid=SF1000000004", trackingUrl());

		// The same tracking screen is reached from the detail of a shipped order through its Btn1.
		detail(shipped).findViewById(R.id.Btn1).performClick();
		assertEquals("https://wap.kuaidi100.com/wap_result.jsp?rand=20120517&id=shunfeng&fromWeb=null&&postid=SF1000000003", trackingUrl());
	}

	@Test
	public void reviewOrderGoodsThenMyReviewsShowThem() throws Exception {
		JSONObject received = order(5);
		User_chaxun list = (User_chaxun) open(User_chaxun.class);
		// On a received order Btn3 opens the review screen for that order's goods.
		row(list, received).findViewById(R.id.Btn3).performClick();
		Activity comment = started(CommentActivity.class);
		AppHost.run(1000);
		List<EditText> edits = edits(comment);
		// The order seeded for state 5 has two goods lines, so two review boxes are shown.
		assertEquals("one text a goods line bought", 2, edits.size());
		edits.get(0).setText("文胸很舒服");
		edits.get(1).setText("三角裤尺码标准");
		comment.findViewById(R.id.fabu_comment_Button).performClick();
		AppHost.run(1000);
		assertEquals("订单评论成功", toast());
		assertTrue(comment.isFinishing());
		// The review screen's return is replayed to the list, which then reloads and shows the row
		// as reviewed.
		shadowOf(list).callOnActivityResult(0, 0, null);
		AppHost.run(1000);
		assertEquals("已评论", text(row(list, received), R.id.Btn3));

		// My reviews is opened from the user info screen to check that both texts are saved next
		// to their goods names and options.
		Activity info = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), User_info.class));
		info.findViewById(R.id.userInfo_Mycomment_RelativeLayout).performClick();
		Activity mine = started(MyCommentActivity.class);
		AppHost.run(1000);
		List<String> texts = AppHost.texts(mine.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.containsAll(List.of("三角裤尺码标准", "三角裤A款", "颜色：肤色  尺码：M", "文胸很舒服", "无钢圈文胸A款")));
	}

	@Test
	public void reviewFromDetailNeedsEachTextOfAtMost140CharactersOnce() throws Exception {
		JSONObject received = order(5);
		Activity detail = detail(received);
		detail.findViewById(R.id.Btn3).performClick();
		Activity comment = started(CommentActivity.class);
		AppHost.run(1000);
		List<EditText> edits = edits(comment);
		// The first text is exactly 140 characters, the limit, but the second box is still empty,
		// so the empty-text toast comes first.
		edits.get(0).setText("好".repeat(140));
		comment.findViewById(R.id.fabu_comment_Button).performClick();
		assertEquals("您评论的内容不能为空", toast());
		// 141 characters is one over the limit, so the length toast appears and nothing is sent;
		// is_comment stays unset, read as 0.
		edits.get(1).setText("好".repeat(141));
		comment.findViewById(R.id.fabu_comment_Button).performClick();
		assertEquals("您评论的内容不能超过140个字", toast());
		AppHost.run(1000);
		assertEquals(0, received.optInt("is_comment"));

		edits.get(1).setText("合身");
		comment.findViewById(R.id.fabu_comment_Button).performClick();
		AppHost.run(1000);
		assertEquals("订单评论成功", toast());
		// Replaying the result makes the detail reload and show Btn3 as reviewed.
		shadowOf(detail).callOnActivityResult(0, 0, null);
		AppHost.run(1000);
		assertEquals("已评论", text(detail, R.id.Btn3));
		// A second review screen for the same order is started directly; the backend refuses it
		// with the already-reviewed toast.
		comment = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("order_Id", id(received)));
		AppHost.run(1000);
		edits(comment).get(0).setText("再评一次");
		edits(comment).get(1).setText("再评一次");
		comment.findViewById(R.id.fabu_comment_Button).performClick();
		AppHost.run(1000);
		assertEquals("订单已评论过", toast());
	}

	// A row scrolled away is reused for another goods: its edit box writes only that goods' text.
	@Test
	public void aReusedReviewRowWritesOnlyItsOwnGoods() throws Exception {
		// Opens the review screen directly for a new order in state 5, which has two goods lines.
		CommentActivity comment = (CommentActivity) AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
				.putExtra("order_Id", id(order(5))));
		AppHost.run(1000);
		ListView goods = comment.findViewById(R.id.comment_goods_ListView);
		// getView(0, null) builds the row for goods 0, and passing it as the convertView of
		// getView(1, …) reuses it for goods 1, as ListView recycling does after a scroll.
		View reused = goods.getAdapter().getView(1, goods.getAdapter().getView(0, null, goods), goods);
		((EditText) reused.findViewById(R.id.comment_content_Edit)).setText("合身");
		// Entry 0 must still hold its starting value Map.of("", ""), which shows the reused box's
		// watcher is not still writing to goods 0.
		assertEquals("the first goods untouched", Map.of("", ""), comment.commentContents.get(0));
		// The typed text must land in goods 1's entry instead.
		assertTrue(comment.commentContents.get(1).containsValue("合身"));
	}

	// Back while the first page is on its way: its reply comes after the screen is gone.
	@Test
	public void orderListReplyAfterBackIsDropped() throws Exception {
		// Session.holdTasks returns a latch; while it is held, the list is built, its first
		// request starts, and the screen is destroyed.
		CountDownLatch held = Session.holdTasks();
		try {
			Robolectric.buildActivity(User_chaxun.class).setup().destroy();
		} finally {
			// Counting down in finally releases the held tasks even if setup or destroy throws, so
			// later tests are not left blocked.
			held.countDown();
		}
		// The held reply now arrives after the screen is gone. The test passes only if handling it
		// throws nothing.
		AppHost.run(1000);
	}

	@Test
	public void afterSalesHubBindsParcelShowsPoliciesAndApplies() throws Exception {
		JSONObject received = order(3);
		User_chaxun list = (User_chaxun) open(User_chaxun.class);
		// On this row Btn1 confirms receipt and asks for after-sales service together. The order
		// moves to state 5 and the after-sales screen opens.
		confirm(row(list, received).findViewById(R.id.Btn1), "是否确认收货并且申请售后服务？");
		assertEquals(5, received.getInt("state"));
		Activity hub = started(AftermarketActivity.class);
		assertEquals("订单号：" + id(received), text(hub, R.id.orderId_TextView));

		hub.findViewById(R.id.binding_Relative).performClick();
		Activity binding = started(BindingActivity.class);
		AppHost.run(1000);
		((EditText) binding.findViewById(R.id.name_EditText)).setText("顺丰快递");
		((EditText) binding.findViewById(R.id.num_EditText)).setText("SF2000000001");
		// Saving the courier name and number shows the success toast. Opening the binding screen
		// again must show both fields filled in from the backend.
		binding.findViewById(R.id.confirm_Button).performClick();
		AppHost.run(1000);
		assertEquals("绑定快递单成功", toast());
		hub.findViewById(R.id.binding_Relative).performClick();
		binding = started(BindingActivity.class);
		AppHost.run(1000);
		assertEquals("顺丰快递", text(binding, R.id.name_EditText));
		assertEquals("SF2000000001", text(binding, R.id.num_EditText));

		// Both the policy and the instructions entries open Xieyi, and only the title tells them
		// apart.
		hub.findViewById(R.id.return_policy_Relative).performClick();
		assertEquals("退换货政策", text(started(Xieyi.class), R.id.title_text));
		hub.findViewById(R.id.return_instructions_Relative).performClick();
		assertEquals("退换货说明", text(started(Xieyi.class), R.id.title_text));
		hub.findViewById(R.id.applyfor_Relative).performClick();
		// The apply entry passes the order id on to the return and exchange basket.
		assertEquals(id(received), started(ApplyforActivity.class).getIntent().getStringExtra("order_Id"));
	}

	@Test
	public void returnAndExchangeBasketIsSubmittedOnce() throws Exception {
		JSONObject received = order(5).put("ttype", 0);
		Intent apply = new Intent(RuntimeEnvironment.getApplication(), AftermarketActivity.class).putExtra("order_Id", id(received))
				.putExtra("is_applyfor", true);
		Activity hub = AppHost.launch(apply);
		hub.findViewById(R.id.applyfor_Relative).performClick();
		Activity basket = started(ApplyforActivity.class);
		AppHost.run(1000);

		// An exchange of one item in size L is added first, then a return of the same line, so the
		// basket ends up with two entries.
		Activity exchange = choose(basket, 0, R.id.exchange_Relative, ExchangeHuoActivity.class);
		((EditText) exchange.findViewById(R.id.count_Edittext)).setText("1");
		((EditText) exchange.findViewById(R.id.size_EditText)).setText("L");
		exchange.findViewById(R.id.confirm_Button).performClick();
		AppHost.run(1000);
		assertEquals("操作成功", toast());
		// The exchange screen's result is passed back through select, kind and basket, so the
		// basket reloads its entries.
		backThroughChain(exchange);
		Activity ret = choose(basket, 0, R.id.returnGoods_Relative, ReturngoodsActivity.class);
		((EditText) ret.findViewById(R.id.count_Edittext)).setText("1");
		ret.findViewById(R.id.confirm_Button).performClick();
		AppHost.run(1000);
		backThroughChain(ret);
		// The basket lists the return before the exchange, and both are for the same goods.
		assertEquals(List.of("退货", "换货"), texts(basket, R.id.type_TextView));
		assertEquals(List.of("无钢圈文胸A款", "无钢圈文胸A款"), texts(basket, R.id.Tv_Name_detail));

		ListView items = basket.findViewById(R.id.applyfor_ListView);
		// The entry at ListView child 2 is deleted; afterwards only the return remains and the
		// order's exchanges array is empty in the backend.
		items.getChildAt(2).findViewById(R.id.delete_ImageView).performClick();
		AppHost.run(1000);
		assertEquals(List.of("退货"), texts(basket, R.id.type_TextView));
		assertEquals(0, received.getJSONArray("exchanges").length());
		basket.findViewById(R.id.submit_applyfor_Button).performClick();
		AppHost.run(1000);
		assertEquals("提交申请成功", toast());
		// Submitting moves the order to state 6, and the hub then refuses a second application
		// with a toast.
		assertEquals(6, received.getInt("state"));
		// The basket's result code is replayed to the hub so the hub knows an application was
		// submitted.
		shadowOf(hub).callOnActivityResult(0, shadowOf(basket).getResultCode(), null);
		hub.findViewById(R.id.applyfor_Relative).performClick();
		assertEquals("已提交过退换货申请,无法再次提交", toast());
	}

	@Test
	public void returnsAndExchangesKeepTheRules() throws Exception {
		JSONObject received = order(5);
		Activity ret = returnScreen(received, 1);
		((EditText) ret.findViewById(R.id.count_Edittext)).setText("1");
		ret.findViewById(R.id.confirm_Button).performClick();
		AppHost.run(1000);
		assertEquals("售出的小裤不能进行退换货", toast());
		ret.findViewById(R.id.cancel_Button).performClick();

		Activity exchange = AppHost.launch(goodsIntent(ExchangeHuoActivity.class, received, 0));
		// With no quantity entered, the exchange is refused before any request is sent.
		exchange.findViewById(R.id.confirm_Button).performClick();
		assertEquals("请填写想要换货的数量", toast());
		((EditText) exchange.findViewById(R.id.count_Edittext)).setText("3");
		exchange.findViewById(R.id.confirm_Button).performClick();
		AppHost.run(1000);
		assertEquals("换货数量不能多于购买数量", toast());

		ret = returnScreen(received.put("ttype", 0), 0);
		((EditText) ret.findViewById(R.id.count_Edittext)).setText("3");
		ret.findViewById(R.id.confirm_Button).performClick();
		AppHost.run(1000);
		assertEquals("退货数量不能多于购买数量", toast());
		assertEquals(0, received.getJSONArray("returns").length());
	}

	@Test
	public void returnOfAPromotionItemOffersTheWholeOrder() throws Exception {
		JSONObject received = order(5);
		Activity ret = returnScreen(received, 0);
		((EditText) ret.findViewById(R.id.count_Edittext)).setText("1");
		ret.findViewById(R.id.confirm_Button).performClick();
		AppHost.run(1000);
		confirm(null, "该商品参与了满送或满加送活动，只能进行换货或整张订单退货，是否进行整张订单退货？");
		assertTrue(ret.isFinishing());
		// Accepting finishes the screen with result code 1. The order moves to state 6 and gets 2
		// return entries.
		assertEquals(1, shadowOf(ret).getResultCode());
		assertEquals(6, received.getInt("state"));
		assertEquals(2, received.getJSONArray("returns").length());
	}

	@Test
	public void processingOrdersFromCustomerService() throws Exception {
		// Orders in states 6 and 7 must be listed; the state 5 order is added to check that it is
		// left out.
		JSONObject requested = order(6), handling = order(7);
		order(5);
		Activity service = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), User_Kefu.class));
		service.findViewById(R.id.processOrder_RelativeLayout).performClick();
		Activity processing = started(ProcessOrderActivity.class);
		AppHost.run(1000);
		// Only the two after-sales orders are shown, each with its own state label.
		assertEquals(2, orders(processing).size());
		assertEquals("受理中", text(row(processing, handling), R.id.Tv_state_dingdan));
		assertEquals("请求退换货", text(row(processing, requested), R.id.Tv_state_dingdan));
	}

	@Test
	public void frozenAccountIsLoggedOutFromListAndDetail() throws Exception {
		JSONObject paid = order(2);
		// The user record is marked frozen after login, so the next request the screens make meets
		// a frozen account.
		store.find("users", "uid", uid).put("frozen", true);
		open(User_chaxun.class);
		// The frozen dialog is already open when the list has loaded, so no view is tapped.
		// Confirming clears login_zt and starts Login.
		confirm(null, "该用户已被冻结，无法登录。如有问题请联系我们。");
		assertFalse(prefs().getBoolean("login_zt", true));
		assertNotNull(started(Login.class));

		// The login flag is restored so the detail screen can be checked the same way; there,
		// confirming finishes the screen.
		prefs().edit().putBoolean("login_zt", true).commit();
		Activity detail = detail(paid);
		confirm(null, "该用户已被冻结，无法登录。如有问题请联系我们。");
		assertFalse(prefs().getBoolean("login_zt", true));
		assertTrue(detail.isFinishing());
	}

	// ---- helpers ----

	private static SharedPreferences prefs() {
		// The islogin preferences hold the flags that newUser writes and the frozen test reads.
		return RuntimeEnvironment.getApplication().getSharedPreferences("islogin", Context.MODE_PRIVATE);
	}

	/** A new user of the stand-in's users, signed in as Login leaves the session, so the lists hold only this test's orders. */
	private String newUser() throws Exception {
		// Prefixing 8 to the store's next id gives an id no seeded user has. The user row copies
		// Session.UID's row so every other field matches it.
		String id = "8" + store.nextId();
		store.table("users").put(Store.copy(store.find("users", "uid", Session.UID)).put("uid", id));
		// login_zt, uid and token are what the screens read to treat the user as signed in.
		prefs().edit().putBoolean("login_zt", true).putString("uid", id).putString("token", "t1").commit();
		return id;
	}

	/** A new order of the user in the state, made like the seeded order in that state (stubs/data/order.json). */
	private JSONObject order(int state) throws Exception {
		// Seed orders are indexed by state minus one, so order(4) copies the fifth entry. The copy
		// leaves the seed untouched, gets a fresh orderid and belongs to this test's user; the
		// returned object is the one put into the table.
		JSONObject order = Store.copy(store.seed.getJSONArray("orders").getJSONObject(state - 1)).put("orderid", store.nextId()).put("uid", uid);
		store.table("orders").put(order);
		return order;
	}

	private static String id(JSONObject order) {
		// optString gives an empty string when the order has no orderid.
		return order.optString("orderid");
	}

	private static Activity open(Class<? extends Activity> type) throws Exception {
		Activity activity = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), type));
		// One second of looper time lets the screen's first request and its reply be handled
		// before the test looks at the screen.
		AppHost.run(1000);
		return activity;
	}

	/** The order's detail as an order notification opens it (SystemNotification). */
	private static Activity detail(JSONObject order) throws Exception {
		// EditOrder is given the id under order_id and the EditOrder_Chaxun type, the extras it is
		// opened with from a notification.
		Activity detail = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), EditOrder.class)
				.putExtra("order_id", id(order)).putExtra("type", "EditOrder_Chaxun"));
		AppHost.run(1000);
		return detail;
	}

	/** The next activity the app started, of the type (others started before it are passed over). */
	private static Activity started(Class<? extends Activity> type) throws Exception {
		// Each call consumes started activities until one of the type is found, so skipped ones
		// can't be returned by a later started().
		for (Activity next = AppHost.nextStarted(); next != null; next = AppHost.nextStarted()) {
			if (type.isInstance(next)) {
				return next;
			}
		}
		throw new AssertionError("not started: " + type.getSimpleName());
	}

	/** Taps the view (none: the dialog is already up), checks the dialog's message and taps its first button. */
	private static void confirm(View view, String message) {
		if (view != null) {
			view.performClick();
		}
		// The app's dialog is the most recent one shown, with its message in txt_msg and its
		// positive button btn_pos.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(message, ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
		dialog.findViewById(R.id.btn_pos).performClick();
		// Looper time lets the request made by the confirmed action come back before the test
		// checks the result.
		AppHost.run(1000);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** What the user sees of the screen: the order list's current tab page, or the whole window. */
	private static View page(Activity activity) {
		// The order list keeps one page per tab in its adapter; only the current page is searched,
		// so views of other tabs are never matched.
		if (activity instanceof User_chaxun) {
			ViewPager pager = activity.findViewById(R.id.viewpager_dingdan);
			return ((User_chaxun.OrderPagerAdapter) pager.getAdapter()).pages.get(pager.getCurrentItem());
		}
		return activity.getWindow().getDecorView();
	}

	/** The shown texts of the views with the id, in order. */
	private static List<String> texts(Activity activity, int id) {
		List<String> texts = new ArrayList<>();
		for (View view : views(page(activity), id)) {
			// Hidden views are left out, so only what the user would see is returned.
			if (view.isShown()) {
				texts.add(((TextView) view).getText().toString());
			}
		}
		return texts;
	}

	/**
	 * Depth-first search that includes the root, so results follow the order the views are laid
	 * out in.
	 */
	private static List<View> views(View root, int id) {
		List<View> views = new ArrayList<>();
		if (root.getId() == id) {
			views.add(root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			views.addAll(views(((ViewGroup) root).getChildAt(i), id));
		}
		return views;
	}

	/** The order list's rows (the current tab's on the order list). */
	private static ListView rows(Activity list) {
		// The pull-to-refresh wrapper holds the real ListView, which gives positions and adapter
		// items.
		return ((PullToRefreshListView) page(list).findViewById(R.id.list_dingdan)).getRefreshableView();
	}

	/** The orders the list holds, in order. */
	private static List<Order> orders(Activity list) {
		List<Order> orders = new ArrayList<>();
		for (int i = 0; i < rows(list).getCount(); i++) {
			// Positions whose item is not an Order are skipped.
			if (rows(list).getItemAtPosition(i) instanceof Order) {
				orders.add((Order) rows(list).getItemAtPosition(i));
			}
		}
		return orders;
	}

	/** The order's row, scrolled into view as the user scrolls to it. */
	private static View row(Activity list, JSONObject order) {
		return row(list, id(order));
	}

	private static View row(Activity list, String orderId) {
		ListView rows = rows(list);
		for (int i = 0; i < rows.getCount(); i++) {
			if (rows.getItemAtPosition(i) instanceof Order && ((Order) rows.getItemAtPosition(i)).getOrderId().equals(orderId)) {
				// setSelection scrolls the row into view, and run(100) lets the list lay it out.
				rows.setSelection(i);
				AppHost.run(100);
				// Children are indexed from the first visible position. For example, item 6 with
				// first visible position 4 is child 2.
				return rows.getChildAt(i - rows.getFirstVisiblePosition());
			}
		}
		throw new AssertionError("no row for order " + orderId);
	}

	/** The state labels of the tab's orders. */
	private static List<String> states(Activity list, int tab) {
		// Clicking a tab makes its page current and reloads it, so the orders and labels below
		// come from that tab.
		list.findViewById(tab).performClick();
		AppHost.run(1000);
		List<String> states = new ArrayList<>();
		for (Order order : orders(list)) {
			states.add(text(row(list, order.getOrderId()), R.id.Tv_state_dingdan));
		}
		return states;
	}

	/** The user drags the shown order list up past its end: the next page. */
	private static void pullUp(Activity list) {
		PullToRefreshListView view = page(list).findViewById(R.id.list_dingdan);
		// The last row is selected first so the list is at its end before the drag, which is when
		// a pull up loads more.
		rows(list).setSelection(rows(list).getCount() - 1);
		AppHost.run(100);
		long time = SystemClock.uptimeMillis();
		// The pointer goes down at y 400, moves to 250 and lifts at 100 within 100 ms, a 300-pixel
		// upward drag.
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 400, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 50, 250, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 50, 100, 0));
		AppHost.run(1000);
	}

	/** The text of the latest toast, plain or in the app's own toast layout (mytoast). */
	private static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		// The app's toasts put their text in R.id.content of a custom view; plain toasts, or no
		// toast at all, fall back to the shadow's recorded text.
		TextView own = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.content);
		return own == null ? ShadowToast.getTextOfLatestToast() : own.getText().toString();
	}

	private static String trackingUrl() throws Exception {
		Activity parcel = started(WuliuActivity.class);
		// The parcel screen is taken from the started queue, and the URL last loaded into its
		// WebView is returned.
		return shadowOf((WebView) parcel.findViewById(R.id.wuliu_WebView)).getLastLoadedUrl();
	}

	private static List<EditText> edits(Activity comment) {
		List<EditText> edits = new ArrayList<>();
		// One edit box per goods row, in view order, so index 0 is the first goods line.
		for (View view : views(comment.getWindow().getDecorView(), R.id.comment_content_Edit)) {
			edits.add((EditText) view);
		}
		return edits;
	}

	/** From the basket: 选择商品, the goods line at the position, then 退货 or 换货 (the button's id). */
	private Activity choose(Activity basket, int position, int button, Class<? extends Activity> type) throws Exception {
		// Opens the goods selector, picks a line, then picks return or exchange on SelectActivity;
		// each screen is started for a result by the one before it.
		basket.findViewById(R.id.selReturn_RelativeLayout).performClick();
		Activity select = started(SelectReturnActivity.class);
		AppHost.run(1000);
		ListView goods = select.findViewById(R.id.selectreturn_ListView);
		// The child at the position is used as the item view, which holds while the first visible
		// position is 0.
		goods.performItemClick(goods.getChildAt(position), position, position);
		Activity kind = started(SelectActivity.class);
		kind.findViewById(button).performClick();
		// The three screens are saved so backThroughChain can hand the final screen's result back
		// through them.
		chain = new Activity[] { basket, select, kind };
		return started(type);
	}

	/** The return or exchange screen has finished: each screen of the chain hands its result back, as the system does. */
	private void backThroughChain(Activity last) {
		// Results are passed from the last screen to the first, each given its child's result
		// code. With chain {basket, select, kind}, kind gets last's result, then select gets
		// kind's, then basket gets select's, all with request code 0.
		Activity child = last;
		for (int i = chain.length - 1; i >= 0; i--) {
			shadowOf(chain[i]).callOnActivityResult(0, shadowOf(child).getResultCode(), null);
			child = chain[i];
		}
		AppHost.run(1000);
	}

	/** A screen for one goods line of the order, as SelectActivity starts it. */
	private static Intent goodsIntent(Class<? extends Activity> type, JSONObject order, int line) throws Exception {
		// The extras copy the goods line's fields; color is sent as gcolor and viewpic as gimage.
		JSONObject goods = order.getJSONArray("goods").getJSONObject(line);
		return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("order_Id", id(order)).putExtra("gid", goods.getString("gid"))
				.putExtra("sid", goods.getString("sid")).putExtra("gname", goods.getString("gname"))
				.putExtra("gcolor", goods.getString("color")).putExtra("size", goods.getString("size"))
				.putExtra("gimage", goods.getString("viewpic"));
	}

	private static Activity returnScreen(JSONObject order, int line) throws Exception {
		// Opens the return screen for one goods line directly, without going through the basket
		// and its selectors.
		return AppHost.launch(goodsIntent(ReturngoodsActivity.class, order, line));
	}
}
