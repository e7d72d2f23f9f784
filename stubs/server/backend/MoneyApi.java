/*
 * Stand-in backend: the money area's paths (points and consumption records, fans, money overview,
 * income/expense detail, withdrawals, invite codes and the invite QR image).
 * Tables: integral_detail and sminter_detail (records by uid), manage_detail (income/expense rows),
 * withdrawals, and the users table: a user's row holds the balance (account), history and after_tax,
 * and its parentCode links a fan to the inviter's code (stubdata/money.json adds fan_users to it).
 */
package backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

class MoneyApi {

	/** What the invite QR holds: the register page with the inviter's code. */
	static final String INVITE_LINK = "http://www.shop.example/user/register.php?parentCode=";

	static void register(ShopServer shop) {
		Store store = shop.store;
		try {
			seed(store);
		} catch (Exception e) {
			throw new IllegalStateException("stubdata/money.json", e);
		}
		shop.route("front/information/integral_detail.php", r -> records(store, "integral_detail", r.get("uid")));
		shop.route("front/information/sk_sminter_detail.php", r -> records(store, "sminter_detail", r.get("uid")));
		shop.route("front/information/sk_fansinfo.php", r -> fansInfo(store, r.get("uid"), r.getInt("type", 1)));
		shop.route("front/management/money-management.php", r -> {
			JSONObject user = store.user(r.get("uid"));
			return status(store, r.get("uid")).put("history", user.optDouble("history", 0))
					.put("after_tax", user.optDouble("after_tax", 0)).put("now", user.optDouble("account", 0));
		});
		shop.route("front/management/manage-detail.php", r -> manageDetail(store, r));
		shop.route("front/management/my-draw-list.php", r -> drawList(store, r));
		shop.route("front/management/user-account.php", r -> checkPassword(store, r));
		shop.route("front/management/user-withdraw.php", r -> withdraw(store, r));
		shop.route("front/user/invite-code.php", r -> inviteCode(store, r.get("id"), r.get("parentCode", "")));
		shop.route("front/user/QR-code.php", r -> qrCode(store.find("users", "uid", r.get("uid"))));
	}

	/**
	 * Gives the seed users their money (user_money), adds the seed's fan users to the users table, and
	 * dates the seed's income/expense rows: "month" months before this one (0: this month), on its
	 * "day", at noon.
	 */
	private static void seed(Store store) throws Exception {
		JSONArray money = store.seed.optJSONArray("user_money");
		for (int i = 0; money != null && i < money.length(); i++) {
			JSONObject user = store.find("users", "uid", money.optJSONObject(i).optString("uid"));
			for (String key : new String[] { "account", "history", "after_tax" }) {
				user.put(key, money.optJSONObject(i).opt(key));
			}
		}
		JSONArray fans = store.seed.optJSONArray("fan_users");
		for (int i = 0; fans != null && i < fans.length(); i++) {
			store.table("users").put(Store.copy(fans.optJSONObject(i)));
		}
		JSONArray detail = store.table("manage_detail");
		for (int i = 0; i < detail.length(); i++) {
			JSONObject row = detail.optJSONObject(i);
			if (!row.has("time")) {
				Calendar day = Calendar.getInstance();
				day.add(Calendar.MONTH, -row.optInt("month"));
				day.set(Calendar.DAY_OF_MONTH, row.optInt("day", 1));
				day.set(Calendar.HOUR_OF_DAY, 12);
				row.remove("month");
				row.remove("day");
				row.put("time", day.getTimeInMillis() / 1000);
			}
		}
	}

	/** Success, or 7001 for a frozen account. */
	private static JSONObject status(Store store, String uid) throws Exception {
		return store.frozen(uid) ? ShopServer.frozenReply() : ShopServer.ok();
	}

	/** The user's rows of the table, newest first. */
	private static List<JSONObject> rowsOf(Store store, String table, String uid) {
		List<JSONObject> rows = store.rows(table, "uid", String.valueOf(uid));
		rows.sort(Comparator.comparingLong((JSONObject row) -> row.optLong("time")).reversed());
		return rows;
	}

	/** Points or consumption records: detail [{num, orderId, time, type, sign}], newest first. */
	private static JSONObject records(Store store, String table, String uid) throws Exception {
		return status(store, uid).put("detail", new JSONArray(rowsOf(store, table, uid)));
	}

	/** Userlist [{uname, pname (the fan's inviter), photo}] of the fans of the level (1: invited by the user, 2: by those, 3: by those); a frozen user gets the plain 7001. */
	private static JSONObject fansInfo(Store store, String uid, int level) throws Exception {
		JSONObject user = store.find("users", "uid", uid);
		JSONArray fans = user == null ? new JSONArray() : new JSONArray().put(user);
		for (int l = 0; l < level; l++) {
			fans = AccountApi.invited(store, fans);
		}
		JSONArray list = new JSONArray();
		for (int i = 0; i < fans.length(); i++) {
			JSONObject fan = fans.optJSONObject(i);
			JSONObject parent = store.find("users", "code", fan.optString("parentCode"));
			list.put(new JSONObject().put("uname", fan.optString("uname")).put("photo", fan.optString("photo"))
					.put("pname", parent == null ? "" : parent.optString("uname")));
		}
		return store.frozen(uid) ? ShopServer.frozenReply() : ShopServer.ok().put("Userlist", list);
	}

	/** The rows of the month ("MM/yyyy"), newest first, index on, nums at most. */
	private static JSONObject manageDetail(Store store, ShopServer.Request r) throws Exception {
		JSONArray month = new JSONArray();
		Calendar time = Calendar.getInstance();
		for (JSONObject row : rowsOf(store, "manage_detail", r.get("uid"))) {
			time.setTimeInMillis(row.optLong("time") * 1000);
			if (String.format("%02d/%d", time.get(Calendar.MONTH) + 1, time.get(Calendar.YEAR)).equals(r.get("month"))) {
				month.put(row);
			}
		}
		return status(store, r.get("uid")).put("detail", HomeApi.page(month, r.getInt("index", 0), r.getInt("nums", 6)));
	}

	private static JSONObject pending(Store store, String uid) {
		for (JSONObject row : rowsOf(store, "withdrawals", uid)) {
			if (row.optInt("state") == 0) {
				return row;
			}
		}
		return null;
	}

	/**
	 * state 0: the withdrawals, newest first, index on, nums at most, with state 1 when one is
	 * pending; state 1: cancels the pending one (its money goes back to the balance).
	 */
	private static JSONObject drawList(Store store, ShopServer.Request r) throws Exception {
		String uid = r.get("uid");
		JSONObject status = status(store, uid);
		if (status.optInt("code") != 200) {
			return status;
		}
		synchronized (MoneyApi.class) {
			JSONObject pending = pending(store, uid);
			if (r.getInt("state", 0) == 1) {
				if (pending == null) {
					return ShopServer.reply(30022, "没有审核中的提现");
				}
				pending.put("state", 2);
				JSONObject account = store.user(uid);
				account.put("account", account.optDouble("account", 0) + pending.optDouble("draw_money"));
				return ShopServer.ok();
			}
			return status.put("state", pending == null ? 0 : 1).put("list",
					HomeApi.page(new JSONArray(rowsOf(store, "withdrawals", uid)), r.getInt("index", 0), r.getInt("nums", 12)));
		}
	}

	/** Checks the login password (md5 hex, as at login) and the token; success gives a verify for the withdrawal. */
	private static JSONObject checkPassword(Store store, ShopServer.Request r) throws Exception {
		JSONObject user = store.find("users", "uid", r.get("uid"));
		if (user == null || !user.optString("token").equals(r.get("token"))) {
			return ShopServer.reply(30013, "登录状态异常").put("msg", "登录状态异常");
		}
		if (user.optBoolean("frozen")) {
			return ShopServer.frozenReply().put("msg", "该用户已被冻结");
		}
		if (!user.optString("psd").equalsIgnoreCase(r.get("password", ""))) {
			return ShopServer.reply(30019, "密码错误").put("msg", "密码错误");
		}
		String verify = UUID.randomUUID().toString();
		store.user(r.get("uid")).put("verify", verify);
		return ShopServer.ok().put("msg", "成功").put("verify", verify);
	}

	/**
	 * A withdrawal for review: needs the verify of the password check; 30020 while one is pending,
	 * 30021 above the balance. The amount leaves the balance until the shop handles it.
	 */
	private static JSONObject withdraw(Store store, ShopServer.Request r) throws Exception {
		String uid = r.get("uid");
		JSONObject status = status(store, uid);
		if (status.optInt("code") != 200) {
			return status;
		}
		synchronized (MoneyApi.class) {
			JSONObject account = store.user(uid);
			double money;
			try {
				money = Double.parseDouble(r.get("money", ""));
			} catch (NumberFormatException e) {
				money = 0;
			}
			if (!account.optString("verify").equals(r.get("verify")) || r.get("verify", "").isEmpty() || !(money > 0)) {
				return ShopServer.reply(0, "提现失败");
			}
			if (pending(store, uid) != null) {
				return ShopServer.reply(30020, "有一笔提现正在审核中");
			}
			if (money > account.optDouble("account", 0)) {
				return ShopServer.reply(30021, "金额大于现有资金");
			}
			account.remove("verify");
			account.put("account", account.optDouble("account", 0) - money);
			store.table("withdrawals").put(new JSONObject().put("id", store.nextId()).put("uid", uid).put("state", 0)
					.put("time", System.currentTimeMillis() / 1000).put("draw_money", String.format("%.2f", money))
					.put("username", r.get("username")).put("bankno", r.get("bankno")).put("bankname", r.get("bankname")));
			return ShopServer.ok();
		}
	}

	/** Sets the user's inviter: 30003 for the user's own code, 30004 for a code nobody has. */
	private static JSONObject inviteCode(Store store, String uid, String code) throws Exception {
		JSONObject user = store.find("users", "uid", uid);
		JSONObject status = status(store, uid);
		if (user == null || status.optInt("code") != 200) {
			return user == null ? ShopServer.reply(30013, "登录状态异常") : status;
		}
		if (code.equals(user.optString("code"))) {
			return ShopServer.reply(30003, "不能填写自己的邀请码");
		}
		if (store.find("users", "code", code) == null) {
			return ShopServer.reply(30004, "该邀请码不存在");
		}
		user.put("parentCode", code);
		return status;
	}

	/** The user's invite QR as a PNG: the register link with the user's code. */
	private static byte[] qrCode(JSONObject user) throws Exception {
		BitMatrix matrix = new QRCodeWriter().encode(INVITE_LINK + (user == null ? "" : user.optString("code")),
				BarcodeFormat.QR_CODE, 300, 300);
		BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < matrix.getWidth(); x++) {
			for (int y = 0; y < matrix.getHeight(); y++) {
				image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
