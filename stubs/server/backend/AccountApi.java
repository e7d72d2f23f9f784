/*
 * Stand-in backend: the account area's paths (SMS codes, login, register, password reset, the
 * profile, nickname and avatar, the account overview, addresses and their areas, favourites,
 * feedback, notifications and daily sign-in). Rows: "users" {uid, tel, psd (as the app encodes it),
 * uname, photo, level, integral, parentCode, code (invite code), token, frozen, account, future};
 * "addresses" {id, uid, area ("Prov/City/Dist" names), detail, address (shown text), receiver,
 * email, tel, zcode, state ("1" default)}; "areas" {no, areaname, parent (0: a province)};
 * "favorites" {uid, gid}; "feedback" {uid, content, uname, tel, qq}; "signs" {uid, date yyyy-MM-dd};
 * "notifications" {id, uid, read, and the keys user-notify.php sends: type, time (unix seconds),
 * content, orderId, threadid, photo, uname, fans, fans_uid, tel}; "cards" {uid, seen} are counted.
 * A frozen user gets 7001.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

class AccountApi {

	/** A new SMS code for a phone is refused (60000) while the last one is younger than this. */
	static final long SMS_INTERVAL_MILLIS = 60000;

	static void register(ShopServer shop) {
		Store store = shop.store;
		Map<String, Long> smsSent = new HashMap<>();

		// SMS codes: for login and reset the phone must be registered, for register it must not be.
		shop.route("front/validate/gen-login-code.php", r -> sendCode(store, smsSent, r.get("tel", ""), true));
		shop.route("front/validate/gen-forget-code.php", r -> sendCode(store, smsSent, r.get("tel", ""), true));
		shop.route("front/validate/gen-register-code.php", r -> sendCode(store, smsSent, r.get("tel", ""), false));
		// Login by SMS code, or by password (psd) after registering.
		shop.route("front/user/login-mobile.php", r -> {
			JSONObject user = store.find("users", "tel", r.get("tel", ""));
			if (user == null) {
				return ShopServer.reply(0, "该手机号尚未注册");
			}
			boolean right = r.get("code") != null ? r.get("code").equals(store.smsCode(user.getString("tel")))
					: r.get("psd", "").equals(user.optString("psd"));
			if (!right) {
				return ShopServer.reply(0, r.get("code") != null ? "验证码错误" : "密码错误");
			}
			if (user.optBoolean("frozen")) {
				return ShopServer.frozenReply();
			}
			if (user.optString("token").isEmpty()) {
				user.put("token", "t" + user.getString("uid") + "-" + store.nextId());
			}
			return ShopServer.ok().put("uid", user.getString("uid")).put("token", user.getString("token"));
		});
		shop.route("front/user/register.php", r -> {
			String tel = r.get("tel", "");
			if (store.find("users", "tel", tel) != null) {
				return ShopServer.reply(0, "该手机号已注册");
			}
			if (!r.get("validate", "").equals(store.smsCode(tel))) {
				return ShopServer.reply(0, "验证码错误");
			}
			String uid = store.nextId();
			store.table("users").put(new JSONObject().put("uid", uid).put("tel", tel).put("psd", r.get("psd", ""))
					.put("uname", r.get("name", "")).put("photo", "").put("level", "1").put("integral", "0")
					.put("parentCode", "").put("code", "2" + uid).put("token", "").put("frozen", false));
			return ShopServer.ok();
		});
		shop.route("front/user/find-psd.php", r -> {
			JSONObject user = store.find("users", "tel", r.get("tel", ""));
			if (user == null) {
				return ShopServer.reply(0, "该手机号尚未注册");
			}
			if (!r.get("validate", "").equals(store.smsCode(user.getString("tel")))) {
				return ShopServer.reply(0, "验证码错误");
			}
			user.put("psd", r.get("psd", ""));
			return ShopServer.ok();
		});
		// The register page's event counter: how many have registered.
		shop.route("front/ticket-act/jia-nian-hua.php", r -> ShopServer.ok().put("num", store.table("users").length()));

		// The me tab and the profile: the user's own row and the count of unread notifications.
		shop.route("front/information/information-list.php", r -> {
			JSONObject user = store.find("users", "uid", r.get("uid", ""));
			if (user == null || user.optBoolean("frozen")) {
				return refusal(user);
			}
			JSONObject reply = ShopServer.ok();
			for (String key : new String[] { "uname", "photo", "level", "integral", "parentCode" }) {
				reply.put(key, user.optString(key));
			}
			return reply.put("notify", unread(store, user.getString("uid"), null));
		});
		shop.route("front/information/update.php", r -> {
			JSONObject user = store.find("users", "uid", r.get("id", ""));
			if (user == null || user.optBoolean("frozen")) {
				return refusal(user);
			}
			user.put("uname", r.get("uname", ""));
			return ShopServer.ok();
		});
		shop.route("front/user/upload-icon.php", r -> {
			JSONObject user = store.find("users", "uid", r.get("uid", ""));
			if (user == null || user.optBoolean("frozen")) {
				return refusal(user);
			}
			byte[] file = r.files.get("new");
			if (file == null || file.length == 0) {
				return ShopServer.reply(0, "上传失败");
			}
			user.put("photo", "/avatar/" + user.getString("uid") + "-" + store.nextId() + ".jpg");
			store.keep(user.getString("photo"), file);
			return ShopServer.ok().put("photo", user.getString("photo"));
		});
		// The account tab: fans by level (through invite codes), the superior, money and red dots.
		shop.route("front/information/sk_user_account.php", r -> {
			JSONObject user = store.find("users", "uid", r.get("uid", ""));
			if (user == null || user.optBoolean("frozen")) {
				return refusal(user);
			}
			JSONArray level = new JSONArray().put(user);
			JSONObject fans = new JSONObject();
			for (String key : new String[] { "one", "two", "three" }) {
				level = invited(store, level);
				fans.put(key, level.length());
			}
			JSONObject superior = user.optString("parentCode").isEmpty() ? null
					: store.find("users", "code", user.optString("parentCode"));
			JSONObject info = new JSONObject().put("uname", user.optString("uname")).put("usericon", user.optString("photo"))
					.put("pname", superior == null ? "" : superior.optString("uname"))
					.put("account", user.optDouble("account", 0)).put("future", user.optDouble("future", 0))
					.put("count", unread(store, user.getString("uid"), 14)).put("ticket", newCards(store, user.getString("uid")));
			return ShopServer.ok().put("fans", fans).put("userinfo", info);
		});

		addressRoutes(shop, store);

		// Favourites (added and cancelled by ProductApi's collect paths), index rows on, nums at most.
		shop.route("front/collect/list.php", r -> {
			JSONObject user = store.find("users", "uid", r.get("uid", ""));
			if (user == null || user.optBoolean("frozen")) {
				return refusal(user);
			}
			JSONArray goods = new JSONArray();
			JSONArray favorites = store.table("favorites");
			for (int i = 0; i < favorites.length(); i++) {
				JSONObject row = favorites.getJSONObject(i);
				JSONObject item = row.optString("uid").equals(user.getString("uid")) ? store.find("goods", "id", row.optString("gid")) : null;
				if (item != null) {
					goods.put(item);
				}
			}
			return ShopServer.ok().put("array", HomeApi.page(goods, r.getInt("index", 0), r.getInt("nums", 6)));
		});
		shop.route("front/feedback/feedback.php", r -> {
			JSONObject user = store.find("users", "uid", r.get("uid", ""));
			if (user == null || user.optBoolean("frozen")) {
				return refusal(user);
			}
			store.table("feedback").put(new JSONObject().put("uid", user.getString("uid")).put("content", r.get("content", ""))
					.put("uname", r.get("uname", "")).put("tel", r.get("tel", "")).put("qq", r.get("qq", "")));
			return ShopServer.ok();
		});
		// The user's notifications, newest first, index rows on, nums at most; those sent become read.
		shop.route("front/systemnotify/user-notify.php", r -> {
			JSONObject user = store.find("users", "uid", r.get("uid", ""));
			if (user == null || user.optBoolean("frozen")) {
				return refusal(user);
			}
			JSONArray mine = new JSONArray();
			JSONArray all = store.table("notifications");
			for (int i = all.length() - 1; i >= 0; i--) {
				if (all.getJSONObject(i).optString("uid").equals(user.getString("uid"))) {
					mine.put(all.getJSONObject(i));
				}
			}
			JSONArray page = HomeApi.page(mine, r.getInt("index", 0), r.getInt("nums", 6));
			JSONArray list = new JSONArray();
			for (int i = 0; i < page.length(); i++) {
				JSONObject row = page.getJSONObject(i).put("read", true);
				JSONObject item = new JSONObject();
				for (String key : new String[] { "orderId", "photo", "time", "type", "uname", "threadid", "content", "fans", "fans_uid", "tel" }) {
					item.put(key, row.opt(key) == null ? "" : row.opt(key));
				}
				list.put(item);
			}
			return ShopServer.ok().put("list", list);
		});
		// Daily sign-in: the days of this month signed, and signing today (by token) for a point.
		shop.route("front/sign/sign-list.php", r -> {
			JSONObject user = store.find("users", "uid", r.get("uid", ""));
			if (user == null || user.optBoolean("frozen")) {
				return refusal(user);
			}
			String month = LocalDate.now().toString().substring(0, 8);
			JSONArray days = new JSONArray();
			JSONArray signs = store.table("signs");
			for (int i = 0; i < signs.length(); i++) {
				JSONObject sign = signs.getJSONObject(i);
				if (sign.optString("uid").equals(user.getString("uid")) && sign.optString("date").startsWith(month)) {
					days.put(new JSONObject().put("day", Integer.parseInt(sign.getString("date").substring(8))));
				}
			}
			return ShopServer.ok().put("date", days);
		});
		shop.route("front/sign/sign-in.php", r -> {
			JSONObject user = r.get("token", "").isEmpty() ? null : store.find("users", "token", r.get("token"));
			if (user == null) {
				return ShopServer.reply(30013, "登录状态异常");
			}
			if (user.optBoolean("frozen")) {
				return ShopServer.frozenReply();
			}
			String today = LocalDate.now().toString();
			JSONArray signs = store.table("signs");
			for (int i = 0; i < signs.length(); i++) {
				if (signs.getJSONObject(i).optString("uid").equals(user.getString("uid"))
						&& signs.getJSONObject(i).optString("date").equals(today)) {
					return ShopServer.reply(30012, "今天已经签到过了");
				}
			}
			signs.put(new JSONObject().put("uid", user.getString("uid")).put("date", today));
			user.put("integral", String.valueOf(user.optInt("integral") + 1));
			return ShopServer.ok();
		});
	}

	private static void addressRoutes(ShopServer shop, Store store) {
		shop.route("front/address/list.php", r -> {
			JSONObject user = store.find("users", "uid", r.get("uid", ""));
			if (user == null || user.optBoolean("frozen")) {
				return refusal(user);
			}
			return ShopServer.ok().put("array", new JSONArray(store.rows("addresses", "uid", user.getString("uid"))));
		});
		// An area's parts (topno 0: the provinces).
		shop.route("front/address/search-area.php", r -> {
			JSONArray list = new JSONArray();
			JSONArray areas = store.table("areas");
			for (int i = 0; i < areas.length(); i++) {
				if (areas.getJSONObject(i).optString("parent").equals(r.get("topno", "0"))) {
					list.put(areas.getJSONObject(i));
				}
			}
			return ShopServer.ok().put("array", list);
		});
		shop.route("front/address/address-detail.php", r -> {
			JSONObject address = store.find("addresses", "id", r.get("addressid", ""));
			return address == null ? ShopServer.reply(0, "地址不存在") : Store.copy(address).put("code", 200).put("Ex_Msg", "成功");
		});
		// A new address, the default when it is the user's first; or an update of the user's own.
		shop.route("front/address/add.php", r -> saveAddress(store, r, new JSONObject().put("id", store.nextId())));
		shop.route("front/address/update-address.php", r -> {
			JSONObject address = store.find("addresses", "id", r.get("id", ""));
			return address == null || !address.optString("uid").equals(r.get("uid")) ? ShopServer.reply(0, "地址不存在")
					: saveAddress(store, r, address);
		});
		shop.route("front/address/del.php", r -> {
			JSONArray all = store.table("addresses");
			for (int i = 0; i < all.length(); i++) {
				if (all.getJSONObject(i).optString("id").equals(r.get("id", ""))) {
					all.remove(i);
					return ShopServer.ok();
				}
			}
			return ShopServer.reply(0, "地址不存在");
		});
		shop.route("front/address/pretermit.php", r -> {
			JSONObject user = store.find("users", "uid", r.get("uid", ""));
			JSONObject address = store.find("addresses", "id", r.get("id", ""));
			if (user == null || user.optBoolean("frozen")) {
				return refusal(user);
			}
			if (address == null || !address.optString("uid").equals(user.getString("uid"))) {
				return ShopServer.reply(0, "地址不存在");
			}
			JSONArray all = store.table("addresses");
			for (int i = 0; i < all.length(); i++) {
				if (all.getJSONObject(i).optString("uid").equals(user.getString("uid"))) {
					all.getJSONObject(i).put("state", all.getJSONObject(i) == address ? "1" : "0");
				}
			}
			return ShopServer.ok();
		});
	}

	private static JSONObject saveAddress(Store store, ShopServer.Request r, JSONObject address) throws Exception {
		JSONObject user = store.find("users", "uid", r.get("uid", ""));
		if (user == null || user.optBoolean("frozen")) {
			return refusal(user);
		}
		if (!address.has("uid")) {
			address.put("uid", user.getString("uid"))
					.put("state", store.find("addresses", "uid", user.getString("uid")) == null ? "1" : "0");
			store.table("addresses").put(address);
		}
		for (String key : new String[] { "area", "detail", "receiver", "email", "tel", "zcode" }) {
			address.put(key, r.get(key, ""));
		}
		return ShopServer.ok().put("id", address.put("address", r.get("area", "").replace("/", "") + " " + r.get("detail", ""))
				.getString("id"));
	}

	private static JSONObject sendCode(Store store, Map<String, Long> smsSent, String tel, boolean registered) throws Exception {
		JSONObject user = store.find("users", "tel", tel);
		if (registered != (user != null)) {
			return ShopServer.reply(30000, registered ? "该手机号尚未注册" : "该手机号已注册");
		}
		if (user != null && user.optBoolean("frozen")) {
			return ShopServer.frozenReply();
		}
		Long last = smsSent.get(tel);
		if (last != null && System.currentTimeMillis() - last < SMS_INTERVAL_MILLIS) {
			return ShopServer.reply(60000, "验证码已发送");
		}
		smsSent.put(tel, System.currentTimeMillis());
		store.sendSmsCode(tel);
		return ShopServer.ok();
	}

	/** The reply for no such user (0) or a frozen one (7001). */
	private static JSONObject refusal(JSONObject user) throws Exception {
		return user == null ? ShopServer.reply(0, "用户不存在") : ShopServer.frozenReply();
	}

	/** The users whose inviter is one of the given users. */
	static JSONArray invited(Store store, JSONArray inviters) {
		JSONArray fans = new JSONArray();
		JSONArray users = store.table("users");
		for (int i = 0; i < users.length(); i++) {
			for (int j = 0; j < inviters.length(); j++) {
				String code = inviters.optJSONObject(j).optString("code");
				if (!code.isEmpty() && code.equals(users.optJSONObject(i).optString("parentCode"))) {
					fans.put(users.optJSONObject(i));
				}
			}
		}
		return fans;
	}

	/** The user's cards not yet seen (rows of "cards" {uid, seen}). */
	static int newCards(Store store, String uid) {
		int count = 0;
		JSONArray cards = store.table("cards");
		for (int i = 0; i < cards.length(); i++) {
			count += cards.optJSONObject(i).optString("uid").equals(uid) && !cards.optJSONObject(i).optBoolean("seen") ? 1 : 0;
		}
		return count;
	}

	/** The user's unread notifications, of the given type or (null) of any. */
	static int unread(Store store, String uid, Integer type) {
		int count = 0;
		JSONArray all = store.table("notifications");
		for (int i = 0; i < all.length(); i++) {
			JSONObject row = all.optJSONObject(i);
			if (row.optString("uid").equals(uid) && !row.optBoolean("read") && (type == null || row.optInt("type") == type)) {
				count++;
			}
		}
		return count;
	}
}
