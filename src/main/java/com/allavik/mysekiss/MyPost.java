/*
 * Lists the threads posted by the signed-in user in a pull-to-refresh list, with round avatar
 * images. onCreate builds the image options and the fade-in listener before initViews, because the
 * adapter is constructed with both. initViews then asks for the first five threads. The refresh
 * listener receives this activity so it can call loadThreads again. Results go to
 * MyPostLoadCallback.
 */
package com.allavik.mysekiss;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.allavik.adapter.CommunityAdapter;
import com.allavik.b.PostItem;
import com.allavik.base.BaseActivity;
import com.allavik.utils.ImageDisplayListeners;
import com.allavik.utils.RequestExecutor;
import com.allavik.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 我的发帖
 */
public class MyPost extends BaseActivity implements View.OnClickListener {
	PullToRefreshListView listView;
	/**
	 * Created when the field is declared, so the adapter built in initViews never gets a null
	 * list.
	 */
	List<PostItem> posts = new ArrayList<PostItem>();
	CommunityAdapter adapter;
	public static final String TAG = "MyPost";
	private ImageView backButton;
	private SharedPreferences prefs;
	private DisplayImageOptions displayOptions;
	private ImageLoadingListener imageLoadListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mypost);
		prefs = getSharedPreferences("islogin", Context.MODE_PRIVATE);
		imageLoadListener = new ImageDisplayListeners.FadeInImageListener();
		// The same avatar drawable is used while loading, for an empty URI and on failure.
		// RoundedBitmapDisplayer(200) rounds the corners with a 200-pixel radius. Images are
		// cached on disc but not in memory.
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.zhanghu_tou).showImageForEmptyUri(R.drawable.zhanghu_tou)
				.showImageOnFail(R.drawable.zhanghu_tou).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(200)).cacheInMemory(false).cacheOnDisc(true).build();
		initViews();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.image_myback);
		backButton.setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.my_list);
		ViewUtils.setRefreshLastUpdated(listView);
		ViewUtils.setRefreshLoadingLabel(this, listView,"下拉刷新");
		
		// displayOptions and imageLoadListener must already be set here, which is why onCreate
		// builds them before calling initViews.
		adapter = new CommunityAdapter(currentActivity, posts, displayOptions,
				imageLoadListener);
		listView.setAdapter(adapter);
		// 最初获取5条数据
		loadThreads(0, 5);
		
		listView.setOnRefreshListener(new MyPostRefreshListener(this));
	}

	/**
	 * Package-private and final, so classes in this package such as the refresh listener can
	 * request another page. The count goes in the "end" parameter, so loadThreads(0, 5) sends
	 * start=0, end=5.
	 */
	final void loadThreads(int startEntry, int nums) {

		String remoteUrl = "https://api.shop.example/v1.0.1/forum/"
				.concat("thread/my-thread.php");
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("start", String.valueOf(startEntry)));
		pairs.add(new BasicNameValuePair("end", String.valueOf(nums)));
		pairs.add(new BasicNameValuePair("uid", prefs.getString("uid","")));
		RequestExecutor.fetchListAsync(new Handler(), pairs, remoteUrl, new MyPostLoadCallback(this));

	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		}

	}

}
