/*
 * Stand-in backend: the cart and checkout area's paths (cart, order creation, the order's address and
 * totals, points, coupons, special offers, exchange and deduction vouchers, promotions, payment and
 * the user's cards). Address rows are AccountApi's ("addresses", state "1" = default), skus
 * ProductApi's, the coin balance is money_accounts' "now" (MoneyApi).
 * Tables:
 * "cart" {id, uid, gid (sku id), num};
 * "orders" {orderid, uid, state (1 unpaid), createTime (yyyy-MM-dd HH:mm:ss), money (to pay, kept current), usenv ("1" coins
 *   used, "2" not), integral (points option id), coupon, tehui, exchange, favorable, dikou (card ids, ""
 *   for none), dikou_gid, address {receiver, dz, tel} (set by payment.php), goods: lines {cgid, sid (sku),
 *   gid (goods id), gname, color, size, sell_price, original_price, viewpic, category, pay_count,
 *   goodsType (0 bought, 1 exchanged, 2 promotion or trade-up), ccid (the card that brought it)}};
 * "cards" {id, uid ("" until claimed by its code), code, kind (coupon | tehui | exchange | dikou), desp,
 *   desp_1, timeout ("0" or unix s), price_type (1 rate, 2 cash) and price (coupon), req_money, ttype
 *   (0 满减, 1 满送) and te_mon (tehui), gid (goods ids of exchange or trade-up), substitute_gids
 *   (dikou), add_price (trade-up price), orderid (the order using it, "")};
 * "favorables" {act_id, desp, category, type, endtime, biao, goods_id, req_money};
 * "integral_options" {id, intergral, money}; "charges" {id, order_no, channel, amount (fen), paid}.
 * A frozen user gets 7001.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

class CartApi {

	static final double POST_FEE = 10, FREE_POST_FROM = 99;

	static void register(ShopServer shop) {
		Store store = shop.store;
		shop.route("front/cart/shopping-cart.php", r -> store.frozen(r.get("uid")) ? ShopServer.frozenReply().put("array", new JSONArray())
				: ShopServer.ok().put("array", cart(store, r.get("uid"))));
		shop.route("front/cart/addgoods.php", r -> addToCart(store, r));
		shop.route("front/order/main-order.php", r -> createOrder(store, r));
		shop.route("front/order/addressapi.php", r -> {
			JSONObject order = order(store, r);
			if (order == null) {
				return refusal(store, r);
			}
			JSONObject address = address(store, order.optString("uid"));
			return ShopServer.ok().put("addressdetail", address).put("receiver", address.optString("receiver"))
					.put("tel", address.optString("tel")).put("address", address.optString("dz"));
		});
		shop.route("front/order/money-list.php", r -> {
			JSONObject order = order(store, r);
			if (order == null) {
				return refusal(store, r);
			}
			order.put("usenv", r.get("usenv", order.optString("usenv")));
			return summary(store, order);
		});
		shop.route("front/order/payment.php", r -> {
			JSONObject order = order(store, r);
			if (order == null) {
				return refusal(store, r);
			}
			JSONObject address = address(store, order.optString("uid"));
			if (!address.has("dz")) {
				return ShopServer.reply(30016, "请填写收货地址");
			}
			order.put("address", address);
			return ShopServer.ok();
		});
		shop.route("front/zhifu/example/pay.php", r -> charge(store, r.get("orderNo", ""), r.get("channel", "")));
		shop.route("front/order/Integral-list.php", r -> points(store, r));
		shop.route("front/order/coupon-list.php", r -> useCard(store, r, "coupon", r.get("couponid", ""), r.get("whether", "")));
		shop.route("front/order/tehui-list.php", r -> useCard(store, r, "tehui", r.get("teid", ""), r.get("whether", "")));
		// Exchange and deduction vouchers are used through order/addgoods.php and deduction-goods.php; "1" cancels.
		shop.route("front/order/exchange-list.php", r -> useCard(store, r, "exchange", r.get("cardid", ""),
				"1".equals(r.get("whether")) ? "2" : ""));
		shop.route("front/order/deduction-list.php", r -> useCard(store, r, "dikou", r.get("cardid", ""),
				"1".equals(r.get("whether")) ? "2" : ""));
		shop.route("front/order/order-dedu-goods.php", r -> {
			JSONObject order = store.find("orders", "orderid", r.get("orderid", ""));
			JSONArray list = new JSONArray();
			JSONArray lines = order == null ? new JSONArray() : order.getJSONArray("goods");
			for (int i = 0; i < lines.length(); i++) {
				if (lines.getJSONObject(i).optInt("goodsType") == 0 && inList(r.get("substitute_gids", ""), lines.getJSONObject(i).optString("gid"))) {
					list.put(lines.getJSONObject(i));
				}
			}
			return ShopServer.ok().put("list", list);
		});
		shop.route("front/order/deduction-goods.php", r -> deduct(store, r));
		shop.route("front/ticket/dedu-list.php", r -> {
			JSONArray list = new JSONArray();
			for (String id : r.get("substitute_gids", "").split(",")) {
				JSONObject g = store.find("goods", "id", id.trim());
				if (g != null) {
					list.put(new JSONObject().put("gid", g.optString("id")).put("gname", g.optString("gname"))
							.put("viewpic", g.optString("viewpic")).put("sell_price", g.optString("sell_price"))
							.put("original_price", g.optString("original_price")).put("createTime", g.optString("createTime"))
							.put("category", g.optString("category")));
				}
			}
			return ShopServer.ok().put("list", list);
		});
		shop.route("front/order/addgoods.php", r -> addGift(store, r));
		shop.route("front/order/favorable-list.php", r -> favorables(store, r));
		shop.route("front/ticket/tik-list.php", r -> store.frozen(r.get("uid")) ? ShopServer.frozenReply() : myCards(store, r.get("uid")));
		shop.route("front/ticket/getCard.php", r -> claim(store, r.get("uid", ""), r.get("cardid", "")));
	}

	/** The user's order named by the request's orderid and uid, or null. */
	private static JSONObject order(Store store, ShopServer.Request r) {
		JSONObject order = store.find("orders", "orderid", r.get("orderid", ""));
		return order == null || store.frozen(r.get("uid")) || !order.optString("uid").equals(r.get("uid")) ? null : order;
	}

	private static JSONObject refusal(Store store, ShopServer.Request r) throws Exception {
		return store.frozen(r.get("uid")) ? ShopServer.frozenReply() : ShopServer.reply(30000, "订单不存在");
	}

	private static double round(double value) {
		return Math.round(value * 100) / 100.0;
	}

	private static boolean inList(String ids, String id) {
		for (String one : ids.split(",")) {
			if (one.trim().equals(id)) {
				return true;
			}
		}
		return false;
	}

	private static boolean expired(JSONObject card) {
		String timeout = card.optString("timeout", "0");
		return !timeout.equals("0") && Long.parseLong(timeout) < System.currentTimeMillis() / 1000;
	}

	/** An order line of the sku (or, with no such sku, of the goods) id. */
	private static JSONObject line(Store store, String id, int num, int goodsType, String ccid, double price) throws Exception {
		JSONObject sku = store.find("skus", "id", id);
		JSONObject g = store.find("goods", "id", sku == null ? id : sku.optString("goods"));
		if (g == null) {
			return null;
		}
		return new JSONObject().put("cgid", store.nextId()).put("sid", sku == null ? "" : id).put("gid", g.optString("id"))
				.put("gname", g.optString("gname")).put("color", sku == null ? "" : sku.optString("cname"))
				.put("size", sku == null ? "" : sku.optString("sname")).put("viewpic", g.optString("viewpic"))
				.put("sell_price", price < 0 ? g.optString("sell_price") : String.format(java.util.Locale.ROOT, "%.2f", price))
				.put("original_price", g.optString("original_price")).put("category", g.optString("category"))
				.put("pay_count", num).put("goodsType", goodsType).put("ccid", ccid);
	}

	/** The user's cart rows joined with their sku and goods. */
	private static JSONArray cart(Store store, String uid) throws Exception {
		JSONArray list = new JSONArray();
		JSONArray rows = store.table("cart");
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			JSONObject line = row.optString("uid").equals(uid) ? line(store, row.optString("gid"), row.optInt("num"), 0, "", -1) : null;
			if (line != null) {
				JSONObject sku = store.find("skus", "id", row.optString("gid"));
				list.put(new JSONObject().put("id", row.optInt("id")).put("gid", row.optString("gid"))
						.put("gname", line.optString("gname")).put("name", line.optString("color")).put("size", line.optString("size"))
						.put("sell_price", line.optString("sell_price")).put("original_price", line.optString("original_price"))
						.put("num", row.optInt("num")).put("to_type", 0).put("category", line.optString("category"))
						.put("viewpic", line.optString("viewpic")).put("stock", sku == null ? 0 : sku.optInt("stock")));
			}
		}
		return list;
	}

	/** Adds num of the sku (state 1 or no flag) or takes num away (type 1); at most 5 of one sku. */
	private static JSONObject addToCart(Store store, ShopServer.Request r) throws Exception {
		String uid = r.get("uid", "");
		if (store.frozen(uid)) {
			return ShopServer.frozenReply();
		}
		if (store.find("users", "uid", uid) == null || store.find("skus", "id", r.get("gid", "")) == null || r.getInt("num", 0) < 1) {
			return ShopServer.reply(30000, "参数错误");
		}
		synchronized (store) {
			JSONArray rows = store.table("cart");
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.getJSONObject(i);
				if (row.optString("uid").equals(uid) && row.optString("gid").equals(r.get("gid"))) {
					int num = row.optInt("num") + ("1".equals(r.get("type")) ? -1 : 1) * r.getInt("num", 0);
					if (num > 5) {
						return ShopServer.reply(30005, "同件商品一次购买不可超过5件");
					} else if (num <= 0) {
						rows.remove(i);
					} else {
						row.put("num", num);
					}
					return ShopServer.ok();
				}
			}
			if ("1".equals(r.get("type"))) {
				return ShopServer.reply(30000, "购物车中没有该商品");
			}
			if (r.getInt("num", 0) > 5) {
				return ShopServer.reply(30005, "同件商品一次购买不可超过5件");
			}
			rows.put(new JSONObject().put("id", Integer.parseInt(store.nextId())).put("uid", uid).put("gid", r.get("gid"))
					.put("num", r.getInt("num", 0)));
		}
		return ShopServer.ok();
	}

	/**
	 * An order of the user's cart rows named in gids ("sku,count/sku,count"): the user is named by its
	 * token (30013 when none matches); 30014 when a sku lacks stock. The rows leave the cart.
	 */
	private static JSONObject createOrder(Store store, ShopServer.Request r) throws Exception {
		JSONObject user = store.find("users", "token", r.get("uid", ""));
		if (user == null || r.get("uid", "").isEmpty()) {
			return ShopServer.reply(30013, "登录状态异常");
		} else if (user.optBoolean("frozen")) {
			return ShopServer.frozenReply();
		}
		String uid = user.getString("uid");
		JSONArray goods = new JSONArray();
		synchronized (store) {
			JSONArray rows = store.table("cart");
			for (String item : r.get("gids", "").split("/")) {
				String[] parts = item.split(",");
				int num = parts.length == 2 ? Integer.parseInt(parts[1].trim()) : 0;
				JSONObject sku = store.find("skus", "id", parts[0].trim());
				if (sku == null || num < 1) {
					return ShopServer.reply(30000, "参数错误");
				} else if (num > sku.optInt("stock")) {
					return ShopServer.reply(30014, "库存不足");
				}
				goods.put(line(store, parts[0].trim(), num, 0, "", -1));
			}
			for (int i = rows.length() - 1; i >= 0; i--) {
				for (int j = 0; j < goods.length(); j++) {
					if (rows.getJSONObject(i).optString("uid").equals(uid) && rows.getJSONObject(i).optString("gid").equals(goods.getJSONObject(j).optString("sid"))) {
						rows.remove(i);
						break;
					}
				}
			}
			JSONObject order = new JSONObject().put("orderid", store.nextId()).put("uid", uid).put("state", 1)
					.put("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())).put("goods", goods).put("usenv", "1");
			for (String key : new String[] { "integral", "coupon", "tehui", "exchange", "favorable", "dikou", "dikou_gid" }) {
				order.put(key, "");
			}
			store.table("orders").put(order);
			summary(store, order);
			return ShopServer.ok().put("orderid", order.getString("orderid"));
		}
	}

	/** The user's default address as the order shows it, {} when there is none. */
	private static JSONObject address(Store store, String uid) throws Exception {
		JSONArray rows = store.table("addresses");
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			if (row.optString("uid").equals(uid) && row.optString("state").equals("1")) {
				return new JSONObject().put("receiver", row.optString("receiver")).put("dz", row.optString("address"))
						.put("tel", row.optString("tel"));
			}
		}
		return new JSONObject();
	}

	/** The card of the kind with the id, or null. */
	private static JSONObject card(Store store, String kind, String id) {
		JSONObject card = store.find("cards", "id", id);
		return card == null || !card.optString("kind").equals(kind) ? null : card;
	}

	/** Whether the user has a card of the kind free to use: 0 (yes), 2 (no); 1 when the order uses one. */
	private static int cardState(Store store, JSONObject order, String kind) {
		if (!order.optString(kind).isEmpty()) {
			return 1;
		}
		JSONArray cards = store.table("cards");
		for (int i = 0; i < cards.length(); i++) {
			JSONObject card = cards.optJSONObject(i);
			if (card.optString("uid").equals(order.optString("uid")) && card.optString("kind").equals(kind)
					&& card.optString("orderid").isEmpty() && !expired(card)) {
				return 0;
			}
		}
		return 2;
	}

	/**
	 * The order's amounts as money-list.php sends them, kept in the order's "money": the bought goods,
	 * minus the deducted goods, the 满减, the coupon (a rate on what is left, or cash), the points and the
	 * free post, plus post and trade-up goods, then the coins when used.
	 */
	static JSONObject summary(Store store, JSONObject order) throws Exception {
		double first = 0, add = 0, dikou = 0;
		int count = 0;
		JSONArray goods = new JSONArray();
		JSONArray lines = order.getJSONArray("goods");
		for (int i = 0; i < lines.length(); i++) {
			JSONObject line = lines.getJSONObject(i);
			double amount = line.optDouble("sell_price", 0) * line.optInt("pay_count");
			if (line.optInt("goodsType") == 0) {
				first += amount;
				count += line.optInt("pay_count");
			} else {
				add += amount;
			}
			if (line.optString("gid").equals(order.optString("dikou_gid")) && line.optInt("goodsType") == 0 && dikou == 0) {
				dikou = line.optDouble("sell_price", 0);
			}
			goods.put(new JSONObject().put("gid", line.optString("gid")).put("view", line.optString("viewpic"))
					.put("goodsType", line.optInt("goodsType")));
		}
		JSONObject tehui = card(store, "tehui", order.optString("tehui"));
		int ttype = tehui == null ? 0 : tehui.optInt("ttype");
		double teMon = tehui == null ? 0 : tehui.optDouble("te_mon", 0);
		double left = first - dikou - (ttype == 0 ? teMon : 0);
		JSONObject coupon = card(store, "coupon", order.optString("coupon"));
		int type = coupon == null ? 0 : coupon.optInt("price_type") == 1 ? 1 : 2;
		double zhekou = coupon == null ? 0 : coupon.optDouble("price", 0);
		double discount = type == 1 ? (1 - zhekou) * left : zhekou;
		JSONObject points = store.find("integral_options", "id", order.optString("integral"));
		double pointsMoney = points == null || order.optString("integral").isEmpty() ? 0 : points.optDouble("money", 0);
		double postM = first >= FREE_POST_FROM ? POST_FEE : 0;
		double due = Math.max(0, round(left - discount - pointsMoney + POST_FEE - postM + add));
		JSONObject account = store.find("money_accounts", "uid", order.optString("uid"));
		double balance = account == null ? 0 : account.optDouble("now", 0);
		double coins = "1".equals(order.optString("usenv")) ? Math.min(balance, due) : 0;
		order.put("money", round(due - coins));
		JSONObject list = new JSONObject().put("first", round(first)).put("dikou", round(dikou)).put("zhekou", zhekou)
				.put("type", type).put("ttype", ttype).put("tehui_desp", tehui == null ? "" : tehui.optString("desp"))
				.put("tefan", 0).put("te_mon", teMon).put("jyou", round(dikou + discount + (ttype == 0 ? teMon : 0) + pointsMoney + postM))
				.put("nvyu", round(balance)).put("nvjian", round(coins)).put("post", POST_FEE).put("post_m", postM)
				.put("money", order.getDouble("money")).put("add", round(add));
		order.put("prices", list);
		return ShopServer.ok().put("list", list).put("goods", goods).put("g_nums", String.valueOf(count))
				.put("st_intergral", order.optString("integral").isEmpty() ? 0 : 1)
				.put("st_coupon", cardState(store, order, "coupon")).put("st_exchange", cardState(store, order, "exchange"))
				.put("st_favorable", cardState(store, order, "tehui")).put("st_dihuan", cardState(store, order, "dikou"));
	}

	/** The points options, usable ("state" 1) within the user's points; marks is used (whether 1) or given back (2). */
	private static JSONObject points(Store store, ShopServer.Request r) throws Exception {
		JSONObject order = order(store, r);
		if (order == null) {
			return refusal(store, r);
		}
		JSONObject user = store.find("users", "uid", order.optString("uid"));
		JSONObject option = store.find("integral_options", "id", r.get("marks", ""));
		if (option != null && "1".equals(r.get("whether")) && user.optInt("integral") >= option.optInt("intergral")) {
			order.put("integral", option.optString("id"));
		} else if (option != null && "2".equals(r.get("whether")) && order.optString("integral").equals(option.optString("id"))) {
			order.put("integral", "");
		}
		summary(store, order);
		JSONArray list = new JSONArray();
		JSONArray options = store.table("integral_options");
		for (int i = 0; i < options.length(); i++) {
			JSONObject one = options.getJSONObject(i);
			list.put(new JSONObject().put("id", one.optString("id")).put("intergral", one.optString("intergral"))
					.put("money", one.optString("money")).put("state", user.optInt("integral") >= one.optInt("intergral") ? "1" : "0")
					.put("use", order.optString("integral").equals(one.optString("id")) ? "1" : "0"));
		}
		return ShopServer.ok().put("userint", user.optString("integral")).put("list", list);
	}

	/**
	 * The user's cards of the kind for the order (free ones and the one it uses), after using the card
	 * id (whether "1") or giving it back ("2"); a coupon or special offer replaces the one in use. An
	 * exchange card given back takes its goods out of the order. 30008: the card is used by another
	 * order; 30025: the order does not reach the special offer's req_money.
	 */
	private static JSONObject useCard(Store store, ShopServer.Request r, String kind, String id, String whether) throws Exception {
		JSONObject order = order(store, r);
		if (order == null) {
			return refusal(store, r);
		}
		JSONObject card = card(store, kind, id);
		if (card != null && card.optString("uid").equals(order.optString("uid")) && !whether.isEmpty()) {
			if (whether.equals("1") && !card.optString("orderid").isEmpty()) {
				return ShopServer.reply(30008, "该券已使用");
			} else if (whether.equals("1") && kind.equals("tehui")
					&& summary(store, order).getJSONObject("list").optDouble("first") < card.optDouble("req_money", 0)) {
				return ShopServer.reply(30025, "订单金额未满足使用条件");
			} else if (whether.equals("1")) {
				JSONObject old = card(store, kind, order.optString(kind));
				if (old != null) {
					old.put("orderid", "");
				}
				card.put("orderid", order.getString("orderid"));
				order.put(kind, id);
			} else if (whether.equals("2") && order.optString(kind).equals(id)) {
				card.put("orderid", "");
				order.put(kind, "");
				if (kind.equals("dikou")) {
					order.put("dikou_gid", "");
				}
				removeLines(order, id);
			}
		}
		summary(store, order);
		JSONArray list = new JSONArray();
		JSONArray cards = store.table("cards");
		for (int i = 0; i < cards.length(); i++) {
			JSONObject one = cards.getJSONObject(i);
			boolean mine = one.optString("orderid").equals(order.getString("orderid"));
			if (one.optString("kind").equals(kind) && one.optString("uid").equals(order.optString("uid"))
					&& (mine || one.optString("orderid").isEmpty() && !expired(one))) {
				list.put(Store.copy(one).put("use", mine ? 1 : 0).put("endTime", one.optString("timeout"))
						.put("biao", kind.equals("exchange") ? "1" : "2"));
			}
		}
		return ShopServer.ok().put(kind.equals("coupon") ? "coupon" : kind.equals("dikou") ? "substitute" : "list", list);
	}

	private static void removeLines(JSONObject order, String ccid) throws Exception {
		JSONArray lines = order.getJSONArray("goods");
		for (int i = lines.length() - 1; i >= 0; i--) {
			if (lines.getJSONObject(i).optInt("goodsType") != 0 && lines.getJSONObject(i).optString("ccid").equals(ccid)) {
				lines.remove(i);
			}
		}
	}

	/** Deducts one of the order's goods gid with the deduction card cid (one card an order). */
	private static JSONObject deduct(Store store, ShopServer.Request r) throws Exception {
		JSONObject order = store.find("orders", "orderid", r.get("orderid", ""));
		JSONObject card = card(store, "dikou", r.get("cid", ""));
		if (order == null || card == null || !card.optString("uid").equals(order.optString("uid"))
				|| !inList(card.optString("substitute_gids"), r.get("gid", ""))) {
			return ShopServer.reply(30000, "参数错误");
		} else if (store.frozen(order.optString("uid"))) {
			return ShopServer.frozenReply();
		} else if (!card.optString("orderid").isEmpty() || !order.optString("dikou").isEmpty()) {
			return ShopServer.reply(30008, "该券已使用");
		}
		card.put("orderid", order.getString("orderid"));
		order.put("dikou", card.getString("id")).put("dikou_gid", r.get("gid"));
		summary(store, order);
		return ShopServer.ok();
	}

	/**
	 * Adds the goods (sku or goods id) gid that the card or promotion ccid brings: biaoshi 1 an exchange
	 * (free), 2 a trade-up (at the card's add_price) or promotion. 30008: the card is used; 30024: the
	 * order already has goods of that kind.
	 */
	private static JSONObject addGift(Store store, ShopServer.Request r) throws Exception {
		JSONObject order = store.find("orders", "orderid", r.get("orderid", ""));
		String ccid = r.get("ccid", "");
		JSONObject card = store.find("cards", "id", ccid);
		JSONObject favorable = card == null ? store.find("favorables", "act_id", ccid) : null;
		String kind = card != null ? card.optString("kind") : "favorable";
		JSONObject line = order == null || card == null && favorable == null ? null
				: line(store, r.get("gid", ""), 1, "1".equals(r.get("biaoshi")) ? 1 : 2, ccid, card == null ? 0 : card.optDouble("add_price", 0));
		if (line == null) {
			return ShopServer.reply(30000, "参数错误");
		} else if (store.frozen(order.optString("uid"))) {
			return ShopServer.frozenReply();
		} else if (card != null && !card.optString("orderid").isEmpty() || order.optString(kind).equals(ccid)) {
			return ShopServer.reply(30008, "该券已使用");
		} else if (!order.optString(kind).isEmpty()) {
			return ShopServer.reply(30024, "该订单已经使用了优惠");
		}
		if (card != null) {
			card.put("orderid", order.getString("orderid"));
		}
		order.put(kind, ccid).getJSONArray("goods").put(line);
		summary(store, order);
		return ShopServer.ok();
	}

	/** The promotions for the order: state 1 when it reaches req_money, use 1 for the one it uses; whether 1 gives cardid back. */
	private static JSONObject favorables(Store store, ShopServer.Request r) throws Exception {
		JSONObject order = store.find("orders", "orderid", r.get("orderid", ""));
		if (order == null) {
			return ShopServer.reply(30000, "订单不存在");
		}
		if ("1".equals(r.get("whether")) && order.optString("favorable").equals(r.get("cardid"))) {
			order.put("favorable", "");
			removeLines(order, r.get("cardid"));
		}
		double first = summary(store, order).getJSONObject("list").optDouble("first");
		JSONArray list = new JSONArray();
		JSONArray rows = store.table("favorables");
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			list.put(Store.copy(row).put("use", order.optString("favorable").equals(row.optString("act_id")) ? 1 : 0)
					.put("state", first >= row.optDouble("req_money", 0) ? 1 : 0));
		}
		return ShopServer.ok().put("activity", list);
	}

	/** A charge for the order; unpaid, as the stand-in pays nothing ("paid" only turns true by a test's own hand). */
	private static JSONObject charge(Store store, String orderNo, String channel) throws Exception {
		JSONObject order = store.find("orders", "orderid", orderNo);
		if (order == null) {
			return ShopServer.reply(30000, "订单不存在");
		}
		JSONObject charge = store.find("charges", "order_no", orderNo);
		if (charge == null) {
			charge = new JSONObject().put("id", "ch_" + store.nextId()).put("object", "charge").put("order_no", orderNo).put("paid", false);
			store.table("charges").put(charge);
		}
		charge.put("channel", channel).put("amount", Math.round(order.optDouble("money") * 100));
		JSONObject reply = ShopServer.ok();
		for (String key : charge.keySet()) {
			reply.put(key, charge.get(key));
		}
		return reply;
	}

	/** The user's four kinds of card, each unexpired and free or in use; once listed, a card is no longer new. */
	private static JSONObject myCards(Store store, String uid) throws Exception {
		JSONObject reply = ShopServer.ok();
		String[][] kinds = { { "coupon", "coupon" }, { "tehui", "CouponCoupon" }, { "exchange", "ExchangeVoucher" }, { "dikou", "SellCoupons" } };
		for (String[] kind : kinds) {
			reply.put(kind[1], new JSONArray());
		}
		JSONArray cards = store.table("cards");
		for (int i = 0; i < cards.length(); i++) {
			JSONObject card = cards.getJSONObject(i);
			for (String[] kind : kinds) {
				if (card.optString("uid").equals(uid) && card.optString("kind").equals(kind[0]) && !expired(card)) {
					reply.getJSONArray(kind[1]).put(Store.copy(card).put("endTime", card.optString("timeout")));
					card.put("seen", true);
				}
			}
		}
		return reply;
	}

	/** Gives the unclaimed card with the code to the user: 30009 no such code, 30010 already claimed. */
	private static JSONObject claim(Store store, String uid, String code) throws Exception {
		if (store.frozen(uid)) {
			return ShopServer.frozenReply();
		}
		synchronized (store) {
			JSONObject card = code.isEmpty() ? null : store.find("cards", "code", code);
			if (card == null || store.find("users", "uid", uid) == null) {
				return ShopServer.reply(30009, "卡号不存在");
			} else if (!card.optString("uid").isEmpty()) {
				return ShopServer.reply(30010, "该卡已被领取");
			}
			card.put("uid", uid);
		}
		return ShopServer.reply(200, "领取成功");
	}
}
