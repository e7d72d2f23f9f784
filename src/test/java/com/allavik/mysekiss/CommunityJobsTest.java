/*
 * Drives the community screens end to end in Robolectric: the post list, likes, comments and
 * replies, emoticons, the photo viewers, a new post with gallery or camera photos, and the
 * frozen-user check. Most tests write users, posts and comments straight into the backend store's
 * JSON tables, open screens through AppHost or ActivityController, and run the looper for fixed
 * spans of milliseconds so replies arrive. They then check both the views and the store. setUp
 * logs in a fresh user for every test, so only the posts a test makes carry that uid. For offline
 * cases the https proxy port is pointed at a closed socket and restored afterwards, and an
 * in-memory media provider serves the gallery rows and the camera's output file.
 */
package com.allavik.mysekiss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.allavik.loginact.Login;
import com.allavik.photo.CommBigPhotoActivity;
import com.allavik.photo.ImageGridActivity;
import com.allavik.photo.PhotoActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Store;
import host.AppHost;

/** Issue 16: the community, its posts, likes, comments, photos and new posts, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {

	/**
	 * The Robolectric application, used for the login preferences, string resources, the content
	 * resolver and the queue of started activities.
	 */
	private Application app;
	/**
	 * The backend's store; tests read and write its JSON tables directly, so data is already in
	 * place before any screen asks for it.
	 */
	private Store store;
	/**
	 * Id of the first row of the communities table; post() files every thread under it and
	 * countPosts() counts only its threads.
	 */
	private String community;
	/**
	 * The logged-in user's uid, new in every test; screens show this user as "用户" followed by the
	 * id.
	 */
	private String uid;

	/** A user of its own for each test, logged in as Login leaves it. */
	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		store = AppHost.backend().store;
		// Read before any post is made, since post() and the new-post screen's threadid extra are
		// checked against it.
		community = store.table("communities").getJSONObject(0).getString("id");
		uid = newUser(false);
		// commit() writes synchronously, so every screen opened later in the test already sees
		// login_zt true and this uid.
		app.getSharedPreferences("islogin", 0).edit().putBoolean("login_zt", true).putString("uid", uid).commit();
	}

	/**
	 * Reaches the community the way a user does, from the me tab of the home screen, then checks
	 * the first page, a pull-down reload and a pull-up for the next page.
	 */
	@Test
	public void communityFromTheMeTabShowsPostsAndPagesThemOnPull() throws Exception {
		// Two comma-separated photo paths, so the row's photo grid must hold two cells.
		post("今天 天气好", "/forum/t/1.jpg,/forum/t/2.jpg");
		Activity home = AppHost.startUntil(HomepageActivity.class, 30000);
		home.findViewById(R.id.Linear_geren).performClick();
		// Lets the tab switch settle before the community entry is found in the me tab's current
		// view.
		AppHost.run(300);
		((TabHost) home.findViewById(android.R.id.tabhost)).getCurrentView().findViewById(R.id.shequjiaoliu_Relative).performClick();
		CommunityActivity screen = (CommunityActivity) AppHost.nextStarted();
		// 1500 ms of looper time lets the first page of posts arrive and fill the list.
		AppHost.run(1500);

		View row = row(screen, "今天 天气好");
		assertEquals("用户" + uid, text(row, R.id.text_comm_name));
		// A new post has no likes and no comments, so both counters read "0".
		assertEquals("0", text(row, R.id.text_comm_zan));
		assertEquals("0", text(row, R.id.text_comm_ping));
		assertEquals(2, ((GridView) row.findViewById(R.id.grid_comm_image)).getCount());
		// Opening the community stores its id under "cmid" in the login preferences.
		assertEquals(community, app.getSharedPreferences("islogin", 0).getString("cmid", ""));
		// The first page is five posts long.
		assertEquals(5, screen.posts.size());

		String later = post("刚刚发的", "");
		// A 400 px drag down from the top reloads the first page, which stays five long with the
		// post just made at its head.
		pull(screen.commList, 400);
		AppHost.run(1500);
		assertEquals(5, screen.posts.size());
		assertEquals(later, screen.posts.get(0).getContent());

		// The list is scrolled to its end first so that the upward drag counts as a pull from the
		// bottom.
		scroll(screen.commList.getRefreshableView(), 300);
		pull(screen.commList, -400);
		AppHost.run(1500);
		// The next page adds up to five more, so with fewer than ten posts in the community all of
		// them show; for example 7 posts give 7, 14 give 10.
		assertEquals(Math.min(10, countPosts()), screen.posts.size());
	}

	/**
	 * Loads the community once online so its first page is cached, then again with connections
	 * refused, expecting the cached row and the no-internet toast.
	 */
	@Test
	public void offlineTheFirstPageComesFromTheCache() throws Exception {
		post("离线也能看", "");
		Activity online = community().get();
		assertNotNull(row(online, "离线也能看"));
		// Kept so the finally block can put the proxy port back and later tests reach the backend
		// again.
		String port = System.getProperty("https.proxyPort");
		// A ServerSocket on port 0 takes a free port; try-with-resources closes it before the
		// property is set, so requests through a proxy on that port are refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		try {
			Activity offline = community().get();
			assertNotNull(row(offline, "离线也能看"));
			assertEquals(app.getString(R.string.no_internet), toast());
		} finally {
			System.setProperty("https.proxyPort", port);
		}
	}

	/**
	 * The first tap likes the post; the second is answered with a failure, and the store keeps a
	 * single liker.
	 */
	@Test
	public void likeIsSentOnceAndShowsTheRedHeart() throws Exception {
		String cmid = post("点个赞吧", "");
		Activity screen = community().get();
		View row = row(screen, "点个赞吧");
		row.findViewById(R.id.linear_comm_zan).performClick();
		// 800 ms lets the like request return before the counter is read.
		AppHost.run(800);
		assertEquals("1", text(row, R.id.text_comm_zan));
		assertEquals(1, likers(cmid).length());

		// On the second tap the counter reads "0" and the zanfail toast shows, while the likers
		// array in the store still has one entry.
		row.findViewById(R.id.linear_comm_zan).performClick();
		AppHost.run(800);
		assertEquals("0", text(row, R.id.text_comm_zan));
		assertEquals(app.getString(R.string.zanfail), toast());
		assertEquals("only the like is sent", 1, likers(cmid).length());
	}

	@Test
	public void aLikeMadeElsewhereIsRefusedWith40000() throws Exception {
		String cmid = post("别处赞过", "");
		Activity screen = community().get();
		// The like is written into the post's likers array after the list has loaded, so the row
		// still shows the post unliked when it is tapped.
		likers(cmid).put(uid);
		row(screen, "别处赞过").findViewById(R.id.linear_comm_zan).performClick();
		AppHost.run(800);
		// The backend refuses the tap as already liked, the zaned toast shows and no second entry
		// is added.
		assertEquals(app.getString(R.string.zaned), toast());
		assertEquals(1, likers(cmid).length());
	}

	@Test
	public void aRowOpensItsPostWithCommentsAndMoreOnPullUp() throws Exception {
		String cmid = post("评论很多的帖子", "/forum/t/3.jpg");
		// Seventeen comments, two more than the detail screen's first page of fifteen.
		for (int i = 1; i <= 17; i++) {
			comment(cmid, uid, "第" + i + "条", 1, "0");
		}
		Activity screen = community().get();
		// Tapping the row body opens the post's detail screen with its cmid.
		row(screen, "评论很多的帖子").findViewById(R.id.linear_item_comm).performClick();
		PostDetailActivity detail = (PostDetailActivity) AppHost.nextStarted();
		AppHost.run(1500);
		assertEquals(cmid, detail.getIntent().getStringExtra("cmid"));
		assertEquals("评论很多的帖子", text(detail.getWindow().getDecorView(), R.id.text_detail_info));
		assertEquals("用户" + uid, text(detail.getWindow().getDecorView(), R.id.text_detail_name));
		// The first page shows fifteen of the seventeen comments.
		assertEquals(15, detail.commentList.getChildCount());

		// Scrolling the detail's scroll view far past its end leaves it at the bottom, so the
		// upward drag loads the next page of comments.
		detail.detailScroll.getRefreshableView().scrollTo(0, 100000);
		AppHost.run(200);
		pull(detail.detailScroll, -400);
		AppHost.run(1500);
		assertEquals(17, detail.commentList.getChildCount());
		// The last two arrive after the first fifteen in store order, so child 16 holds the
		// seventeenth comment.
		assertEquals("第17条", text(detail.commentList.getChildAt(16), R.id.text_pinglun_info));
		detail.commentList.getChildAt(16).findViewById(R.id.image_pinglun_head).performClick();
		assertEquals("a commenter's avatar, full size", "1/1", text(AppHost.nextStarted().getWindow().getDecorView(), R.id.text_photobigsize));

		// The comment counter of the list row opens the same post; the intent is read from the
		// start queue without building the activity.
		row(screen, "评论很多的帖子").findViewById(R.id.linear_comm_ping).performClick();
		assertEquals(cmid, shadowOf(app).getNextStartedActivity().getStringExtra("cmid"));
	}

	@Test
	public void aCommentAndAReplyAreSentAndShown() throws Exception {
		String cmid = post("来评论", "");
		String other = newUser(false);
		// A comment by another user, so the reply's name line can be told apart from the poster's.
		String first = comment(cmid, other, "沙发", 1, "0");
		PostDetailActivity detail = detail(cmid);
		EditText input = detail.findViewById(R.id.edit_detail_ping);

		// The space inside the text must survive the send unchanged.
		send(detail, "说得 对");
		JSONObject sent = lastComment(cmid);
		assertEquals("说得 对", sent.getString("content"));
		assertEquals(1, sent.getInt("type"));
		// After a send the box is emptied and the new comment is shown below the existing one, as
		// child 1.
		assertEquals("", input.getText().toString());
		assertEquals("说得 对", text(detail.commentList.getChildAt(1), R.id.text_pinglun_info));

		// Waits 2000 ms so the next comment is not refused as too soon, as it is in
		// aBlankCommentIsRefusedAndOneTooSoonGets40002.
		AppHost.run(2000);
		// Tapping a comment puts the box into reply mode for that comment's author, shown in the
		// hint.
		detail.commentList.getChildAt(0).findViewById(R.id.linear_pinglun).performClick();
		assertEquals("回复用户" + other, input.getHint().toString());
		send(detail, "谢谢");
		sent = lastComment(cmid);
		// A reply is type 2 and carries the replied comment's id in replyid; its name line joins
		// the replier's and the author's names.
		assertEquals(2, sent.getInt("type"));
		assertEquals(first, sent.getString("replyid"));
		assertEquals("用户" + uid + "  回复    用户" + other, text(detail.commentList.getChildAt(2), R.id.text_pinglun_name));

		// Another wait past the too-soon limit before a third send.
		AppHost.run(2000);
		send(detail, "再说一句");
		assertEquals("after the reply, a plain comment again", 1, lastComment(cmid).getInt("type"));
	}

	@Test
	public void anEmoticonGoesIntoACommentAndShowsAsItsPicture() throws Exception {
		String cmid = post("发个表情", "");
		PostDetailActivity detail = detail(cmid);
		// The face button opens the face panel, which holds a pager of face pages.
		detail.findViewById(R.id.image_biaoqing).performClick();
		AppHost.run(300);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_facechoose).getVisibility());
		ViewGroup pager = detail.findViewById(R.id.vp_contains);
		// The pager lays its pages side by side as children; the page whose left edge equals the
		// pager's scrollX is the one on screen, and its first face is tapped.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				click(pager.getChildAt(i), 0);
			}
		}
		EditText input = detail.findViewById(R.id.edit_detail_ping);
		assertEquals("the first face of the page shown (the second)", "[难过]", input.getText().toString());
		// The four characters of the face code carry one ImageSpan, so the face shows as its
		// picture in the box.
		assertEquals(1, input.getText().getSpans(0, 4, ImageSpan.class).length);

		// null keeps the face code already typed in the box.
		send(detail, null);
		assertEquals("[难过]", lastComment(cmid).getString("content"));
		TextView shown = detail.commentList.getChildAt(0).findViewById(R.id.text_pinglun_info);
		// The shown comment turns the stored code back into one ImageSpan.
		assertEquals(1, ((Spanned) shown.getText()).getSpans(0, 4, ImageSpan.class).length);
	}

	@Test
	public void aCommentNotificationOpensItsPost() throws Exception {
		String cmid = post("有人评论了", "");
		// A type-10 notification for the logged-in user, whose threadid is the post's cmid.
		store.table("notifications").put(new JSONObject().put("id", store.nextId()).put("uid", uid).put("type", 10)
				.put("time", System.currentTimeMillis() / 1000).put("threadid", cmid).put("orderId", "")
				.put("uname", "用户" + uid).put("content", "评论了你的帖子"));
		Activity notices = open(SystemNotification.class).get();
		AppHost.run(1500);
		click(notices.findViewById(android.R.id.list), 1);
		// The tapped notification must start the post's detail screen with that cmid.
		assertEquals(cmid, shadowOf(app).getNextStartedActivity().getStringExtra("cmid"));
	}

	/**
	 * Opens the detail with connections refused so the post never loads, restores the proxy, then
	 * sends a comment that must still reach the store under the intent's cmid.
	 */
	@Test
	public void aPostThatDidNotLoadStillTakesAComment() throws Exception {
		String cmid = post("没打开的帖子", "");
		String port = System.getProperty("https.proxyPort");
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		PostDetailActivity detail;
		try {
			detail = detail(cmid);
		} finally {
			System.setProperty("https.proxyPort", port);
		}
		send(detail, "先评论");
		assertEquals("先评论", lastComment(cmid).getString("content"));
	}

	@Test
	public void aPostWithABarePercentSignShowsItsText() throws Exception {
		// A % with nothing after it, in a post and in a comment; every screen must show the text
		// unchanged.
		String cmid = post("满100减50%", "");
		comment(cmid, uid, "50%?", 1, "0");
		assertNotNull("the community list shows it", row(community().get(), "满100减50%"));
		PostDetailActivity detail = detail(cmid);
		assertEquals("满100减50%", text(detail.getWindow().getDecorView(), R.id.text_detail_info));
		assertEquals("50%?", text(detail.commentList.getChildAt(0), R.id.text_pinglun_info));
		// A second community screen is opened just to reach the my-posts entry.
		community().get().findViewById(R.id.linear_mypost).performClick();
		MyPost my = (MyPost) AppHost.nextStarted();
		AppHost.run(1500);
		// Child 1 is the first post row, after the pull-to-refresh list's header.
		assertEquals("满100减50%", text(my.listView.getRefreshableView().getChildAt(1), R.id.text_comm_info));
	}

	@Test
	public void aSwipeListRowFollowsTheFinger() throws Exception {
		// A bare activity is enough, since only the swipe list and its row are under check.
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		TouchDispatchListView list = new TouchDispatchListView(screen);
		// A 400 px main child and a 100 px child to its right, past the 400 px width the list gets
		// below.
		SwipeItemView row = new SwipeItemView(screen);
		row.addView(new View(screen), new LinearLayout.LayoutParams(400, 100));
		row.addView(new View(screen), new LinearLayout.LayoutParams(100, 100));
		list.setAdapter(new ArrayAdapter<String>(screen, 0, new String[] { "" }) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return row;
			}
		});
		screen.setContentView(list, new ViewGroup.LayoutParams(400, 800));
		// 100 ms of looper time lays out the list so the row has its size and place.
		AppHost.run(100);
		// A drag from x 300 to x 250 is dispatched through the list, and the row scrolls by the 50
		// px the finger moved.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 50, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 250, 50, 0));
		assertEquals(50, row.getScrollX());
	}

	@Test
	public void aBlankCommentIsRefusedAndOneTooSoonGets40002() throws Exception {
		String cmid = post("评论规则", "");
		PostDetailActivity detail = detail(cmid);
		// Text of only spaces counts as blank; the commentnull toast shows and nothing is stored.
		send(detail, "   ");
		assertEquals(app.getString(R.string.commentnull), toast());
		assertEquals(null, lastComment(cmid));

		// send() waits 1000 ms, so "二" goes out 1000 ms after "一" and is refused with the quick
		// toast, leaving "一" as the last comment.
		send(detail, "一");
		send(detail, "二");
		assertEquals(app.getString(R.string.quick), toast());
		assertEquals("一", lastComment(cmid).getString("content"));
	}

	@Test
	public void aPostPhotoOrAnAvatarOpensFullSize() throws Exception {
		// Two photos, so the viewer counts them out of 2.
		post("看大图", "/forum/t/4.jpg,/forum/t/5.jpg");
		Activity screen = community().get();
		View row = row(screen, "看大图");
		GridView grid = row.findViewById(R.id.grid_comm_image);
		// Cell 1 is the second of the two photos, so the viewer shows "2/2".
		grid.getChildAt(1).performClick();
		Activity big = AppHost.nextStarted();
		assertTrue(big instanceof CommBigPhotoActivity);
		assertEquals("2/2", text(big.getWindow().getDecorView(), R.id.text_photobigsize));

		// The avatar opens the same viewer with the user's photo path as its one image.
		row.findViewById(R.id.image_comm_head).performClick();
		big = AppHost.nextStarted();
		assertEquals("/avatar/" + uid + ".jpg", big.getIntent().getStringExtra("image"));
		assertEquals("1/1", text(big.getWindow().getDecorView(), R.id.text_photobigsize));
	}

	@Test
	public void aNewPostWithGalleryPhotosIsUploadedAndShown() throws Exception {
		// Three photos sit in the gallery before any screen opens.
		galleryHolds("a.jpg", "b.jpg", "c.jpg");
		ActivityController<CommunityActivity> screen = community();
		screen.get().findViewById(R.id.linear_sendpost).performClick();
		// Each screen is paused and stopped before the next one is built, as when one activity
		// starts over another; restart().resume() brings it back later.
		screen.pause().stop();
		ActivityController<Posting> posting = started(Posting.class);
		assertEquals(community, posting.getIntent().getStringExtra("threadid"));

		posting.get().findViewById(R.id.image_postadd).performClick();
		// The add button opens an action sheet, and tap() finds its gallery item by text.
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册获取");
		posting.pause().stop();
		ActivityController<Choose_photo> albums = started(Choose_photo.class);
		// Album 0 is the camera folder, the only bucket the gallery rows name.
		click(albums.get().findViewById(R.id.gridview), 0);
		ActivityController<ImageGridActivity> grid = started(ImageGridActivity.class);
		// Photos 0 and 2 are picked, and the done button counts the two.
		click(grid.get().findViewById(R.id.gridview), 0);
		click(grid.get().findViewById(R.id.gridview), 2);
		assertEquals("完成(2)", text(grid.get().getWindow().getDecorView(), R.id.bt));
		grid.get().findViewById(R.id.bt).performClick();
		assertTrue(grid.get().isFinishing());
		// The grid finishes, and the resumed posting screen shows both picks.
		posting.restart().resume();
		AppHost.run(300);
		GridView photos = posting.get().findViewById(R.id.noScrollgridview);
		assertEquals(2, photos.getCount());

		// Tapping the second photo previews it as 2 of 2.
		click(photos, 1);
		ActivityController<PhotoActivity> preview = started(PhotoActivity.class);
		assertEquals("2/2", text(preview.get().getWindow().getDecorView(), R.id.text_photobigsize));
		// The delete mark on the first photo leaves one, which then previews as "1/1".
		photos.getChildAt(0).findViewById(R.id.item_grida_cha).performClick();
		AppHost.run(300);
		assertEquals(1, photos.getCount());
		click(photos, 0);
		assertEquals("1/1", text(started(PhotoActivity.class).get().getWindow().getDecorView(), R.id.text_photobigsize));

		// Sending without text is refused with the content_nonull toast, and the screen stays
		// open.
		posting.get().findViewById(R.id.image_postsucc).performClick();
		AppHost.run(1500);
		assertEquals(app.getString(R.string.content_nonull), toast());
		assertFalse(posting.get().isFinishing());
		((EditText) posting.get().findViewById(R.id.edit_post)).setText("新 帖子");
		// With text the post is sent and the screen finishes.
		posting.get().findViewById(R.id.image_postsucc).performClick();
		AppHost.run(1500);
		assertTrue(posting.get().isFinishing());
		JSONObject made = store.find("threads", "content", "新 帖子");
		assertEquals(uid, made.getString("uid"));
		// One photo was left, so the thread stores one path, 1.jpg under the new thread's cmid.
		assertEquals("/forum/" + made.getString("cmid") + "/1.jpg", made.getString("img_url"));
		posting.pause().stop().destroy();

		// The community screen, restarted, reloads with the new post at the head of its list.
		screen.restart().resume();
		AppHost.run(1500);
		assertEquals(made.getString("cmid"), screen.get().posts.get(0).getContent());
	}

	@Test
	public void aCameraShotJoinsTheNewPost() throws Exception {
		// External storage is marked mounted and the media provider registered before the camera
		// is asked for.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MediaProvider media = Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		Intent intent = new Intent(app, Posting.class).putExtra("threadid", community);
		ActivityController<Posting> posting = Robolectric.buildActivity(Posting.class, intent).setup();
		posting.get().findViewById(R.id.image_postadd).performClick();
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照片");
		// The camera is not run; its intent is read from the start queue, and the output Uri it
		// names came from the media provider.
		Intent camera = shadowOf(app).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Acts as the camera app: a 640×480 JPEG is written to the file behind that Uri.
		try (FileOutputStream out = new FileOutputStream(media.file(output))) {
			Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		posting.pause().stop();
		// The result arrives while the screen is stopped, as on a device, and after resuming it
		// shows the shot as one photo.
		shadowOf(posting.get()).receiveResult(camera, Activity.RESULT_OK, null);
		posting.restart().resume();
		AppHost.run(300);
		assertEquals(1, ((GridView) posting.get().findViewById(R.id.noScrollgridview)).getCount());
		posting.pause().stop().destroy();
	}

	@Test
	public void backFromANewPostWithContentAsksFirst() throws Exception {
		Intent intent = new Intent(app, Posting.class).putExtra("threadid", community);
		Posting posting = Robolectric.buildActivity(Posting.class, intent).setup().get();
		// With nothing typed, the back button leaves at once.
		posting.findViewById(R.id.image_postback).performClick();
		assertTrue(posting.isFinishing());

		posting = Robolectric.buildActivity(Posting.class, intent).setup().get();
		((EditText) posting.findViewById(R.id.edit_post)).setText("写了一半");
		// With text typed, the back button asks first and leaves only when the positive button is
		// pressed.
		posting.findViewById(R.id.image_postback).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains(app.getString(R.string.isexit_post)));
		assertFalse(posting.isFinishing());
		dialog.findViewById(R.id.btn_pos).performClick();
		assertTrue(posting.isFinishing());

		posting = Robolectric.buildActivity(Posting.class, intent).setup().get();
		((EditText) posting.findViewById(R.id.edit_post)).setText("写了一半");
		// The hardware back key, down then up, asks the same question.
		posting.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		posting.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse("the back key waits for the choice", posting.isFinishing());
	}

	@Test
	public void myPostsListsOnlyMineAndLikesAndOpens() throws Exception {
		String mine = post("我的 帖子", "");
		Activity screen = community().get();
		screen.findViewById(R.id.linear_mypost).performClick();
		MyPost my = (MyPost) AppHost.nextStarted();
		AppHost.run(1500);
		// The user is new and made one post, so my posts holds exactly one.
		assertEquals(1, my.posts.size());
		View row = my.listView.getRefreshableView().getChildAt(1);
		assertEquals("我的 帖子", text(row, R.id.text_comm_info));

		// A like from this list reaches the store as it does from the community list.
		row.findViewById(R.id.linear_comm_zan).performClick();
		AppHost.run(800);
		assertEquals("1", text(row, R.id.text_comm_zan));
		assertEquals(1, likers(mine).length());

		// Tapping the row opens the post's detail with its cmid.
		row.findViewById(R.id.linear_item_comm).performClick();
		assertEquals(mine, shadowOf(app).getNextStartedActivity().getStringExtra("cmid"));
	}

	@Test
	public void aFrozenUserIsSentToLogin() throws Exception {
		// A frozen user replaces the logged-in uid before the community opens.
		app.getSharedPreferences("islogin", 0).edit().putString("uid", newUser(true)).commit();
		Activity screen = community().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("该用户已被冻结，无法登录。如有问题请联系我们。"));
		// Confirming the dialog starts Login, clears login_zt and finishes the community screen.
		dialog.findViewById(R.id.btn_pos).performClick();
		assertEquals(Login.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertFalse(app.getSharedPreferences("islogin", 0).getBoolean("login_zt", true));
		assertTrue(screen.isFinishing());
	}

	// ---- data made for the test, in the backend as other devices would have left it

	private String newUser(boolean frozen) throws Exception {
		// Each user gets the store's next id, and its tel, name and avatar path are built from it,
		// so screens can be checked against "用户" + id and "/avatar/" + id + ".jpg".
		String id = store.nextId();
		store.table("users").put(new JSONObject().put("uid", id).put("tel", "1390000" + id).put("uname", "用户" + id)
				.put("photo", "/avatar/" + id + ".jpg").put("frozen", frozen));
		return id;
	}

	private String post(String text, String photos) throws Exception {
		// Files the thread under this test's community as the logged-in user, with no likers and
		// the creation time in seconds; photos is a comma-separated list of paths, or "" for none.
		// Returns the cmid.
		String cmid = store.nextId();
		store.table("threads").put(new JSONObject().put("cmid", cmid).put("threadid", community).put("uid", uid)
				.put("content", text).put("img_url", photos).put("creat_time", System.currentTimeMillis() / 1000)
				.put("likers", new JSONArray()));
		return cmid;
	}

	private String comment(String cmid, String author, String text, int type, String replyid) throws Exception {
		// type 1 is a plain comment and type 2 a reply, whose replyid is the replied comment's id
		// ("0" when none); returns the new comment's id.
		String id = store.nextId();
		store.table("forum_comments").put(new JSONObject().put("id", id).put("cmid", cmid).put("uid", author).put("content", text)
				.put("type", type).put("replyid", replyid).put("creat_time", System.currentTimeMillis() / 1000));
		return id;
	}

	private JSONObject lastComment(String cmid) {
		// The whole comment table is scanned and the last match kept, so this is the comment added
		// latest for cmid, or null when the post has none.
		JSONObject last = null;
		for (int i = 0; i < store.table("forum_comments").length(); i++) {
			if (cmid.equals(store.table("forum_comments").optJSONObject(i).optString("cmid"))) {
				last = store.table("forum_comments").optJSONObject(i);
			}
		}
		return last;
	}

	private JSONArray likers(String cmid) {
		// aLikeMadeElsewhereIsRefusedWith40000 adds to this array to record a like made elsewhere.
		return store.find("threads", "cmid", cmid).optJSONArray("likers");
	}

	private int countPosts() {
		// Counts every thread in the community across all pages, not just the ones on screen.
		int count = 0;
		for (int i = 0; i < store.table("threads").length(); i++) {
			count += community.equals(store.table("threads").optJSONObject(i).optString("threadid")) ? 1 : 0;
		}
		return count;
	}

	/** Photo files in the camera folder and their rows in the media store, as the device holds them. */
	private void galleryHolds(String... names) throws Exception {
		// Registers the provider under the media store authority, so the inserts below and the
		// app's gallery queries both reach it.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		// The folder lies under the external storage directory, where the gallery rows point.
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		dir.mkdirs();
		for (String name : names) {
			File file = new File(dir, name);
			try (FileOutputStream out = new FileOutputStream(file)) {
				Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			ContentValues row = new ContentValues();
			// The same bucket id and name put every photo into one album, and DATA is the path the
			// gallery reads.
			row.put(MediaStore.Images.Media.BUCKET_ID, "camera");
			row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
			row.put(MediaStore.Images.Media.DATA, file.getPath());
			app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		}
	}

	/** The device's media store: rows kept per table (uri), ids given on insert; a scanned file becomes an image row. */
	public static class MediaProvider extends ContentProvider {
		/**
		 * One list of rows per table Uri; a row's _id is its 1-based place in that list, which
		 * file() relies on.
		 */
		private final Map<Uri, List<ContentValues>> tables = new HashMap<>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			List<ContentValues> rows = tables.computeIfAbsent(uri, u -> new ArrayList<>());
			// The new row's _id is the list size plus one; the first insert into a table gets _id
			// 1 and returns the table Uri with /1 appended, since the size after add equals that
			// id.
			values.put(BaseColumns._ID, rows.size() + 1);
			rows.add(values);
			return ContentUris.withAppendedId(uri, rows.size());
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every row of the table is returned whatever the selection, arguments or order; a
			// column a row lacks comes back null, and an unknown table gives an empty cursor.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (ContentValues row : tables.getOrDefault(uri, new ArrayList<>())) {
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					values[i] = row.get(projection[i]);
				}
				cursor.addRow(values);
			}
			return cursor;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// Every method name is handled alike: a new image row with DATA set to arg, whose Uri
			// comes back under EXTRA_STREAM, e.g. the images Uri with /1 on a table that was
			// empty.
			ContentValues row = new ContentValues();
			row.put(MediaStore.Images.Media.DATA, arg);
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row));
			return out;
		}

		/** The file of an image row, where the camera app writes the shot. */
		File file(Uri uri) {
			// The Uri's id picks row id − 1 of the external images table, so only Uris handed out
			// for that table resolve.
			List<ContentValues> rows = tables.get(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			return new File(rows.get((int) ContentUris.parseId(uri) - 1).getAsString(MediaStore.Images.Media.DATA));
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	// ---- the screens

	private <T extends Activity> ActivityController<T> open(Class<T> type) {
		// setup() runs create, start, post-create, resume and visible, so the screen is on view
		// when it returns.
		return Robolectric.buildActivity(type, new Intent(app, type)).setup();
	}

	private ActivityController<CommunityActivity> community() {
		ActivityController<CommunityActivity> screen = open(CommunityActivity.class);
		// 1500 ms of looper time for the first page of posts to load.
		AppHost.run(1500);
		return screen;
	}

	private PostDetailActivity detail(String cmid) {
		// The detail screen loads the post named by the cmid extra; 1500 ms lets it and its
		// comments arrive.
		Intent intent = new Intent(app, PostDetailActivity.class).putExtra("cmid", cmid);
		PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
		AppHost.run(1500);
		return detail;
	}

	/** The activity the app asked to start last, which must be of the given class, created and resumed. */
	private <T extends Activity> ActivityController<T> started(Class<T> type) {
		// Takes the next queued start off the queue; the assertion fails when it is of another
		// class, and the activity is built with that same intent, extras included.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		AppHost.run(300);
		return controller;
	}

	private static View row(Activity screen, String text) {
		// Only rows laid out as children of the list are searched, so a post scrolled off screen
		// gives null.
		ListView list = screen.findViewById(android.R.id.list);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView info = list.getChildAt(i).findViewById(R.id.text_comm_info);
			if (info != null && text.equals(info.getText().toString())) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/** Types the text (null: keeps what is typed) into the comment box and taps send. */
	private static void send(PostDetailActivity detail, String text) {
		if (text != null) {
			((EditText) detail.findViewById(R.id.edit_detail_ping)).setText(text);
		}
		// send() waits 1000 ms after the tap for the reply before the caller checks the store.
		detail.findViewById(R.id.image_detail_send).performClick();
		AppHost.run(1000);
	}

	/** Taps the view under root that shows the text (an item of an action sheet). */
	private static void tap(View root, String text) {
		// Depth first, the root included; every matching TextView in the tree is clicked, not just
		// the first.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			root.performClick();
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			tap(((ViewGroup) root).getChildAt(i), text);
		}
	}

	private static String text(View root, int id) {
		// Throws when root has no TextView with the id.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static void click(View grid, int position) {
		AdapterView<?> view = (AdapterView<?>) grid;
		// The position is also used as the child index and the id, so it matches the item only
		// while item 0 is the first child shown.
		view.performItemClick(view.getChildAt(position), position, position);
	}

	private static String toast() {
		// Reads the app's own toast layout; a toast without a view holding R.id.content makes this
		// throw.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.content)).getText().toString();
	}

	/** Scrolls the list by steps of dy to its end (dy > 0) or its top. */
	private static void scroll(ListView list, int dy) {
		// At most 30 steps, with one millisecond of looper time after each; with dy 300 that is at
		// most 9000 px.
		for (int i = 0; i < 30 && list.canScrollVertically(dy); i++) {
			list.scrollListBy(dy);
			AppHost.run(1);
		}
	}

	/** A finger drag over the view: down positive pulls from the top, negative from the bottom. */
	private static void pull(PullToRefreshBase<?> view, int dy) {
		// Three events that share one down time, 100 ms apart at x 50; the finger starts at y 500
		// and ends at 500 + dy, e.g. at 100 for dy −400.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 500, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 500 + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, 500 + dy, 0));
	}
}
