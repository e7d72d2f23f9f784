/*
 * Shows one forum thread with its comments and lets the user reply. onCreate reads the thread id
 * from the "cmid" extra. initViews then starts two asynchronous requests, one for the thread
 * detail and one for the first comments, each handing its reply to a callback object built with
 * this activity. The send button and pull-to-refresh also get listener objects that hold this
 * activity. The comments list backs CommentAdapter, which draws each row with an avatar, a name, a
 * time and the decoded content. A layout listener on the root view detects the soft keyboard
 * opening or closing and shows or hides a tap-to-dismiss overlay.
 */
package com.allavik.mysekiss;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.allavik.adapter.ImageGridAdapter;
import com.allavik.base.BaseActivity;
import com.allavik.b.PostDetail;
import com.allavik.b.PostComment;
import com.allavik.utils.ApiPaths;
import com.allavik.utils.ImageDisplayListeners.FadeInImageListener;
import com.allavik.utils.RequestExecutor;
import com.allavik.utils.StringUtils;
import com.allavik.utils.ViewUtils;
import com.jalvavel.our_view.ExpressionManager;
import com.jalvavel.our_view.LinearLayoutForListView;
import com.jalvavel.our_view.MyGridView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class PostDetailActivity extends BaseActivity implements View.OnClickListener, View.OnLayoutChangeListener {
	/**
	 * 调试名
	 */
	public static String TAG = "PostDetailActivity";
	private ImageView backButton;
	private ImageView sendButton;
	PullToRefreshScrollView detailScroll;
	EditText commentInput;
	ImageView headImage;
	TextView nameText;
	TextView timeText;
	TextView infoText;
	TextView commentCountText;
	MyGridView imageGrid;
	LinearLayoutForListView commentList;

	CommentAdapter commentAdapter;
	ImageGridAdapter imageGridAdapter;
	com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions;
	com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener;
	/**
	 * Read from the "cmid" extra in onCreate and sent as "cmid" in every request this screen
	 * makes.
	 */
	String threadId = "";
	List<PostDetail> threads = new ArrayList();
	/**
	 * Backs CommentAdapter; getCount treats a null list as empty.
	 */
	List<PostComment> comments = new ArrayList();
	String pendingText = "";
	String userId = "";

	/**
	 * Visible only while the keyboard is judged to be open; tapping it hides the keyboard.
	 */
	private View bottomOverlay;

	/**
	 * The "islogin" preferences; releaseComment reads the user id from key "uid" and sends an
	 * empty string when it is absent.
	 */
	private SharedPreferences prefs;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_postdetails);
		prefs = getSharedPreferences("islogin",MODE_PRIVATE);
		imageListener = new FadeInImageListener();
		// Stub, empty-URI and failure images are all the same default head, drawn rounded with
		// radius 200 and cached on disc but not in memory; shared by every comment avatar.
		imageOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.zhanghu_tou)
				.showImageForEmptyUri(R.drawable.zhanghu_tou)
				.showImageOnFail(R.drawable.zhanghu_tou)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(200))
				.cacheInMemory(false)
				.cacheOnDisc(true)
				.build();
		// getExtras() must be non-null: starting this screen without extras throws here.
		threadId = getIntent().getExtras().getString("cmid");
		initViews();
	}

	/**
	 * 初始化布局
	 */
	private void initViews() {
		backButton = (ImageView)findViewById(R.id.image_detailback);
		backButton.setOnClickListener(this);
		detailScroll = (PullToRefreshScrollView)findViewById(R.id.detail_srcoll);
		ViewUtils.setRefreshLoadingLabel(currentActivity, detailScroll, "下拉刷新");
		headImage = (ImageView)findViewById(R.id.image_detail_head);
		sendButton = (ImageView)findViewById(R.id.image_detail_send);
		nameText = (TextView)findViewById(R.id.text_detail_name);
		timeText = (TextView)findViewById(R.id.text_detail_time);
		infoText = (TextView)findViewById(R.id.text_detail_info);
		imageGrid = (MyGridView)findViewById(R.id.grid_detail_image);
		commentList = (LinearLayoutForListView)findViewById(R.id.forlistview_detail);
		commentInput = (EditText)findViewById(R.id.edit_detail_ping);

		// Size changes of the root layout are the only signal used to detect the keyboard (see
		// onLayoutChange).
		findViewById(R.id.postdetail_Linear).addOnLayoutChangeListener(this);

		commentCountText = (TextView)findViewById(R.id.text_pinglunzi);

		loadThreadDetail(threadId);
		// The first comment page asks for start "0" and end "15"; the start value is also passed
		// to the callback.
		loadComments(threadId, "0", "15");
		bottomOverlay = findViewById(R.id.postdetail_view);
		bottomOverlay.setOnClickListener(this);

		detailScroll.setOnRefreshListener(new PostDetailScrollListener(this));
		sendButton.setOnClickListener(new PostCommentSubmitListener(this));
	}

	/**
	 * 加载主题详情
	 */
	private void loadThreadDetail(String threadId) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("cmid", threadId));
		// new Handler() binds to the looper of the calling thread, which is the UI thread when
		// called from initViews.
		RequestExecutor.fetchListAsync(new Handler(), params, "https://api.community.example/v1.0.1/forum/thread/thread-detail.php", new PostDetailLoadCallback(this));
	}

	/**
	 * 获取评论列表
	 */
	final void loadComments(String threadId , String start , String end) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("cmid", threadId));
		params.add(new BasicNameValuePair("start", start));
		params.add(new BasicNameValuePair("end", end));
		RequestExecutor.fetchListAsync(new Handler(), params, "https://api.community.example/v1.0.1/forum/comment/comment-list.php", new PostCommentsLoadCallback(this,start));
	}

	/**
	 * 发表评论
	 */
	final void releaseComment(String threadId, final String replyId, String content, String type) {
		// replyId names the comment being answered and type is sent unchanged; content goes
		// through StringUtils.urlEncodeIfNeeded, and CommentAdapter URL-decodes content when it
		// shows it.
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("cmid", threadId));
		params.add(new BasicNameValuePair("replyid", replyId));
		params.add(new BasicNameValuePair("uid", prefs.getString("uid", "")));
		params.add(new BasicNameValuePair("content", StringUtils.urlEncodeIfNeeded(content)));
		params.add(new BasicNameValuePair("type", type));
		RequestExecutor.fetchListAsync(new Handler(), params, "https://api.community.example/v1.0.1/forum/comment/release-comment.php", new PostCommentSubmitCallback(this));
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		}else if (v == bottomOverlay) {
			// Uses the overlay's window token, so the keyboard is hidden for this window no matter
			// which field has focus.
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	 @Override
	    public void onLayoutChange(View v, int left, int top, int right, int bottom,  
	            int oldLeft, int oldTop, int oldRight, int oldBottom) {  
	        // Zero bottoms are skipped so a view's first layout, where the old bounds are 0, is
	        // not read as a keyboard change. A shrink of more than a third of the screen height
	        // counts as the keyboard opening. With screenHeight 1920 the threshold is 640, so
	        // bottom going from 1800 to 1000 (a drop of 800) shows the overlay, and the reverse
	        // move hides it. Smaller changes leave the overlay as it is.
	        if (oldBottom != 0 && bottom != 0 &&(oldBottom - bottom > ApiPaths.screenHeight / 3)) {  
	        	bottomOverlay.setVisibility(View.VISIBLE);
	        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > ApiPaths.screenHeight / 3)) {  
	        	bottomOverlay.setVisibility(View.GONE);
	        }  
	    }  

	/**
	 * 评论列表项的视图缓存
	 */
	private class CommentViewHolder {
		LinearLayout container;
		ImageView avatar;
		TextView nameText;
		TextView timeText;
		TextView contentText;
	}

	/**
	 * 创建评论适配器
	 */
	class CommentAdapter extends BaseAdapter {
		final PostDetailActivity activity = PostDetailActivity.this;

		public int getCount() {
			if (comments == null)
				return 0;
			return comments.size();
		}

		public Object getItem(int position){
			return comments.get(position);
		}


		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			CommentViewHolder holder;
			// A holder is built only for a freshly inflated row; a recycled row reuses the holder
			// stored in its tag.
			if(convertView == null) {
				holder = new CommentViewHolder();
				convertView = LayoutInflater.from(PostDetailActivity.this).inflate(R.layout.item_pinglun, null);
				holder.container = (LinearLayout) convertView.findViewById(R.id.linear_pinglun);
				holder.avatar = (ImageView) convertView.findViewById(R.id.image_pinglun_head);
				holder.nameText = (TextView) convertView.findViewById(R.id.text_pinglun_name);
				holder.timeText = (TextView) convertView.findViewById(R.id.text_pinglun_time);
				holder.contentText = (TextView) convertView.findViewById(R.id.text_pinglun_info);
				convertView.setTag(holder);
			}else {
				holder = (CommentViewHolder) convertView.getTag();
			}

			// Listeners are created again on every bind because a recycled row may now show a
			// different position.
			holder.container.setOnClickListener(new CommentReplyClickListener(this,position));

			// The comment's photo value is a path appended to a fixed image host.
			String imageUrl="https://img.community.example"+comments.get(position).getPhoto();
			if (imageUrl != null && !imageUrl.equals("")) {
				ImageLoader.getInstance().displayImage(imageUrl, holder.avatar, imageOptions, imageListener);
				holder.avatar.setOnClickListener(new CommentPhotoOpenListener(this,position));
			}
			// Type 2 marks a reply to another user, shown as the author's name, "回复" and the
			// replied-to user's name.
			if (comments.get(position).getType() == 2) {
				holder.nameText.setText(comments.get(position).getUname() + "  回复    " + comments.get(position).getRepUname());
			}else {
				holder.nameText.setText(comments.get(position).getUname());
			}
			// The creation time is in seconds. The 1000L makes the product a long, so 1500000000 s
			// becomes 1500000000000 ms without int overflow before it is formatted as hour:minute
			// month/day.
			holder.timeText.setText(ViewUtils.formatTime(comments.get(position).getCreatTime() * 1000L, "HH:mm MM/dd"));
			try {
				// Content arrives URL-encoded; it is decoded as UTF-8 and then handed to
				// ExpressionManager to build the spannable text that is shown.
				holder.contentText.setText(ExpressionManager.getInstance().buildSpannable(PostDetailActivity.this, URLDecoder.decode(comments.get(position).getContent(), "UTF-8")));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				// A bare "%" is no escape: the text is shown as it came.
				holder.contentText.setText(ExpressionManager.getInstance().buildSpannable(PostDetailActivity.this, comments.get(position).getContent()));
			}
			return convertView;
		}
	}
}
