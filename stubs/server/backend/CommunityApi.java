/*
 * Stand-in backend: the community area's paths (the community, its posts, likes, comments and
 * replies, new posts with photos, my posts). Rows: "communities" {id, name}, "threads" {cmid,
 * threadid (community id), uid, content (plain text), img_url, creat_time (seconds), likers [uid]},
 * "forum_comments" {id, cmid, uid, content, type (1 comment, 2 reply), replyid, creat_time}. Texts are
 * kept plain and sent URL-encoded, as the app sends and reads them.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class CommunityApi {

	/** A user's next comment is refused (40002) when it comes sooner than this after the last one. */
	static final long COMMENT_INTERVAL_MILLIS = 2000;

	static void register(ShopServer shop) {
		Store store = shop.store;
		Map<String, Long> lastComment = new HashMap<>();
		// How many communities there are and the one whose posts the app shows.
		shop.route("forum/community/amount-community.php", r -> {
			JSONArray communities = store.table("communities");
			JSONObject state = new JSONObject().put("count", communities.length());
			if (communities.length() > 0) {
				state.put("id", communities.getJSONObject(0).getString("id"));
			}
			return ShopServer.ok().put("state", state);
		});
		// A community's posts, newest first, "start" rows on, "end" rows at most.
		shop.route("forum/thread/thread-list.php", r -> {
			if (store.frozen(r.get("uid"))) {
				return ShopServer.frozenReply();
			}
			return ShopServer.ok().put("thread-list", threads(store, "threadid", r.get("threadid", ""), r));
		});
		// The user's own posts, newest first.
		shop.route("forum/thread/my-thread.php", r -> {
			if (store.frozen(r.get("uid"))) {
				return ShopServer.frozenReply();
			}
			return ShopServer.ok().put("thread-list", threads(store, "uid", r.get("uid", ""), r));
		});
		// A like: once per user and post.
		shop.route("forum/thread/zan.php", r -> {
			JSONObject thread = store.find("threads", "cmid", r.get("cmid"));
			if (store.frozen(r.get("uid"))) {
				return ShopServer.frozenReply();
			}
			if (thread == null || store.find("users", "uid", r.get("uid")) == null) {
				return ShopServer.reply(40001, "帖子不存在");
			}
			synchronized (store) {
				JSONArray likers = thread.getJSONArray("likers");
				for (int i = 0; i < likers.length(); i++) {
					if (likers.getString(i).equals(r.get("uid"))) {
						return ShopServer.reply(40000, "已赞过");
					}
				}
				likers.put(r.get("uid"));
			}
			return ShopServer.ok();
		});
		// One post, its fields at the top level.
		shop.route("forum/thread/thread-detail.php", r -> {
			JSONObject thread = store.find("threads", "cmid", r.get("cmid"));
			if (thread == null) {
				return ShopServer.reply(40001, "帖子不存在");
			}
			JSONObject user = store.user(thread.getString("uid"));
			return ShopServer.ok().put("id", thread.getString("cmid")).put("photo", user.optString("photo"))
					.put("uname", user.optString("uname")).put("creat_time", thread.getLong("creat_time"))
					.put("content", encode(thread.getString("content"))).put("img_url", thread.getString("img_url"));
		});
		// A post's comments and replies, oldest first, "start" rows on, "end" rows at most.
		shop.route("forum/comment/comment-list.php", r -> {
			JSONArray page = new JSONArray();
			List<JSONObject> comments = store.rows("forum_comments", "cmid", r.get("cmid", ""));
			for (int i = r.getInt("start", 0); i < comments.size() && i < r.getInt("start", 0) + r.getInt("end", 15); i++) {
				JSONObject comment = comments.get(i);
				JSONObject user = store.user(comment.getString("uid"));
				JSONObject row = new JSONObject().put("uid", comment.getString("uid")).put("id", comment.getString("id"))
						.put("photo", user.optString("photo")).put("creat_time", comment.getLong("creat_time"))
						.put("uname", user.optString("uname")).put("content", encode(comment.getString("content")))
						.put("type", comment.getInt("type"));
				JSONObject replied = store.find("forum_comments", "id", comment.optString("replyid"));
				if (comment.getInt("type") == 2 && replied != null) {
					row.put("rep_uname", store.user(replied.getString("uid")).optString("uname"));
				}
				page.put(row);
			}
			return ShopServer.ok().put("reply", page);
		});
		// A comment (type 1) or a reply to the comment replyid (type 2).
		shop.route("forum/comment/release-comment.php", r -> {
			String uid = r.get("uid", "");
			String content = decode(r.get("content", "")).trim();
			int type = r.getInt("type", 1);
			if (store.frozen(uid)) {
				return ShopServer.frozenReply();
			}
			if (store.find("users", "uid", uid) == null || store.find("threads", "cmid", r.get("cmid")) == null
					|| content.isEmpty() || (type == 2 && store.find("forum_comments", "id", r.get("replyid")) == null)) {
				return ShopServer.reply(40004, "评论失败");
			}
			synchronized (lastComment) {
				long now = System.currentTimeMillis();
				if (lastComment.containsKey(uid) && now - lastComment.get(uid) < COMMENT_INTERVAL_MILLIS) {
					return ShopServer.reply(40002, "评论太快了");
				}
				lastComment.put(uid, now);
			}
			store.table("forum_comments").put(new JSONObject().put("id", store.nextId()).put("cmid", r.get("cmid"))
					.put("uid", uid).put("content", content).put("type", type)
					.put("replyid", type == 2 ? r.get("replyid") : "0").put("creat_time", System.currentTimeMillis() / 1000));
			return ShopServer.ok();
		});
		// A new post: text fields and its photos, each sent as a big file and, after all of them, in the
		// same order, as a thumbnail; the parts are named <prefix>1, <prefix>2 ... Photos that don't
		// pair up are an upload error (code 0 with "error").
		shop.route("forum/thread/release-thread.php", r -> {
			String uid = r.get("uid", "");
			String content = decode(r.get("content", "")).trim();
			if (store.frozen(uid)) {
				return ShopServer.frozenReply();
			}
			if (content.isEmpty()) {
				return ShopServer.reply(40003, "内容不能为空");
			}
			if (store.find("users", "uid", uid) == null || store.find("communities", "id", r.get("community")) == null) {
				return ShopServer.reply(40005, "发帖失败");
			}
			TreeMap<Integer, byte[]> parts = new TreeMap<>();
			for (Map.Entry<String, byte[]> file : r.files.entrySet()) {
				parts.put(Integer.parseInt(file.getKey().replaceAll("^.*?(\\d+)$", "$1")), file.getValue());
			}
			if (parts.size() % 2 != 0) {
				return ShopServer.reply(0, "图片与缩略图不成对").put("error", "图片与缩略图不成对");
			}
			String cmid = store.nextId();
			List<String> photos = new ArrayList<>();
			for (int i = 1; i <= parts.size() / 2; i++) {
				if (parts.containsKey(i) && parts.get(i).length > 0) {
					String photo = "/forum/" + cmid + "/" + i + ".jpg";
					photos.add(photo);
					store.keep(photo, parts.get(i));
				}
			}
			store.table("threads").put(new JSONObject().put("cmid", cmid).put("threadid", r.get("community"))
					.put("uid", uid).put("content", content).put("img_url", String.join(",", photos))
					.put("creat_time", System.currentTimeMillis() / 1000).put("likers", new JSONArray()));
			return ShopServer.ok();
		});
	}

	/** The posts whose key holds value, newest (or, in the same second, last made) first, as the app reads them for the user uid. */
	private static JSONArray threads(Store store, String key, String value, ShopServer.Request r) throws Exception {
		List<JSONObject> threads = store.rows("threads", key, value);
		Collections.reverse(threads);
		threads.sort((a, b) -> Long.compare(b.optLong("creat_time"), a.optLong("creat_time")));
		JSONArray page = new JSONArray();
		int start = r.getInt("start", 0);
		for (int i = start; i < threads.size() && i < start + r.getInt("end", 5); i++) {
			JSONObject thread = threads.get(i);
			JSONObject user = store.user(thread.getString("uid"));
			JSONArray likers = thread.getJSONArray("likers");
			String liked = "0";
			for (int j = 0; j < likers.length(); j++) {
				if (likers.getString(j).equals(r.get("uid"))) {
					liked = "1";
				}
			}
			page.put(new JSONObject().put("threadid", thread.getString("threadid")).put("cmid", thread.getString("cmid"))
					.put("photo", user.optString("photo")).put("uname", user.optString("uname"))
					.put("creat_time", thread.getLong("creat_time")).put("content", encode(thread.getString("content")))
					.put("img_url", thread.getString("img_url"))
					.put("com_am", String.valueOf(store.rows("forum_comments", "cmid", thread.getString("cmid")).size()))
					.put("zan", String.valueOf(likers.length())).put("userstate", liked));
		}
		return page;
	}

	private static String encode(String text) {
		return URLEncoder.encode(text, StandardCharsets.UTF_8);
	}

	private static String decode(String text) {
		return URLDecoder.decode(text, StandardCharsets.UTF_8);
	}
}
