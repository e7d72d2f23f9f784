/*
 * Turns a thread-list reply into PostItem rows on the community activity and keeps one liked flag
 * per row in PostFlags.likedFlags. With a response it parses the "thread-list" array and appends
 * each row to activity.posts. For the first page (start "0") it also stores the raw JSON in
 * commlistTable. With a null response it rebuilds the first page from that cache. Both paths end
 * the pull-to-refresh and update its last-refreshed label, and status 7001 also shows a
 * frozen-account dialog whose button logs out.
 */
package com.allavik.mysekiss;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.allavik.b.CacheDatabase;
import com.allavik.b.PostItem;
import com.allavik.loginact.ResponseCallback;
import com.allavik.photo.PostFlags;
import com.allavik.utils.ToastUtils;
import com.allavik.utils.ViewUtils;
import com.jalvavel.our_view.AlertDialogBuilder2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommunityListCallback implements ResponseCallback {
	final CommunityActivity activity;
	/**
	 * start and end are the paging bounds this request was made with, as strings; start "0" marks
	 * a first page, which resets the flags and writes or reads the cache.
	 */
	private final String start;
	private final String end;
	private final String threadId;

	CommunityListCallback(CommunityActivity activity, String start,
			String end, String threadId) {
		this.activity = activity;
		this.start = start;
		this.end = end;
		this.threadId = threadId;
	}

	@Override
	public void onResponse(final String response, int status) {
		// 第一页重新开始，每行的点赞标记也重新开始
		if (start.equals("0")) {
			// The refresh listener empties posts before it asks for page "0", so clearing the
			// flags here keeps likedFlags the same length as posts.
			PostFlags.likedFlags.clear();
		}
		// Used only as the value stored in URL_COLUMN of the cache row; the request itself is not
		// sent from here.
		final String threadListUrl = "https://api.app.example/v1.0.1/forum/thread/thread-list.php"
				+ "start=" + start + "&end="
				+ end + "&uid=7&threadid=" + threadId;

		if (status == 7001) {
			
			new AlertDialogBuilder2(activity.currentActivity).build()
					.setTitle("提示")
					.setMessage("该用户已被冻结，无法登录。如有问题请联系我们。")
					.setPositiveButton("确定",
							new ListLogoutClickListener(this))
					.setCanceledOnTouchOutside(false).show();
			
		}
		
		// Only null counts as no reply; an empty string goes on to JSON parsing and fails there.
		if (response != null) {
			Log.e("CommunityActivity", "帖子列表===" + response);
			try {
				JSONObject json = new JSONObject(response);
				// getJSONArray throws when the key is missing. Control then jumps to the catch and
				// skips the adapter update, but refresh completion below still runs.
				JSONArray jsonArr = json.getJSONArray("thread-list");

				if (jsonArr.length() != 0) {
					for (int i = 0; i < jsonArr.length(); i++) {
						PostItem post = new PostItem();
						JSONObject jsonObj = jsonArr.optJSONObject(i);

						// Mapping by JSON key: cmid goes to content, photo to author, uname to
						// date, content to url, img_url to key and tags, com_am to source, zan to
						// category, userstate to extra. An absent key leaves the PostItem default.
						if (jsonObj.has("threadid")) {
							post.setThreadId(jsonObj.getString("threadid"));
						}
						if (jsonObj.has("cmid")) {
							post.setContent(jsonObj.getString("cmid"));
						}
						if (jsonObj.has("photo")) {
							post.setAuthor(jsonObj.getString("photo"));
						}
						if (jsonObj.has("uname")) {
							post.setDate(jsonObj.getString("uname"));
						}
						if (jsonObj.has("creat_time")) {
							post.setTimestamp(jsonObj.getLong("creat_time"));
						}
						if (jsonObj.has("content")) {
							post.setUrl(jsonObj.getString("content"));
						}
						if (jsonObj.has("img_url")) {
							post.setKey(jsonObj.getString("img_url"));
							// Tags come from splitting on commas, e.g. "a.jpg,b.jpg" gives
							// {"a.jpg", "b.jpg"}.
							post.setTags(jsonObj.getString("img_url").split(","));
						}
						if (jsonObj.has("com_am")) {
							post.setSource(jsonObj.getString("com_am"));
						}
						if (jsonObj.has("zan")) {
							post.setCategory(jsonObj.getString("zan"));
						}
						if (jsonObj.has("userstate")) {
							post.setExtra(jsonObj.getString("userstate"));
						}
						// One false flag per appended post keeps a likedFlags index equal to its
						// posts index, which LikeClickListener relies on when it looks up its
						// position.
						PostFlags.likedFlags.add(false);
						activity.posts.add(post);
					}

					//保存缓存
					if(start.equals("0")) {
						// commlistTable holds the first page: a row is inserted when the table is
						// empty, otherwise every row is overwritten by update with a null where
						// clause.
						Cursor cursor = CacheDatabase.cacheDb.query("commlistTable", null, null, null, null, null, null);
						if(cursor.getCount() == 0) {
							ContentValues values = new ContentValues();
							values.put(PostItem.URL_COLUMN, threadListUrl);
							values.put(PostItem.JSON_COLUMN, response);
							CacheDatabase.cacheDb.insert("commlistTable", values);
						} else {
							ContentValues values = new ContentValues();
							values.put(PostItem.URL_COLUMN, threadListUrl);
							values.put(PostItem.JSON_COLUMN, response);
							CacheDatabase.cacheDb.update("commlistTable", values, null);
						}
					}
				
					activity.adapter.notifyDataSetChanged();

					if(!start.equals("0")) {
						// For later pages the list scrolls to pageOffset, the post count before
						// the request, so the first new row is shown; e.g. 10 earlier posts give
						// selection 10.
						activity.commList.getRefreshableView().setSelection(activity.pageOffset);
					}
				} else {
					// An empty array means there are no more posts; nothing is appended and the
					// adapter is not notified.
					ToastUtils.showToast(activity.getApplicationContext(), activity.getString(R.string.nomore_data));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}  
			
		} else {
			//没有网络, 直接获得缓存
			if(start.equals("0")) {
				// Only a first-page load falls back to the cache; a failed later page just shows
				// the no-internet toast.
				Cursor cursor = CacheDatabase.cacheDb.query("commlistTable", null, null, null, null, null, null);
				String json = "";
				// Reads at most the first five rows and keeps the last one it reaches, so a single
				// row yields that row's JSON. With no rows json stays empty, and parsing throws a
				// JSONException that is caught below.
				for(int i = 0; i < 5; i++) {
					if(cursor.getCount() > i) {
						cursor.moveToPosition(i);
						json = cursor.getString(cursor.getColumnIndex(PostItem.JSON_COLUMN));
					}
				}

				try {
					JSONObject jsonObject = new JSONObject(json);
					JSONArray jsonArr = jsonObject.optJSONArray("thread-list");
					
					if (jsonArr.length() != 0) {
						for (int i = 0; i < jsonArr.length(); i++) {
							PostItem post = new PostItem();
							JSONObject jsonObj = jsonArr.optJSONObject(i);

							if (jsonObj.has("threadid")) {
								post.setThreadId(jsonObj.getString("threadid"));
							}
							if (jsonObj.has("cmid")) {
								post.setContent(jsonObj.getString("cmid"));
							}
							if (jsonObj.has("photo")) {
								post.setAuthor(jsonObj.getString("photo"));
							}
							if (jsonObj.has("uname")) {
								post.setDate(jsonObj.getString("uname"));
							}
							if (jsonObj.has("creat_time")) {
								post.setTimestamp(jsonObj.getLong("creat_time"));
							}
							if (jsonObj.has("content")) {
								post.setUrl(jsonObj.getString("content"));
							}
							if (jsonObj.has("img_url")) {
								post.setKey(jsonObj.getString("img_url"));
								post.setTags(jsonObj.getString("img_url").split(","));
							}
							if (jsonObj.has("com_am")) {
								post.setSource(jsonObj.getString("com_am"));
							}
							if (jsonObj.has("zan")) {
								post.setCategory(jsonObj.getString("zan"));
							}
							if (jsonObj.has("userstate")) {
								post.setExtra(jsonObj.getString("userstate"));
							}
							PostFlags.likedFlags.add(false);
							activity.posts.add(post);
							// Unlike the online branch, the adapter is notified once per appended
							// row.
							activity.adapter.notifyDataSetChanged();
						}
					} else {
						ToastUtils.showToast(activity.getApplicationContext(), activity.getString(R.string.nomore_data));
						activity.commList.onRefreshComplete();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			// Shown after any cache restore as well, so the toast appears even when cached posts
			// are listed.
			ToastUtils.showToast(activity.getApplicationContext(), activity.getString(R.string.no_internet));
		}
		
		// Runs after both branches, including after a caught JSONException, so the refresh
		// indicator stops.
		activity.commList.onRefreshComplete();
		ViewUtils.setRefreshLastUpdated(activity.commList);
	}
}
