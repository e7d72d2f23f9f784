/*
 * Shows a pull-to-refresh list of forum posts and lets the user open them, like them and go to
 * their comments. onCreate builds the avatar image options, wires the views and their click and
 * refresh listeners, then asks for the community amount. Thread pages are requested through
 * loadThreadList, and likes through praiseThread. Each request hands this activity to a callback
 * object. The inner adapter draws rows straight from the shared posts list, which onRestart clears
 * before reloading the first page.
 */
package com.allavik.mysekiss;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.allavik.adapter.ImageGridAdapter;
import com.allavik.base.BaseActivity;
import com.allavik.b.PostItem;
import com.allavik.b.CommunityInfo;
import com.allavik.utils.ImageDisplayListeners;
import com.allavik.utils.RequestExecutor;
import com.allavik.utils.ViewUtils;
import com.jalvavel.our_view.MyGridView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class CommunityActivity extends BaseActivity implements View.OnClickListener
{
	public static final String TAG = "CommunityActivity";

	private ImageView backImage;
	private LinearLayout mypostLayout, sendpostLayout;
	private ImageGridAdapter commImageAdapter;
	int lastIndex;
	List<PostItem> posts = new ArrayList<PostItem>();
	CommunityInfo status = new CommunityInfo();

	CommunityListAdapter adapter;
	SharedPreferences loginPrefs;
	SharedPreferences.Editor prefsEditor;

	private ImageLoadingListener imageListener;
	private DisplayImageOptions imageOptions;

	PullToRefreshListView commList;
	/**
	 * Starts empty and is sent as the threadid parameter whenever onRestart reloads the list.
	 */
	String threadId = "";
	int pageOffset = 0;
	/**
	 * Static, so it can be set from anywhere before this activity is restarted. While it is true,
	 * every onRestart drops the loaded posts and requests the first page again.
	 */
	public static boolean reloadOnRestart = false;

	@Override
	protected void onRestart()
	{
		// The reload runs before super.onRestart. The list is emptied first, so no old rows remain
		// when the request with start "0" and end "5" is sent.
		if (reloadOnRestart)
		{
			if (posts.size() > 0)
				posts.clear();

			loadThreadList("0", "5", threadId);
		}
		super.onRestart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community);

		// Every request reads the uid stored in these "islogin" preferences. When no uid is
		// stored, an empty string is sent in its place.
		loginPrefs = getSharedPreferences("islogin", MODE_PRIVATE);
		prefsEditor = loginPrefs.edit();

		imageListener = new ImageDisplayListeners.FadeInImageListener();
		// The same avatar placeholder shows while loading, for an empty URI and on failure.
		// RGB_565 uses 2 bytes per pixel instead of 4. Bitmaps are cached on disk only, and
		// RoundedBitmapDisplayer(200) rounds the corners with a 200 px radius.
		imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.zhanghu_tou)
				.showImageForEmptyUri(R.drawable.zhanghu_tou).showImageOnFail(R.drawable.zhanghu_tou).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(200)).cacheInMemory(false).cacheOnDisc(true).build();

		// Views, the adapter and listeners are set up before the first request is sent.
		initViews();

		loadCommunityAmount();
	}

	private void loadCommunityAmount()
	{
		String requestURL = "https://api.storefront.example/v1.0.1/forum/community/amount-community.php";
		List<BasicNameValuePair> requestParams = new ArrayList<BasicNameValuePair>();
		// The request carries no parameters, and its reply goes to a CommunityResponseHandler that
		// is given this activity.
		RequestExecutor.fetchListAsync(new Handler(), requestParams, requestURL, new CommunityResponseHandler(this));
	}

	private void initViews()
	{
		commList = (PullToRefreshListView) findViewById(R.id.comm_list);
		adapter = new CommunityListAdapter();
		commList.setAdapter(adapter);

		// 设置PullToRefresh下拉刷新上拉加载的标签
		ViewUtils.setRefreshLoadingLabel(currentActivity, commList, "下拉刷新");

		mypostLayout = (LinearLayout) findViewById(R.id.linear_mypost);
		sendpostLayout = (LinearLayout) findViewById(R.id.linear_sendpost);
		backImage = (ImageView) findViewById(R.id.image_commback);
		backImage.setOnClickListener(this);

		mypostLayout.setOnClickListener(new OpenMyPostClickListener(this));
		sendpostLayout.setOnClickListener(new NewPostClickListener(this));
		commList.setOnItemClickListener(new CommunityItemClickListener(this));
		commList.setOnRefreshListener(new CommunityRefreshListener(this));
	}

	/**
	 * Requests the posts from start to end in thread threadid for the stored uid. The same three
	 * strings are also handed to CommunityListCallback, together with this activity.
	 */
	final void loadThreadList(String start, String end, String threadid)
	{
		String requestURL = "https://api.storefront.example/v1.0.1/forum/thread/thread-list.php";
		List<BasicNameValuePair> requestParams = new ArrayList<BasicNameValuePair>();
		requestParams.add(new BasicNameValuePair("start", start));
		requestParams.add(new BasicNameValuePair("end", end));
		String uid = loginPrefs.getString("uid", "");
		requestParams.add(new BasicNameValuePair("uid", uid));
		requestParams.add(new BasicNameValuePair("threadid", threadid));
		RequestExecutor.fetchListAsync(new Handler(), requestParams, requestURL, new CommunityListCallback(this, start, end, threadid));
	}

	/**
	 * Sends the thread id under the key "cmid", plus the stored uid, and hands the reply to
	 * CommunityActionCallback.
	 */
	final void praiseThread(String threadId)
	{
		String requestURL = "https://api.storefront.example/v1.0.1/forum/thread/zan.php";
		List<BasicNameValuePair> requestParams = new ArrayList<BasicNameValuePair>();
		requestParams.add(new BasicNameValuePair("cmid", threadId));
		requestParams.add(new BasicNameValuePair("uid", loginPrefs.getString("uid", "")));
		RequestExecutor.fetchListAsync(new Handler(), requestParams, requestURL, new CommunityActionCallback(this));
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.image_commback:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Reads the activity's posts list directly, so the ListView shows changes to that list only
	 * after notifyDataSetChanged is called.
	 */
	class CommunityListAdapter extends BaseAdapter
	{
		final CommunityActivity activity = CommunityActivity.this;

		@Override
		public int getCount()
		{
			// A null list counts as zero rows, so nothing is drawn instead of failing.
			return posts == null ? 0 : posts.size();
		}

		public PostItem getPost(int position)
		{
			return posts.get(position);
		}

		@Override
		public Object getItem(int position)
		{
			return getPost(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			CommunityViewHolder holder;
			// A row is inflated only when no recycled view is offered. Its child views are looked
			// up once, kept in a CommunityViewHolder and stored as the view's tag, and reused rows
			// read them back from that tag.
			if (convertView == null)
			{
				holder = new CommunityViewHolder();
				convertView = LayoutInflater.from(CommunityActivity.this).inflate(
						R.layout.item_community_listview, null);
				holder.itemLayout = (LinearLayout) convertView
						.findViewById(R.id.linear_item_comm);
				holder.headImage = (ImageView) convertView
						.findViewById(R.id.image_comm_head);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.text_comm_name);
				holder.timeText = (TextView) convertView
						.findViewById(R.id.text_comm_time);
				holder.infoText = (TextView) convertView
						.findViewById(R.id.text_comm_info);
				holder.imageGrid = (MyGridView) convertView
						.findViewById(R.id.grid_comm_image);
				// 设置触摸但位置无效的监听
				holder.imageGrid
						.setOnTouchInvalidPositionListener(new CommunityGridTouchListener(
								this));
				holder.zanLayout = (LinearLayout) convertView
						.findViewById(R.id.linear_comm_zan);
				holder.pingLayout = (LinearLayout) convertView
						.findViewById(R.id.linear_comm_ping);
				holder.zanImage = (ImageView) convertView
						.findViewById(R.id.image_comm_zan);
				holder.zanCountText = (TextView) convertView
						.findViewById(R.id.text_comm_zan);
				holder.pingCountText = (TextView) convertView
						.findViewById(R.id.text_comm_ping);

				convertView.setTag(holder);
			}
			else
			{
				holder = (CommunityViewHolder) convertView.getTag();
			}

			final PostItem post = getPost(position);
			// All listeners are created again on each bind, because a recycled row may now show a
			// different position and post.
			holder.itemLayout.setOnClickListener(new PostOpenClickListener(this,
					position));
			// The avatar URL is the image host followed by post.getAuthor(). Even an empty path
			// gives a non-empty string, so the image is always requested.
			String head_url = "https://img.storefront.example" + post.getAuthor();
			if ((head_url != null) && (!head_url.equals("")))
			{
				ImageLoader.getInstance().displayImage(head_url, holder.headImage, imageOptions,
						imageListener);
			}
			holder.headImage.setOnClickListener(new PhotoPreviewClickListener(this,
					post));
			// The name field is filled from getDate(). The time comes from getTimestamp() in
			// seconds: multiplying by the long 1000L keeps the arithmetic in long, so 1,000 s
			// becomes 1,000,000 ms. That value is then formatted as "HH:mm MM/dd".
			holder.nameText.setText(post.getDate());
			String time = ViewUtils.formatTime(post.getTimestamp() * 1000L, "HH:mm MM/dd");
			holder.timeText.setText(time);
			// An empty URL hides the info text. Otherwise the URL is decoded as UTF-8 before it is
			// shown, so "a%20b" appears as "a b".
			if (post.getUrl().equals(""))
			{
				holder.infoText.setVisibility(View.GONE);
			}
			else
			{
				holder.infoText.setVisibility(View.VISIBLE);
				try
				{
					String theUrl = URLDecoder.decode(post.getUrl(), "UTF-8");
					holder.infoText.setText(theUrl);
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
				catch (IllegalArgumentException e)
				{
					// A bare "%" is no escape: the text is shown as it came.
					holder.infoText.setText(post.getUrl());
				}
			}

			holder.zanCountText.setText(post.getCategory());
			holder.pingCountText.setText(post.getSource());
			// An extra value of "0" shows the aixin_normal heart. Any other value shows
			// aixin_click.
			if (post.getExtra().equals("0"))
			{
				holder.zanImage.setImageResource(R.drawable.aixin_normal);
			}
			else
			{
				holder.zanImage.setImageResource(R.drawable.aixin_click);
			}
			// The grid is hidden when the key is empty or is the literal text "null". Otherwise a
			// new ImageGridAdapter is built from the tags and key on every bind, and the field
			// commImageAdapter keeps only the one built last.
			if (post.getKey().equals("") || post.getKey().equals("null"))
			{
				holder.imageGrid.setVisibility(View.GONE);
			}
			else
			{
				holder.imageGrid.setVisibility(View.VISIBLE);
				commImageAdapter = new ImageGridAdapter(post.getTags(),
						post.getKey(), CommunityActivity.this);
				holder.imageGrid.setAdapter(commImageAdapter);
				holder.imageGrid
						.setOnItemClickListener(new PostItemClickListener(
								this));
			}
			// The like listener gets this row's post, its position and its holder.
			holder.zanLayout
					.setOnClickListener(new LikeClickListener(this, post,
							position, holder));
			holder.pingLayout
					.setOnClickListener(new PostDetailClickListener(this, post));
			return convertView;
		}

	}

	class CommunityViewHolder
	{
		ImageView headImage, zanImage;
		TextView timeText, infoText, nameText, zanCountText, pingCountText;
		LinearLayout itemLayout, zanLayout, pingLayout;
		MyGridView imageGrid;
	}

}
