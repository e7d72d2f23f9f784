/*
 * Turns a list of PostItem objects into community feed rows. Each row shows an avatar, a name, a
 * time, decoded text, like and comment counts, a like icon and an optional grid of images. Every
 * getView call attaches new listener objects that hold this adapter plus the post or position, and
 * they reach back into the package-visible context, posts and sendLike. Tapping the like area runs
 * LikeClickListener, which updates the row and calls sendLike; the server reply then goes to
 * LikeCallback.
 */
package com.allavik.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.allavik.b.PostItem;
import com.allavik.mysekiss.R;
import com.allavik.utils.RequestExecutor;
import com.allavik.utils.ViewUtils;
import com.jalvavel.our_view.MyGridView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class CommunityAdapter extends BaseAdapter {
	public static final String TAG = "CommunityAdapter";

	/**
	 * Holds only the grid adapter built by the latest bind that had images; each grid keeps its
	 * own through setAdapter.
	 */
	private ImageGridAdapter gridAdapter;
	/**
	 * Package-visible so the listener classes can start activities and read strings.
	 */
	Context context;
	private DisplayImageOptions imageOptions;
	private ImageLoadingListener imageListener;
	List<PostItem> posts;
	/**
	 * Preferences named "islogin", read for the "uid" sent with each like.
	 */
	private SharedPreferences prefs;

	public CommunityAdapter(Context context, List<PostItem> posts,
			DisplayImageOptions imageOptions,
			ImageLoadingListener imageListener) {
		this.context = context;
		this.posts = posts;
		this.imageOptions = imageOptions;
		this.imageListener = imageListener;
		this.prefs = context.getSharedPreferences("islogin",
				Context.MODE_PRIVATE);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return posts == null ? 0 : posts.size();
	}

	/**
	 * The position must be within the list's range.
	 */
	public PostItem getPost(int position) {
		return posts.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getPost(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CommunityViewHolder holder;

		if (convertView == null) {
			holder = new CommunityViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_community_listview, null);
			holder.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.linear_item_comm);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.image_comm_head);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.text_comm_name);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.text_comm_time);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.text_comm_info);
			holder.imageGrid = (MyGridView) convertView
					.findViewById(R.id.grid_comm_image);
			// The grid gets an InvalidPositionListener, which answers false for every action.
			holder.imageGrid
					.setOnTouchInvalidPositionListener(new InvalidPositionListener(this));

			holder.likeLayout = (LinearLayout) convertView
					.findViewById(R.id.linear_comm_zan);
			holder.commentLayout = (LinearLayout) convertView
					.findViewById(R.id.linear_comm_ping);
			holder.likeIcon = (ImageView) convertView
					.findViewById(R.id.image_comm_zan);
			holder.commentIcon = (ImageView) convertView
					.findViewById(R.id.image_comm_ping);
			holder.likeCount = (TextView) convertView
					.findViewById(R.id.text_comm_zan);
			holder.commentCount = (TextView) convertView
					.findViewById(R.id.text_comm_ping);
			convertView.setTag(holder);
		} else {
			holder = (CommunityViewHolder) convertView.getTag();
		}

		final PostItem post = getPost(position);
		// Listeners are created on each bind and replace those from the row's previous position,
		// so a recycled row never acts on an old post.
		holder.itemLayout.setOnClickListener(new PostOpenClickListener(this, position));
		Log.e(TAG, "帖子列表===" + posts.size());

		String url = "https://img.shop.example" + post.getAvatar();
		if (url != null && !url.equals("")) {
			ImageLoader.getInstance().displayImage(url, holder.avatar,
					imageOptions, imageListener);
		}
		holder.avatar.setOnClickListener(new PhotoOpenClickListener(this, post));

		holder.nameText.setText(post.getName());
		// The time is in seconds; the 1000L makes the product long, so a value such as 1700000000
		// becomes 1700000000000 ms without the wrap an int would suffer.
		String time = ViewUtils.formatTime(
				post.getTime() * 1000L, "HH:mm MM/dd");
		holder.timeText.setText(time);

		// Content must be non-null; empty content hides the view, and the other branch makes it
		// visible again on a recycled row.
		if (post.getContent().equals("")) {
			holder.contentText.setVisibility(View.GONE);
		} else {
			holder.contentText.setVisibility(View.VISIBLE);
			try {
				// Content arrives URL-encoded, so "a+b%21" shows as "a b!".
				holder.contentText.setText(URLDecoder.decode(post.getContent()));
			} catch (IllegalArgumentException e) {
				// A bare "%" is no escape: the text is shown as it came.
				holder.contentText.setText(post.getContent());
			}
		}

		// Counts are strings, which LikeClickListener parses and rewrites.
		holder.likeCount.setText(post.getLikeCount());
		holder.commentCount.setText(post.getCommentCount());
		// A like state of "0" shows the plain heart; any other value shows the clicked one.
		if (post.getLikeState().equals("0")) {
			holder.likeIcon.setImageResource(R.drawable.aixin_normal);
		} else {
			holder.likeIcon.setImageResource(R.drawable.aixin_click);
		}

		// The image field is empty or the literal "null" when a post has no pictures; both the
		// parsed list and the raw string go to ImageGridAdapter.
		if (post.getImages().equals("") || post.getImages().equals("null")) {
			holder.imageGrid.setVisibility(View.GONE);
		} else {
			holder.imageGrid.setVisibility(View.VISIBLE);
			gridAdapter = new ImageGridAdapter(post.getImageList(),
					post.getImages(), context);
			holder.imageGrid.setAdapter(gridAdapter);
			holder.imageGrid.setOnItemClickListener(new PostItemClickListener(this, post));
		}

		// The holder is passed so the listener can change this row's count and icon directly,
		// without a full refresh.
		holder.likeLayout.setOnClickListener(new LikeClickListener(this, post, position,
				holder));
		holder.commentLayout.setOnClickListener(new CommentOpenClickListener(this, post));

		return convertView;
	}

	class CommunityViewHolder {
		LinearLayout itemLayout;
		ImageView avatar;
		TextView nameText;
		TextView timeText;
		TextView contentText;
		MyGridView imageGrid;
		LinearLayout likeLayout;
		LinearLayout commentLayout;
		ImageView likeIcon;
		ImageView commentIcon;
		TextView likeCount;
		TextView commentCount;

	}

	/**
	 * Posts the post id and the user id, which is "" when no uid is stored. new Handler() binds to
	 * the calling thread's Looper, so this must run on such a thread, as it does from a click.
	 */
	void sendLike(String cmid) {
		String url = "https://api.shop.example/v1.0.1/forum/thread/zan.php";
		List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
		nvps.add(new BasicNameValuePair("cmid", cmid));
		nvps.add(new BasicNameValuePair("uid", prefs.getString("uid", "")));

		RequestExecutor.fetchListAsync(new Handler(), nvps,
				url, new LikeCallback(this));
	}

}
