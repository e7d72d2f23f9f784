/*
 * Stand-in backend: the product area's paths (goods detail, other goods, colours and sizes, stock,
 * favourites, goods comments). goods-list.php is HomeApi's.
 * Tables: "skus" rows {id, goods, color, cname, size, sname, stock}, one per colour and size of each
 * goods (the sku id is the "gid" that the popup sends to cart/addgoods.php and order/addgoods.php);
 * "favorites" rows {id, uid, gid (goods id), time}; "comments" rows {id, uid, gid (goods or sku id),
 * content, time (unix s)}, seeded from product.json's "goods_comments".
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

class ProductApi {

	static void register(ShopServer shop) {
		Store store = shop.store;
		makeSkus(store);
		// The seed's goods comments join the "comments" table, which the forum's comments share (rows with cmid).
		JSONArray seeded = store.seed.optJSONArray("goods_comments");
		for (int i = 0; seeded != null && i < seeded.length(); i++) {
			store.table("comments").put(Store.copy(seeded.optJSONObject(i)));
		}
		shop.route("front/goods/goods-detail.php", r -> detail(store, r));
		shop.route("front/goods/OtherGoods.php", r -> ShopServer.ok().put("Other", otherGoods(store, r)));
		shop.route("front/goods/color-size.php", r -> colorSize(store, goodsOf(store, r.get("id"))));
		shop.route("front/goods/total.php", r -> ShopServer.ok().put("array", stock(store, goodsOf(store, r.get("goods_id")), r.get("c_id"))));
		shop.route("front/collect/add.php", r -> collect(store, r.get("uid"), r.get("gid"), true));
		shop.route("front/collect/cancel.php", r -> collect(store, r.get("uid"), r.get("gid"), false));
		shop.route("front/comment/comment-list.php", r -> ShopServer.ok()
				.put("list", HomeApi.page(comments(store, goodsOf(store, r.get("gid"))), r.getInt("index", 0), r.getInt("nums", 6))));
	}

	/** One sku per colour and size of each goods; its id joins the goods, colour and size ids (all digits). */
	private static void makeSkus(Store store) {
		JSONArray goods = store.table("goods");
		JSONArray skus = store.table("skus");
		for (int i = 0; i < goods.length(); i++) {
			JSONObject g = goods.optJSONObject(i);
			JSONArray colors = g.optJSONArray("colors");
			JSONArray sizes = g.optJSONArray("sizes");
			for (int c = 0; colors != null && c < colors.length(); c++) {
				for (int s = 0; sizes != null && s < sizes.length(); s++) {
					JSONObject color = colors.optJSONObject(c);
					JSONObject size = sizes.optJSONObject(s);
					try {
						skus.put(new JSONObject().put("id", g.optString("id") + color.optString("id") + size.optString("id"))
								.put("goods", g.optString("id")).put("color", color.optString("id"))
								.put("cname", color.optString("name")).put("size", size.optString("id"))
								.put("sname", size.optString("name")).put("stock", size.optInt("stock")));
					} catch (org.json.JSONException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}

	/** The goods row of a goods id, or of a sku id (the cart's rows open the product page by theirs), or null. */
	static JSONObject goodsOf(Store store, String id) {
		JSONObject goods = store.find("goods", "id", id);
		JSONObject sku = goods == null ? store.find("skus", "id", id) : null;
		return sku == null ? goods : store.find("goods", "id", sku.optString("goods"));
	}

	/** A goods row as the lists show it. */
	private static JSONObject brief(JSONObject g) throws Exception {
		return new JSONObject().put("id", g.optString("id")).put("gname", g.optString("gname"))
				.put("sell_price", g.optString("sell_price")).put("original_price", g.optString("original_price"))
				.put("viewpic", g.optString("viewpic")).put("category", g.optString("category"));
	}

	/** The top category of a category id (itself when it has no parent). */
	private static String top(Store store, String categoryId) {
		JSONObject category = store.find("categories", "id", categoryId);
		return category == null || !category.has("parent") ? categoryId : category.optString("parent");
	}

	/**
	 * The goods' detail: pictures, prices, style, description, size chart (absolute) and detail picture
	 * (relative), whether the user collected it, its comment count and whether any size is in stock;
	 * likeGoods: the other goods of its top category.
	 */
	private static JSONObject detail(Store store, ShopServer.Request r) throws Exception {
		JSONObject g = goodsOf(store, r.get("id"));
		if (g == null) {
			return ShopServer.reply(30002, "商品不存在").put("array", new JSONArray()).put("likeGoods", new JSONArray());
		}
		String id = g.optString("id");
		String pic = g.optString("viewpic");
		String more = pic.substring(0, pic.lastIndexOf('.'));
		int stock = 0;
		JSONArray sizes = g.optJSONArray("sizes");
		for (int i = 0; sizes != null && i < sizes.length(); i++) {
			stock += sizes.optJSONObject(i).optInt("stock");
		}
		JSONObject item = brief(g).put("viewpager", pic + "," + more + "_2.jpg," + more + "_3.jpg")
				.put("style_no", g.optString("style")).put("brand", "").put("describe", g.optString("content"))
				.put("tx_url", "http://img.shop.example/size/" + top(store, g.optString("category")) + ".jpg")
				.put("good_url", "/detail/" + id + ".jpg").put("collect", findCollect(store, r.get("uid"), id) == null ? 0 : 1)
				.put("commentcount", comments(store, g).length()).put("state_", stock > 0 ? 1 : 0);
		JSONArray like = new JSONArray();
		JSONArray goods = store.table("goods");
		String category = top(store, g.optString("category"));
		for (int i = 0; i < goods.length() && like.length() < 6; i++) {
			JSONObject other = goods.optJSONObject(i);
			if (!id.equals(other.optString("id")) && category.equals(top(store, other.optString("category")))) {
				like.put(brief(other));
			}
		}
		return ShopServer.ok().put("array", new JSONArray().put(item)).put("likeGoods", like);
	}

	/** Goods outside the goods' top category, index rows on, nums rows at most. */
	private static JSONArray otherGoods(Store store, ShopServer.Request r) throws Exception {
		JSONObject g = goodsOf(store, r.get("id"));
		String category = top(store, g == null ? r.get("categoryid", "") : g.optString("category"));
		JSONArray other = new JSONArray();
		JSONArray goods = store.table("goods");
		for (int i = 0; i < goods.length(); i++) {
			if (!category.equals(top(store, goods.optJSONObject(i).optString("category")))) {
				other.put(brief(goods.optJSONObject(i)));
			}
		}
		return HomeApi.page(other, r.getInt("index", 0), r.getInt("nums", 6));
	}

	/** The goods' colours (with a picture each) and sizes. */
	private static JSONObject colorSize(Store store, JSONObject g) throws Exception {
		JSONArray colors = new JSONArray();
		JSONArray sizes = new JSONArray();
		JSONArray gc = g == null ? new JSONArray() : g.optJSONArray("colors");
		JSONArray gs = g == null ? new JSONArray() : g.optJSONArray("sizes");
		for (int i = 0; gc != null && i < gc.length(); i++) {
			String pic = g.optString("viewpic");
			colors.put(new JSONObject().put("id", gc.optJSONObject(i).optString("id")).put("cname", gc.optJSONObject(i).optString("name"))
					.put("photo", pic.substring(0, pic.lastIndexOf('.')) + "_c" + gc.optJSONObject(i).optString("id") + ".jpg"));
		}
		for (int i = 0; gs != null && i < gs.length(); i++) {
			sizes.put(new JSONObject().put("id", gs.optJSONObject(i).optString("id")).put("size", gs.optJSONObject(i).optString("name")));
		}
		return ShopServer.ok().put("color_array", colors).put("size_array", sizes);
	}

	/** The skus of the goods in the colour: size id, stock and sku id. */
	private static JSONArray stock(Store store, JSONObject g, String colorId) throws Exception {
		String goodsId = g == null ? "" : g.optString("id");
		JSONArray rows = new JSONArray();
		JSONArray skus = store.table("skus");
		for (int i = 0; i < skus.length(); i++) {
			JSONObject sku = skus.optJSONObject(i);
			if (sku.optString("goods").equals(goodsId) && sku.optString("color").equals(colorId)) {
				rows.put(new JSONObject().put("size", sku.optString("size")).put("total", String.valueOf(sku.optInt("stock")))
						.put("goodid", sku.optString("id")));
			}
		}
		return rows;
	}

	private static JSONObject findCollect(Store store, String uid, String gid) {
		JSONArray rows = store.table("favorites");
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.optJSONObject(i);
			if (row.optString("uid").equals(uid) && row.optString("gid").equals(gid)) {
				return row;
			}
		}
		return null;
	}

	/**
	 * Adds or removes the user's favourite: 7001 for a frozen user, 30001 when already collected,
	 * 30002 when not collected (on cancel), 30000 for an unknown user or goods.
	 */
	private static JSONObject collect(Store store, String uid, String id, boolean add) throws Exception {
		JSONObject user = store.find("users", "uid", uid);
		JSONObject g = goodsOf(store, id);
		String gid = g == null ? "" : g.optString("id");
		if (user != null && user.optBoolean("frozen")) {
			return ShopServer.frozenReply();
		}
		if (user == null || g == null) {
			return ShopServer.reply(30000, "参数错误");
		}
		JSONObject row = findCollect(store, uid, gid);
		synchronized (store) {
			JSONArray rows = store.table("favorites");
			if (add && row != null) {
				return ShopServer.reply(30001, "已收藏过该商品");
			} else if (add) {
				rows.put(new JSONObject().put("id", store.nextId()).put("uid", uid).put("gid", gid)
						.put("time", System.currentTimeMillis() / 1000));
			} else if (row == null) {
				return ShopServer.reply(30002, "未收藏该商品");
			} else {
				for (int i = 0; i < rows.length(); i++) {
					if (rows.optJSONObject(i) == row) {
						rows.remove(i);
					}
				}
			}
		}
		return ShopServer.ok();
	}

	/** The goods' comments, newest first, each with its writer's name and photo. */
	private static JSONArray comments(Store store, JSONObject goods) throws Exception {
		String goodsId = goods == null ? "" : goods.optString("id");
		JSONArray list = new JSONArray();
		JSONArray rows = store.table("comments");
		for (int i = rows.length() - 1; i >= 0; i--) {
			JSONObject row = rows.optJSONObject(i);
			JSONObject g = goodsOf(store, row.optString("gid"));
			if (g != null && g.optString("id").equals(goodsId)) {
				JSONObject user = store.find("users", "uid", row.optString("uid"));
				list.put(new JSONObject().put("content", row.optString("content")).put("time", row.optLong("time"))
						.put("uname", user == null ? row.optString("uname") : user.optString("uname"))
						.put("photo", user == null ? row.optString("photo") : user.optString("photo")));
			}
		}
		return list;
	}
}
