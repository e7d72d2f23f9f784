/*
 * Lists comments in one of two modes, chosen by the "type" intent extra: the comments on one
 * product, keyed by the "gid" extra, or the signed-in user's own comments, keyed by the stored
 * uid. Both modes page in blocks of six. The first block is requested at offset 0, and later
 * blocks use the current size of the comments list as the offset. Pull-up refresh and the "load
 * more" click both check the type extra again to pick the matching request. Replies go to a
 * callback object that holds this activity.
 */
package com.allavik.mysekiss;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.allavik.adapter.CommentAdapter;
import com.allavik.base.BaseActivity;
import com.allavik.model.CommentItem;
import com.allavik.utils.RequestExecutor;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class MyCommentActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	PullToRefreshListView commentList;
	List<CommentItem> comments;
	CommentAdapter adapter;
	private String goodsId;
	/**
	 * Value of TYPE_EXTRA that selects product comments; any other value selects the user's own
	 * comments.
	 */
	public static final String GOODS_COMMENTS_TYPE = "Goods_comments";
	public static final String MY_COMMENTS_TYPE = "Goods_comments_MY";
	public static final String GID_EXTRA = "gid";
	public static final String TYPE_EXTRA = "type";
	SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.goods_comments);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Assigned before initViews because the my-comments path reads the uid from prefs during
		// initViews.
		prefs = getSharedPreferences("islogin", Context.MODE_PRIVATE);
		initViews();
	}

	private void initViews() {
		goodsId = getIntent().getStringExtra(GID_EXTRA);
		comments = new ArrayList<CommentItem>();
		commentList = (PullToRefreshListView) findViewById(R.id.mycomment_ListView);
		commentList.setOnRefreshListener(this);
		commentList.setOverScrollMode(View.OVER_SCROLL_NEVER);
		adapter = new CommentAdapter(this.currentActivity, comments);
		commentList.setAdapter(adapter);
		// The title bar is set only in my-comments mode.
		if (getIntent().getStringExtra(TYPE_EXTRA).equals(GOODS_COMMENTS_TYPE)) {
			// 获取商品评论，默认加载6条
			loadGoodsComments(goodsId, 0, 6);
		} else {
			initTitleBar("我的评论");
			loadMyComments(0, 6);
		}

	}

	/**
	 * Sends the product id with a paging window: index is the offset of the first item and nums is
	 * how many to fetch.
	 */
	private void loadGoodsComments(String goodId, int index, int nums) {
		String url = "https://api.shop.example/v1.0.1/front/"
				.concat("comment/comment-list.php");
		List<BasicNameValuePair> listPairs = new ArrayList<BasicNameValuePair>();
		listPairs.add(new BasicNameValuePair("gid", goodId));
		listPairs.add(new BasicNameValuePair("index", String.valueOf(index)));
		listPairs.add(new BasicNameValuePair("nums", String.valueOf(nums)));
		RequestExecutor.fetchListAsync(new Handler(), listPairs, url,
				new GoodsCommentLoadCallback(this));

	}

	private void loadMyComments(int index, int nums) {
		String url = "https://api.shop.example/v1.0.1/front/"
				.concat("comment/my-comment-list.php");
		List<BasicNameValuePair> listPairs = new ArrayList<BasicNameValuePair>();
		// A missing uid is sent as an empty string, not skipped.
		listPairs.add(new BasicNameValuePair("uid", prefs.getString("uid", "")));
		listPairs.add(new BasicNameValuePair("index", String.valueOf(index)));
		listPairs.add(new BasicNameValuePair("nums", String.valueOf(nums)));
		RequestExecutor.fetchListAsync(new Handler(), listPairs, url,
				new MyCommentListCallback(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The offset is the number of comments already held. For example, after one block of 6 the
		// next request is index 6, nums 6.
		case R.id.linear_detail_add:
			// 如果是商品评论，点击查看更多 -》加载消息列表并加6
			if (getIntent().getStringExtra(TYPE_EXTRA).equals(
					GOODS_COMMENTS_TYPE)) {
				loadGoodsComments(goodsId, comments.size(), 6);
			} else {
				loadMyComments(comments.size(), 6);
			}
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 向下拉刷新

	}

	/**
	 * Follows the same paging as the click handler. With 12 items held, the next request is index
	 * 12, nums 6.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 向上拉加载，根据列表的大小，加载6条
		if (getIntent().getStringExtra(TYPE_EXTRA).equals(GOODS_COMMENTS_TYPE)) {
			loadGoodsComments(goodsId, comments.size(), 6);
		} else {
			loadMyComments(comments.size(), 6);
		}
	}

}
