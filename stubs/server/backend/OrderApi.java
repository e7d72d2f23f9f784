/*
 * Stand-in backend: the order area's paths (order lists, order detail, order operations, an order's
 * goods, reviews, after-sales: return parcel, the return/exchange basket, returns and exchanges).
 * Table "orders" (made at checkout by CartApi; seeded in stubdata/order.json), one row per order:
 *   {orderid, uid, state, money (the amount paid), createTime, is_remind, is_delay, is_cancal,
 *    is_comment, deleted (0/1), postType (kuaidi100 company code), post_num, post (shipping),
 *    address {receiver, dz, tel}, ttype (0 满减, 1 满送), tehui_desp, te_mon (or those of the "cards" row
 *    named by tehui, as CartApi's checkout leaves it),
 *    goods [{cgid, sid, gid, gname, original_price, sell_price, pay_count, viewpic, category, size,
 *            color, goodsType (0 bought, else a gift)}],
 *    returns, exchanges [{gid, sid, gname, color, size, viewpic, cancel_count (+ exchanges:
 *            want_color, want_size, styno)}], return_post {postName, postNo}}
 * States: 1 unpaid, 2 awaiting shipment, 3 shipped, 4 signed for, 5 received, 6 return requested,
 * 7 being handled, 8 handled, 9 cancelled, 10 completed.
 * Reviews are rows of ProductApi's "comments" table: {id, uid, gid, orderid, content, time (unix s),
 * gname, viewpic, sell_price, original_price, color, size}.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

class OrderApi {

	static void register(ShopServer shop) {
		Store store = shop.store;
		shop.route("front/order/user-order-list.php", r -> orderList(store, r));
		shop.route("front/order/money-list-zj.php", r -> detail(store, r));
		shop.route("front/order/order-operate.php", r -> operate(store, r));
		shop.route("front/order/order-goods-list.php", r -> orderGoods(store, r));
		shop.route("front/comment/product-reviews.php", r -> review(store, new JSONObject(r.get("json", "{}"))));
		shop.route("front/comment/my-comment-list.php", r -> myComments(store, r));
		shop.route("front/order/post-detail.php", r -> postDetail(store, r));
		shop.route("front/order/write-number.php", r -> bindParcel(store, r));
		shop.route("front/order/return-exchange-list.php", r -> basket(store, r));
		shop.route("front/order/sales-return.php", r -> addToBasket(store, r, "returns"));
		shop.route("front/order/exchange-goods.php", r -> addToBasket(store, r, "exchanges"));
		shop.route("front/order/all-goods-return.php", r -> returnAll(store, r));
		shop.route("front/order/ok-return-exchange.php", r -> submit(store, r));
	}

	/** The order, unless deleted; when uid is given it must be that user's. */
	private static JSONObject order(Store store, String orderId, String uid) {
		JSONObject order = store.find("orders", "orderid", orderId);
		if (order == null || order.optInt("deleted") == 1 || (uid != null && !uid.equals(order.optString("uid")))) {
			return null;
		}
		return order;
	}

	private static JSONArray array(JSONObject row, String key) throws Exception {
		if (!row.has(key)) {
			row.put(key, new JSONArray());
		}
		return row.getJSONArray(key);
	}

	/** Whether an order in this state shows in the list asked for by status (0 all, 3 with 4, 5 with 10, 7 after-sales). */
	private static boolean inTab(int state, String status) {
		switch (status) {
		case "0":
			return true;
		case "3":
			return state == 3 || state == 4;
		case "5":
			return state == 5 || state == 10;
		case "7":
			return state == 6 || state == 7;
		default:
			return status.equals(String.valueOf(state));
		}
	}

	/** The user's orders in the tab, newest first, nums rows from index on. */
	private static JSONObject orderList(Store store, ShopServer.Request r) throws Exception {
		if (store.frozen(r.get("uid"))) {
			return ShopServer.frozenReply();
		}
		JSONArray list = new JSONArray();
		JSONArray rows = store.table("orders");
		for (int i = rows.length() - 1; i >= 0; i--) {
			JSONObject order = rows.optJSONObject(i);
			if (order.optString("uid").equals(r.get("uid")) && order.optInt("deleted") == 0
					&& inTab(order.optInt("state"), r.get("status", "0"))) {
				StringBuilder pictures = new StringBuilder();
				int count = 0;
				JSONArray goods = array(order, "goods");
				for (int j = 0; j < goods.length(); j++) {
					JSONObject line = goods.optJSONObject(j);
					if (line.optInt("goodsType") == 0) {
						pictures.append(pictures.length() == 0 ? "" : ",").append(line.optString("viewpic"));
						count += line.optInt("pay_count");
					}
				}
				list.put(flags(order, new JSONObject().put("orderid", order.optString("orderid")).put("money", order.optDouble("money"))
						.put("viewpic", pictures.toString()).put("sumgoods", count)));
			}
		}
		return ShopServer.ok().put("list", HomeApi.page(list, r.getInt("index", 0), r.getInt("nums", 5)));
	}

	/** The order's special offer (ttype, tehui_desp, te_mon): its own, or that of the tehui card used at checkout. */
	private static JSONObject offer(Store store, JSONObject order) throws Exception {
		JSONObject card = order.optString("tehui").isEmpty() ? null : store.find("cards", "id", order.optString("tehui"));
		return card == null ? order : new JSONObject().put("ttype", card.optInt("ttype")).put("tehui_desp", card.optString("desp"))
				.put("te_mon", card.optDouble("te_mon", 0));
	}

	/** Copies the order's state, flags and parcel into the reply. */
	private static JSONObject flags(JSONObject order, JSONObject reply) throws Exception {
		for (String key : new String[] { "state", "is_remind", "is_delay", "is_cancal", "is_comment" }) {
			reply.put(key, order.optInt(key));
		}
		return reply.put("postType", order.optString("postType")).put("post_num", order.optString("post_num"));
	}

	/** One order: its price breakdown, goods and gifts, address, state and flags. */
	private static JSONObject detail(Store store, ShopServer.Request r) throws Exception {
		if (store.frozen(r.get("uid"))) {
			return ShopServer.frozenReply();
		}
		JSONObject order = order(store, r.get("orderid"), r.get("uid"));
		if (order == null) {
			return ShopServer.reply(0, "订单不存在");
		}
		JSONArray goods = new JSONArray();
		double first = 0;
		int count = 0;
		JSONArray lines = array(order, "goods");
		for (int i = 0; i < lines.length(); i++) {
			JSONObject line = lines.optJSONObject(i);
			goods.put(new JSONObject().put("gid", line.optString("gid")).put("view", line.optString("viewpic"))
					.put("goodsType", line.optInt("goodsType")));
			if (line.optInt("goodsType") == 0) {
				first += line.optDouble("sell_price", 0) * line.optInt("pay_count");
				count += line.optInt("pay_count");
			}
		}
		double money = order.optDouble("money", 0);
		double post = order.optDouble("post", 0);
		JSONObject offer = offer(store, order);
		// The breakdown checkout last worked out for the order; a seeded order has none and gets its goods' total.
		JSONObject prices = order.has("prices") ? order.getJSONObject("prices") : new JSONObject().put("first", first).put("dikou", 0).put("zhekou", 0).put("type", 0)
				.put("ttype", offer.optInt("ttype")).put("tehui_desp", offer.optString("tehui_desp"))
				.put("te_mon", offer.optDouble("te_mon", 0)).put("tefan", 0).put("jyou", Math.max(0, first + post - money))
				.put("nvyu", 0).put("nvjian", 0).put("post", post).put("post_m", 0).put("add", 0).put("money", money);
		JSONObject reply = ShopServer.ok().put("list", prices).put("goods", goods).put("g_nums", String.valueOf(count))
				.put("addressdetail", order.optJSONObject("address") == null ? new JSONObject() : order.optJSONObject("address"));
		for (String key : new String[] { "st_intergral", "st_coupon", "st_exchange", "st_favorable", "st_dihuan" }) {
			reply.put(key, 0);
		}
		return flags(order, reply);
	}

	/**
	 * An order operation by type: 1 remind the seller (awaiting shipment), 2 extend receipt, 3 confirm
	 * receipt (shipped or signed for), 4 ask to cancel (before shipment; code 0 after), 5 delete (a
	 * closed order).
	 */
	private static JSONObject operate(Store store, ShopServer.Request r) throws Exception {
		if (store.frozen(r.get("uid"))) {
			return ShopServer.frozenReply();
		}
		JSONObject order = order(store, r.get("orderid"), r.get("uid"));
		if (order == null) {
			return ShopServer.reply(50000, "订单不存在");
		}
		int state = order.optInt("state");
		switch (r.get("type", "")) {
		case "1":
			if (state != 2) {
				return ShopServer.reply(50000, "该订单不是待发货订单");
			}
			order.put("is_remind", 1);
			break;
		case "2":
			if (state != 3 && state != 4 || order.optInt("is_delay") == 1) {
				return ShopServer.reply(50000, "该订单不能延期收货");
			}
			order.put("is_delay", 1);
			break;
		case "3":
			if (state != 3 && state != 4) {
				return ShopServer.reply(50000, "该订单不能确认收货");
			}
			order.put("state", 5);
			break;
		case "4":
			if (state != 1 && state != 2) {
				return ShopServer.reply(0, "该订单已发货，无法取消");
			}
			order.put("is_cancal", 1);
			break;
		case "5":
			if (state != 5 && state != 8 && state != 9 && state != 10) {
				return ShopServer.reply(50000, "该订单不能删除");
			}
			order.put("deleted", 1);
			break;
		default:
			return ShopServer.reply(50000, "未知的订单操作");
		}
		return ShopServer.ok();
	}

	/** The order's goods: state 2 its gifts, otherwise (1, 3) the goods bought. */
	private static JSONObject orderGoods(Store store, ShopServer.Request r) throws Exception {
		JSONObject order = order(store, r.get("orderid"), null);
		if (order == null) {
			return ShopServer.reply(0, "订单不存在").put("list", new JSONArray());
		}
		JSONArray list = new JSONArray();
		JSONArray lines = array(order, "goods");
		for (int i = 0; i < lines.length(); i++) {
			if ((lines.optJSONObject(i).optInt("goodsType") != 0) == "2".equals(r.get("state"))) {
				list.put(lines.optJSONObject(i));
			}
		}
		return ShopServer.ok().put("list", list);
	}

	private static JSONObject line(JSONObject order, String gid) throws Exception {
		JSONArray lines = array(order, "goods");
		for (int i = 0; i < lines.length(); i++) {
			if (lines.optJSONObject(i).optString("gid").equals(gid)) {
				return lines.optJSONObject(i);
			}
		}
		return null;
	}

	/** Reviews of a received order's goods, one text (1 to 140 characters) for each; once per order. */
	private static JSONObject review(Store store, JSONObject json) throws Exception {
		String uid = json.optString("uid");
		if (store.frozen(uid)) {
			return ShopServer.frozenReply();
		}
		JSONObject order = order(store, json.optString("orderid"), uid);
		JSONArray list = json.optJSONArray("list");
		if (order == null || order.optInt("state") != 5 && order.optInt("state") != 10 || list == null || list.length() == 0) {
			return ShopServer.reply(0, "订单评论失败");
		}
		if (order.optInt("is_comment") == 1) {
			return ShopServer.reply(30014, "订单已评论过");
		}
		for (int i = 0; i < list.length(); i++) {
			String content = list.optJSONObject(i).optString("content");
			if (content.isEmpty() || content.length() > 140 || line(order, list.optJSONObject(i).optString("gid")) == null) {
				return ShopServer.reply(0, "订单评论失败");
			}
		}
		for (int i = 0; i < list.length(); i++) {
			JSONObject line = line(order, list.optJSONObject(i).optString("gid"));
			JSONObject comment = new JSONObject().put("id", store.nextId()).put("uid", uid).put("orderid", order.optString("orderid"))
					.put("content", list.optJSONObject(i).optString("content")).put("time", System.currentTimeMillis() / 1000);
			for (String key : new String[] { "gid", "gname", "viewpic", "sell_price", "original_price", "color", "size" }) {
				comment.put(key, line.optString(key));
			}
			store.table("comments").put(comment);
		}
		order.put("is_comment", 1);
		return ShopServer.reply(200, "订单评论成功");
	}

	/** The user's reviews, newest first, each with its goods' picture, name, prices, colour and size. */
	private static JSONObject myComments(Store store, ShopServer.Request r) throws Exception {
		if (store.frozen(r.get("uid"))) {
			return ShopServer.frozenReply();
		}
		JSONArray list = new JSONArray();
		JSONArray rows = store.table("comments");
		for (int i = rows.length() - 1; i >= 0; i--) {
			JSONObject row = rows.optJSONObject(i);
			if (row.optString("uid").equals(r.get("uid"))) {
				JSONObject goods = row.has("gname") ? row : store.find("goods", "id", row.optString("gid"));
				goods = goods == null ? new JSONObject() : goods;
				list.put(new JSONObject().put("photo", goods.optString("viewpic")).put("gname", goods.optString("gname"))
						.put("content", row.optString("content")).put("sell_price", goods.optString("sell_price"))
						.put("original_price", goods.optString("original_price")).put("color", row.optString("color"))
						.put("size", row.optString("size")));
			}
		}
		return ShopServer.ok().put("list", HomeApi.page(list, r.getInt("index", 0), r.getInt("nums", 6)));
	}

	/** The return parcel bound to the order (empty until one is bound). */
	private static JSONObject postDetail(Store store, ShopServer.Request r) throws Exception {
		JSONObject order = order(store, r.get("orderid"), null);
		if (order == null) {
			return ShopServer.reply(0, "订单不存在");
		}
		JSONObject post = order.optJSONObject("return_post") == null ? new JSONObject() : order.optJSONObject("return_post");
		return ShopServer.ok().put("postName", post.optString("postName")).put("postNo", post.optString("postNo"));
	}

	/** Binds the return parcel (courier company and number) to the user's order. */
	private static JSONObject bindParcel(Store store, ShopServer.Request r) throws Exception {
		if (store.frozen(r.get("uid"))) {
			return ShopServer.frozenReply();
		}
		JSONObject order = order(store, r.get("orderid"), r.get("uid"));
		if (order == null || r.get("post_name", "").isEmpty() || r.get("postno", "").isEmpty()) {
			return ShopServer.reply(0, "绑定快递单失败");
		}
		order.put("return_post", new JSONObject().put("postName", r.get("post_name")).put("postNo", r.get("postno")));
		return ShopServer.ok();
	}

	/** The order's basket of returns and exchanges; status 1 first removes the item gid (state 1 exchange, 2 return). */
	private static JSONObject basket(Store store, ShopServer.Request r) throws Exception {
		JSONObject order = order(store, r.get("orderid"), null);
		if (order == null) {
			return ShopServer.reply(0, "订单不存在").put("return", new JSONArray()).put("exchange", new JSONArray());
		}
		if ("1".equals(r.get("status"))) {
			JSONArray items = array(order, "2".equals(r.get("state")) ? "returns" : "exchanges");
			for (int i = 0; i < items.length(); i++) {
				if (items.optJSONObject(i).optString("gid").equals(r.get("gid"))) {
					items.remove(i);
					break;
				}
			}
		}
		return ShopServer.ok().put("return", array(order, "returns")).put("exchange", array(order, "exchanges"));
	}

	/**
	 * Puts count of one of a received order's goods in its basket, to return (sales-return.php) or
	 * exchange (exchange-goods.php): not underwear (30022), a return not from a 满送 order (30023), and
	 * no more than were bought less those already in the basket (30010 return, 30011 exchange).
	 */
	private static JSONObject addToBasket(Store store, ShopServer.Request r, String basket) throws Exception {
		if (store.frozen(r.get("uid"))) {
			return ShopServer.frozenReply();
		}
		JSONObject order = order(store, r.get("orderid"), r.get("uid"));
		JSONObject line = order == null ? null : line(order, r.get("gid"));
		int count = r.getInt("count", 0);
		if (line == null || order.optInt("state") != 5 || count <= 0) {
			return ShopServer.reply(0, "操作失败");
		}
		boolean isReturn = basket.equals("returns");
		if (HomeApi.inCategory(store, line, "2")) {
			return ShopServer.reply(30022, "售出的小裤不能进行退换货");
		}
		if (isReturn && offer(store, order).optInt("ttype") == 1) {
			return ShopServer.reply(30023, "该商品参与了满送活动，只能换货或整张订单退货");
		}
		int taken = 0;
		for (String key : new String[] { "returns", "exchanges" }) {
			JSONArray items = array(order, key);
			for (int i = 0; i < items.length(); i++) {
				taken += items.optJSONObject(i).optString("gid").equals(r.get("gid")) ? items.optJSONObject(i).optInt("cancel_count") : 0;
			}
		}
		if (count + taken > line.optInt("pay_count")) {
			return isReturn ? ShopServer.reply(30010, "退货数量不能多于购买数量") : ShopServer.reply(30011, "换货数量不能多于购买数量");
		}
		JSONObject item = basketItem(line, count);
		if (!isReturn) {
			item.put("want_color", r.get("color", "")).put("want_size", r.get("size", "")).put("styno", r.get("styno", ""));
		}
		array(order, basket).put(item);
		return ShopServer.ok();
	}

	private static JSONObject basketItem(JSONObject line, int count) throws Exception {
		JSONObject item = new JSONObject().put("cancel_count", String.valueOf(count));
		for (String key : new String[] { "gid", "sid", "gname", "color", "size", "viewpic" }) {
			item.put(key, line.optString(key));
		}
		return item;
	}

	/** Returns the whole received order: every item bought goes in the basket and the application is made. */
	private static JSONObject returnAll(Store store, ShopServer.Request r) throws Exception {
		if (store.frozen(r.get("uid"))) {
			return ShopServer.frozenReply();
		}
		JSONObject order = order(store, r.get("orderid"), r.get("uid"));
		if (order == null || order.optInt("state") != 5) {
			return ShopServer.reply(0, "操作失败");
		}
		JSONArray items = new JSONArray();
		JSONArray lines = array(order, "goods");
		for (int i = 0; i < lines.length(); i++) {
			if (lines.optJSONObject(i).optInt("goodsType") == 0) {
				items.put(basketItem(lines.optJSONObject(i), lines.optJSONObject(i).optInt("pay_count")));
			}
		}
		order.put("returns", items).put("exchanges", new JSONArray()).put("state", 6);
		return ShopServer.ok();
	}

	/** Makes the application for the basket's returns and exchanges: once, from a received order with a basket. */
	private static JSONObject submit(Store store, ShopServer.Request r) throws Exception {
		JSONObject order = order(store, r.get("orderid"), null);
		if (order == null || order.optInt("state") != 5 || array(order, "returns").length() + array(order, "exchanges").length() == 0) {
			return ShopServer.reply(0, "提交申请失败");
		}
		order.put("state", 6);
		return ShopServer.ok();
	}
}
