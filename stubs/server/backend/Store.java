/*
 * Stand-in backend's data: the seed (stubdata/seed.json: categories and goods; each area's
 * stubdata/<area>.json: its banners, events, coupons ...) and the state that requests change, kept in named tables of JSON rows.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Store {

	public final JSONObject seed;
	private final Map<String, JSONArray> tables = new HashMap<>();
	private final Map<String, String> smsCodes = new HashMap<>();
	private final Random random = new Random();
	private int lastId = 1000;
	private byte[] image;
	private final Map<String, byte[]> uploads = new HashMap<>();

	/** Reads seed.json, then each area's own seed file where it has one (its keys join the seed). */
	Store() {
		seed = new JSONObject();
		for (String file : new String[] { "seed", "home", "product", "cart", "order", "account", "money", "community" }) {
			try (InputStream in = Store.class.getResourceAsStream("/stubdata/" + file + ".json")) {
				if (in != null) {
					JSONObject part = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
					for (String key : part.keySet()) {
						seed.put(key, part.get(key));
					}
				}
			} catch (Exception e) {
				throw new IllegalStateException("stubdata/" + file + ".json", e);
			}
		}
	}

	/** A table of rows, made empty on first use; seeded from the seed's array of that name if it has one. */
	public synchronized JSONArray table(String name) {
		JSONArray rows = tables.get(name);
		if (rows == null) {
			rows = new JSONArray();
			JSONArray seeded = seed.optJSONArray(name);
			for (int i = 0; seeded != null && i < seeded.length(); i++) {
				rows.put(copy(seeded.optJSONObject(i)));
			}
			tables.put(name, rows);
		}
		return rows;
	}

	/** The first row of the table whose key holds value, or null. */
	public synchronized JSONObject find(String table, String key, String value) {
		JSONArray rows = table(table);
		for (int i = 0; i < rows.length(); i++) {
			if (String.valueOf(value).equals(rows.optJSONObject(i).optString(key))) {
				return rows.optJSONObject(i);
			}
		}
		return null;
	}

	/** The rows of the table whose key holds value, in table order (later rows were added later). */
	public synchronized List<JSONObject> rows(String table, String key, String value) {
		List<JSONObject> rows = new ArrayList<>();
		JSONArray all = table(table);
		for (int i = 0; i < all.length(); i++) {
			if (value.equals(all.optJSONObject(i).optString(key))) {
				rows.add(all.optJSONObject(i));
			}
		}
		return rows;
	}

	/** The user's row, or an empty row for no such user. */
	public JSONObject user(String uid) {
		JSONObject user = find("users", "uid", uid);
		return user == null ? new JSONObject() : user;
	}

	/** Whether the user's account is frozen (such a user gets 7001). */
	public boolean frozen(String uid) {
		return user(uid).optBoolean("frozen");
	}

	/** A copy of the row, so that the seed stays as it was read. */
	public static JSONObject copy(JSONObject row) {
		try {
			return new JSONObject(row.toString());
		} catch (org.json.JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public synchronized String nextId() {
		return String.valueOf(++lastId);
	}

	/** The SMS gateway's stand-in: makes a code for the phone and prints it on the console. */
	public synchronized String sendSmsCode(String phone) {
		String code = String.valueOf(100000 + random.nextInt(900000));
		smsCodes.put(phone, code);
		System.out.println("[stand-in SMS] code for " + phone + ": " + code);
		return code;
	}

	public synchronized String smsCode(String phone) {
		return smsCodes.get(phone);
	}

	/** Keeps an uploaded file (a post's photo, an avatar), served at path from then on. */
	public synchronized void keep(String path, byte[] bytes) {
		uploads.put(path, bytes);
	}

	/** The file uploaded to path, or the placeholder image for an image path that has none. */
	synchronized byte[] image(String path) throws IOException {
		if (uploads.containsKey(path)) {
			return uploads.get(path);
		}
		if (image == null) {
			try (InputStream in = Store.class.getResourceAsStream("/stubdata/placeholder.png")) {
				image = in.readAllBytes();
			}
		}
		return image;
	}
}
