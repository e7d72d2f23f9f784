/*
 * Stand-in backend: the start and home area's paths (version check, events, goods lists, the red
 * dots). The red dots count what other areas keep: "notifications" rows {uid, type, read} (AccountApi;
 * type 14 are the account notices that open the account tab) and "cards" rows {uid, seen} (CartApi;
 * a card the user has not yet seen in the card list is new).
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class HomeApi {

	static void register(ShopServer shop) {
		Store store = shop.store;
		// The newest version and where to get it; the app offers the update when it is newer than its own.
		shop.route("front/vision/update-vision.php", r -> ShopServer.ok().put("android", store.seed.getJSONObject("version")));
		// Events, "start" rows on, "end" rows at most (as in LIMIT start,count).
		shop.route("front/activity/activity-list.php", r -> ShopServer.ok()
				.put("list", page(store.table("activities"), r.getInt("start", 0), r.getInt("end", 5))));
		shop.route("front/goods/goods-list.php", r -> ShopServer.ok().put("array", goodsList(store, r)));
		shop.route("front/index/good-list.php", r -> homePage(store));
		// The red dots: unread notifications (notify), new cards (ticket) and unread account notices (xflog).
		shop.route("front/systemnotify/newMessage.php", r -> newMessages(store, r.get("uid", "")));
	}

	private static JSONObject newMessages(Store store, String uid) throws Exception {
		return ShopServer.ok().put("notify", AccountApi.unread(store, uid, null))
				.put("ticket", uid.isEmpty() ? 0 : AccountApi.newCards(store, uid)).put("xflog", AccountApi.unread(store, uid, 14));
	}

	/**
	 * The home tab: each top category's sub-categories under its key (wx, nk ...), the newest,
	 * best-selling and cheapest goods, and the four banners.
	 */
	private static JSONObject homePage(Store store) throws Exception {
		JSONObject home = ShopServer.ok();
		JSONArray categories = store.table("categories");
		for (int i = 0; i < categories.length(); i++) {
			JSONObject category = categories.optJSONObject(i);
			if (category.has("parent")) {
				if (!home.has(category.getString("key"))) {
					home.put(category.getString("key"), new JSONArray());
				}
				home.getJSONArray(category.getString("key")).put(category);
			}
		}
		List<JSONObject> goods = new ArrayList<>();
		for (int i = 0; i < store.table("goods").length(); i++) {
			goods.add(store.table("goods").optJSONObject(i));
		}
		goods.sort(Comparator.comparing((JSONObject g) -> g.optString("createTime")).reversed());
		home.put("new", page(new JSONArray(goods), 0, 6));
		goods.sort(Comparator.comparingInt((JSONObject g) -> g.optInt("sales")).reversed());
		home.put("hot", page(new JSONArray(goods), 0, 6));
		goods.sort(Comparator.comparingDouble(g -> g.optDouble("sell_price")));
		home.put("cheap", page(new JSONArray(goods), 0, 6));
		JSONObject banners = store.seed.getJSONObject("banners");
		for (String key : banners.keySet()) {
			home.put(key, banners.get(key));
		}
		return home;
	}

	/** Rows from start on, at most count of them. */
	static JSONArray page(JSONArray rows, int start, int count) {
		JSONArray page = new JSONArray();
		for (int i = start; i < rows.length() && i < start + count; i++) {
			page.put(rows.opt(i));
		}
		return page;
	}

	/** Whether the goods row is in the category or one of its sub-categories ("" or none: all goods). */
	static boolean inCategory(Store store, JSONObject goods, String categoryId) {
		if (categoryId == null || categoryId.isEmpty() || categoryId.equals(goods.optString("category"))) {
			return true;
		}
		JSONObject category = store.find("categories", "id", goods.optString("category"));
		return category != null && categoryId.equals(category.optString("parent"));
	}

	/**
	 * A category's goods ordered by state (1 sales, 2 newness, 3 price) in order indx (1 ascending,
	 * 2 descending), index_xb rows on, page rows at most.
	 */
	private static JSONArray goodsList(Store store, ShopServer.Request r) {
		List<JSONObject> goods = new ArrayList<>();
		JSONArray all = store.table("goods");
		for (int i = 0; i < all.length(); i++) {
			if (inCategory(store, all.optJSONObject(i), r.get("categoryid"))) {
				goods.add(all.optJSONObject(i));
			}
		}
		Comparator<JSONObject> order;
		switch (r.get("state", "1")) {
		case "2":
			order = Comparator.comparing(g -> g.optString("createTime"));
			break;
		case "3":
			order = Comparator.comparingDouble(g -> g.optDouble("sell_price"));
			break;
		default:
			order = Comparator.comparingInt(g -> g.optInt("sales"));
		}
		goods.sort("2".equals(r.get("indx", "2")) ? order.reversed() : order);
		return page(new JSONArray(goods), r.getInt("index_xb", 0), r.getInt("page", 6));
	}
}
